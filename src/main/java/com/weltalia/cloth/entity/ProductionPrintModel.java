/*
 * Holds the fields of one production task and draws them onto a 560 by 1000 label through the
 * printer SDK's label-edit interface. The caller sets the public fields directly, then calls
 * printAction. printAction prints the header at the top, then a column of label/value rows whose
 * vertical position builds up in yOffset from the font heights the finder reports. It also places
 * a QR code of taskNo at the right, a note row, and a footer centred by its character count.
 * header and footer must be non-null, because printAction calls length() on both.
 */
package com.weltalia.cloth.entity;

import static com.ralvedex.sdk.barcode.enumeration.Rotation.Rotation0;

import app.common.LogUtils;

import com.qr.demo.SNBCPrintSheet;
import com.qr.demo.model.SNBCTextUnitFinder;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelEdit;
import com.ralvedex.sdk.barcode.enumeration.QRLevel;
import com.ralvedex.sdk.barcode.enumeration.QRMode;

public class ProductionPrintModel implements SNBCPrintSheet {
    /**
     * Printed in the 单号 row and also encoded as the QR code's content.
     */
    public String taskNo; // 任务单号
    public String styleNo; // 款号
    public String bigClassName; // 大类名
    public String subClassName; // 子类名
    public String modelNo; // 拉链
    public String lineColor; // 线色
    public String cloth; // 袋布
    public String cutCode; // 床号
    public String other; // 说明

    /**
     * Printed through an int cast, which truncates toward zero, so 12.9 prints as 12.
     */
    public double qty; // 数量
    public String qr; // 条码
    /**
     * Printed at x 5, y 120 in the size-3 font, above all rows.
     */
    public String header;
    /**
     * Centred horizontally from its length, so a null footer throws in printAction.
     */
    public String footer;
    public String companyName;

