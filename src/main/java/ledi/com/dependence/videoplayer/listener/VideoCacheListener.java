package ledi.com.dependence.videoplayer.listener;

import java.io.File;

/**
 * Told how much of the playing video has been fetched.
 */
public interface VideoCacheListener {

    void onVideoCacheProgress(File cachedFile, String url, int percentsAvailable);
}
