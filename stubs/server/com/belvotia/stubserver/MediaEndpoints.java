/*
 * Stand-in for the CDN that CdnUrl names (setting cdn.base.url: this server's base and "cdn/"): a path is the
 * file the COS upload stand-in stored under it (cos.standin.dir, bucket ccbucket), or a media path the seed
 * names, served as bytes made for it: a small JPEG of one colour for a picture, bytes from its name for a video.
 */
package com.belvotia.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import javax.imageio.ImageIO;

final class MediaEndpoints {

    private MediaEndpoints() {
    }

    static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/cdn/".length());
        File stored = new File(new File(System.getProperty("cos.standin.dir",
                new File(System.getProperty("java.io.tmpdir"), "cos").getPath()), "ccbucket"), path);
        byte[] bytes = null;
        if (stored.isFile()) {
            bytes = Files.readAllBytes(stored.toPath());
        } else if (new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")
                .contains("\"" + path + "\"")) {
            bytes = path.endsWith(".mp4") ? SettingsEndpoints.packageBytes(path) : picture(path);
        }
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /** A 64 x 64 JPEG of one colour, the same for the same path. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(new Random(path.hashCode()).nextInt(0xffffff)).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
