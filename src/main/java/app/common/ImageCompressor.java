package app.common;

import android.graphics.Bitmap;

import java.io.File;

import o6.a_2;
import o6.a_2.b_2;

public class ImageCompressor {
    /**
     * Returns the path of the file the compressor yields, not the input path; the app directory
     * path is passed to the builder.
     */
    public static String compressImage(String path) {
        File file = new File(path);
        b_2 compBuilder = new b_2(AppContext.getContext());
        a_2 compressor = compBuilder.e(1080.0F).d(1920.0F).f(80).b(Bitmap.CompressFormat.JPEG).c(
                FileUtils.getAppDirPath())
                .a();
        File compressedFile = compressor.f(file);
        return compressedFile.getAbsolutePath();
    }
}
