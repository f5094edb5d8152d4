package cn.alviro.xui.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.b.b.c_2;
import com.facebook.common.f.e;
import com.facebook.imagepipeline.d.h;
import com.facebook.imagepipeline.g.g;

import java.io.File;

public class FrescoHelper {

    private static h createPipelineConfig(Context context, File baseCacheDir) {

        // Both disk caches take the same byte values: 104857600, 62914560 and 20971520 are 100, 60
        // and 20 MiB. They differ only in the directory name under baseCacheDir.
        c_2 smallImageDiskCacheConfig = c_2.a(context)
                .a(baseCacheDir)
                .a("fresco_thumbnail")

                .a(104857600L)

                .b(62914560L)

                .c(20971520L)

                .a(com.facebook.common.a.c_2.a())
                .a();


        c_2 mainDiskCacheConfig = c_2.a(context)
                .a(baseCacheDir)
                .a("fresco_images")

                .a(104857600L)

                .b(62914560L)

                .c(20971520L)

                .a(com.facebook.common.a.c_2.a())
                .a();


        com.facebook.imagepipeline.f.b_2 p = new com.facebook.imagepipeline.f.b_2() {
            @Override
            public int a(int previouslySampledSize) {
                // Each step adds 2 to the previous value, for example 3 becomes 5.
                return previouslySampledSize + 2;
            }

            @Override
            public com.facebook.imagepipeline.g.h b(int scalesPerOctave) {
                // The second argument is true only when scalesPerOctave is 5 or more.
                return g.a(scalesPerOctave, scalesPerOctave >= 5, false);
            }
        };


        h.a_2 builder = h.a(context)
                .a(Bitmap.Config.RGB_565)
                .a(true)
                .a(p)
                .b(smallImageDiskCacheConfig)

                .a(mainDiskCacheConfig)

                .a(e.a())

                .b(true);

        e.a().a(new com.facebook.common.f.a_2() {
        });


        return builder.b();
    }

    /**
     * Builds the pipeline configuration with imageCacheDir as the root of both disk caches and
     * initialises with it.
     */
    public static void initFresco(Context context, String imageCacheDir) {
        com.facebook.drawee.backends.pipeline.a_2.a(context, createPipelineConfig(context, new File(imageCacheDir)));
    }
}
