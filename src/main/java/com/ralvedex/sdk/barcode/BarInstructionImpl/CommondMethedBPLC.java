/*
 * Turns label-printing requests into BPLC command text and writes it to a DeviceConnect, with
 * inner classes for printer settings, print control, drawing, stored formats, status queries, and
 * image and font downloads. The inner classes are non-static, so they share this object's
 * connection and layout state. setColumn and setLabelSize record the column count, gap and
 * single-label width, and many drawing methods repeat their command once per column, moving x
 * right by gap plus label width each time. Queries write a request and parse the reply, many
 * through getEEPValue's four-hex-digit parse. The status predicates refresh the shared
 * BarPrintQuery through getPrinterStatus before reading a flag. setColumn should run before
 * setLabelSize, because the page width setLabelSize sends is computed from the column count and
 * gap.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvedex.sdk.barcode.IBarInstruction.ILabelConfig;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelControl;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelEdit;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelFormat;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelImageAndFont;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelQuery;
import com.ralvedex.sdk.barcode.enumeration.Area;
import com.ralvedex.sdk.barcode.enumeration.BarCodeType;
import com.ralvedex.sdk.barcode.enumeration.HRIPosition;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.PaperMode;
import com.ralvedex.sdk.barcode.enumeration.PrintMethod;
import com.ralvedex.sdk.barcode.enumeration.PrintMode;
import com.ralvedex.sdk.barcode.enumeration.PrinterDirection;
import com.ralvedex.sdk.barcode.enumeration.Rotation;
import com.ralvedex.sdk.barcode.enumeration.SensorMode;
import com.ralvedex.sdk.connect.IConnect.DeviceConnect;
import com.ralvedex.sdk.exception.BarFunctionNoSupportException;
import com.ralvedex.sdk.imageproc.GRFCompress;
import com.ralvedex.sdk.unit.PrnUnit;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * BPLC 指令集
 */
class CommondMethedBPLC {
    /**
     * Width in dots of one label column, recorded by setLabelSize without the gap. Per-column
     * loops add it and mGap to x for each column after the first. It stays 0 until setLabelSize
     * runs, so earlier multi-column drawing shifts by the gap alone.
     */
    private int mLabelWidth;//单列标签宽度
    /**
     * Every command is written to this connection and every reply is read from it. It is supplied
     * once through builder and shared by all inner-class instances created from this object.
     */
    private DeviceConnect mConnect = null;//连接对象
    private int mDPI = 203;//分辨率
    private PrnUnit mUnit = PrnUnit.Dot;//单位
    /**
     * Number of label columns across the media, set by setColumn. The drawing loops run once per
     * column, so 1 draws once, and 0 or a negative value makes those loops write nothing.
     */
    private int mColumn = 1;//列数
    /**
     * Horizontal spacing in dots between columns. setColumn sets it together with mColumn, and
     * setLabelSize counts it once between each pair of columns.
     */
    private int mGap = 0;//间隙
    /**
     * Holds the fields parsed from the last HOST-STATUS reply. getPrinterStatus overwrites them,
     * and the is... status checks read them right after calling it.
     */
    private BarPrintQuery pHSPara = new BarPrintQuery();

    /**
     * Kept private so instances come only from builder, which returns a new object each call with
     * the default layout of one column, no gap and label width 0.
     */
    private CommondMethedBPLC(DeviceConnect connect) {
        this.mConnect = connect;
    }

    public static CommondMethedBPLC builder(DeviceConnect connect) {
        return new CommondMethedBPLC(connect);
    }

    /**
     * Sends cmd and then a line end, reads one reply up to a line end, and parses four bytes of it
     * as hexadecimal. getPrintDirection, getPrintMethod, getPrintMode, getPrintSpeed, the offset
     * queries, getResolution and getSensorMode all read numeric settings through this method.
     */
    public int getEEPValue(String cmd) throws IOException, InterruptedException {
        int value;

        mConnect.write(cmd);
        mConnect.write("\r\n");
        // The reply is read into a fixed 1024-byte buffer, and only the length that
        // readDataToString reports is used to pick the digits.
        byte[] rev = new byte[1024];
        int length = mConnect.readDataToString(rev, "\r\n");
        if (length > 0) {

            byte[] varByte = new byte[4];
            // For replies longer than six bytes, the four bytes that end two bytes before the
            // reported length are taken. With length 10, rev[4] to rev[7] are copied. For shorter
            // replies the first four bytes are used, which can include zero bytes if fewer than
            // four arrived.
            if (length > 6) {
                System.arraycopy(rev, length - 6, varByte, 0, 4);
            } else {
                System.arraycopy(rev, 0, varByte, 0, 4);
            }

            // Integer.valueOf with radix 16 throws NumberFormatException when the four characters
            // are not hex digits. A reply ending in 001A before its last two bytes gives 26.
            value = Integer.valueOf(new String(varByte), 16);
        } else {
            // A reply of zero length becomes an IllegalArgumentException, so callers never get a
            // default value for a missing reply.
            throw new IllegalArgumentException();
        }

        return value;
    }


    /**
     * 转换成指令字符串
     *
     * @return String 指令字符串
     */
    @Override
    public String toString() {
        // Returns the name of the instruction set rather than any state, so two instances print
        // the same text.
        return new String("BPLC");
    }

    /**
     * Printer-wide settings. Each supported method writes one command line, most prefixed with "!
     * U1", and nothing is read back. Overloads this command set has no form for throw
     * BarFunctionNoSupportException.
     */
    public class LabelConfigBPLC implements ILabelConfig {

        @Override
        public void deleteFile(String cFileName) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            // The null check comes before formatting, because %s would otherwise send the literal
            // text null as a file name.
            if (cFileName == null) {
                throw new IllegalArgumentException();
            }
            // The name is inserted as given, with no check of its extension or characters.
            mConnect.write(String.format("! U1 DEL %s\r\n",cFileName));
        }

        @Override
        public void formatFlash() throws IOException, InterruptedException{
            mConnect.write(String.format("! U1 DEL *.*\r\n"));//format all FNT,TTF,PCX,FMT file
        }

        @Override
        public void restoreDefaults() throws IOException, BarFunctionNoSupportException, InterruptedException{
            // Unlike the other settings here, this command is sent without the "! U1" prefix.
            mConnect.write((new String("RECOVER-FACTORY\r\n")));
        }

