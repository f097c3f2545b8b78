/*
 * PrintableItem describes one element of a receipt: text, a line or a QR code, chosen by type from
 * the Print_Type constants. The static factories fill in only the fields their kind needs and
 * leave the rest at Java defaults, such as zero feed lines and zero alignment. print_new turns a
 * text or QR item into ESC commands on an EscCommand the caller supplies. makeLineAttri reads a
 * flag from a jsoup Element. TextAttri carries the text and its style, and Size holds four
 * integers that makeSize can also parse from strings.
 */
package com.qr.demo;

import android.text.TextUtils;

import com.gprinter.command.EscCommand;
import com.weltalia.cloth.util.BitmapUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import org.jsoup.nodes.Element;

/**
 * 支持将打印内容写在xml文件中
 * <p>
 * 支持QRCode打印
 */
public class PrintableItem {
    /**
     * One of the Print_Type values; print_new acts only on Type_Text and Type_QrCode, so a
     * Type_Line item adds no commands there.
     */
    public int type;
    /**
     * Filled by makeLineAttri from an XML element.
     */
    public boolean lineAttri;
    //str of QrCode
    public String qrAttri;
    //size of QR in SNBC printer
    public int qrSizeInSNBC;
    //lines fed after this item
    public int systemFeedLine;
    public TextAttri textAttri;
    public Size size;
    /**
     * Starts empty, so getPrinterTextsize finds no match and returns its default of 2 unless this
     * array is reassigned.
     */
    int textSizeDots[] = new int[]{};
    public String qrCaption;
    public int alignment;

    public static PrintableItem line() {
        PrintableItem min = new PrintableItem();
        min.type = Print_Type.Type_Line;
        return min;
    }

