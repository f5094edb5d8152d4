/*
 * Tracks one cached download: the source url, hashes and file name of the cache, total and cached
 * byte counts, and completion and error flags.
 */
package com.belvotia.core.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DownloadEntity extends BaseModel {

    public String url;

    public String urlMD5;

    public String cacheFileMD5;

    public String cacheFileName;

    public long totalLength;

    public long cacheLength;

    public boolean isComplete;

    public boolean isError;

    public int getProgress() {
        // Either count below 1 yields 0. Multiplying before dividing keeps the whole percent,
        // rounded down: 512 of 2048 bytes gives 25.
        if(this.totalLength < 1 || this.cacheLength < 1) return 0;
        int percentage = (int) ((this.cacheLength * 100) / this.totalLength);
        return percentage;
    }
}
