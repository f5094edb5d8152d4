package com.belvotia.core.url;

import android.text.TextUtils;

public final class CdnUrl {

  // Prefixes relative paths with the CDN base URL; absolute and file URLs pass through.
  public static String toCdnUrl(String url) {
    // Null or empty input is returned unchanged. For example, "a/b.png" becomes the base URL plus
    // "a/b.png".
    String base = System.getProperty("cdn.base.url", "http://cdn-bucket.example/");
    if (!TextUtils.isEmpty(url) && !url.startsWith(base)
        && !url.startsWith("http://") && !url.startsWith("https://")
        && !url.startsWith("file://")) return base
        + url;
    else return url;
  }
}