    @Override
    public void printAction(ILabelEdit iLabelEdit, SNBCTextUnitFinder finder) throws Exception {

        // Writes every field to the verbose log via toString before anything is drawn.
        LogUtils.logVerboseSafe("DanInfo", this.toString());

        iLabelEdit.setColumn(1, 0);
        // pageWidth is also used later to centre the footer.
        final int pageWidth = 560;
        final int pageHeight = 1000;
        iLabelEdit.setLabelSize(pageWidth, pageHeight);

        String topLine = header;
        int nameOffset = (pageWidth - topLine.length() * finder.findValueHeight(3)) / 2;
        iLabelEdit.printText(5, 120,
                finder.findName1(3),
                header,
                Rotation0,
                0, finder.findValue1(3), 0);

        // 每行: 标签在 yOffset + 24, 内容在 yOffset + 16
        int yOffset = 120 + finder.findValueHeight(3);
        // Worked example: if findValueHeight(3) were 48 and findValueHeight(2) were 32, yOffset
        // starts at 168. The label then lands at (5, 192), the value at (101, 184), and the next
        // row begins at yOffset 232.
        iLabelEdit.printText(5, 24 + yOffset,
                finder.findName1(2),
                "款号:",
                Rotation0,
                0, finder.findValue1(2), 0);
        // Values start three size-2 heights plus 5 from the left edge, which treats glyphs as
        // square and leaves room for a three-character label. Every row repeats this formula.
        nameOffset = 3 * finder.findValueHeight(2) + 5;
        iLabelEdit.printText(nameOffset, 16 + yOffset,
                finder.findName1(3),
                styleNo,
                Rotation0,
                0, finder.findValue1(3), 0);

        // Each row advances by 16 plus the size-3 height, so row spacing follows the value font,
        // not the label font.
        yOffset = yOffset + 16 + finder.findValueHeight(3);
        iLabelEdit.printText(5, 24 + yOffset,
                finder.findName1(2),
                "单号:",
                Rotation0,
                0, finder.findValue1(2), 0);
        nameOffset = 3 * finder.findValueHeight(2) + 5;
        iLabelEdit.printText(nameOffset, 16 + yOffset,
                finder.findName1(3),
                taskNo,
                Rotation0,
                0, finder.findValue1(3), 0);

        yOffset = yOffset + 16 + finder.findValueHeight(3);
        iLabelEdit.printText(5, 24 + yOffset,
                finder.findName1(2),
                "数量:",
                Rotation0,
                0, finder.findValue1(2), 0);
        nameOffset = 3 * finder.findValueHeight(2) + 5;
        iLabelEdit.printText(nameOffset, 16 + yOffset,
                finder.findName1(3),
                (int) qty + "",
                Rotation0,
                0, finder.findValue1(3), 0);

        yOffset = yOffset + 16 + finder.findValueHeight(3);
        int offset = -100;
        // The QR code is drawn 100 above this row at x 410, so it sits beside the rows already
        // printed. Values in those rows must stay short enough not to run past x 410 into it.
        iLabelEdit.printBarcodeQR(410, offset + yOffset, Rotation0, taskNo, QRLevel.QR_LEVEL_H.getLevel(), 4, QRMode.QR_MODE_ENHANCED.getMode());

        iLabelEdit.printText(5, 24 + yOffset,
                finder.findName1(2),
                "款式:",
                Rotation0,
                0, finder.findValue1(2), 0);
        nameOffset = 3 * finder.findValueHeight(2) + 5;
        // String concatenation turns a null class name into the text "null", so two missing names
        // print as null-null.
        iLabelEdit.printText(nameOffset, 16 + yOffset,
                finder.findName1(3),
                bigClassName + "-" + subClassName,
                Rotation0,
                0, finder.findValue1(3), 0);

        yOffset = yOffset + 16 + finder.findValueHeight(3);
        iLabelEdit.printText(5, 24 + yOffset,
                finder.findName1(2),
                "拉链:",
                Rotation0,
                0, finder.findValue1(2), 0);
        nameOffset = 3 * finder.findValueHeight(2) + 5;
        iLabelEdit.printText(nameOffset, 16 + yOffset,
                finder.findName1(3),
                modelNo,
                Rotation0,
                0, finder.findValue1(3), 0);

        yOffset = yOffset + 16 + finder.findValueHeight(3);
        iLabelEdit.printText(5, 24 + yOffset,
                finder.findName1(2),
                "线色:",
                Rotation0,
                0, finder.findValue1(2), 0);
        nameOffset = 3 * finder.findValueHeight(2) + 5;
        iLabelEdit.printText(nameOffset, 16 + yOffset,
                finder.findName1(3),
                lineColor,
                Rotation0,
                0, finder.findValue1(3), 0);

        yOffset = yOffset + 16 + finder.findValueHeight(3);
        iLabelEdit.printText(5, 24 + yOffset,
                finder.findName1(2),
                "袋布:",
                Rotation0,
                0, finder.findValue1(2), 0);
        nameOffset = 3 * finder.findValueHeight(2) + 5;
        iLabelEdit.printText(nameOffset, 16 + yOffset,
                finder.findName1(3),
                cloth,
                Rotation0,
                0, finder.findValue1(3), 0);

        yOffset = yOffset + 16 + finder.findValueHeight(3);
        iLabelEdit.printText(5, 24 + yOffset,
                finder.findName1(2),
                "床号:",
                Rotation0,
                0, finder.findValue1(2), 0);
        nameOffset = 3 * finder.findValueHeight(2) + 5;
        iLabelEdit.printText(nameOffset, 16 + yOffset,
                finder.findName1(3),
                cutCode,
                Rotation0,
                0, finder.findValue1(3), 0);

        // The note row gets an extra 16 of gap. Its label and value share one y and both use the
        // smaller size-2 font.
        yOffset = yOffset + 16 + finder.findValueHeight(3) + 16;
        iLabelEdit.printText(5, yOffset,
                finder.findName1(2),
                "说明:",
                Rotation0,
                0, finder.findValue1(2), 0);
        nameOffset = 3 * finder.findValueHeight(2) + 5;
        iLabelEdit.printText(nameOffset, yOffset,
                finder.findName1(2),
                other,
                Rotation0,
                0, finder.findValue1(2), 0);

        // Leaves two size-2 heights of space under the note before the footer.
        yOffset = yOffset + finder.findValueHeight(2) + finder.findValueHeight(2);

        // Treats each character as wide as the size-1 height. For example, a 10-character footer
        // at height 24 starts at (560 - 240) / 2 = 160. A footer wider than the page gives a
        // negative x.
        nameOffset = (pageWidth - footer.length() * finder.findValueHeight(1)) / 2;
        iLabelEdit.printText(nameOffset, yOffset + 16,
                finder.findName1(1),
                footer,
                Rotation0,
                0, finder.findValue1(1), 0);
        finder.findValueHeight(1);
    }


    @Override
    public String toString() {
        // Strings appear in single quotes and null fields as null. printAction logs this text
        // before drawing.
        return "ProductionPrintModel{" +
                "taskNo='" + taskNo + '\'' +
                ", styleNo='" + styleNo + '\'' +
                ", bigClassName='" + bigClassName + '\'' +
                ", subClassName='" + subClassName + '\'' +
                ", modelNo='" + modelNo + '\'' +
                ", lineColor='" + lineColor + '\'' +
                ", cloth='" + cloth + '\'' +
                ", cutCode='" + cutCode + '\'' +
                ", other='" + other + '\'' +
                ", qty=" + qty +
                ", qr='" + qr + '\'' +
                ", header='" + header + '\'' +
                ", footer='" + footer + '\'' +
                '}';
    }
}
