// Stand-in for the Compressor library (served version's API differs from what this app calls): only what this app calls.
package id.zelory.compressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class ImageUtil {

    /** Scales the bitmap to exactly width x height px. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes the file upright (EXIF rotation applied), scaled down to fit maxWidth x maxHeight;
     * the box is turned to match a landscape image. Null when the file is no image.
     */
    static Bitmap decodeScaledBitmap(File file, float maxWidth, float maxHeight) {
        String path = file.getAbsolutePath();
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException ignored) {
            // no EXIF data: keep the image as stored
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = degrees % 180 == 0 ? options.outWidth : options.outHeight;
        int h = degrees % 180 == 0 ? options.outHeight : options.outWidth;
        if (w <= 0 || h <= 0) {
            return null;
        }
        float boxW = w > h ? Math.max(maxWidth, maxHeight) : Math.min(maxWidth, maxHeight);
        float boxH = w > h ? Math.min(maxWidth, maxHeight) : Math.max(maxWidth, maxHeight);
        float ratio = Math.min(1f, Math.min(boxW / w, boxH / h));
        int targetW = Math.max(1, Math.round(w * ratio));
        int targetH = Math.max(1, Math.round(h * ratio));
        int sample = 1;
        while (w / (sample * 2) >= targetW && h / (sample * 2) >= targetH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        int srcW = degrees % 180 == 0 ? decoded.getWidth() : decoded.getHeight();
        int srcH = degrees % 180 == 0 ? decoded.getHeight() : decoded.getWidth();
        matrix.postScale((float) targetW / srcW, (float) targetH / srcH);
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }
}
