/*
 * Converts images between Android Bitmap, Drawable, byte array and stream forms, makes a grayscale
 * thumbnail, and can write a 24-bit BMP file by hand. The conversions chain through one another: a
 * Drawable is first rendered into a Bitmap by drawable2Bitmap and then compressed by Bitmap2Bytes
 * or Bitmap2InputStream. saveBmp writes the 14-byte file header and 40-byte info header through
 * the little-endian helpers writeWord and writeDword, then writes the pixel rows bottom-up.
 * Instances hold no state; a shared instance is kept in a static field.
 */
package com.ralvedex.sdk.imageproc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapProcess {

	/**
	 * Created when the class loads and returned by getInstance.
	 */
	private static BitmapProcess process = new BitmapProcess();

	/**
	 * 黑白处理
	 * */
	public static Bitmap convertToBlackWhite(Bitmap bmp) {
		int width = bmp.getWidth(); // 获取位图的宽
		int height = bmp.getHeight(); // 获取位图的高

		int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组

		// Reads all pixels as packed ARGB ints, row by row, with a stride equal to the width.
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int y = 0; y < height; y++) {
			int m = y * width;
			for (int x = 0; x < width; x++) {
				int grey = pixels[m + x];

				// 分离三原色
				int red = ((grey & 0x00FF0000) >> 16);
				int green = ((grey & 0x0000FF00) >> 8);
				int blue = (grey & 0x000000FF);

				// 转化成灰度像素
				grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
				grey = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
				pixels[m + x] = grey;
			}
		}
		// RGB_565 keeps fewer bits per channel, so gray levels are quantized when stored.
		Bitmap newBmp = Bitmap
				.createBitmap(width, height, Bitmap.Config.RGB_565);
		newBmp.setPixels(pixels, 0, width, 0, 0, width, height);

		// Scales and center-crops to 380 by 460, so the result has that size whatever the input
		// aspect ratio.
		newBmp = ThumbnailUtils.extractThumbnail(newBmp, 380, 460);
		return newBmp;
	}

	public static BitmapProcess getInstance() {
		if (process == null) {
			process = new BitmapProcess();
		}
		return process;
	}

	/**
	 * 生成BMP文件(解析BMP头文件)
	 */
	@SuppressWarnings("unused")
	private void saveBmp(Bitmap bitmap) {
		if (bitmap != null) {
			int nBmpWidth = bitmap.getWidth();
			int nBmpHeight = bitmap.getHeight();
			// Each row takes width*3 bytes plus width%4 padding bytes, which always rounds up to a
			// multiple of 4; width 5 gives 15 + 1 = 16 bytes.
			int bufferSize = nBmpHeight * (nBmpWidth * 3 + (nBmpWidth % 4));
			try {
				// Writes to a fixed path, creating the file first if it does not exist.
				File file = new File("/sdcard/test.bmp");
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream("/sdcard/test.bmp");

				// bmp文件头
				int bfType = 0x4d42;
				// File size is the two headers (14 + 40 bytes) plus the pixel data, and the pixels
				// start right after the headers because 24-bit data has no palette.
				long bfSize = 14 + 40 + bufferSize;
				int bfReserved1 = 0;
				int bfReserved2 = 0;
				long bfOffBits = 14 + 40;
				// 保存bmp文件头
				writeWord(fos, bfType);
				writeDword(fos, bfSize);
				writeWord(fos, bfReserved1);
				writeWord(fos, bfReserved2);
				writeDword(fos, bfOffBits);
				// bmp信息头
				long biSize = 40L;
				long biWidth = nBmpWidth;
				long biHeight = nBmpHeight;
				int biPlanes = 1;
				int biBitCount = 24;
				// Zero compression means uncompressed pixels, which lets biSizeImage stay 0.
				long biCompression = 0L;
				long biSizeImage = 0L;
				long biXpelsPerMeter = 0L;
				long biYPelsPerMeter = 0L;
				long biClrUsed = 0L;
				long biClrImportant = 0L;
				// 保存bmp信息头
				writeDword(fos, biSize);
				writeLong(fos, biWidth);
				writeLong(fos, biHeight);
				writeWord(fos, biPlanes);
				writeWord(fos, biBitCount);
				writeDword(fos, biCompression);
				writeDword(fos, biSizeImage);
				writeLong(fos, biXpelsPerMeter);
				writeLong(fos, biYPelsPerMeter);
				writeDword(fos, biClrUsed);
				writeDword(fos, biClrImportant);
				// 像素扫描
				byte bmpData[] = new byte[bufferSize];
				int wWidth = (nBmpWidth * 3 + nBmpWidth % 4);
				int nCol = 0, nRealCol = nBmpHeight - 1;
				// Rows are stored bottom-up: image row nRow goes to file row nBmpHeight-1-nRow, as
				// a positive biHeight requires.
				for (int nRow = 0, nColumn = 0; nRow < nBmpHeight; ++nRow, nColumn = 0, nRealCol = nBmpHeight
						- nRow - 1) {
					for (nCol = 0; nCol < nBmpWidth; ++nCol, nColumn += 3) {
						int tmpRGB = bitmap.getPixel(nCol, nRow);
						// Each pixel is written as blue, green, red; the padding bytes at row ends
						// stay zero from the array allocation.
						bmpData[nRealCol * wWidth + nColumn] = (byte) Color
								.blue(tmpRGB);
						bmpData[nRealCol * wWidth + nColumn + 1] = (byte) Color
								.green(tmpRGB);
						bmpData[nRealCol * wWidth + nColumn + 2] = (byte) Color
								.red(tmpRGB);
					}
				}
				fos.write(bmpData);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void writeDword(FileOutputStream stream, long value)
			throws IOException {
		// Little-endian, lowest byte first; for example, 54 is written as 36 00 00 00.
		byte[] b = new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
		stream.write(b);
	}

	public void writeLong(FileOutputStream stream, long value)
			throws IOException {
		// Produces the same 4-byte little-endian output as writeDword.
		byte[] b = new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};

		stream.write(b);
	}

	public void writeWord(FileOutputStream stream, int value)
			throws IOException {
		// Writes the low byte, then the high byte; only the low 16 bits of value are kept.
		byte[] b = new byte[]{(byte) value, (byte) (value >> 8)};

		stream.write(b);
	}

	/*
	 * Bitmap → byte[]
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/*
	 * Bitmap → InputStream
	 */
	public InputStream Bitmap2InputStream(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at maximum quality; any transparency is lost.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		InputStream is = new ByteArrayInputStream(baos.toByteArray());
		return is;
	}

	/*
	 * Bitmap → InputStream
	 */
	public InputStream Bitmap2InputStream(Bitmap bm, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so compress ignores quality here, unlike with JPEG.
		bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
		InputStream is = new ByteArrayInputStream(baos.toByteArray());
		return is;
	}

	/*
	 * byte[] → InputStream
	 */
	public InputStream Byte2InputStream(byte[] b) {
		ByteArrayInputStream bais = new ByteArrayInputStream(b);
		return bais;
	}

	/*
	 * byte[] → Bitmap
	 */
	public Bitmap Bytes2Bitmap(byte[] b) {
		// An empty array returns null without decoding; decodeByteArray also returns null for data
		// it cannot decode.
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		}
		return null;
	}

	/*
	 * Drawable → byte[]
	 */
	public byte[] Drawable2Bytes(Drawable d) {
		Bitmap bitmap = drawable2Bitmap(d);
		return Bitmap2Bytes(bitmap);
	}

	/*
	 * Drawable → InputStream
	 */
	public InputStream Drawable2InputStream(Drawable d) {
		Bitmap bitmap = this.drawable2Bitmap(d);
		return this.Bitmap2InputStream(bitmap);
	}

	/*
	 * InputStream → Bitmap
	 */
	public Bitmap InputStream2Bitmap(InputStream is) {
		return BitmapFactory.decodeStream(is);
	}

	/*
	 * InputStream → byte[]
	 */
	@SuppressWarnings("static-access")
	public byte[] InputStream2Bytes(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] readByte = new byte[1024];
		int readCount = -1;
		try {
			// Reads 1024-byte chunks until end of stream; the stream is not closed here, and any
			// read error makes the method return null.
			while ((readCount = is.read(readByte, 0, 1024)) != -1) {
				baos.write(readByte, 0, readCount);
			}
			return baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * Drawable → Bitmap
	 */
	public Bitmap drawable2Bitmap(Drawable drawable) {
		// The bitmap takes the drawable's intrinsic size; drawables that report no intrinsic size
		// give -1, which createBitmap rejects. Non-opaque drawables get ARGB_8888 to keep alpha,
		// while opaque ones use the smaller RGB_565.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must cover the new bitmap before draw, or the drawable renders into whatever
		// bounds it already had.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

}
