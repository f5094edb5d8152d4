package com.belvotia.core.url;

import android.text.TextUtils;

public final class CdnUrl {

  // Prefixes relative paths with the CDN base URL; absolute and file URLs pass through.
  public static String toCdnUrl(String url) {
    // Null or empty input is returned unchanged. For example, "a/b.png" becomes the base URL plus
    // "a/b.png".
    if (!TextUtils.isEmpty(url) && !url.startsWith("http://cdn-bucket.example/")
        && !url.startsWith("http://") && !url.startsWith("file://")) return "http://cdn-bucket.example/"
        + url;
    else return url;
  }
}
