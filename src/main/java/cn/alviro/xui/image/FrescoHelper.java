/*
 * Builds the Fresco image pipeline configuration and initializes Fresco with it. Two disk caches
 * share the given base directory under separate names and use the same size caps. Bitmaps decode
 * as RGB_565 with downsampling enabled, along with a custom progressive JPEG policy and no-op trim
 * registries. initFresco has to run before any AsyncImageView loads a URL.
 */
package cn.alviro.xui.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;

import java.io.File;

public class FrescoHelper {

    private static ImagePipelineConfig createPipelineConfig(Context context, File baseCacheDir) {

        // The caps are 100 MiB normally, 60 MiB when disk space is low and 20 MiB when it is very
        // low. The no-op registry means the cache is never trimmed on request.
        DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(baseCacheDir)
                .setBaseDirectoryName("fresco_thumbnail")

                .setMaxCacheSize(104857600L)

                .setMaxCacheSizeOnLowDiskSpace(62914560L)

                .setMaxCacheSizeOnVeryLowDiskSpace(20971520L)

                .setDiskTrimmableRegistry(com.facebook.common.disk.NoOpDiskTrimmableRegistry.getInstance())
                .build();


        // Same limits as the thumbnail cache but a separate directory. Together the two caches can
        // hold up to 200 MiB.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(baseCacheDir)
                .setBaseDirectoryName("fresco_images")

                .setMaxCacheSize(104857600L)

                .setMaxCacheSizeOnLowDiskSpace(62914560L)

                .setMaxCacheSizeOnVeryLowDiskSpace(20971520L)

                .setDiskTrimmableRegistry(com.facebook.common.disk.NoOpDiskTrimmableRegistry.getInstance())
                .build();


        // Decodes every second scan after the last one decoded, for example scan 2 after scan 0.
        // The argument is reported as the quality level, counted good enough from 5, and never as
        // full quality.
        com.facebook.imagepipeline.decoder.ProgressiveJpegConfig p = new com.facebook.imagepipeline.decoder.ProgressiveJpegConfig() {
            @Override
            public int getNextScanNumberToDecode(int previouslySampledSize) {
                return previouslySampledSize + 2;
            }

            @Override
            public com.facebook.imagepipeline.image.QualityInfo getQualityInfo(int scalesPerOctave) {
                return ImmutableQualityInfo.of(scalesPerOctave, scalesPerOctave >= 5, false);
            }
        };


        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .setProgressiveJpegConfig(p)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)

                .setMainDiskCacheConfig(mainDiskCacheConfig)

                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())

                .setResizeAndRotateEnabledForNetwork(true);

        // The registered trimmable's trim does nothing, so memory trim events have no effect.
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(new com.facebook.common.memory.MemoryTrimmable() {
            @Override
            public void trim(com.facebook.common.memory.MemoryTrimType trimType) {
            }
        });


        return builder.build();
    }

    /**
     * The directory string is wrapped in a File without being created here.
     */
    public static void initFresco(Context context, String imageCacheDir) {
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context, createPipelineConfig(context, new File(imageCacheDir)));
    }
}
