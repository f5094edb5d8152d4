package cn.alviro.xui.cache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.Md5Util;

/**
 * A disk cache of texts, one file per key (named by the key's MD5) in the folder given to init.
 */
public final class CacheManager {

    private static CacheManager instance;
    private final File dir;

    private CacheManager(String dir) {
        this.dir = new File(dir);
        this.dir.mkdirs();
    }

    public static void init(String cacheDir) {
        instance = new CacheManager(cacheDir);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Null when nothing is cached under the key.
     */
    public String get(String key) {
        byte[] bytes = FileUtils2.readBytes(file(key).getPath());
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public void put(String key, String value) {
        OutputStream out = FileUtils2.openOutputStream(file(key).getPath());
        if (out == null) {
            return;
        }
        try {
            out.write(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file(key).delete();
        } finally {
            FileUtils2.closeQuietly(out);
        }
    }

    private File file(String key) {
        return new File(dir, Md5Util.stringMd5(key));
    }
}
