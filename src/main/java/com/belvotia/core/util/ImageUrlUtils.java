package com.belvotia.core.util;

import com.belvotia.core.url.CdnUrl;

public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /**
     * A stored picture path as the URL to load it from; see CdnUrl.
     */
    public static String convert(String picture) {
        return CdnUrl.toCdnUrl(picture);
    }
}
