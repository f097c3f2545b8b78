package app.common;

import android.graphics.Bitmap;
import android.graphics.Color;

import me.devilsen.czxing.code.BarcodeWriter;

public class QrCodeUtil {
	public static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	/**
	 * @param content
	 *            : the string to encode
	 * @param size
	 *            : the size of the code image
	 * @return the code drawn in black
	 */
	public static Bitmap createQrCode(String content, int size) {
		// A fresh writer is made per call, so calls share no writer; the code is drawn in
		// Color.BLACK.
		BarcodeWriter writer = new BarcodeWriter();
		return writer.write(content, size, Color.BLACK);
	}


}
