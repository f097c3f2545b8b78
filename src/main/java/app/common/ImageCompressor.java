/*
 * Downscales an image to fit within 1080 by 1920, re-encodes it as JPEG at quality 80, writes it
 * into the app folder and returns the new file's absolute path.
 */
package app.common;

import android.graphics.Bitmap;

import java.io.File;

import id.zelory.compressor.Compressor;

public class ImageCompressor {
    public static String compressImage(String path) {
        File file = new File(path);
        Compressor.Builder compBuilder = new Compressor.Builder(AppContext.getContext());
        Compressor compressor = compBuilder.setMaxWidth(1080.0F).setMaxHeight(1920.0F).setQuality(80).setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(
                FileUtils.getAppDirPath())
                .build();
        File compressedFile = compressor.compressToFile(file);
        return compressedFile.getAbsolutePath();
    }
}
