/*
 * Turns text into a square QR code bitmap. encodeQrCode asks ZXing's MultiFormatWriter for a
 * BitMatrix, and toBitmap paints each module opaque black or opaque white into an ARGB_8888
 * bitmap. Encoding failures are printed and turned into a null result.
 */
package com.weltalia.cloth.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.HashMap;
import java.util.Map;

public class BitmapUtil {

    public static final Bitmap.CompressFormat compressFormat =
            Bitmap.CompressFormat.JPEG;

    public static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // One int per module in row-major order, so module (x, y) sits at y * width + x; in a
        // 3-wide matrix, module (1, 2) lands at index 7.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap encodeQrCode(String content, int widthAndHeight) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType,
                    Object>();
            hints.put(EncodeHintType.CHARACTER_SET, StringFogRuntime.b(new byte[]{}));
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            // Error correction level H and a one-module margin are passed as hints. Width and
            // height are both widthAndHeight, so the writer scales the matrix to a square of that
            // size.
            return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints));
        } catch (Exception ex) {
            // Any failure, such as content too long for level H, is only logged, so callers must
            // handle the null returned below.
            ex.printStackTrace();
        }
        return null;
    }
}