    /**
     * Built through the three-argument textArea, so the item is bold and italic with text size 32
     * and no feed lines.
     */
    public static PrintableItem empty() {
        return PrintableItem.textArea(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), 32);
    }

    /**
     * systemFeedLine and qrSizeInSNBC stay 0 in this overload.
     */
    public static PrintableItem barcode(String qrAttri) {
        PrintableItem min = new PrintableItem();
        min.type = Print_Type.Type_QrCode;
        min.qrAttri = qrAttri;
        return min;
    }

    public static PrintableItem barcode(String qrAttri, int systemFeedLine, int qrSizeInSNBC) {
        PrintableItem min = new PrintableItem();
        min.type = Print_Type.Type_QrCode;
        min.systemFeedLine = systemFeedLine;
        min.qrAttri = qrAttri;
        min.qrSizeInSNBC = qrSizeInSNBC;
        return min;
    }

    /**
     * qrSizeInSNBC stays 0 in this overload.
     */
    public static PrintableItem barcode(String qrAttri, int systemFeedLine) {
        PrintableItem min = new PrintableItem();
        min.type = Print_Type.Type_QrCode;
        min.systemFeedLine = systemFeedLine;
        min.qrAttri = qrAttri;
        return min;
    }

    public static PrintableItem textArea(TextAttri textAttri, int systemFeedLine, int alignment) {
        PrintableItem min = new PrintableItem();
        min.type = Print_Type.Type_Text;
        min.textAttri = textAttri;
        min.systemFeedLine = systemFeedLine;
        min.alignment = alignment;
        return min;
    }


    /**
     * alignment stays 0 in this overload.
     */
    public static PrintableItem textArea(TextAttri textAttri, int systemFeedLine) {
        PrintableItem min = new PrintableItem();
        min.type = Print_Type.Type_Text;
        min.textAttri = textAttri;
        min.systemFeedLine = systemFeedLine;
        return min;
    }

    /**
     * Both systemFeedLine and alignment stay 0.
     */
    public static PrintableItem textArea(TextAttri textAttri) {
        PrintableItem min = new PrintableItem();
        min.type = Print_Type.Type_Text;
        min.textAttri = textAttri;
        return min;
    }

    /**
     * keyWord becomes the attribute's keyWord and string its text; the style is fixed to bold and
     * italic, and the text is set after construction because makeTextAttri receives null.
     */
    public static PrintableItem textArea(String keyWord, String string, int textSizeDot) {
        PrintableItem min = new PrintableItem();
        min.type = Print_Type.Type_Text;
        min.textAttri = PrintableItem.makeTextAttri(true, true, textSizeDot, null, keyWord);
        min.textAttri.text = string;
        return min;
    }

    /**
     * Italic is always false, because the four-argument makeTextAttri uses the TextAttri
     * constructor that clears it; the keyWord is an empty string.
     */
    public static PrintableItem makeText(boolean isBold, int textSizeDot, String text, int systemFeedLine, int alignment) {
        return PrintableItem.textArea(PrintableItem.makeTextAttri(isBold, textSizeDot, text, ""), systemFeedLine, alignment);
    }

    /**
     * Same as makeText with systemFeedLine fixed at 1.
     */
    public static PrintableItem makeTextWithSystemFeedLineOne(boolean isBold, int textSizeDot, String text, int alignment) {
        return PrintableItem.textArea(PrintableItem.makeTextAttri(isBold, textSizeDot, text, ""), 1, alignment);
    }

    public static TextAttri makeTextAttri(boolean isBold, boolean isItalic, int textSizeDot, String text, String keyWord) {
        return new TextAttri(isBold, isItalic, textSizeDot, text, keyWord);
    }

    public static TextAttri makeTextAttri(boolean isBold, int textSizeDot, String text, String keyWord) {
        return new TextAttri(isBold, textSizeDot, text, keyWord);
    }

    /**
     * Each string goes through Integer.parseInt, so null or non-numeric input throws
     * NumberFormatException before any Size is made.
     */
    public static Size makeSize(String x, String y, String w, String h) {
        return new Size(Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(w), Integer.parseInt(h));
    }

    public static Size makeSize(int x, int y, int w, int h) {
        return new Size(x, y, w, h);
    }

    /**
     * Scans every entry and keeps the last index whose value equals textSizeDot, so duplicates
     * resolve to the later index, and no match returns 2. With {16, 24, 32}, an input of 32 gives
     * 2 and an input of 20 also gives 2.
     */
    public int getPrinterTextsize(int textSizeDot) {
        int max = 2;
        for (int i = 0; i < textSizeDots.length; i++) {
            if (textSizeDots[i] == textSizeDot) {
                max = i;
            }
        }
        return max;
    }

    public void makeLineAttri(Element element) {
        //set line attri
        Element _line_attri = element.selectFirst(StringFogRuntime.b(new byte[]{}));
        // A null result from selectFirst counts as true, so an element without that child sets
        // lineAttri; otherwise the child's text must equal the compared string.
        this.lineAttri = _line_attri == null || TextUtils.equals(_line_attri.text(), StringFogRuntime.b(new byte[]{}));
    }


    private boolean isTextMultiLines(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * A QR item is encoded into a 500-dot bitmap and sent as a raster image 500 wide, followed by
     * a line feed, and then returns false. A text item still sends its size, justification, text
     * and line feed, then returns true only when its text is empty or null. Any other type sends
     * nothing and returns false.
     */
    public boolean print_new(EscCommand esc) {
        if (this.type == PrintableItem.Print_Type.Type_QrCode) {
            esc.addRasterBitImage(BitmapUtil.encodeQrCode(this.qrAttri, 500), 500, 0);
            esc.addPrintAndLineFeed();//加画换行
        } else if (this.type == PrintableItem.Print_Type.Type_Text) {
            setTextSize(this.textAttri, esc);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText(this.textAttri.text);
            esc.addPrintAndLineFeed();//加画换行
            return TextUtils.isEmpty(this.textAttri.text);
        }
        return false;
    }

    /**
     * Every call sends the same fixed commands: font B with the listed mode flags and a double
     * width and height zoom.
     */
    public void setTextSize(PrintableItem.TextAttri textAttri, EscCommand esc) {
        esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addSetCharacterSize(EscCommand.WIDTH_ZOOM.MUL_2,
                EscCommand.HEIGHT_ZOOM.MUL_2);
    }

    public static class TextAttri {

        public TextAttri(boolean bold, boolean italic, int size, String text, String keyWord) {
            this.isBold = bold;
            this.isItalic = italic;
            this.textSize = size;
            this.text = text;
            this.keyWord = keyWord;
        }

        /**
         * This constructor always sets isItalic to false.
         */
        public TextAttri(boolean bold, int size, String text, String keyWord) {
            this.isBold = bold;
            this.isItalic = false;
            this.textSize = size;
            this.text = text;
            this.keyWord = keyWord;
        }

        /**
         * Dot size passed in by the factories, for example 32 from empty().
         */
        public int textSize;
        public String text;
        public boolean isBold;
        public boolean isItalic;
        public String keyWord;
    }

    /**
     * Four public ints set once by the constructor.
     */
    public static class Size {
        public int x;
        public int y;
        public int w;
        public int h;

        public Size(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }

    /**
     * Values 1 to 3, compared against PrintableItem.type.
     */
    public interface Print_Type {
        int Type_Text = 1;
        int Type_Line = 2;
        int Type_QrCode = 3;
    }

}
