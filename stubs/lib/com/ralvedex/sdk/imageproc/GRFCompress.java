// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.imageproc;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Turns a bitmap into 1-bit printer rows.
 */
public class GRFCompress {

    /**
     * Writes the bitmap into data as rows padded to a multiple of 32 pixels, top row first, the
     * leftmost pixel in the high bit. A bit is 1 where the pixel is dark (luminance below 128)
     * and not transparent. Returns the number of bytes written, or -1 when the bitmap is missing
     * or data is too small.
     */
    public int ImageFormatConvert(Bitmap bitmap, byte[] data) {
        if (bitmap == null || data == null) {
            return -1;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 31) / 32 * 4;
        int size = rowBytes * height;
        if (width <= 0 || height <= 0 || data.length < size) {
            return -1;
        }
        Arrays.fill(data, 0, size, (byte) 0);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (luminance < 128) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x & 7));
                }
            }
        }
        return size;
    }
}
