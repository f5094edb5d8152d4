package com.example.txim.timchat.utils;

import java.io.File;
import java.io.IOException;

/**
 * The IM cache files: downloaded images and voice recordings. They live under the app's cache
 * folder, which Android gives as java.io.tmpdir.
 */
public class FileUtil {

    private FileUtil() {
    }

    public enum FileType {
        AUDIO
    }

    private static File getCacheDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "im");
        dir.mkdirs();
        return dir;
    }

    public static String getCacheFilePath(String fileName) {
        return new File(getCacheDir(), fileName).getAbsolutePath();
    }

    public static boolean isCacheFileExist(String fileName) {
        return new File(getCacheFilePath(fileName)).exists();
    }

    /**
     * A new empty file of that type in the cache, or null when it cannot be made.
     */
    public static File getTempFile(FileType type) {
        try {
            return File.createTempFile(type.name().toLowerCase(), null, getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }
}
