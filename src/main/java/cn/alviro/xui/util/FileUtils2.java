package cn.alviro.xui.util;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Path-based file helpers. FileUtils and FileHelper callers point here.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    public static boolean isFileExists(String path) {
        return !StringUtil.isBlank(path) && new File(path).exists();
    }

    /**
     * Makes the parent folders of a file path; true when they exist afterwards.
     */
    public static boolean createPath(String path) {
        if (StringUtil.isBlank(path)) {
            return false;
        }
        File parent = new File(path).getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static void makeDirs(String dir) {
        new File(dir).mkdirs();
    }

    public static boolean copyFile(String from, String to) {
        if (!isFileExists(from) || !createPath(to)) {
            return false;
        }
        InputStream in = openInputStream(from);
        OutputStream out = openOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteRecursively(String path) {
        if (!StringUtil.isBlank(path)) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Deletes the file and creates it again, empty.
     */
    public static boolean resetFile(String path) {
        deleteRecursively(path);
        try {
            return createPath(path) && new File(path).createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Null when the file can't be opened.
     */
    public static InputStream openInputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null when the file can't be opened for writing.
     */
    public static OutputStream openOutputStream(String path) {
        try {
            return new FileOutputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The length of a file, or the total of a folder's files; 0 when there is none.
     */
    public static long getFileLength(String path) {
        return StringUtil.isBlank(path) ? 0 : length(new File(path));
    }

    private static long length(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += length(child);
        }
        return total;
    }

    /**
     * Megabytes with two decimals, e.g. "1.50".
     */
    public static String formatSize(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / 1048576.0);
    }

    /**
     * The extension after the last dot of the file name, without the dot; "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Null when the file can't be read.
     */
    public static byte[] readBytes(String path) {
        InputStream in = openInputStream(path);
        if (in == null) {
            return null;
        }
        try {
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int len = in.read(bytes, read, bytes.length - read);
                if (len < 0) {
                    break;
                }
                read += len;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
        OutputStream out = createPath(path) ? openOutputStream(path) : null;
        if (bitmap == null || out == null) {
            closeQuietly(out);
            return false;
        }
        boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        closeQuietly(out);
        return saved;
    }
}