        /**
         * Date and time are sent as two separately prefixed commands in month-day-year order, with
         * no zero padding. Month index 2, day 5 at 09:07:03 becomes SET-DATE 3-5-<year> and
         * SET-TIME 9:7:3.
         */
        @Override
        public void setClock(Calendar cal) throws IOException, InterruptedException {
            // Calendar.MONTH 从 0 开始
            mConnect.write(String.format("! U1\r\nSET-DATE %d-%d-%d\r\n! U1\r\nSET-TIME %d:%d:%d\r\n", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), cal.get(Calendar.YEAR),
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)));

        }

        /**
         * Every call throws, so callers must handle BarFunctionNoSupportException rather than
         * expect an offset to be applied.
         */
        @Override
        public void setLabelOffset(int horizontalValue, int verticalValue) throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");

        }

        /**
         * Only WebSensing and Continue are tested explicitly. Any other value, including
         * MarkSensing and null, falls through to the mark-sensing command.
         */
        @Override
        public void setPaperMode(PaperMode mode) throws IOException, BarFunctionNoSupportException, InterruptedException {
            String strcmd;
            if (mode == PaperMode.WebSensing) {
                strcmd = new String("! U1 MN W 0\r\n");//use Web sensing mode
            } else if (mode == PaperMode.Continue) {
                strcmd = new String("! U1 MN N 0\r\n");//use continuous paper mode
            } else {
                strcmd = new String("! U1 MN M 0\r\n");//use mark sensing mode
            }
            mConnect.write(strcmd);
        }

        /**
         * Maps the caller's density onto the TONE value as density × 10 − 100, clamped at both
         * ends. 15 gives 50, 1 gives −90, and 29 gives 190. Values of 30 or more send 200, and
         * values of 0 or less send −99.
         */
        @Override
        public void setPrintDensity(int density) throws IOException, InterruptedException {
            int value;
            if (density >= 30) {
                value = 200;
            } else if (density <= 0) {
                value = -99;
            }else{
                value = density * 10 - 100;
            }

            mConnect.write(String.format("! U1 TONE %d\r\n", value));
        }

        /**
         * Only Normal selects orientation N. Every other value, null included, selects I.
         */
        @Override
        public void setPrintDirection(PrinterDirection direction) throws IOException, BarFunctionNoSupportException, InterruptedException {
            String strcmd;
            if (direction == PrinterDirection.Normal) {
                strcmd = new String("! U1 PRINT-ORIENT N\r\n");
            } else {
                strcmd = new String("! U1 PRINT-ORIENT I\r\n");
            }
            mConnect.write(strcmd);
        }

        /**
         * basePoint is not used. TearOff, PeelOff and Rewind each have a command, and any other
         * mode, null included, sends the cutter form.
         */
        @Override
        public void setPrintMode(PrintMode mode, PrintMethod basePoint) throws IOException, BarFunctionNoSupportException, InterruptedException {
            String strcmd;
            if (mode == PrintMode.TearOff) {
                strcmd = new String("! U1 PRINT-MODE T N\r\n");//TearOff
            } else if (mode == PrintMode.PeelOff) {
                strcmd = new String("! U1 PRINT-MODE P N\r\n");//PeelOff
            } else if (mode == PrintMode.Rewind) {
                strcmd = new String("! U1 PRINT-MODE R N\r\n");  //Rewind
            } else {
                strcmd = new String("! U1 PRINT-MODE C N\r\n");//Cutter
            }
            mConnect.write(strcmd);
        }

        /**
         * Speeds below 1 are raised to 1. No upper bound is applied, so large values go to the
         * printer unchanged.
         */
        @Override
        public void setPrintSpeed(int speed) throws IOException, InterruptedException {
            if (speed < 1) speed = 1;
            mConnect.write(String.format("! U1 SPEED %d\r\n", speed));
        }

        /**
         * Always throws. This instruction set has no reference-point command here.
         */
        @Override
        public void setReference(int x, int y) throws IOException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        /**
         * Always throws. Only the two-argument setPrintMode is supported.
         */
        @Override
        public void setPrintMode(PrintMode mode, PaperMode shift, PrintMethod basePoint) throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        /**
         * Always throws. The label length cannot be changed through this overload.
         */
        @Override
        public void setPrintMode(PrintMode mode, PrintMethod basePoint, int newLabelLength) throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

    }

    /**
     * Commands that act on the printer or the current job. Each sends a fixed command string,
     * except the ones that throw or do nothing.
     */
    public class LabelContolBPLC implements ILabelControl {
        /**
         * Sends the same configuration-list command as printSelfCheckingPaper.
         */
        @Override
        public void PrintConfiguration() throws IOException, BarFunctionNoSupportException, InterruptedException {
            mConnect.write(new String("! U1 PRN-CONFIG-LIST\r\n"));//print configuration list
        }

        @Override
        public void calibrate() throws IOException, BarFunctionNoSupportException, InterruptedException {
            mConnect.write(new String("! U1 MEDIA-CALIBRATE\r\n"));
        }

        /**
         * Always throws IOException, not BarFunctionNoSupportException, so callers catching only
         * the latter will not catch it.
         */
        @Override
        public void cancelPrint() throws IllegalArgumentException, IOException, InterruptedException{
            throw new IOException("Not Supported");
        }

        /**
         * The exception is created and caught here and only its stack trace is printed. The call
         * returns normally without writing anything to the printer.
         */
        @Override
        public void cut() throws IOException, InterruptedException{
            try {
                throw new BarFunctionNoSupportException("No Support");
            } catch (BarFunctionNoSupportException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void feedLabel() throws IOException, InterruptedException {
            // A single control byte is written raw, without the line end the text commands carry.
            byte rel[] = {0xC};

            mConnect.write(rel);
        }

        /**
         * poffset is not used, and printcopies only selects between two command forms. 0 sends
         * FORM and PRINT90, and any other value, such as 3, sends FORM and PRINT once, with no
         * copy count.
         */
        @Override
        public void print(int poffset, int printcopies) throws IllegalArgumentException, IOException, InterruptedException{
            if (printcopies == 0) {
                mConnect.write(new String("FORM\r\n"));
                mConnect.write(new String("PRINT90\r\n"));
            } else {
                mConnect.write(new String("FORM\r\n"));
                mConnect.write(new String("PRINT\r\n"));
            }
        }

        @Override
        public void printSelfCheckingPaper() throws IOException, BarFunctionNoSupportException, InterruptedException{
            mConnect.write(new String("! U1 PRN-CONFIG-LIST\r\n"));
        }
        @Override
        public void reboot() throws IOException, BarFunctionNoSupportException, InterruptedException{
            // The backslash-escaped quotes put the two quoted arguments, the second one empty,
            // into the command text.
            mConnect.write(new String("! U1 do \"device.reset\" \"\"\r\n"));
        }
        /**
         * Always throws. printSelfCheckingPaper is the supported way to get a self-test printout.
         */
        @Override
        public void selfCheck() throws IOException, BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException("No Support");
        }
    }

    /**
     * Drawing commands for the current label, plus the column layout they share with the outer
     * object. Most methods write directly to the connection as they go. The text-area and
     * multi-line methods first collect their output in a StringBuffer and send it as GB18030 bytes
     * in one write.
     */
    public class LabelEditBPLC implements ILabelEdit {
        /**
         * Writes a label header line of five space-separated numbers in the order given.
         * setLabelSize calls it with fixed values and the label height.
         */
        public void bplclabelstart(int newLabelIdNumber, int dothorizontal, int dotvertical, int labelOffset, int labelSize) throws IOException, InterruptedException {
            mConnect.write(String.format("! %d %d %d %d %d\r\n", newLabelIdNumber, dothorizontal, dotvertical, labelOffset, labelSize));

        }
        /**
         * Always throws. This instruction set has no buffer-clear command here.
         */
        @Override
        public void clearPrintBuffer() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public int getColumn() {
            return mColumn;
        }

        @Override
        public int getGap() {
            return mGap;
        }

        @Override
        public int getLabelWidth() {
            return mLabelWidth;
        }

        /**
         * Writes one BARCODE or VBARCODE line per column: the mapped type name, narrow width,
         * ratio code, height and position, then the raw data bytes. A null barcodeType makes the
         * switch throw NullPointerException, and a type not listed leaves type null, which is
         * formatted as the text null.
         */
        @Override
        public void printBarcode1D(int x, int y, BarCodeType barcodeType, Rotation rotation, byte[] barcodeData, int height, HRIPosition humanReadablePosition, int narrowWidth, int wideWidth) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            String type = null;
            int width;

            if (barcodeData == null) {
                throw new IllegalArgumentException();
            }
            switch (barcodeType) {
                case CODABAR:
                    type = new String("CODABAR");
                    break;
                case Code39:
                    type = new String("39");
                    break;
                case Code93:
                    type = new String("93");
                    break;
                case Code128:
                    type = new String("128");
                    break;
                case UPCA:
                    type = new String("UPCA");
                    break;
                case UPCE:
                    type = new String("UPCE");
                    break;
                case CodeEAN8:
                    type = new String("EAN8");
                    break;
                case CodeEAN13:
                    type = new String("EAN13");
                    break;
                case ITF25:
                    type = new String("I2OF5C");
                    break;

            }
            // The wide-to-narrow ratio is scaled by 10 with integer division. narrowWidth 2 and
            // wideWidth 5 give 25. narrowWidth 0 throws ArithmeticException before anything is
            // written.
            width = wideWidth *10 / narrowWidth;//解析窄宽比例

            // Exact multiples of 5 from 15 to 35 become codes 0 to 4, so 25 becomes 2 and 35
            // becomes 4. Values from 21 to 29 other than 25 pass through unchanged, and everything
            // else becomes 0.
            if(width==15||width==20||width==25||width==30||width==35){
                width = (width/5-3);
            }else if(width>=20&&width<=30){

            }else{
                width=0;
            }

            // x is updated in place, so column i is drawn at the original x plus i × (mGap +
            // mLabelWidth).
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) x = x + mGap + mLabelWidth;

                // The HRI setting is resent before each column. Any position other than None or
                // AlignCenter throws on the first pass, before any barcode line is written.
                if (humanReadablePosition == HRIPosition.None) {
                    mConnect.write(new String("BT OFF\r\n"));
                } else if (humanReadablePosition == HRIPosition.AlignCenter) {
                    mConnect.write(new String("BT 7 0 5\r\n"));
                } else {
                    throw new BarFunctionNoSupportException("No Support");
                }
                // For Rotation180 and Rotation270 no BARCODE line is written, yet the data and
                // line end below are still sent.
                if (rotation == Rotation.Rotation0) {
                    mConnect.write(String.format("BARCODE %s %d %d %d %d %d ", type, narrowWidth, width, height, x, y));
                } else if (rotation == Rotation.Rotation90) {
                    mConnect.write(String.format("VBARCODE %s %d %d %d %d %d ", type, narrowWidth, width, height, x, y));//垂直打印条码
                }
                // The command line ends with a space, so the raw data bytes follow on the same
                // line and the CRLF closes it.
                mConnect.write(barcodeData);
                mConnect.write(new String("\r\n"));

            }
        }

        //<editor-fold desc="文档注释">
        /**
         * @param left                 条码打印位置范围X起始
         * @param top                  条码打印位置范围Y起始
         * @param right                条码打印位置范围X结束
         * @param down                 条码打印位置范围Y结束
         * @param alignHorizontal      条码打印位置对齐方式
         * @param barcodeType          条码类型
         * @param rotation             条码旋转角度
         * @param barcodeData          数据
         * @param height               条码高度
         * @param humanReadablePosition 条码文字打印位置
         * @param narrowWidth          条码窄宽
         * @param wideWidth            条码宽度
         * @param bfit                 是否补齐
         * @throws IllegalArgumentException
         * @throws IOException
         * @throws InterruptedException
         * @throws BarFunctionNoSupportException
         * @exception IllegalArgumentException
         */
        //</editor-fold>
        @Override
        public void printBarcode1DAreaAlign(int left, int top, int right, int down, Area alignHorizontal, BarCodeType barcodeType, Rotation rotation, String barcodeData, int height, HRIPosition humanReadablePosition, int narrowWidth, int wideWidth,boolean bfit) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {

            // Places a Code128 barcode inside the rectangle left, top, right, down. The method
            // estimates the printed width from how the data splits into digit runs and other
            // characters, then positions it by alignment and the fit flag. width and pHeight are
            // the size of the area.
            int width = right - left;
            int pHeight = down - top;

            // Empty data is rejected, and null data throws NullPointerException here.
            if(barcodeData.equals("")){
                throw new IllegalArgumentException();
            }

            char[] barcodedata=barcodeData.toCharArray();

            String type;
            // Only Code128 passes. Every other type throws IllegalArgumentException before
            // anything is written.
            if(barcodeType ==BarCodeType.Code128){

            }else{
                throw new IllegalArgumentException("Not Supported");
            }

            type = new String("128");

            // anum counts ASCII digits 0 to 9, and num counts every other character. Together they
            // decide which width estimate applies below.
            int num=0,anum=0,nCode;
            for (int i=0;i<barcodedata.length;i++){

                if(barcodedata[i]>0x2F&&barcodedata[i]<0x3A){
                    anum ++;
                }else{
                    num++;
                }
            }

            // With no digits the estimate is one symbol per character. With only digits, pairs
            // share a symbol: 12 digits give 6, and 7 digits give (7 − 1) / 2 + 2 = 5.
            if(num == barcodedata.length){
                nCode = barcodedata.length;
            }else if(anum == barcodedata.length){
                nCode = anum%2;
                if(nCode!=0){
                    nCode = ((barcodedata.length -1)/2) +2;
                }else{
                    nCode = barcodedata.length/2;
                }
            }else{

                // 非数字字符替换为空格
                String total = Pattern.compile("[^0-9]").matcher(barcodeData).replaceAll(" ").trim();
                String totalNum[] = total.split(" ");

                // Rebuilding the string drops the empty tokens that neighbouring non-digits leave
                // behind, so the second split yields only the digit runs.
                String splitdata="";
                for(String _string : totalNum){
                    if(!_string.equals("")){
                        splitdata += _string;
                        splitdata += " ";
                    }

                }
                totalNum = splitdata.trim().split(" ");
                int bcodea = 0;

                // bcodea counts runs of two or more digits. Single digits are costed like other
                // characters.
                for(int i=0;i<totalNum.length;i++){
                    if(totalNum[i].length()>1) {
                        bcodea++;
                    }
                }
                // No multi-digit run means one symbol per character. Data with more than one such
                // run, such as 12A34, is rejected with IllegalArgumentException.
                if (bcodea == 0) {
                    nCode = barcodedata.length ;
                } else if(bcodea >1){
                    throw new IllegalArgumentException("Not Supported");
                }else{
                    int iReconstruct = 0;
                    for(iReconstruct =0;iReconstruct<totalNum.length;iReconstruct++){
                        if(totalNum[iReconstruct].length()>1)  break;
                    }
                    // For exactly one run of length L in data of total length n, an even run costs
                    // L / 2 + (n − L) + 1 and an odd run costs (L − 1) / 2 + 2 + (n − L). AB1234
                    // gives 2 + 2 + 1 = 5, and A12345 gives 2 + 2 + 1 = 5.
                    if(totalNum[iReconstruct].length()%2==0){
                        nCode =  totalNum[iReconstruct].length()/2 +(barcodeData.length() - totalNum[iReconstruct].length())+1;
                    }else{
                        nCode =  ((totalNum[iReconstruct].length()-1) /2)+2 +(barcodeData.length() - totalNum[iReconstruct].length());
                    }
                }

            }
            // The symbol count becomes an estimated width in dots: (count + 3) × 11 + 2, times
            // narrowWidth + 1. A count of 5 with narrowWidth 2 gives 90 × 3 = 270.
            int heightnum=nCode +3;

            nCode = heightnum*11+2;
            nCode = nCode * (narrowWidth+1);

            // Without fit the barcode sits 5 dots below top. With fit it is centred vertically in
            // the area, reserving 20 dots for the readable text when HRI is shown. Left starts 5
            // dots in and Middle centres the estimated width. Area left 0, right 400 and estimate
            // 270 give Middle px 65. An alignment matching none of these branches leaves px and py
            // at 0.
            int px = 0, py = 0;
            if (bfit == false && alignHorizontal == Area.Left) {
                px = left+5;
                py = top + 5;
            } else if (bfit == false && alignHorizontal == Area.Middle) {
                px = (int)(left + (width - nCode)/2);
                py = top + 5;
            } else if (bfit == false && alignHorizontal == Area.Right) {
                px = left + width - nCode -5;
                py = top + 5;
            } else if (bfit == true && alignHorizontal == Area.Left && humanReadablePosition != HRIPosition.None) {
                px = left + 5;
                py = top + (pHeight - height - 20) / 2;
            } else if (bfit == true && alignHorizontal == Area.Middle && humanReadablePosition != HRIPosition.None) {
                px = (int)(left + (width- nCode)/2);
                py = top + (pHeight - height - 20) / 2;
            } else if (bfit == true && alignHorizontal == Area.Right && humanReadablePosition != HRIPosition.None) {
                px = (int)(left + (width - nCode-2));
                py = top + (pHeight - height - 20) / 2;
            } else if (bfit == true && alignHorizontal == Area.Left && humanReadablePosition == HRIPosition.None) {
                px = left + 5;
                py = top + (pHeight - height) / 2;
            } else if (bfit == true && alignHorizontal == Area.Middle && humanReadablePosition == HRIPosition.None) {
                px = (int)(left + (width - nCode)/2);
                py = top + (pHeight - height) / 2;
            } else if (bfit == true && alignHorizontal == Area.Right && humanReadablePosition == HRIPosition.None) {
                px = (int)(left + (width- nCode-2));
                py = top + (pHeight - height-20) / 2;
            }

            // The same ratio coding as printBarcode1D: 15, 20, 25, 30 and 35 become 0 to 4, 21 to
            // 29 pass through, and anything else becomes 0.
            int nwidth = wideWidth *10 / narrowWidth;//解析窄宽比例

            if(nwidth==15||nwidth==20||nwidth==25||nwidth==30||nwidth==35){
                nwidth = (nwidth/5-3);
            }else if(nwidth>=20&&nwidth<=30){

            }else{
                nwidth=0;
            }

            // Columns shift px the same way printBarcode1D shifts x.
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) px = px + mGap + mLabelWidth;
                if (humanReadablePosition == HRIPosition.None) {
                    mConnect.write(new String("BT OFF\r\n"));
                } else if (humanReadablePosition == HRIPosition.AlignCenter) {
                    mConnect.write(new String("BT 7 0 5\r\n"));
                }
                else {
                    throw new BarFunctionNoSupportException("No Support");
                }

                if (rotation == Rotation.Rotation0) {
                    mConnect.write(String.format("BARCODE %s %d %d %d %d %d ", type, narrowWidth, nwidth, height, px, py));
                } else if (rotation == Rotation.Rotation90) {
                    mConnect.write(String.format("VBARCODE %s %d %d %d %d %d ", type, narrowWidth, nwidth, height, px, py));
                } else {
                    throw new BarFunctionNoSupportException("No Support");
                }
                mConnect.write(barcodeData);
                mConnect.write(new String("\r\n"));
            }

        }

        /**
         * Always throws. This instruction set has no DataMatrix command here.
         */
        @Override
        public void printBarcodeDataMatrix(int x, int y, Rotation rotation, String barcodeData, int i4, int i5, int i6) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        /**
         * Always throws. This instruction set has no MaxiCode command here.
         */
        @Override
        public void printBarcodeMaxiCode(int x, int y, String barcodeData, int mode) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        /**
         * Sends a PDF417 block per column: hjSpace goes to XD, yjSpace to YD, widthProportion to C
         * and col to S. highProortion is not sent. The data follows on its own line and ENDPDF
         * closes the block. Rotations other than 0 or 90 write nothing and do not throw.
         */
        @Override
        public void printBarcodePDF417(int x, int y, Rotation rotation, String barcodeData, int col, int hjSpace, int yjSpace, int highProortion, int widthProportion) throws IllegalArgumentException, IOException, InterruptedException {
            if(barcodeData.equals("")){
                throw new IllegalArgumentException();
            }

            for (int i = 0; i < mColumn; i++) {
                if (i > 0) x = x + mGap + mLabelWidth;

                if (rotation == Rotation.Rotation0) {
                    mConnect.write(String.format("B PDF-417 %d %d XD %d YD %d C %d S %d\r\n", x, y, hjSpace, yjSpace, widthProportion, col));
                    mConnect.write(barcodeData);
                    mConnect.write(new String("\r\nENDPDF\r\n"));
                } else if (rotation == Rotation.Rotation90) {
                    mConnect.write(String.format("VB PDF-417 %d %d XD %d YD %d C %d S %d\r\n", x, y, hjSpace, yjSpace, widthProportion, col));
                    mConnect.write(barcodeData);
                    mConnect.write(new String("\r\nENDPDF\r\n"));
                }
            }
        }

        /**
         * Sends a QR block per column. widthCoe goes to M and maxNum to U, and the next line
         * starts with model followed by A and a comma, with the data directly after. ENDQR closes
         * the block. Any rotation other than 0 or 90 throws on the first pass, before anything is
         * written.
         */
        @Override
        public void printBarcodeQR(int x, int y, Rotation rotation, String barcodeData, String model, int maxNum, int widthCoe) throws IllegalArgumentException, IOException, InterruptedException {
            if(barcodeData.equals("")){
                throw new IllegalArgumentException();
            }
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) x = x + mGap + mLabelWidth;

                if (rotation == Rotation.Rotation0) {
                    mConnect.write(String.format("B QR %d %d M %d U %d\r\n%sA,", x, y, widthCoe, maxNum, model));
                    mConnect.write(barcodeData);
                    mConnect.write(new String("\r\nENDQR\r\n"));
                } else if (rotation == Rotation.Rotation90) {
                    mConnect.write(String.format("VB QR %d %d M %d U %d\r\n%sA,", x, y, widthCoe, maxNum, model));
                    mConnect.write(barcodeData);
                    mConnect.write(new String("\r\nENDQR\r\n"));
                } else {
                    throw new IllegalArgumentException();
                }
            }
        }

        /**
         * Both endpoints move with each column, so the segment keeps its length and y never
         * changes.
         */
        @Override
        public void printDottedLine(int x, int y, int xEnd, int yEnd, int thickness) throws IOException, InterruptedException {
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x = x + mGap + mLabelWidth;
                    xEnd = xEnd + mGap + mLabelWidth;
                }
                mConnect.write(String.format("DOTTED-LINE %d %d %d %d %d\r\n", x, y, xEnd, yEnd, thickness));
            }
        }

        /**
         * Always throws. The message text differs in spelling from the other unsupported methods.
         */
        @Override
        public void printEllipse(int xCenter, int yCenter, int axisX, int axisY, int thickness) throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Surport");
        }

        /**
         * The file is decoded with Android's BitmapFactory. A missing file throws
         * FileNotFoundException, and a file that decodes to null throws IllegalArgumentException.
         * The bitmap overload does the conversion and per-column output.
         */
        @Override
        public void printImage(int x, int y, String path) throws FileNotFoundException, IOException, InterruptedException {
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(path));
            if (bitmap == null) {
                throw new IllegalArgumentException();
            }
            printImage(x, y, bitmap);
        }

        /**
         * Same column shifting as printDottedLine, with a solid LINE command.
         */
        @Override
        public void printLine(int x, int y, int xEnd, int yEnd, int thickness) throws IOException, InterruptedException {
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x = x + mGap + mLabelWidth;
                    xEnd = xEnd + mGap + mLabelWidth;
                }
                mConnect.write(String.format("LINE %d %d %d %d %d\r\n", x, y, xEnd, yEnd, thickness));
            }
        }

        /**
         * xEnd and yEnd are a width and height, turned into corner coordinates before the loop. x
         * 10, y 20, xEnd 100, yEnd 50 give BOX 10 20 110 70. The conversion happens once, so later
         * columns shift both corners by the same amount.
         */
        @Override
        public void printRectangle(int x, int y, int xEnd, int yEnd, int thickness) throws IOException, InterruptedException {
            xEnd = xEnd + x;
            yEnd = yEnd + y;
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x = x + mGap + mLabelWidth;
                    xEnd = xEnd + mGap + mLabelWidth;
                }
                mConnect.write(String.format("BOX %d %d %d %d %d\r\n", x, y, xEnd, yEnd, thickness));
            }
        }

        @Override
        public void printStoredImage(int x, int y, String pFileName) throws IllegalArgumentException, IOException, InterruptedException{
            // An empty name is rejected. A null name throws NullPointerException here.
            if(pFileName.equals("")){
                throw new IllegalArgumentException();
            }
            // The name must contain the upper-case text .PCX after at least one character.
            // Lower-case .pcx, or a name that begins with .PCX, is rejected.
            if(pFileName.indexOf(".PCX")<=0){
                throw new IllegalArgumentException();
            }

            for (int i = 0; i < mColumn; i++) {
                if (i > 0) x = x + mGap + mLabelWidth;
                mConnect.write(String.format("PCX %d %d !<%s\r\n", x, y, pFileName));
            }
        }

        /**
         * blod is not used. Names containing .TTF or .CSF take the scalable SCALE-TEXT path with
         * both multipliers. Other fonts take TEXT, TEXT90, TEXT180 or TEXT270 with
         * vetMultiplication alone. Any rotation not matched earlier, null included, is handled as
         * 270.
         */
        @Override
        public void printText(int x, int y, String fontName, String content, Rotation rotation, int horMultiplication, int vetMultiplication, int blod) throws IllegalArgumentException, IOException, InterruptedException {

            if(fontName.equals("")){
                throw new IllegalArgumentException();
            }

            if(content.equals("")){
                throw new IllegalArgumentException();
            }

            if (fontName.contains(".TTF") || fontName.contains(".CSF")) {//矢量字库
                if (rotation == Rotation.Rotation0) {
                    mConnect.write(String.format("SCALE-TEXT %s %d %d %d %d ", fontName, horMultiplication, vetMultiplication, x, y));
                } else if (rotation == Rotation.Rotation90) {
                    mConnect.write(String.format("VSCALE-TEXT %s %d %d %d %d ", fontName, horMultiplication, vetMultiplication, x, y));
                } else if (rotation == Rotation.Rotation180) {
                    // For scalable fonts, 180 and 270 degrees are a ROTATE line followed by an
                    // ordinary SCALE-TEXT line, not a rotated variant of the command.
                    mConnect.write(String.format("ROTATE 180\r\nSCALE-TEXT %s %d %d %d %d ", fontName, horMultiplication, vetMultiplication, x, y));
                } else {
                    mConnect.write(String.format("ROTATE 270\r\nSCALE-TEXT %s %d %d %d %d ", fontName, horMultiplication, vetMultiplication, x, y));
                }

            } else {
                if (rotation == Rotation.Rotation0) {
                    mConnect.write(String.format("TEXT %s %d %d %d ", fontName, vetMultiplication, x, y));
                } else if (rotation == Rotation.Rotation90) {
                    mConnect.write(String.format("TEXT90 %s %d %d %d ", fontName, vetMultiplication, x, y));
                } else if (rotation == Rotation.Rotation180) {
                    mConnect.write(String.format("TEXT180 %s %d %d %d ", fontName, vetMultiplication, x, y));
                } else {
                    mConnect.write(String.format("TEXT270 %s %d %d %d ", fontName, vetMultiplication, x, y));
                }
            }
            // Content is passed as a String to the connection, so its byte encoding is left to
            // DeviceConnect, unlike the area methods that encode GB18030 themselves.
            mConnect.write(content);
            mConnect.write(new String("\r\n"));

        }

        /**
         * 在指定区域内按对齐方式打印文本，超出行宽自动换行
         *
         * @param left            区域X起始
         * @param top             区域Y起始
         * @param right           区域X结束
         * @param down            区域Y结束
         * @param alignHorizontal 对齐方式
         * @param content         文本内容
         * @param lineWidth       行宽
         * @param maxHeight       可打印的最大高度
         * @param fontsetsize     字体编号
         * @param bold            是否加粗
         * @param italic          是否反白
         * @param wordSpace       行间距
         * @param bfit            是否垂直居中
         * @throws IllegalArgumentException
         * @throws IOException
         * @throws InterruptedException
         * @throws BarFunctionNoSupportException
         */
        @Override
        public void printTextAreaAlign(int left, int top, int right, int down, Area alignHorizontal, String content, int lineWidth, int maxHeight, int fontsetsize, boolean bold, boolean italic, int wordSpace, boolean bfit) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {


            // Wraps content into lines of at most lineWidth dots and stops at maxHeight. A first
            // pass measures the total height so that bfit can centre the block vertically, and a
            // second pass emits one TEXT line per wrapped line. The whole command set is collected
            // in sb and sent in a single GB18030 write.
            int width = right - left;
            int pHeight = down - top;

            StringBuffer sb = new StringBuffer();

            // The italic flag turns on reverse text, and both flags are reset unconditionally at
            // the end of the method.
            if (italic) {
                sb.append(new String("SET-TEXT-REVERSE 1\r\n"));
            }

            if (bold) {
                sb.append(new String("SETBOLD  1\r\n"));
            }

            int nPoHeight;//行高
            int speace;//汉字宽度
            int CharSize;
            int fontName;

            // Font table: maps fontsetsize 0 to 16 to a line height, the width of a full-width
            // character, and the two numbers sent to TEXT as CharSize and fontName. Any other
            // value uses the size-0 entry. setMultiArea, setTextArea and both textMulti methods
            // carry the same table, so a change must be made in all five.
            if (fontsetsize == 0) {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            } else if (fontsetsize == 1) {
                nPoHeight = 20;
                speace = 20;
                CharSize = 9;
                fontName = 0;
            } else if (fontsetsize == 2) {
                nPoHeight = 24;
                speace = 24;
                CharSize = 8;
                fontName = 0;
            } else if (fontsetsize == 3) {
                nPoHeight = 32;
                speace = 32;
                CharSize = 55;
                fontName = 3;
            } else if (fontsetsize == 4) {
                nPoHeight = 48;
                speace = 48;
                CharSize = 8;
                fontName = 3;
            } else if (fontsetsize == 5) {
                nPoHeight = 64;
                speace = 64;
                CharSize = 55;
                fontName = 6;
            } else if (fontsetsize == 6) {
                nPoHeight = 72;
                speace = 72;
                CharSize = 8;
                fontName = 6;
            } else if (fontsetsize == 7) {
                nPoHeight = 96;
                speace = 96;
                CharSize = 8;
                fontName = 8;
            } else if (fontsetsize == 8) {
                nPoHeight = 16;
                speace = 32;
                CharSize = 55;
                fontName = 1;
            } else if (fontsetsize == 9) {
                nPoHeight = 24;
                speace = 48;
                CharSize = 8;
                fontName = 2;
            } else if (fontsetsize == 10) {
                nPoHeight = 32;
                speace = 64;
                CharSize = 55;
                fontName = 4;
            } else if (fontsetsize == 11) {
                nPoHeight = 48;
                speace = 72;
                CharSize = 8;
                fontName = 5;
            } else if (fontsetsize == 12) {
                nPoHeight = 32;
                speace = 16;
                CharSize = 55;
                fontName = 2;
            } else if (fontsetsize == 13) {
                nPoHeight = 48;
                speace = 24;
                CharSize = 8;
                fontName = 1;
            } else if (fontsetsize == 14) {
                nPoHeight = 64;
                speace = 32;
                CharSize = 55;
                fontName = 5;
            } else if (fontsetsize == 15) {
                nPoHeight = 72;
                speace = 48;
                CharSize = 8;
                fontName = 4;
            } else if (fontsetsize == 16) {
                nPoHeight = 96;
                speace = 72;
                CharSize = 8;
                fontName = 7;
            } else {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            }


            //计算输出结果
            char[] chars = content.toCharArray();
            String linecontent = "";
            int nTextWidth = 0;
            int sHeight = 0;

            // A character counts as full width when casting it to byte and back changes it, which
            // holds for every char above 0x7F. ASCII counts half. With speace 24, AB and one CJK
            // character measure 12 + 12 + 24 = 48.
            for (int i = 0; i < chars.length; i++) {
                int charWidth;
                if ((char) (byte) chars[i] != chars[i]) {
                    charWidth = speace;//汉字
                } else {
                    charWidth = speace / 2;//数字或英文，2个数字（英文）占一个字的位置
                }
                nTextWidth += charWidth;

                // This first pass writes nothing. It only totals the height of the wrapped lines
                // that fit, in sHeight.
                if (nTextWidth <= lineWidth) {
                    linecontent += String.valueOf(chars[i]);
                } else {
                    // If a single line is taller than maxHeight, measuring stops with no wrapped
                    // lines counted.
                    if (nPoHeight > maxHeight) {
                        break;
                    }
                    sHeight += nPoHeight + wordSpace;

                    // If the new line overflows even without its trailing spacing, it is removed
                    // from the total. If only the spacing overflows, the line is kept without the
                    // spacing. Either way measuring stops.
                    if (sHeight > maxHeight && sHeight - wordSpace > maxHeight) {
                        sHeight -= nPoHeight + wordSpace;
                        break;
                    }
                    if (sHeight > maxHeight && sHeight - wordSpace <= maxHeight) {
                        sHeight -= wordSpace;
                        break;
                    }

                    // The character that did not fit starts the next line, and its width starts
                    // the new running width.
                    linecontent = String.valueOf(chars[i]);
                    nTextWidth = charWidth;
                }
            }

            // totalHeight adds one line height for the pending last line. nTextWidth now holds
            // that line's width, which the Middle and Right cases use to place px.
            int totalHeight = sHeight;
            if (!linecontent.equals("") && nTextWidth < lineWidth) {
                totalHeight = sHeight + nPoHeight;
            }

            // Without bfit the text starts 3 dots below top. With bfit it is centred on
            // totalHeight: area height 100 and totalHeight 48 give top + 26. Left is 2 dots in and
            // Right 2 dots short of the edge. An alignment matching none of these starts at 0, 0.
            int px, py;
            if (!bfit && alignHorizontal == Area.Left) {
                px = left + 2;
                py = top + 3;
            } else if (!bfit && alignHorizontal == Area.Middle) {
                px = left + (width - nTextWidth) / 2;
                py = top + 3;
            } else if (!bfit && alignHorizontal == Area.Right) {
                px = left + (width - nTextWidth - 2);
                py = top + 3;
            } else if (bfit && alignHorizontal == Area.Left) {
                px = left + 2;
                py = top + (pHeight - totalHeight) / 2;
            } else if (bfit && alignHorizontal == Area.Middle) {
                px = left + (width - nTextWidth) / 2;
                py = top + (pHeight - totalHeight) / 2;
            } else if (bfit && alignHorizontal == Area.Right) {
                px = left + (width - nTextWidth - 2);
                py = top + (pHeight - totalHeight) / 2;
            } else {
                px = 0;
                py = 0;
            }

            // The second pass restarts the wrap from the beginning. py is kept as the origin that
            // the height checks measure against.
            int x = px, y = py;
            linecontent = "";
            nTextWidth = 0;
            int pCurrentHeight = 0;

            //输出内容
            for (int i = 0; i < chars.length; i++) {
                int charWidth;
                if ((char) (byte) chars[i] != chars[i]) {
                    charWidth = speace;//汉字
                } else {
                    charWidth = speace / 2;//数字或英文，2个数字（英文）占一个字的位置
                }
                nTextWidth += charWidth;

                if (nTextWidth <= lineWidth) {
                    linecontent += String.valueOf(chars[i]);
                } else {
                    if (nPoHeight > maxHeight) {
                        break;
                    }

                    // x is recomputed for each emitted line from the running width, so Middle and
                    // Right lines are aligned one by one. The y set here is used only to seed
                    // pCurrentHeight on the first wrap.
                    if (!bfit && alignHorizontal == Area.Left) {
                        x = left + 2;
                        y = top + 3;
                    } else if (!bfit && alignHorizontal == Area.Middle) {
                        x = left + (width - nTextWidth) / 2;
                        y = top + 3;
                    } else if (!bfit && alignHorizontal == Area.Right) {
                        x = left + (width - nTextWidth - 2);
                        y = top + 3;
                    } else if (bfit && alignHorizontal == Area.Left) {
                        x = left + 2;
                        y = top + (pHeight - totalHeight) / 2;
                    } else if (bfit && alignHorizontal == Area.Middle) {
                        x = left + (width - nTextWidth) / 2;
                        y = top + (pHeight - totalHeight) / 2;
                    } else if (bfit && alignHorizontal == Area.Right) {
                        x = left + (width - nTextWidth - 2);
                        y = top + (pHeight - totalHeight) / 2;
                    }

                    // pCurrentHeight is the top of the line being emitted. It starts from the
                    // aligned y and then advances by line height plus spacing.
                    if (pCurrentHeight <= 0) {
                        pCurrentHeight = y;
                    }
                    // usedHeight is how far the next line's top lies below py. nPoHeight 24,
                    // wordSpace 4 and a first line at py give usedHeight 28.
                    int nextHeight = nPoHeight + wordSpace + pCurrentHeight;
                    int usedHeight = nextHeight - py;

                    if (usedHeight > maxHeight && usedHeight - wordSpace > maxHeight) {
                        y = pCurrentHeight;
                        pCurrentHeight = nextHeight;
                        break;
                    }
                    // A line is emitted when the next line start stays within maxHeight, or when
                    // only the spacing after it overflows. If the line itself overflows, output
                    // has already stopped above.
                    if (usedHeight > maxHeight && usedHeight - wordSpace <= maxHeight) {
                        sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, x, pCurrentHeight, linecontent));
                    }
                    if (usedHeight <= maxHeight) {
                        sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, x, pCurrentHeight, linecontent));
                    }

                    // The overflowing character starts the next line, and y keeps the top of the
                    // line just emitted so the tail below can step one line further.
                    linecontent = String.valueOf(chars[i]);
                    y = pCurrentHeight;
                    nTextWidth = charWidth;
                    pCurrentHeight = nextHeight;
                }
            }

            // The last pending line is emitted only if it starts within maxHeight and one line
            // fits at all. After a wrap, y plus one line and spacing is the next line's top. With
            // no wrap, y stays at py, or is centred on one line height when bfit is set.
            if (!linecontent.equals("") && pCurrentHeight - py < maxHeight && nPoHeight < maxHeight) {
                if (pCurrentHeight > 0) {
                    y = y + nPoHeight + wordSpace;
                } else if (bfit) {
                    y = top + (pHeight - nPoHeight) / 2;
                }
                sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, x, y, linecontent));
            }
            // The bold and reverse resets are appended even when neither was turned on.
            sb.append(new String("SETBOLD  0\r\n"));
            sb.append(new String("SET-TEXT-REVERSE 0\r\n"));
            String sendstring = sb.toString();

            // The buffered commands are encoded as GB18030 so non-ASCII text reaches the printer
            // as GB18030 bytes. Write and encoding exceptions are caught and printed, so the
            // method returns normally even when nothing was sent.
            try {
                mConnect.write(sendstring.getBytes("GB18030"));
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Delegates to the nine-argument textMulti, which enforces maxHeight.
         */
        @Override
        public void printTextLineWrap(int x, int y, String content, int linewidth, int maxHeight, int tssize, boolean multiple, boolean trans, int lineSpace)
                throws IllegalArgumentException, IOException, InterruptedException {
            textMulti(x, y, content, linewidth, maxHeight, tssize, multiple, trans, lineSpace);
        }

        /**
         * Each edge goes through printLine and therefore repeats per column. With two columns this
         * writes six LINE commands, grouped edge by edge rather than column by column.
         */
        @Override
        public void printTriangle(int pt1X, int pt1Y, int pt2X, int pt2Y, int pt3X, int pt3Y, int thickness) throws IOException, InterruptedException {
            printLine(pt1X, pt1Y, pt2X, pt2Y, thickness);//p1->p2
            printLine(pt1X, pt1Y, pt3X, pt3Y, thickness);//p1->p3
            printLine(pt2X, pt2Y, pt3X, pt3Y, thickness);//p2->p3
        }

        /**
         * Writes one background-text block with no per-column repetition. fontstyle goes to
         * BACKGROUND, the multipliers to SETMAG, and fontName and fontsetsize to BKT. Bold and
         * magnification are then reset to their off values.
         */
        @Override
        public void printWaterMark(int startX, int startY, String fontName, int fontsetsize, String text, int xmultip, int ymultip, int fontstyle) throws IllegalArgumentException, IOException, InterruptedException{
            StringBuffer sb = new StringBuffer();
            sb.append(String.format("BACKGROUND %d\r\n", fontstyle));
            sb.append(new String("SETBOLD  1\r\n"));
            sb.append(String.format("SETMAG %d %d\r\n", xmultip, ymultip));
            sb.append(String.format("BKT %s %d %d %d %s\r\n", fontName, fontsetsize, startX, startY, text));
            sb.append(new String("SETBOLD  0\r\n"));
            sb.append(new String("SETMAG 0 0\r\n"));
            mConnect.write(sb.toString());
        }

        /**
         * Always throws. Code page selection has no command here.
         */
        @Override
        public void selectPrinterCodepage(int codepage) throws IOException, InterruptedException, BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException("No Support");
        }

        /**
         * Places the barcode by horizontal alignment only, always 5 dots below top. Only Code128
         * gets a width estimate; for other types it stays 0, so Middle starts at the area's centre
         * and Right at right - 5.
         */
        @Override
        public void setBarcode1DArea(int left, int top, int right, int down, Area alignHorizontal, BarCodeType barcodeType, Rotation rotation, String barcodeData, int height, HRIPosition humanReadablePosition, int narrowWidth, int wideWidth) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {

            // Only width is needed, because this method never centres vertically.
            int width = right - left;

            String type = null;

            // Empty data is rejected, and null data throws NullPointerException here.
            if(barcodeData.equals("")){
                throw new IllegalArgumentException();
            }

            char[] barcodedata=barcodeData.toCharArray();
            int nCode=0;
            switch (barcodeType) {
                case CODABAR:
                    type = new String("CODABAR");
                    break;
                case Code39:
                    type = new String("39");
                    break;
                case Code93:
                    type = new String("93");
                    break;
                case Code128:
                {
                    type = new String("128");

                    // nbitNum counts the current run of digits, and num counts non-digits. When a
                    // non-digit ends a run, the estimate is the length minus (run / 2 − 1) and the
                    // run count restarts.
                    int num=0,nbitNum=0;
                    for (int i=0;i<barcodedata.length;i++){
                        if(barcodedata[i]>0x2F&&barcodedata[i]<0x3A){
                            nbitNum ++;
                        }else{
                            num++;
                            if(nbitNum>0){
                                nCode = barcodedata.length -(nbitNum/2 -1);
                                nbitNum = 0;
                            }
                        }
                    }

                    // This applies when the trailing digit run plus the non-digits account for
                    // every character. AB1234 gives 6 − (2 − 1) = 5. Letters only, such as ABC,
                    // give 3 − (0 − 1) = 4. 12AB is settled inside the loop at 4 − (1 − 1) = 4.
                    if(num +nbitNum==barcodedata.length){
                        nCode = barcodedata.length -(nbitNum/2 -1);
                    }

                    // The symbol estimate becomes dots as (count + 3) × 11 + 2. An estimate of 5
                    // gives 90.
                    nCode = (nCode +3)*11+2;
                    break;
                }
                case UPCA:
                    type = new String("UPCA");
                    break;
                case UPCE:
                    type = new String("UPCE");
                    break;
                case CodeEAN8:
                    type = new String("EAN8");
                    break;
                case CodeEAN13:
                    type = new String("EAN13");
                    break;
                case ITF25:
                    type = new String("I2OF5C");
                    break;

            }
            // Scaled by narrowWidth + 1, so 90 with narrowWidth 2 gives 270. For non-Code128 types
            // nCode stays 0.
            nCode = nCode * (narrowWidth+1);

            int px = 0, py = 0;

            // A null alignment makes this switch throw NullPointerException. Values not listed
            // leave px and py at 0.
            switch (alignHorizontal) {
                case Left:
                    px = left +5;
                    py = top + 5;
                    break;
                case Middle:
                    px = left + (width - nCode)/2;
                    py = top + 5;
                    break;
                case Right:
                    px = left + width - nCode -5;
                    py = top + 5;
                    break;
            }
            // Same ratio coding as printBarcode1D, and narrowWidth 0 throws ArithmeticException
            // here.
            int width1 = wideWidth *10 / narrowWidth;//解析窄宽比例

            if(width1==15||width1==20||width1==25||width1==30||width1==35){
                width1 = (width1/5-3);
            }else if(width1>=20&&width1<=30){

            }else{
                width1=0;
            }

            // Rotations other than 0 or 90 write no BARCODE line, but the HRI line, data and line
            // end are still sent.
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) px = px + mGap + mLabelWidth;
                if (humanReadablePosition == HRIPosition.None) {
                    mConnect.write(new String("BT OFF\r\n"));
                } else if (humanReadablePosition == HRIPosition.AlignCenter) {
                    mConnect.write(new String("BT 7 0 5\r\n"));
                }
                else {
                    throw new BarFunctionNoSupportException("No Support");
                }
                if (rotation == Rotation.Rotation0) {
                    mConnect.write(String.format("BARCODE %s %d %d %d %d %d ", type, narrowWidth, width1, height, px, py));
                } else if (rotation == Rotation.Rotation90) {
                    mConnect.write(String.format("VBARCODE %s %d %d %d %d %d ", type, narrowWidth, width1, height, px, py));
                }
                mConnect.write(barcodeData);
                mConnect.write(new String("\r\n"));
            }
        }

        /**
         * Only records the layout and sends no command. Call it before setLabelSize, whose page
         * width depends on both values.
         */
        @Override
        public void setColumn(int columns, int horizontalSpacing) throws IOException {
            mColumn = columns;
            mGap = horizontalSpacing;
        }

        @Override
        public int setEnglishFont(String fontName, int fontSize) throws IOException, InterruptedException, BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException("No Support");
        }

        /**
         * Starts a new label and sets the page width to all columns plus the gaps between them.
         * Two columns of 400 with gap 16 give 16 + 800 = 816. Only the single-column width is
         * stored for the per-column x shifts.
         */
        @Override
        public void setLabelSize(int width, int height) throws IOException, InterruptedException {
            int totalWidth;//total width(Including row spacing)
            totalWidth = (mColumn - 1) * mGap + mColumn * width;
            bplclabelstart(0, 200,200,height,1);//begin a new label
            mConnect.write(String.format("IN-DOTS\r\nPW %d\r\n", totalWidth));//toatlWidth
            mConnect.write(String.format("PH %d\r\n", height));//height
            mLabelWidth = width;//cannot include row spacing
        }

        @Override
        public void setMeasuringUnit(PrnUnit unit) throws IOException {
            // Records the unit without sending any command to the printer.
            mUnit = unit;
        }

        @Override
        public void setMultiArea(int left, int top, int right, int down, Area alignHorizontal, String content, int lineWidth, int maxHeight, int fontsetsize, boolean bold, boolean italic, int wordSpace) throws IllegalArgumentException, IOException, InterruptedException{

            // Same two-pass wrap as printTextAreaAlign, but there is no bfit flag. Middle always
            // centres vertically, and Left and Right start 3 dots below top. Each wrapped line is
            // emitted before the height check.
            int width = right - left;
            int pHeight = down - top;

            StringBuffer sb = new StringBuffer();

            if (italic) {
                sb.append(new String("SET-TEXT-REVERSE 1\r\n"));
            }

            if (bold) {
                sb.append(new String("SETBOLD  1\r\n"));
            }

            int nPoHeight;//行高
            int speace;//汉字宽度
            int CharSize;
            int fontName;

            if (fontsetsize == 0) {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            } else if (fontsetsize == 1) {
                nPoHeight = 20;
                speace = 20;
                CharSize = 9;
                fontName = 0;
            } else if (fontsetsize == 2) {
                nPoHeight = 24;
                speace = 24;
                CharSize = 8;
                fontName = 0;
            } else if (fontsetsize == 3) {
                nPoHeight = 32;
                speace = 32;
                CharSize = 55;
                fontName = 3;
            } else if (fontsetsize == 4) {
                nPoHeight = 48;
                speace = 48;
                CharSize = 8;
                fontName = 3;
            } else if (fontsetsize == 5) {
                nPoHeight = 64;
                speace = 64;
                CharSize = 55;
                fontName = 6;
            } else if (fontsetsize == 6) {
                nPoHeight = 72;
                speace = 72;
                CharSize = 8;
                fontName = 6;
            } else if (fontsetsize == 7) {
                nPoHeight = 96;
                speace = 96;
                CharSize = 8;
                fontName = 8;
            } else if (fontsetsize == 8) {
                nPoHeight = 16;
                speace = 32;
                CharSize = 55;
                fontName = 1;
            } else if (fontsetsize == 9) {
                nPoHeight = 24;
                speace = 48;
                CharSize = 8;
                fontName = 2;
            } else if (fontsetsize == 10) {
                nPoHeight = 32;
                speace = 64;
                CharSize = 55;
                fontName = 4;
            } else if (fontsetsize == 11) {
                nPoHeight = 48;
                speace = 72;
                CharSize = 8;
                fontName = 5;
            } else if (fontsetsize == 12) {
                nPoHeight = 32;
                speace = 16;
                CharSize = 55;
                fontName = 2;
            } else if (fontsetsize == 13) {
                nPoHeight = 48;
                speace = 24;
                CharSize = 8;
                fontName = 1;
            } else if (fontsetsize == 14) {
                nPoHeight = 64;
                speace = 32;
                CharSize = 55;
                fontName = 5;
            } else if (fontsetsize == 15) {
                nPoHeight = 72;
                speace = 48;
                CharSize = 8;
                fontName = 4;
            } else if (fontsetsize == 16) {
                nPoHeight = 96;
                speace = 72;
                CharSize = 8;
                fontName = 7;
            } else {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            }


            //计算输出结果
            char[] chars = content.toCharArray();
            String linecontent = "";
            int nTextWidth = 0;
            int sHeight = 0;

            for (int i = 0; i < chars.length; i++) {
                int charWidth;
                if ((char) (byte) chars[i] != chars[i]) {
                    charWidth = speace;//汉字
                } else {
                    charWidth = speace / 2;//数字或英文，2个数字（英文）占一个字的位置
                }
                nTextWidth += charWidth;

                if (nTextWidth <= lineWidth) {
                    linecontent += String.valueOf(chars[i]);
                } else {
                    if (nPoHeight > maxHeight) {
                        break;
                    }
                    sHeight += nPoHeight + wordSpace;

                    if (sHeight > maxHeight && sHeight - wordSpace > maxHeight) {
                        sHeight -= nPoHeight + wordSpace;
                        break;
                    }
                    if (sHeight > maxHeight && sHeight - wordSpace <= maxHeight) {
                        sHeight -= wordSpace;
                        break;
                    }

                    linecontent = String.valueOf(chars[i]);
                    nTextWidth = charWidth;
                }
            }

            // Adds the pending last line's height so that Middle centres the whole block.
            if (!linecontent.equals("") && nTextWidth < lineWidth) {
                sHeight = sHeight + nPoHeight;
            }

            int px = 0, py = 0;
            // Middle's px uses the width of the last pending line. Alignments not listed stay at
            // 0, 0.
            switch (alignHorizontal) {
                case Left:
                    px = left + 2;
                    py = top + 3;
                    break;
                case Middle:
                    px = left + (width - nTextWidth) / 2;
                    py = top + (pHeight - sHeight) / 2;
                    break;
                case Right:
                    px = left + (width - nTextWidth - 2);
                    py = top + 3;
                    break;
            }

            int x = px, y = py;
            linecontent = "";
            nTextWidth = 0;
            int pCurrentHeight = 0;

            //输出内容
            for (int i = 0; i < chars.length; i++) {
                int charWidth;
                if ((char) (byte) chars[i] != chars[i]) {
                    charWidth = speace;//汉字
                } else {
                    charWidth = speace / 2;//数字或英文，2个数字（英文）占一个字的位置
                }
                nTextWidth += charWidth;

                if (nTextWidth <= lineWidth) {
                    linecontent += String.valueOf(chars[i]);
                } else {
                    if (nPoHeight > maxHeight) {
                        break;
                    }

                    // 当前行不含本字符时的宽度
                    int lineTextWidth = nTextWidth - charWidth;
                    switch (alignHorizontal) {
                        case Left:
                            x = left + 2;
                            y = top + 3;
                            break;
                        case Middle:
                            x = left + (width - lineTextWidth) / 2;
                            y = top + (pHeight - sHeight) / 2;
                            break;
                        case Right:
                            x = left + (width - lineTextWidth - 2);
                            y = top + 3;
                            break;
                    }

                    if (pCurrentHeight <= 0) {
                        pCurrentHeight = y;
                    }
                    // Unlike printTextAreaAlign, the current line is always emitted. The check
                    // that follows only decides whether another line may follow.
                    sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, x, pCurrentHeight, linecontent));

                    // nextHeight is the top of the following line. If it lies more than maxHeight
                    // below py, wrapping stops and the pending text is left for the tail check.
                    int nextHeight = nPoHeight + wordSpace + pCurrentHeight;
                    if (nextHeight - py > maxHeight) {
                        y = pCurrentHeight;
                        pCurrentHeight = nextHeight;
                        break;
                    }

                    linecontent = String.valueOf(chars[i]);
                    y = pCurrentHeight;
                    nTextWidth = charWidth;
                    pCurrentHeight = nextHeight;
                }
            }

            if (!linecontent.equals("") && pCurrentHeight - py < maxHeight && nPoHeight < maxHeight) {
                // After at least one wrap, the last line goes one line height plus spacing below
                // the previous one. With no wrap it stays at the aligned y.
                int lastY = pCurrentHeight > 0 ? y + nPoHeight + wordSpace : y;
                sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, x, lastY, linecontent));
            }
            sb.append(new String("SETBOLD  0\r\n"));
            sb.append(new String("SET-TEXT-REVERSE 0\r\n"));

            String sendstring = sb.toString();

            try {
                mConnect.write(sendstring.getBytes("GB18030"));
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void setTextArea(int left, int top, int right, int down, Area alignHorizontal, int fontstyle, String content, int bold, int italic) throws IllegalArgumentException, IOException, InterruptedException {
            // Prints content as one line with no wrapping. Its width is measured with the same
            // half-width and full-width rule to place it horizontally.
            int width = right - left;
            int pHeight = down - top;

            int nTextWidth = 0;

            StringBuffer sb = new StringBuffer();

            int nPoHeight;//行高
            int speace;//汉字宽度
            int CharSize;
            int fontName;

            // bold and italic are ints here, and only the value 1 turns the style on.
            if (italic == 1) {
                sb.append(new String("SET-TEXT-REVERSE 1\r\n"));
            }

            if (bold == 1) {
                sb.append(new String("SETBOLD  1\r\n"));
            }

            if (fontstyle == 0) {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            } else if (fontstyle == 1) {
                nPoHeight = 20;
                speace = 20;
                CharSize = 9;
                fontName = 0;
            } else if (fontstyle == 2) {
                nPoHeight = 24;
                speace = 24;
                CharSize = 8;
                fontName = 0;
            } else if (fontstyle == 3) {
                nPoHeight = 32;
                speace = 32;
                CharSize = 55;
                fontName = 3;
            } else if (fontstyle == 4) {
                nPoHeight = 48;
                speace = 48;
                CharSize = 8;
                fontName = 3;
            } else if (fontstyle == 5) {
                nPoHeight = 64;
                speace = 64;
                CharSize = 55;
                fontName = 6;
            } else if (fontstyle == 6) {
                nPoHeight = 72;
                speace = 72;
                CharSize = 8;
                fontName = 6;
            } else if (fontstyle == 7) {
                nPoHeight = 96;
                speace = 96;
                CharSize = 8;
                fontName = 8;
            } else if (fontstyle == 8) {
                nPoHeight = 16;
                speace = 32;
                CharSize = 55;
                fontName = 1;
            } else if (fontstyle == 9) {
                nPoHeight = 24;
                speace = 48;
                CharSize = 8;
                fontName = 2;
            } else if (fontstyle == 10) {
                nPoHeight = 32;
                speace = 64;
                CharSize = 55;
                fontName = 4;
            } else if (fontstyle == 11) {
                nPoHeight = 48;
                speace = 72;
                CharSize = 8;
                fontName = 5;
            } else if (fontstyle == 12) {
                nPoHeight = 32;
                speace = 16;
                CharSize = 55;
                fontName = 2;
            } else if (fontstyle == 13) {
                nPoHeight = 48;
                speace = 24;
                CharSize = 8;
                fontName = 1;
            } else if (fontstyle == 14) {
                nPoHeight = 64;
                speace = 32;
                CharSize = 55;
                fontName = 5;
            } else if (fontstyle == 15) {
                nPoHeight = 72;
                speace = 48;
                CharSize = 8;
                fontName = 4;
            } else if (fontstyle == 16) {
                nPoHeight = 96;
                speace = 72;
                CharSize = 8;
                fontName = 7;
            } else {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            }

            char[] textlen=content.toCharArray();
            // Total width of the content, with ASCII at half of speace. AB with fontstyle 2
            // (speace 24) measures 24, so Middle in an area from 0 to 200 gives px = 88.
            for(int i=0;i<textlen.length;i++){
                if ((char) (byte) textlen[i] != textlen[i]) {
                    nTextWidth += speace;//汉字
                } else {
                    nTextWidth += speace / 2;//数字或英文，2个数字（英文）占一个字的位置
                }
            }

            int px = 0, py = 0;
            switch (alignHorizontal) {
                case Left:
                    px = left + 2;
                    py = top + 3;
                    break;
                case Middle:
                    px = left + (width - nTextWidth) / 2;
                    // Only Middle centres vertically, on one line height. Left and Right start 3
                    // dots below top.
                    py = top + (pHeight - nPoHeight) / 2;
                    break;
                case Right:
                    px = left + (width - nTextWidth - 2);
                    py = top + 3;
                    break;
            }

            sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, px, py, content));

            sb.append(new String("SETBOLD  0\r\n"));
            sb.append(new String("SET-TEXT-REVERSE 0\r\n"));
            // An empty line is appended after the resets, which the other buffered text methods do
            // not send.
            sb.append(new String("\r\n"));
            String sendstring = sb.toString();

            try {
                mConnect.write(sendstring.getBytes("GB18030"));
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        /**
         * Wraps text with no height limit: each full line is emitted at y, and y then moves down
         * by line height plus lineSpace. With linewidth 100 and ASCII at 12 dots, eight characters
         * (96) fit and the ninth starts a new line. This signature declares no exceptions, so
         * write and encoding failures are caught and printed below.
         */
        @Override
        public void textMulti(int x, int y, String content, int linewidth, int tssize, boolean multiple, boolean trans, int lineSpace) {

            StringBuffer sb = new StringBuffer();
            if (trans) {
                sb.append(new String("SET-TEXT-REVERSE 1\r\n"));
            }

            if (multiple) {
                sb.append(new String("SETBOLD  1\r\n"));
            }

            int nPoHeight;//行高
            int speace;//汉字宽度
            int CharSize;
            int fontName;
            if (tssize == 0) {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            } else if (tssize == 1) {
                nPoHeight = 20;
                speace = 20;
                CharSize = 9;
                fontName = 0;
            } else if (tssize == 2) {
                nPoHeight = 24;
                speace = 24;
                CharSize = 8;
                fontName = 0;
            } else if (tssize == 3) {
                nPoHeight = 32;
                speace = 32;
                CharSize = 55;
                fontName = 3;
            } else if (tssize == 4) {
                nPoHeight = 48;
                speace = 48;
                CharSize = 8;
                fontName = 3;
            } else if (tssize == 5) {
                nPoHeight = 64;
                speace = 64;
                CharSize = 55;
                fontName = 6;
            } else if (tssize == 6) {
                nPoHeight = 72;
                speace = 72;
                CharSize = 8;
                fontName = 6;
            } else if (tssize == 7) {
                nPoHeight = 96;
                speace = 96;
                CharSize = 8;
                fontName = 8;
            } else if (tssize == 8) {
                nPoHeight = 16;
                speace = 32;
                CharSize = 55;
                fontName = 1;
            } else if (tssize == 9) {
                nPoHeight = 24;
                speace = 48;
                CharSize = 8;
                fontName = 2;
            } else if (tssize == 10) {
                nPoHeight = 32;
                speace = 64;
                CharSize = 55;
                fontName = 4;
            } else if (tssize == 11) {
                nPoHeight = 48;
                speace = 72;
                CharSize = 8;
                fontName = 5;
            } else if (tssize == 12) {
                nPoHeight = 32;
                speace = 16;
                CharSize = 55;
                fontName = 2;
            } else if (tssize == 13) {
                nPoHeight = 48;
                speace = 24;
                CharSize = 8;
                fontName = 1;
            } else if (tssize == 14) {
                nPoHeight = 64;
                speace = 32;
                CharSize = 55;
                fontName = 5;
            } else if (tssize == 15) {
                nPoHeight = 72;
                speace = 48;
                CharSize = 8;
                fontName = 4;
            } else if (tssize == 16) {
                nPoHeight = 96;
                speace = 72;
                CharSize = 8;
                fontName = 7;
            } else {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            }
            char[] chars = content.toCharArray();
            int nTextWidth = 0;
            String linecontent = "";

            for (int i = 0; i < chars.length; i++) {
                int charWidth;
                if ((char) (byte) chars[i] != chars[i]) {
                    charWidth = speace;//汉字
                } else {
                    charWidth = speace / 2;//数字或英文，2个数字（英文）占一个字的位置
                }
                nTextWidth += charWidth;

                if (nTextWidth <= linewidth) {
                    linecontent += String.valueOf(chars[i]);
                } else {
                    sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, x, y, linecontent));
                    y = y + nPoHeight + lineSpace;
                    linecontent = String.valueOf(chars[i]);
                    nTextWidth = charWidth;
                }
            }

            if (!linecontent.equals("")) {
                sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, x, y, linecontent));
            }
            sb.append(new String("SETBOLD  0\r\n"));
            sb.append(new String("SET-TEXT-REVERSE 0\r\n"));
            String sendstring = sb.toString();

            try {
                mConnect.write(sendstring.getBytes("GB18030"));
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        /**
         * Converts a bitmap into hex text for an EG graphic command. Rows are padded to whole
         * 32-bit groups and each byte becomes two hex characters. The same data is written once
         * per column.
         */
        @Override
        public void printImage(int x, int y, Bitmap bmp) throws IllegalArgumentException, IOException, InterruptedException{
            int w, h, wBytes, dataSize;
            int nRet;
            int i, j;
            if (bmp == null) {
                throw new IllegalArgumentException();
            }
            w = bmp.getWidth();
            h = bmp.getHeight();
            // A row's width in bits is rounded up to a multiple of 32 and then converted to bytes.
            // A width of 100 gives 128 bits, or 16 bytes per row.
            wBytes = ((w + 31) / 32 * 32) / 8;
            dataSize = wBytes * h;
            byte[] data = new byte[dataSize];
            Arrays.fill(data, (byte) 0);
            // 十六进制文本，需要 2 倍的空间
            byte[] pcmd = new byte[dataSize * 2];
            // Lookup table indexed by a 4-bit value, used below to write each half-byte as one
            // character.
            byte[] hex = new byte[]{0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46};
            // GRFCompress fills data with packed 1-bit rows of wBytes each. A negative result
            // throws before anything is sent.
            nRet = new GRFCompress().ImageFormatConvert(bmp, data);
            if (nRet < 0) {
                throw new IllegalArgumentException();
            }
            for (i = 0; i < dataSize; i++) {
                // XOR with all ones inverts every bit of each byte. The inversion must come before
                // the padding step, which then sets the padding bits to a fixed value regardless
                // of what the converter produced.
                data[i] = (byte) (data[i] ^ 0xFFFFFFFF);
            }
            byte[] BitMask = new byte[]{(byte) 0x7F, (byte) 0xBF, (byte) 0xDF, (byte) 0xEF, (byte) 0xF7, (byte) 0xFB, (byte) 0xFD, (byte) 0xFE};// 掩码
            // 清除每行超出图片宽度的填充位
            for (i = 0; i < h; i++) {
                for (j = w; j < wBytes * 8; j++) {
                    data[wBytes * i + j / 8] = (byte) (data[wBytes * i + j / 8] & BitMask[j & 7]);
                }
            }
            // 交换行数据
            byte[] tmp = new byte[wBytes];
            // Swaps row i with row h − 1 − i, so the image is sent bottom row first. With an odd
            // height the middle row stays in place.
            for (i = 0; i < h / 2; i++) {
                System.arraycopy(data, wBytes * (h - i - 1), tmp, 0, wBytes);
                System.arraycopy(data, wBytes * i, data, wBytes * (h - i - 1), wBytes);
                System.arraycopy(tmp, 0, data, wBytes * i, wBytes);
            }
            // The high half of each byte is written first, so every byte becomes two characters in
            // reading order.
            for (i = 0; i < data.length; i++) {
                pcmd[i * 2] = hex[(byte) ((data[i] & 0xF0) >> 4)];
                pcmd[i * 2 + 1] = hex[(byte) (data[i] & 0x0F)];
            }
            for (i = 0; i < mColumn; i++) {
                if (i > 0) x = x + mGap + mLabelWidth;
                // The command carries the row length in bytes, not pixels, along with the row
                // count and position. The hex text and a line end follow.
                mConnect.write(String.format("EG %d %d %d %d ", wBytes, h, x, y));
                mConnect.write(pcmd);
                mConnect.write(new String("\r\n"));
                String.format("Data Length is %d", pcmd.length);
            }
        }

        /**
         * Like the eight-argument printText, but blod and italic set to 1 turn on bold and reverse
         * text before drawing. Both are reset after the text, even when they were not set.
         */
        @Override
        public void printText(int x, int y, String fontName, String content, Rotation rotation, int horMultiplication, int vetMultiplication, int blod, int italic) throws IllegalArgumentException, IOException, InterruptedException {

            if(fontName.equals("")){
                throw new IllegalArgumentException();
            }

            if(content.equals("")){
                throw new IllegalArgumentException();
            }

            if(italic==1){
                mConnect.write(new String("SET-TEXT-REVERSE 1\r\n"));
            }
            if(blod==1) {
                mConnect.write(new String("SETBOLD  1\r\n"));
            }

            if (fontName.contains(".TTF") || fontName.contains(".CSF")) {//矢量字库
                if (rotation == Rotation.Rotation0) {
                    mConnect.write(String.format("SCALE-TEXT %s %d %d %d %d ", fontName, horMultiplication, vetMultiplication, x, y));
                } else if (rotation == Rotation.Rotation90) {
                    mConnect.write(String.format("VSCALE-TEXT %s %d %d %d %d ", fontName, horMultiplication, vetMultiplication, x, y));
                } else if (rotation == Rotation.Rotation180) {
                    mConnect.write(String.format("ROTATE 180\r\nSCALE-TEXT %s %d %d %d %d ", fontName, horMultiplication, vetMultiplication, x, y));
                } else {
                    mConnect.write(String.format("ROTATE 270\r\nSCALE-TEXT %s %d %d %d %d ", fontName, horMultiplication, vetMultiplication, x, y));
                }
            } else {
                if (rotation == Rotation.Rotation0) {
                    mConnect.write(String.format("TEXT %s %d %d %d ", fontName, vetMultiplication, x, y));
                } else if (rotation == Rotation.Rotation90) {
                    mConnect.write(String.format("TEXT90 %s %d %d %d ", fontName, vetMultiplication, x, y));
                } else if (rotation == Rotation.Rotation180) {
                    mConnect.write(String.format("TEXT180 %s %d %d %d ", fontName, vetMultiplication, x, y));
                } else {
                    mConnect.write(String.format("TEXT270 %s %d %d %d ", fontName, vetMultiplication, x, y));
                }
            }

            mConnect.write(content);
            mConnect.write(new String("\r\n"));
            mConnect.write(new String("SETBOLD  0\r\n"));
            mConnect.write(new String("SET-TEXT-REVERSE  0\r\n"));
        }

        /**
         * Wraps text downward from y until the next line's top would lie more than maxHeight below
         * y. A single line taller than maxHeight stops output before any line is emitted.
         */
        @Override
        public void textMulti(int x, int y, String content, int linewidth, int maxHeight, int type, boolean multiple, boolean trans, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException{

            StringBuffer sb = new StringBuffer();
            if (trans) {
                sb.append(new String("SET-TEXT-REVERSE 1\r\n"));
            }

            if (multiple) {
                sb.append(new String("SETBOLD  1\r\n"));
            }

            int nPoHeight;//行高
            int speace;//汉字宽度
            int CharSize;
            int fontName;

            if (type == 0) {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            } else if (type == 1) {
                nPoHeight = 20;
                speace = 20;
                CharSize = 9;
                fontName = 0;
            } else if (type == 2) {
                nPoHeight = 24;
                speace = 24;
                CharSize = 8;
                fontName = 0;
            } else if (type == 3) {
                nPoHeight = 32;
                speace = 32;
                CharSize = 55;
                fontName = 3;
            } else if (type == 4) {
                nPoHeight = 48;
                speace = 48;
                CharSize = 8;
                fontName = 3;
            } else if (type == 5) {
                nPoHeight = 64;
                speace = 64;
                CharSize = 55;
                fontName = 6;
            } else if (type == 6) {
                nPoHeight = 72;
                speace = 72;
                CharSize = 8;
                fontName = 6;
            } else if (type == 7) {
                nPoHeight = 96;
                speace = 96;
                CharSize = 8;
                fontName = 8;
            } else if (type == 8) {
                nPoHeight = 16;
                speace = 32;
                CharSize = 55;
                fontName = 1;
            } else if (type == 9) {
                nPoHeight = 24;
                speace = 48;
                CharSize = 8;
                fontName = 2;
            } else if (type == 10) {
                nPoHeight = 32;
                speace = 64;
                CharSize = 55;
                fontName = 4;
            } else if (type == 11) {
                nPoHeight = 48;
                speace = 72;
                CharSize = 8;
                fontName = 5;
            } else if (type == 12) {
                nPoHeight = 32;
                speace = 16;
                CharSize = 55;
                fontName = 2;
            } else if (type == 13) {
                nPoHeight = 48;
                speace = 24;
                CharSize = 8;
                fontName = 1;
            } else if (type == 14) {
                nPoHeight = 64;
                speace = 32;
                CharSize = 55;
                fontName = 5;
            } else if (type == 15) {
                nPoHeight = 72;
                speace = 48;
                CharSize = 8;
                fontName = 4;
            } else if (type == 16) {
                nPoHeight = 96;
                speace = 72;
                CharSize = 8;
                fontName = 7;
            } else {
                nPoHeight = 16;
                speace = 16;
                CharSize = 55;
                fontName = 0;
            }

            char[] chars = content.toCharArray();
            int lineY = y;
            int nTextWidth = 0;
            String linecontent = "";

            for (int i = 0; i < chars.length; i++) {
                int charWidth;
                if ((char) (byte) chars[i] != chars[i]) {
                    charWidth = speace;//汉字
                } else {
                    charWidth = speace / 2;//数字或英文，2个数字（英文）占一个字的位置
                }
                nTextWidth += charWidth;

                if (nTextWidth <= linewidth) {
                    linecontent += String.valueOf(chars[i]);
                } else {
                    if (nPoHeight > maxHeight) {
                        break;
                    }
                    // Each full line is emitted first, and then lineY advances. With y 0,
                    // nPoHeight 24, lineSpace 6 and maxHeight 50, lines go at 0 and 30, and the
                    // next top, 60, ends the loop.
                    sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, x, lineY, linecontent));
                    lineY = lineY + nPoHeight + lineSpace;
                    if (lineY - y > maxHeight) {
                        break;
                    }
                    linecontent = String.valueOf(chars[i]);
                    nTextWidth = charWidth;
                }
            }

            // After a height break, linecontent still holds the line just emitted. The lineY − y <
            // maxHeight test fails in that case, which stops it from being sent a second time.
            if (!linecontent.equals("") && lineY - y < maxHeight && nPoHeight < maxHeight) {
                sb.append(String.format("TEXT %d %d %d %d %s\r\n", CharSize, fontName, x, lineY, linecontent));
            }
            sb.append(new String("SETBOLD  0\r\n"));
            sb.append(new String("SET-TEXT-REVERSE 0\r\n"));
            String sendstring = sb.toString();

            try {
                mConnect.write(sendstring.getBytes("GB18030"));
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends format files to the printer and recalls stored formats with their field values.
     */
    public class LabelFormatBPLC implements ILabelFormat {
        @Override
        public void downloadFormat(String filePath) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            int size = fileInputStream.available();
            byte[] buf = new byte[size];
            while (size > 0 && fileInputStream.read(buf) != -1) {
            }

            fileInputStream.close();
            try {
                mConnect.write(buf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void printStoredFormat(String cNameOfRegister, Map<String, String> map) throws IOException, InterruptedException{
            if(cNameOfRegister==null){
                throw new IllegalArgumentException();
            }
            StringBuffer sb = new StringBuffer();
            // Names the stored format, then sends each map value on its own line. Keys are not
            // sent, and values go in the map's iteration order, so an ordered map such as
            // LinkedHashMap is needed when field order matters. A null map throws
            // NullPointerException.
            sb.append(String.format("! UF %s\r\n", cNameOfRegister));
            Set<String> keys=map.keySet();
            for(String key: keys){
                sb.append(map.get(key));
                sb.append(new String("\r\n"));
            }
            mConnect.write(sb.toString());
        }



        @Override
        public void downloadFormat(byte[] picArrary) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException{
            // The bytes are written unchanged. Callers must supply a complete format in this
            // printer's syntax.
            if(picArrary==null){
                throw new IllegalArgumentException();
            }
            mConnect.write(picArrary);
        }

    }

    /**
     * Reads printer state and settings. Text replies are parsed from a fixed buffer, settings come
     * through getEEPValue, and the status flags come from the shared pHSPara.
     */
    public class LabelQueryBPLC implements ILabelQuery {
        @Override
        public String getFirmwareVersion() throws IOException, InterruptedException {
            int length;
            // The reply is read up to a line end. Its last two characters are cut off on the
            // assumption that the reported length includes the terminator. An empty reply returns
            // null.
            mConnect.write(new String("~WN01@version~\r\n"));//print current version
            byte[] buf = new byte[64];
            length = mConnect.readDataToString(buf, "\r\n");
            if (length > 0) {
                return (new String(buf)).substring(0, length - 2);
            } else {
                return null;
            }
        }


        /**
         * 字库文件名字查询
         *
         * @return
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public Set<String> getFontFileName() throws IOException, InterruptedException {
            // Lists the flash directory and collects each token with a font extension. The
            // extension must appear after index 0, so the name must come before it, and the match
            // is case-sensitive. Tokens are trimmed, and the set removes duplicates.
            Set<String> fontName = new HashSet<String>();
            mConnect.write(new String("! U1\r\nDIR\r\n"));
            StringBuffer strbuf = new StringBuffer();
            byte[] rev = new byte[1024];

            // Pauses of 300 ms before and after reading give the printer time to produce the
            // listing, which is read until the text " Free" followed by a line end.
            Thread.sleep(300);
            int length = mConnect.readDataToString(rev, " Free\r\n");
            Thread.sleep(300);
            strbuf.append((new String(rev)).substring(0, length));
            String[] splitter = strbuf.toString().split("\r\n");
            String[] splitters;
            // Starting at index 1 skips the first line of the listing.
            for (int i = 1; i < splitter.length; i++) {
                splitters = splitter[i].split(" ");
                for (int j = 0; j < splitters.length; j++) {
                    if (splitters[j].indexOf(".TTF", 0) > 0) {
                        fontName.add(splitters[j].trim());
                    }
                    if (splitters[j].indexOf(".TTE", 0) > 0) {
                        fontName.add(splitters[j].trim());
                    }
                    if (splitters[j].indexOf(".FNT", 0) > 0) {
                        fontName.add(splitters[j].trim());
                    }
                    if (splitters[j].indexOf(".CSF", 0) > 0) {
                        fontName.add(splitters[j].trim());
                    }
                    if (splitters[j].indexOf(".CPF", 0) > 0) {
                        fontName.add(splitters[j].trim());
                    }
                    if (splitters[j].indexOf(".OTF", 0) > 0) {
                        fontName.add(splitters[j].trim());
                    }
                }
            }
            return fontName;
        }


        /**
         * Query the string of the Format file
         * Not Suported!
         * @throws IOException IOException直接抛出
         * @exception IOException
         */
        @Override
        public String getFormatFileContent(String pFormatFileName) throws IOException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        /**
         * Get the name of the Format file in flash.
         *
         * @return String返回列表
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public Set<String> getFormatFileName() throws IOException, InterruptedException {
            // Same directory parse as getFontFileName, with 200 ms pauses and only the .FMT
            // extension. Tokens are added untrimmed.
            Set<String> fmtName = new HashSet<String>();
            mConnect.write(new String("! U1\r\nDIR\r\n"));
            StringBuffer strbuf = new StringBuffer();
            byte[] rev = new byte[1024];
            Thread.sleep(200);
            int length = mConnect.readDataToString(rev, " Free\r\n");

            Thread.sleep(200);
            strbuf.append((new String(rev)).substring(0, length));
            String[] splitter = strbuf.toString().split("\r\n");
            String[] splitters;
            for (int i = 1; i < splitter.length; i++) {
                splitters = splitter[i].split(" ");
                for (int j = 0; j < splitters.length; j++) {
                    if (splitters[j].indexOf(".FMT", 0) > 0) {
                        fmtName.add(splitters[j]);
                    }
                }
            }
            return fmtName;
        }

        /**
         * 查询图片文件名
         *
         * @return
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public Set<String> getImageFileName() throws IOException, InterruptedException {
            // Same directory parse, matching .BMP, .PCX, .GRF or PNG without a dot, so a token is
            // added once even if several of these match.
            Set<String> imageName = new HashSet<String>();
            mConnect.write(new String("! U1\r\nDIR\r\n"));
            StringBuffer strbuf = new StringBuffer();
            byte[] rev = new byte[1024];

            Thread.sleep(200);
            int length = mConnect.readDataToString(rev, " Free\r\n");

            Thread.sleep(200);
            strbuf.append((new String(rev)).substring(0, length));
            String[] splitter = strbuf.toString().split("\r\n");
            String[] splitters;
            for (int i = 1; i < splitter.length; i++) {
                splitters = splitter[i].split(" ");
                for (int j = 0; j < splitters.length; j++) {
                    if (splitters[j].indexOf(".BMP", 0) > 0) {
                        imageName.add(splitters[j]);
                    }
                    if (splitters[j].indexOf(".PCX", 0) > 0) {
                        imageName.add(splitters[j]);
                    }
                    if (splitters[j].indexOf(".GRF", 0) > 0) {
                        imageName.add(splitters[j]);
                    }
                    if (splitters[j].indexOf("PNG", 0) > 0) {
                        imageName.add(splitters[j]);
                    }
                }
            }
            return imageName;
        }

        /**
         * Sends a three-byte binary query, waits 100 ms and expects exactly a two-byte reply. Any
         * other length throws InterruptedException.
         */
        @Override
        public int getLabellength() throws IOException, InterruptedException {
            byte[] rel = new byte[64];//response from printer
            byte[] send = new byte[3];//send to printer

            Arrays.fill(send, (byte) 0);
            send[0] = 27;
            send[1] = 94;
            send[2] = 0;
            Arrays.fill(rel, (byte) 0);
            mConnect.write(send);
            Thread.sleep(100);
            if (mConnect.read(rel) == 2) {
                // The reply is read with the low byte first, as an unsigned value, and the high
                // byte as signed, then divided by 8. Bytes 0x40, 0x06 give (6 × 256 + 64) / 8 =
                // 200.
                return (rel[1] * 256 + (rel[0] & 0xff)) / 8;
            } else {
                throw new InterruptedException();
            }
        }

        /**
         * call 'Esc j' :send esc j to the printer to get current parameter about the
         * paper
         *
         * @return PaperMode:Paper mode type
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public PaperMode getPaperMode() throws IOException, InterruptedException {
            // Sends a three-byte query and expects a two-byte reply. Only the first byte decides
            // the mode, and a reply of any other length or value throws InterruptedException.
            byte[] rel = new byte[64];//response from printer
            byte[] send = new byte[3];//send to printer


            Arrays.fill(send, (byte) 0);
            send[0] = 27;
            send[1] = 106;
            send[2] = 18;
            Arrays.fill(rel, (byte) 0);
            mConnect.write(send);
            Thread.sleep(100);

            if (mConnect.read(rel) == 2) {
                switch (rel[0]) {
                    case 0:
                        return PaperMode.Continue;//Continuous paper
                    case 1:
                        return PaperMode.MarkSensing;//Pre-printed paper(Mark)
                    case 2:
                        return PaperMode.WebSensing;//Pre-printed paper(Web)
                    default:
                        throw new InterruptedException();
                }
            } else {
                throw new InterruptedException();
            }
        }


        /**
         * Query printer darkness
         * Not Suported, always returns 0.
         *
         * @return 打印的点密度
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public int getPrintDensity() throws IOException, InterruptedException {
            // Always returns 0 after printing a stack trace, so callers cannot tell a real density
            // of 0 from an unsupported query.
            try {
                throw new BarFunctionNoSupportException("No Support");
            } catch (BarFunctionNoSupportException e) {
                e.printStackTrace();
            }
            return 0;
        }


        /**
         * Query the direction of the printer
         *
         * @return 打印的方向
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public PrinterDirection getPrintDirection() throws IOException, InterruptedException {
            // The hex value from getEEPValue is used as an ordinal into PrinterDirection, so the
            // result depends on the enum's declaration order. A value past the last constant
            // throws ArrayIndexOutOfBoundsException.
            PrinterDirection pd = PrinterDirection.values()[getEEPValue(new String("~~WN00@eep,r,48,0,1~\r\n"))];
            return pd;
        }

        /**
         * Query the print way of the printer
         *
         * @return 打印的方式
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public PrintMethod getPrintMethod() throws IOException, InterruptedException {
            // Same ordinal mapping as getPrintDirection, here into PrintMethod.
            PrintMethod pm = PrintMethod.values()[getEEPValue(new String("~~WN00@eep,r,0D,0,1~"))];
            return pm;
        }


        /**
         * Query the mode of the printer
         *
         * @return 打印模式
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public PrintMode getPrintMode() throws IOException, InterruptedException {
            // Same ordinal mapping, into PrintMode.
            PrintMode pm = PrintMode.values()[getEEPValue(new String("~~WN00@eep,r,1C,4,7~"))];
            return pm;
        }

        /**
         * 查询打印速度
         *
         * @return 返回打印速度
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public int getPrintSpeed() throws IOException, InterruptedException {
            // Divides the raw value by 25.4 and rounds half up. 140 gives 5.51 + 0.5, so 6, and
            // 127 gives exactly 5.5, which truncates to 5.
            int speed = getEEPValue(new String("~~WN00@eep,r,0x0f,0,15"));
            speed = (int) (speed / 25.4 + 0.5);
            return speed;
        }

        /**
         * 查询打印机的纵向偏移
         *
         * @return 返回纵向偏移
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public int getPrintVerticalOffset() throws IOException, InterruptedException {
            int OffsetLabel = getEEPValue(new String("~~WN00@eep,r,01,8,15~\r\n"));
            // Bit 7 is a sign flag over a 7-bit size, so 0x85 returns −5 and 0x05 returns 5. Bits
            // above bit 7 are dropped.
            if ((OffsetLabel & 0x80) != 0) {
                return -(OffsetLabel & 0x7f);//负的偏移量
            }
            return OffsetLabel & 0x7f;
        }


        /**
         * 得到打印机类型
         *
         * @return 返回当前打命机类型
         */
        @Override
        public InstructionType getPrinterLanguage() {
            // Fixed answer. No request is sent to the printer.
            return InstructionType.BPLC;
        }


        /**
         * 得到打印机名字
         *
         * @return 返回打印机名字
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public String getPrinterName() throws IOException, InterruptedException {
            int length;
            // The reply is trimmed of its last two characters the same way as getFirmwareVersion,
            // and an empty reply returns null.
            mConnect.write(new String("~~WN00@ini,r,PrinterName~\r\n")); //print current printer name
            byte[] buf = new byte[64];
            length = mConnect.readDataToString(buf, "\r\n");
            if (length > 0) {
                return (new String(buf)).substring(0, length - 2);
            } else {
                return null;
            }
        }

        /**
         * 得到打印机状态信息
         *
         * @return 返回打印机当前的状态。
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public int getPrinterStatus() throws IOException, InterruptedException {
            // Reads one reply of up to 256 bytes and parses its first two lines as comma-separated
            // numbers into pHSPara. It returns 0 after parsing and 1 when nothing was read. A
            // non-numeric field throws NumberFormatException, and a reply with fewer lines or
            // fields throws ArrayIndexOutOfBoundsException.
            mConnect.write(new String("! U1 HOST-STATUS\r\n"));//get the HOST-STATUS of the machine
            byte[] rev = new byte[256];
            int length;
            length = mConnect.read(rev);
            if (length > 0) {
                String l = new String(rev);
                String[] HSPara1;
                String[] HSPara2;
                HSPara1 = l.split("\r\n")[0].split(",");
                HSPara2 = l.split("\r\n")[1].split(",");

                // The first field of each line loses its first character before parsing, so a
                // leading non-digit marker followed by 030 parses as 30.
                pHSPara.InterfaceSettings = Integer.valueOf((new String(HSPara1[0].trim()).substring(1, HSPara1[0].trim().length())));
                pHSPara.PaperOutFlag = Integer.valueOf(HSPara1[1].trim());
                pHSPara.PauseFlag = Integer.valueOf(HSPara1[2].trim());
                pHSPara.LabelLength = Integer.valueOf(HSPara1[3].trim());
                pHSPara.NumberOfFormats = Integer.valueOf(HSPara1[4].trim());
                pHSPara.BufferFull = Integer.valueOf(HSPara1[5].trim());
                pHSPara.ComDiagnosticModeFlag = Integer.valueOf(HSPara1[6].trim());
                pHSPara.PartialFormatFlag = Integer.valueOf(HSPara1[7].trim());
                pHSPara.Unused = Integer.valueOf(HSPara1[8].trim());
                pHSPara.CorruptRAMFlag = Integer.valueOf(HSPara1[9].trim());
                pHSPara.UnderTemperatureRange = Integer.valueOf(HSPara1[10].trim());
                // The last field on each line is taken whole after trimming. The substring covers
                // its full length.
                pHSPara.OverTemperatureRange = Integer.valueOf((new String(HSPara1[11].trim()).substring(0, HSPara1[11].trim().length())));


                pHSPara.FunctionSetting = Integer.valueOf(new String(HSPara2[0].trim()).substring(1, HSPara2[0].trim().length()));
                pHSPara.Unused1 = Integer.valueOf(HSPara2[1].trim());
                pHSPara.PrintHeadPutUp = Integer.valueOf(HSPara2[2].trim());
                pHSPara.RibbonFlag = Integer.valueOf(HSPara2[3].trim());
                pHSPara.PrintModeFlag = Integer.valueOf(HSPara2[4].trim());
                pHSPara.PrintMode = Integer.valueOf(HSPara2[5].trim());
                pHSPara.PrintWidth = Integer.valueOf(HSPara2[6].trim());
                pHSPara.LabelWaitFlag = Integer.valueOf(HSPara2[7].trim());
                pHSPara.AvailableLabelLength = Integer.valueOf(HSPara2[8].trim());
                pHSPara.PrintWhilePrinting = Integer.valueOf(HSPara2[9].trim());
                pHSPara.NumOfRAMImage = Integer.valueOf((new String(HSPara2[10].trim()).substring(0, HSPara2[10].trim().length())));

            } else {
                return 1;
            }
            return 0;
        }

        /**
         * 得到打印机剩余内存的信息
         *
         * @return 返回打印机剩余内存信息
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         */
        @Override
        public Map<String, Integer> getRemainingMemory() throws IOException, InterruptedException {
            // Queries free flash and then free RAM, and returns them under the keys Flash and RAM.
            // Each number is cut out of the reply text that comes before " Free".
            Map<String, Integer> mapmemory = new HashMap<String, Integer>();

            //Flash剩余空间
            mConnect.write("! U1 getvar \"memory.flash_free\"\r\n");
            byte[] rev = new byte[64];
            mConnect.readDataToString(rev, " Free");
            String revString[] = new String(rev).split(" Free");
            String flashFreeStr=revString[0];
            if(flashFreeStr == null){
                return null;
            }
            byte[] flashbrev=flashFreeStr.getBytes();
            // The scan starts at index 1, so the first character is always skipped. Spaces are
            // then skipped, and the digits run up to a space or the letter B or b. A piece such as
            // one marker character, two spaces and 2048 B gives 2048. A unit letter directly after
            // the digits, as in 2048K, throws NumberFormatException.
            int iStart=1;
            while(flashbrev[iStart]==0x20){
                iStart++;
            }
            int iEnd=iStart;
            while(flashbrev[iEnd]!=0x20&&flashbrev[iEnd]!=0x42&&flashbrev[iEnd]!=0x62){
                iEnd++;
            }

            int FlashRamSize = Integer.valueOf((new String(revString[0])).substring(iStart, iEnd));
            mapmemory.put(new String("Flash"), FlashRamSize);

            //RAM剩余空间
            mConnect.write("! U1 getvar \"memory.ram_free\"\r\n");
            byte[] rev1 = new byte[64];
            mConnect.readDataToString(rev1, " Free");
            String revString1[] = new String(rev1).split(" Free");
            String ramFreeStr=revString1[0];
            if(ramFreeStr == null){
                return null;
            }
            byte[] ramrev=ramFreeStr.getBytes();
            iStart=1;
            while(ramrev[iStart]==0x20){
                iStart++;
            }
            iEnd=iStart;
            while(ramrev[iEnd]!=0x20&&ramrev[iEnd]!=0x42&&ramrev[iEnd]!=0x62){
                iEnd++;
            }

            int RamFreeSize = Integer.valueOf((new String(revString1[0])).substring(iStart, iEnd));
            mapmemory.put(new String("RAM"), RamFreeSize);
            return mapmemory;
        }

        /**
         * 获取当前打印机的分辨率
         * @return int打印机分辨率
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */
        @Override
        public int getResolution() throws IOException, InterruptedException {
            // The raw value is multiplied by 25.4 and truncated. 8 gives 203, and 12 gives 304.
            return (int) (getEEPValue("~~WN00@eep,r,18,0,7~") * 25.4f);//单位 DPI
        }


        /**
         * 当前SDK的版本号
         * @return SDK的版本号
         * */
        @Override
        public String getSDKVersion() {
            // Fixed string, independent of the connected printer.
            return new String("1.0");
        }


        /**
         * 查询当前打印机的传感器模式
         * @return SensorMode传感器模式
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */
        @Override
        public SensorMode getSensorMode() throws IOException, InterruptedException {
            // A setting of 0 maps to the second SensorMode constant and anything else to the
            // third, so the result depends on the enum's declaration order.
            int Mode = getEEPValue("~~WN00@eep,r,2B,0,2~\r\n");
            if (Mode == 0) {
                return SensorMode.values()[1];
            } else {
                return SensorMode.values()[2];
            }
        }

        /**
         * 查询当前打印机的序列号
         * @return 当前打印机序列号
         * @throws IOException IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */
        @Override
        public String getSerialNumber() throws IOException, InterruptedException {
            int length;
            // The reply is handled like the printer name: two trailing characters removed, and
            // null when empty.
            mConnect.write("~~WN00@ini,r,Serial0~");//print current printer seruialnumber
            byte[] buf = new byte[64];
            length = mConnect.readDataToString(buf, "\r\n");
            if (length > 0) {
                return (new String(buf)).substring(0, length - 2);
            } else {
                return null;
            }
        }


        /**
         * 查询撕纸位置偏移
         *
         * @return 返回撕纸位置偏移
         */
        @Override
        public int getTearOffset() throws IOException, InterruptedException {
            // Same sign-and-magnitude decoding as getPrintVerticalOffset, read from the low byte
            // of the same setting.
            int OffsetTear = getEEPValue("~~WN00@eep,r,01,0,7~\r\n");
            if ((OffsetTear & 0x80) > 0) {
                return -(OffsetTear & 0x7f);
            } else {
                return OffsetTear & 0x7f;
            }

        }

        /*
        * 查询打印位置的横向偏移量
        * */
        @Override
        public int getprintHorizontalOffset() throws IOException, InterruptedException {
            // The value is narrowed to a signed 16-bit short and negated. 0xFFF6 becomes −10 and
            // returns 10, and 0x000A returns −10.
            return (-((short) getEEPValue("~~WN00@eep,r,0C,0,15~")));//query horizontal offset

        }


        /**
         * 判断当前是否打印机遇到其他错误
         * @return false表示当前打印机未遇到其他错误
         * */

        @Override
        public Boolean hasOtherError() {
            // Fixed answer. No status is read from the printer.
            return false;
        }


        /**
         * 判断当前是否打印机切纸器遇到错误
         * @return false表示当前打印机未遇到错误
         * */

        @Override
        public Boolean isCutterError() {
            // Fixed answer. No status is read from the printer.
            return false;
        }

        /**
         * 判断当前是否打印机的打印头被打开了
         * @return true表示被打开了
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */

        @Override
        public Boolean isHeadOpened() throws IOException, InterruptedException {
            // getPrinterStatus's return value is not checked. When the printer sends nothing it
            // returns 1 without changing pHSPara, so this reports the flag from the previous
            // successful query. The same holds for every predicate below that refreshes status.
            getPrinterStatus();
            if (pHSPara.PrintHeadPutUp == 1) {
                return true;//open of printer head
            } else {
                return false;
            }
        }

        /**
         * 判断当前是否打印头过热
         * @return true表示当前打印头过热
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */

        @Override
        public Boolean isHeadTooHot() throws IOException, InterruptedException {
            getPrinterStatus();

            // Only the exact value 1 counts as too hot. Any other number reads as false.
            if (pHSPara.OverTemperatureRange == 1) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 判断当前是否纸张将要用完
         * @return true表示纸张将要用完
         * 
         * */
        @Override
        public Boolean isPaperNearOut() {
            // Fixed answer. No status is read from the printer.
            return false;
        }


        /**
         * 判断当前是否缺纸
         * @return false表示纸张还有余纸
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */

        @Override
        public Boolean isPaperOut() throws IOException, InterruptedException {
            getPrinterStatus();

            if (pHSPara.PaperOutFlag == 1) {
                return true;//paper is out
            } else {
                return false;
            }
        }

        /**
         * 判断当前是否打印机暂停
         * @return false表示打印机没有暂停
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */

        @Override
        public Boolean isPaused() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.PauseFlag == 1) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 判断当前是否打印机正在打印
         * @return true表示正在打印
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */

        @Override
        public Boolean isPrinterBusy() throws IOException, InterruptedException {
            getPrinterStatus();
            // Busy means the formats count from the status reply is nonzero. The printer's
            // mechanical state is not consulted.
            if (pHSPara.NumberOfFormats != 0) {
                return true;//printer is busy
            } else {
                return false;//printer is not busy
            }
        }

        /**
         * 判断当前是否打印机已经准备好打印命令
         * @return true表示可以打印命令了
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */
        @Override
        public Boolean isReadyToPrint() throws IOException, InterruptedException {
            getPrinterStatus();
            // Ready unless any one of the six flags equals exactly 1. Values other than 0 or 1 do
            // not block printing here.
            if (pHSPara.PauseFlag == 1 || pHSPara.PaperOutFlag == 1 || pHSPara.OverTemperatureRange == 1 || pHSPara.PrintHeadPutUp == 1 || pHSPara.BufferFull == 1 || pHSPara.RibbonFlag == 1) {//check if ready to print
                return false;
            } else {
                return true;
            }
        }

        /**
         * 判断当前是否打印的返回的数据满了
         * @return true表示打印机返回的数据满了
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         * */
        @Override
        public Boolean isReceiveBufferFull() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.BufferFull == 1) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 判断当前是否打印机碳带将要用尽
         * @return 始终返回false
         * */
        @Override
        public Boolean isRibbonNearOut() {
            // Fixed answer. No status is read from the printer.
            return false;
        }

        /**
         * 判断当前是否打印机碳带已经用尽
         * @return true表示碳带已经用尽
         * @throws IOException          IOException直接抛出
         * @throws InterruptedException InterruptedException直接抛出
         * @exception IOException
         * @exception InterruptedException
         *
         * */

        @Override
        public Boolean isRibbonOut() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.RibbonFlag == 1) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 不支持
         * @throws  IOException 始终抛出
         * @exception IOException
         * */
        @Override
        public int getPrinterStatus(byte[] pVerificationCode) throws IOException, InterruptedException{
            // Always throws IOException. The parameterless getPrinterStatus is the supported
            // query.
            throw new IOException("Not Supported");
        }

    }

    /**
     * Downloads PCX images and TrueType fonts to the printer under a name, sent as a header with
     * size and checksum followed by the raw file bytes. BMP downloads always throw.
     */
    public class LabelImageAndFontBPLC implements ILabelImageAndFont {



        /**
         * Always throws. Only PCX images can be downloaded.
         */
        @Override
        public void downloadBMP(String filename, String pNameOfRegister) throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public void downloadPCX(String filename, String pNameOfRegister) throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException{
            // The name is checked before the file is opened, so a null name fails without touching
            // the file system.
            if(pNameOfRegister==null){
                throw new IllegalArgumentException();
            }
            // The whole file is read into a buffer sized by available() and closed before the
            // byte-array overload builds the header and sends the data.
            FileInputStream fileInputStream = new FileInputStream(filename);
            int size = fileInputStream.available();
            byte[] buf = new byte[size];
            while (size > 0 && fileInputStream.read(buf) != -1) {
            }
            fileInputStream.close();
            downloadPCX(buf,pNameOfRegister);
        }

        @Override
        public void downloadTTF(String filename, String pNameOfRegister) throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException{
            // Same read-then-delegate path as downloadPCX, passing the bytes to the byte-array
            // downloadTTF.
            if(pNameOfRegister==null){
                throw new IllegalArgumentException();
            }
            FileInputStream fileInputStream = new FileInputStream(filename);
            int size = fileInputStream.available();
            byte[] buf = new byte[size];
            while (size > 0 && fileInputStream.read(buf) != -1) {
            }
            fileInputStream.close();
            downloadTTF(buf,pNameOfRegister);
        }



        /**
         * Always throws, like the path overload.
         */
        @Override
        public void downloadBMP(byte[] data, String pNameOfRegister) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public void downloadTTF(byte[] data, String pNameOfRegister) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException{
            if(data==null){
                throw new IllegalArgumentException();
            }
            if(pNameOfRegister==null){
                throw new IllegalArgumentException();
            }
            // Sums every byte as an unsigned value, keeping the total within 16 bits by
            // subtracting 0x10000 whenever it passes 0xFFFF.
            int checkSum=0;
            int temp=0;
            for(int p=0;p<data.length;p++){
                temp=data[p];
                if(temp<0){
                    temp=temp+256;
                }
                checkSum = checkSum+ temp;
                if(checkSum>0xFFFF){
                    checkSum = checkSum- 0x10000;
                }
            }

            // The checksum is the 16-bit two's complement of the sum, so sum plus checksum is 0
            // modulo 0x10000. Bytes 0x01 and 0xFF sum to 256 and give 0xFF00. Empty data gives 0.
            temp=(0xFFFF-checkSum)+1;
            temp=temp%0X10000;


            // The .TTF extension is appended here, so the caller passes the name without it. The
            // length goes as eight upper-case hex digits and the checksum as four lower-case ones,
            // and the raw data follows immediately.
            mConnect.write(String.format("! CISDF\r\n%s.TTF\r\n%08X\r\n%04x\r\n", pNameOfRegister,data.length,temp));
            mConnect.write(data);
        }

        @Override
        public void downloadPCX(byte[] data, String pNameOfRegister) throws IllegalArgumentException, IOException, InterruptedException{
            if(pNameOfRegister==null){
                throw new IllegalArgumentException();
            }
            if(data==null){
                throw new IllegalArgumentException();
            }
            // Same 16-bit checksum as downloadTTF, over the PCX bytes.
            int checkSum=0;
            int temp=0;
            for(int p=0;p<data.length;p++){
                temp=data[p];
                if(temp<0){
                    temp=temp+256;
                }
                checkSum = checkSum+ temp;
                if(checkSum>0xFFFF){
                    checkSum = checkSum- 0x10000;
                }
            }

            temp=(0xFFFF-checkSum)+1;
            temp=temp%0X10000;

            // Same header layout with .PCX appended, except that the length is written in
            // lower-case hex.
            mConnect.write(String.format("! CISDF\r\n%s.PCX\r\n%08x\r\n%04x\r\n", pNameOfRegister,data.length,temp));
            mConnect.write(data);
        }

    }
}
