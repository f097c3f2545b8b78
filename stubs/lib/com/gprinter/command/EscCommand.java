// Stand-in for the Gprinter SDK (not served by any registry): only what this app calls.
package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Builds an ESC/POS command stream for a receipt printer. Each add... call appends its bytes;
 * getCommand() returns everything added so far.
 */
public class EscCommand {
    private static final Charset TEXT_CHARSET = Charset.forName("GB18030");
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();

    public enum ENABLE {
        OFF, ON
    }

    public enum FONT {
        FONTA, FONTB
    }

    public enum JUSTIFICATION {
        LEFT(0);

        private final int value;

        JUSTIFICATION(int value) {
            this.value = value;
        }
    }

    public enum WIDTH_ZOOM {
        MUL_2(0x10);

        private final int value;

        WIDTH_ZOOM(int value) {
            this.value = value;
        }
    }

    public enum HEIGHT_ZOOM {
        MUL_2(0x01);

        private final int value;

        HEIGHT_ZOOM(int value) {
            this.value = value;
        }
    }

    /**
     * LF: prints the buffered line and feeds one line.
     */
    public void addPrintAndLineFeed() {
        command.write(0x0A);
    }

    /**
     * ESC a n: line alignment.
     */
    public void addSelectJustification(JUSTIFICATION justification) {
        append(0x1B, 'a', justification.value);
    }

    /**
     * ESC ! n: font, emphasis, double height, double width and underline in one mode byte.
     */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth,
                                    ENABLE underline) {
        int mode = 0;
        if (font == FONT.FONTB) {
            mode |= 0x01;
        }
        if (emphasized == ENABLE.ON) {
            mode |= 0x08;
        }
        if (doubleHeight == ENABLE.ON) {
            mode |= 0x10;
        }
        if (doubleWidth == ENABLE.ON) {
            mode |= 0x20;
        }
        if (underline == ENABLE.ON) {
            mode |= 0x80;
        }
        append(0x1B, '!', mode);
    }

    /**
     * GS ! n: character magnification, width in the high nibble and height in the low one.
     */
    public void addSetCharacterSize(WIDTH_ZOOM width, HEIGHT_ZOOM height) {
        append(0x1D, '!', width.value | height.value);
    }

    /**
     * Appends the text in the printer's Chinese code page (GB18030). Null adds nothing.
     */
    public void addText(String text) {
        if (text != null) {
            byte[] bytes = text.getBytes(TEXT_CHARSET);
            command.write(bytes, 0, bytes.length);
        }
    }

    /**
     * GS v 0: the bitmap as a raster image, scaled to width dots (height in proportion). A pixel
     * prints when it is dark and not transparent. mode is the GS v 0 size mode (0 = normal).
     */
    public void addRasterBitImage(Bitmap bitmap, int width, int mode) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= 0) {
            return;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int rowBytes = (width + 7) / 8;
        append(0x1D, 'v', '0', mode, rowBytes & 0xFF, (rowBytes >> 8) & 0xFF, height & 0xFF, (height >> 8) & 0xFF);
        int[] row = new int[width];
        byte[] line = new byte[rowBytes];
        for (int y = 0; y < height; y++) {
            scaled.getPixels(row, 0, width, 0, y, width, 1);
            Arrays.fill(line, (byte) 0);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) >= 128 && luminance < 128) {
                    line[x / 8] |= (byte) (0x80 >> (x & 7));
                }
            }
            command.write(line, 0, rowBytes);
        }
        if (scaled != bitmap) {
            scaled.recycle();
        }
    }

    /**
     * The command bytes added so far.
     */
    public byte[] getCommand() {
        return command.toByteArray();
    }

    private void append(int... bytes) {
        for (int b : bytes) {
            command.write(b);
        }
    }
}
