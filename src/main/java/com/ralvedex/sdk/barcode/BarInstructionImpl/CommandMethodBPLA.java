/*
 * Builds command text for a label printer that uses the BPLA command set, writes it over one
 * DeviceConnect, and reads replies where a query needs one. builder() creates the outer object.
 * Its non-static inner classes for queries, control, configuration, formats, label editing and
 * image or font download use that object's connection and fields, so they must be created from the
 * same instance. setColumn and setLabelSize store the column count, gap and label width in outer
 * fields, and the drawing methods read them to repeat an element once per column, so those two
 * calls belong before drawing. getPrinterStatus parses a status reply into a shared BarPrintQuery,
 * and the is* checks refresh it before reading a flag.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvedex.sdk.barcode.IBarInstruction.ILabelConfig;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelControl;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelEdit;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelFormat;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelImageAndFont;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelQuery;
import com.ralvedex.sdk.barcode.enumeration.Area;
import com.ralvedex.sdk.barcode.enumeration.BarCodeType;
import com.ralvedex.sdk.barcode.enumeration.CommandErrorCode;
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
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * BPLA
 */
public class CommandMethodBPLA {

    /**
     * The single connection that all inner classes write to and read from; the constructor sets
     * it.
     */
    private DeviceConnect mConnect = null;
    private int mDPI = 203; // default 203
    private PrnUnit mUnit = PrnUnit.Dot;
    /**
     * Number of labels side by side. The drawing methods send each element this many times, moving
     * x right by mGap + mLabelWidth for each further column. It starts at 1, so a single label
     * needs no setColumn call.
     */
    private int mColumn = 1;
    /**
     * Space between adjacent columns, in the same units as the x coordinates. setColumn sets it
     * together with mColumn.
     */
    private int mGap = 0;
    /**
     * Width of one label, recorded by setLabelSize. It stays 0 until then, so before that call a
     * later column is shifted by the gap alone.
     */
    private int mLabelWidth = 0;
    /**
     * Status cache. getPrinterStatus writes its flags from the printer's reply, and each is* check
     * reads them straight after refreshing.
     */
    private BarPrintQuery pHSPara;
    /**
     * Print mode last passed to a setPrintMode overload that takes a PrintMode. The constructor
     * starts it at TearOff.
     */
    PrintMode gPrintMode;
    int gOutPaperPos;

    /**
     * Framing characters: many commands begin with SOH or STX and end with CR LF.
     */
    private static char SOH = 0x01;
    private static char STX = 0x02;
    private static char CR = 0x0D;
    private static char LF = 0x0A;
    public static final int READTIMEOUT = 90000;
    private static byte BIT0 = 0x01;
    private static byte BIT1 = 0x02;
    private static byte BIT2 = 0x04;
    private static byte BIT3 = 0x08;
    private static byte BIT4 = 0x10;
    private static byte BIT5 = 0x20;
    private static byte BIT6 = 0x40;
    private static byte BIT7 = (byte) 0x80;

    /**
     * Constructor
     *
     * @param connect Connection
     */
    private CommandMethodBPLA(DeviceConnect connect) {
        this.pHSPara = new BarPrintQuery();
        this.gPrintMode = PrintMode.TearOff;
        mConnect = connect;
    }

    /**
     * Get builder
     *
     * @param connect Connection
     */
    public static CommandMethodBPLA builder(DeviceConnect connect) {
        // Each call returns a separate instance with its own column layout, status cache and print
        // mode, all sharing the given connection.
        return new CommandMethodBPLA(connect);
    }

    /**
     * Sends the query text and CR LF, reads a reply with CR LF passed as terminator, and decodes
     * four of the reply bytes as a hexadecimal number. getLabellength and getPaperMode use it to
     * read numeric settings.
     */
    public int getEEPValue(String eepValue) throws IOException, InterruptedException {
        int iValue = 0; // Return value
        mConnect.write(eepValue);
        mConnect.write("\r\n");
        byte[] recData = new byte[1024];

        int iReceivedLen = mConnect.readDataToString(recData, "\r\n");

        if (iReceivedLen > 0) {
            // Parse return value
            byte[] bdata = new byte[4];

            // Replies longer than six bytes are parsed from the four bytes that start six from the
            // end; for a 12-byte reply that is bytes 6 to 9. Shorter replies are parsed from their
            // first four bytes.
            if (iReceivedLen > 6)
                System.arraycopy(recData, iReceivedLen - 6, bdata, 0, 4);
            else
                System.arraycopy(recData, 0, bdata, 0, 4);
            String strValue = new String(bdata);
            // Base 16, so the text 0040 gives 64. Any byte that is not a hex digit makes
            // Integer.valueOf throw NumberFormatException.
            iValue = Integer.valueOf(strValue, 16);
        } else {
            // An empty or failed read is reported as IllegalArgumentException, not as an I/O
            // error.
            throw new IllegalArgumentException();
        }
        return iValue;
    }

    public String toString() {
        return new String("BPLA");
    }

    /**
     * Read-only queries. Each sends a command and parses the reply, or refreshes the shared status
     * cache and reads one flag; unsupported queries throw.
     */
    public class LabelQueryBPLA implements ILabelQuery {
        /**
         * Sends a file-listing command, gathers the reply for up to five seconds, and returns the
         * lines listed inside each RAM or FLASH module section, joined with CR LF. The result
         * always starts with CR LF, so a split on CR LF yields an empty first element, which is
         * why getFontFileName and getImageFileName start at index 1. If nothing arrives before the
         * deadline, the result is just CR LF and the callers return an empty set.
         */
        private String FileCmdExplain(String strCommand) throws SocketTimeoutException, IOException, InterruptedException {
            mConnect.write(strCommand);
            String strRecv = new String();
            byte[] recData = new byte[2048];

            // Read the reply for up to 5 seconds
            long endTime = System.currentTimeMillis() + 5000;
            // Waits at most 5 seconds, and empty reads retry without pausing until data arrives.
            // Once data has arrived, reading continues until a read returns nothing or times out.
            while (endTime >= System.currentTimeMillis()) {
                int len;
                try {
                    // A read timeout ends reading once some text has arrived; with nothing
                    // received yet it is passed on to the caller.
                    len = mConnect.read(recData);
                } catch (SocketTimeoutException e) {
                    if (strRecv.length() > 0) {
                        break;
                    }
                    throw e;
                }
                // An empty read after data has arrived is taken as the end of the reply. Before
                // any data it retries at once until the deadline.
                if (len <= 0) {
                    if (strRecv.length() > 0) {
                        break;
                    }
                    continue;
                }
                // Each chunk is decoded with the platform default charset. The 100 ms pause after
                // a chunk lets more of the reply arrive before the next read.
                strRecv += new String(recData, 0, len);
                SystemClock.sleep(100);
            }

            // Collect the lines listed under the RAM and FLASH modules
            String fileNames = "\r\n";
            // Example: for a reply of CR LF, MODULE: RAM, FONT1, FONT2, AVAILABLE BYTES IN MODULE:
            // 100, each line ended by CR LF, the result is CR LF FONT1 CR LF FONT2 CR LF. inModule
            // is 1 from the header line up to the AVAILABLE BYTES line.
            int inModule = 0;
            for (int i = 0; i < strRecv.length(); i++) {
                if (strRecv.charAt(i) == '\n') {
                    if (inModule == 0) {
                        // A module header counts only when it starts the line after a newline. It
                        // must match exactly, including its CR LF, so a header with trailing
                        // spaces is ignored.
                        if (strRecv.startsWith("MODULE: RAM\r\n", i + 1)
                                || strRecv.startsWith("MODULE: FLASH\r\n", i + 1)) {
                            inModule = 1;
                        }
                    } else {
                        if (strRecv.startsWith("AVAILABLE BYTES IN MODULE: ", i + 1)) {
                            strRecv.charAt(i + 28);
                            inModule = 0;
                        } else {
                            // The rest of the reply is split so that only the text up to the next
                            // CR LF is taken as one name.
                            String[] lines = strRecv.substring(i + 1).split("\r\n");
                            fileNames += lines[0] + "\r\n";
                        }
                    }
                }
            }
            if (strRecv.startsWith("\r\n")) {
                strRecv = strRecv.substring(1);
            }
            if (strRecv.endsWith("\r\n")) {
                strRecv.substring(0, strRecv.length() - 3);
            }
            return fileNames;
        }

        /**
         * Asks for the firmware version with STX v. It returns null when nothing is read,
         * otherwise the reply without its last two characters, the CR LF terminator.
         */
        public String getFirmwareVersion() throws IOException, InterruptedException {
            String strCommand = new String(STX + "v" + "\r\n");
            mConnect.write(strCommand);
            byte[] recData = new byte[64];

            int iReceivedLen = mConnect.readDataToString(recData, "\r\n");
            if (iReceivedLen <= 0)
                return null;

            // The whole 64-byte buffer is decoded, so the substring to the received length is what
            // drops the unused zero bytes.
            String version = new String(recData);
            version = version.substring(0, iReceivedLen - 2);
            return version;
        }

        public String getSDKVersion() {
            return new String("1.0");
        }

        public InstructionType getPrinterLanguage() {
            return InstructionType.BPLA;
        }

        public String getPrinterName() throws IOException, InterruptedException {
            String modelName = null;
            // The query is the byte sequence 0x1D, I, 0x99, followed by CR LF.
            char ModelCmd[] = {0x1D, 'I', 0x99};

            String cmd = new String(ModelCmd);
            cmd += "\r\n";
            mConnect.write(cmd);
            byte[] recData = new byte[64];

            int iReceivedLen = mConnect.readDataToString(recData, "\r\n");
            if (iReceivedLen <= 0)
                return null;

            // The full 64-byte buffer is decoded. Only the text before the last ')' is returned,
            // so that character and everything after it, including the terminator and zero
            // padding, are dropped.
            modelName = new String(recData);
            int index = modelName.lastIndexOf(")");

            return modelName.substring(0, index);
        }

        public String getFormatFileContent(String formatName) throws IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        /**
         * Lists font files with STX WF through FileCmdExplain. Names are trimmed, and the set
         * removes duplicates that appear in both the RAM and FLASH sections.
         */
        public Set<String> getFontFileName() throws IOException, InterruptedException {
            Set<String> fontFileNames = new HashSet<String>();

            String strCommand = new String(STX + "WF" + "\r\n");
            String fontName = FileCmdExplain(strCommand);
            if (fontName == null)
                return fontFileNames;

            String[] fName = fontName.split("\r\n");
            int Len = fName.length;
            for (int i = 1; i < Len; i++) {
                fontFileNames.add(fName[i].trim());
            }
            return fontFileNames;
        }

        /**
         * Lists image files with STX WG through FileCmdExplain. Unlike font names, these names are
         * added untrimmed, so surrounding spaces remain part of each entry.
         */
        public Set<String> getImageFileName() throws IOException, InterruptedException {
            Set<String> imgName = new HashSet<String>();

            String strImgCommand = new String(STX + "WG" + "\r\n");
            String image = FileCmdExplain(strImgCommand);
            if (image == null)
                return imgName;

            String[] imgNames = image.split("\r\n");
            int Len = imgNames.length;
            for (int i = 1; i < Len; i++) {
                imgName.add(imgNames[i]);
            }
            return imgName;
        }

        public Set<String> getFormatFileName() throws IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        /**
         * Sends the same STX WF listing that getFontFileName uses, but takes a single reply of up
         * to 300 bytes. It maps RAM and FLASH to the byte counts on lines naming them, and returns
         * null rather than an empty map when nothing is read.
         */
        public Map<String, Integer> getRemainingMemory() throws IOException,
                InterruptedException, BarFunctionNoSupportException {
            Map<String, Integer> memorys = new HashMap<String, Integer>();

            String strCommand = new String(STX + "WF" + "\r\n");
            mConnect.write(strCommand);

            StringBuffer szData = new StringBuffer();
            byte[] recData = new byte[300];

            int iReceivedLen = mConnect.readDataToString(recData, "\r\n");
            if (iReceivedLen <= 0)
                return null;

            Thread.sleep(300);
            szData.append(new String(recData).substring(0, iReceivedLen));

            String[] strType = new String[]{"RAM", "FLASH"};
            String[] strList = szData.toString().split("\r\n");
            for (int i = 0; i < strList.length; i++) {
                for (int j = 0; j < strType.length; j++) {
                    // The count is read from the second character up to the character before
                    // "bytes". For the line X512 bytes RAM, "bytes" is at index 5, so substring(1,
                    // 4) gives 512.
                    if (strList[i].indexOf(strType[j]) >= 0) {
                        int index1 = strList[i].indexOf("bytes");
                        String strMemory = strList[i].substring(1, index1 - 1).trim();
                        // new Integer throws NumberFormatException if that span holds anything but
                        // a number. A later line naming the same type replaces the earlier value.
                        memorys.put(strType[j], new Integer(strMemory));
                    }
                }
            }
            return memorys;
        }

        public int getPrinterStatus(byte[] resultCode) throws IOException, InterruptedException {
            throw new IOException("Not Supported");
        }

        public String getSerialNumber() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        /**
         * Reads the label length with STX Ke38 through getEEPValue, so the value is the
         * hex-decoded reply. The command already ends in CR LF, and getEEPValue sends a further CR
         * LF after it.
         */
        public int getLabellength() throws IOException, InterruptedException, BarFunctionNoSupportException {
            String strCommand = new String(STX + "Ke38" + "\r\n");
            int iLabellength = getEEPValue(strCommand);
            return iLabellength;
        }

        /**
         * Refreshes the status cache first. The return code of getPrinterStatus is not checked, so
         * when the read returns nothing the flags left by the previous query are reported.
         */
        public Boolean isPaused() throws IOException, InterruptedException {
            this.getPrinterStatus();
            if (pHSPara.PauseFlag == 1) {
                return true;
            }
            return false;
        }

        public Boolean isHeadTooHot() throws IOException, InterruptedException {
            this.getPrinterStatus();
            if (pHSPara.OverTemperatureRange == 1) {
                return true;
            }
            return false;
        }

        public PrinterDirection getPrintDirection() throws IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        /**
         * Reads STX Ke1D through getEEPValue and tests bit 6. For example 0x4C has 0x40 set and
         * gives Continue, while 0x0C gives NotContinue.
         */
        public PaperMode getPaperMode() throws IOException, InterruptedException, BarFunctionNoSupportException {
            String strCommand = new String(STX + "Ke1D" + "\r\n");
            int iResult = getEEPValue(strCommand);
            if ((iResult & BIT6) != 0) {
                return PaperMode.Continue;
            }
            return PaperMode.NotContinue;
        }

        public SensorMode getSensorMode() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public PrintMode getPrintMode() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        /**
         * Ready only when none of the pause, paper-out, over-temperature, head-up, buffer-full and
         * ribbon flags in the refreshed cache is 1.
         */
        public Boolean isReadyToPrint() throws IOException, InterruptedException {
            this.getPrinterStatus();
            if ((pHSPara.PauseFlag != 1) && (pHSPara.PaperOutFlag != 1)
                    && (pHSPara.OverTemperatureRange != 1)
                    && (pHSPara.PrintHeadPutUp != 1)
                    && (pHSPara.BufferFull != 1)
                    && (pHSPara.RibbonFlag != 1)) {
                return true;
            }
            return false;
        }

        /**
         * Busy follows NumberOfFormats, which getPrinterStatus sets to 1 when bit 0x80 of the
         * first status byte is set.
         */
        public Boolean isPrinterBusy() throws IOException, InterruptedException {
            this.getPrinterStatus();
            if (pHSPara.NumberOfFormats != 0) {
                return true;
            }
            return false;
        }

        public Boolean isPaperOut() throws IOException, InterruptedException {
            this.getPrinterStatus();
            if (pHSPara.PaperOutFlag == 1) {
                return true;
            }
            return false;
        }

        /**
         * Fixed answer: no command is sent and the cache is not consulted.
         */
        public Boolean isPaperNearOut() throws IOException, InterruptedException {
            return false;
        }

        public Boolean isRibbonOut() throws IOException, InterruptedException {
            this.getPrinterStatus();
            if (pHSPara.RibbonFlag == 1) {
                return true;
            }
            return false;
        }

        public Boolean isRibbonNearOut() {
            return false;
        }

        public Boolean isHeadOpened() throws IOException, InterruptedException {
            this.getPrinterStatus();
            if (pHSPara.PrintHeadPutUp == 1) {
                return true;
            }
            return false;
        }

        public Boolean isCutterError() throws IOException, InterruptedException {
            this.getPrinterStatus();
            if (pHSPara.CutterError == 1) {
                return true;
            }
            return false;
        }

        public Boolean isReceiveBufferFull() throws IOException, InterruptedException {
            this.getPrinterStatus();
            if (pHSPara.BufferFull == 1) {
                return true;
            }
            return false;
        }

        public Boolean hasOtherError() throws IOException, InterruptedException {
            return false;
        }

        public int getResolution() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public int getPrintDensity() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public PrintMethod getPrintMethod() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public int getPrintSpeed() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public int getprintHorizontalOffset() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public int getTearOffset() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public int getPrintVerticalOffset() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        /**
         * Sends SOH H CR LF and does a single read of up to 256 bytes. It returns 1 and leaves
         * every flag unchanged when nothing is read; otherwise it rewrites eight flags from the
         * first two bytes and returns 0. For example, a first byte of 0x44 sets PaperOutFlag and
         * PauseFlag and clears RibbonFlag and NumberOfFormats.
         */
        public int getPrinterStatus() throws IOException, InterruptedException {
            int resultCode = 0;
            String cmd = String.format("%cH%c%c", SOH, CR, LF);
            mConnect.write(cmd);

            byte[] recData = new byte[256];

            int iReceivedLen = mConnect.read(recData);
            if (iReceivedLen <= 0)
                return 1;

            // The first byte maps 0x40 to paper out, 0x20 to ribbon, 0x80 to NumberOfFormats and
            // 0x04 to pause. Casting each mask to byte makes both sides of the comparison
            // sign-extend alike, so the 0x80 test compares equal when the top bit is set.
            if ((recData[0] & (byte) 0x40) == (byte) 0x40)
                pHSPara.PaperOutFlag = 1;
            else
                pHSPara.PaperOutFlag = 0;

            if ((recData[0] & (byte) 0x20) == (byte) 0x20)
                pHSPara.RibbonFlag = 1;
            else
                pHSPara.RibbonFlag = 0;

            if ((recData[0] & (byte) 0x80) == (byte) 0x80)
                pHSPara.NumberOfFormats = 1;
            else
                pHSPara.NumberOfFormats = 0;

            if ((recData[0] & (byte) 0x04) == (byte) 0x04)
                pHSPara.PauseFlag = 1;
            else
                pHSPara.PauseFlag = 0;

            // The second byte maps 0x80, 0x20, 0x08 and 0x04 to diagnostic mode, over-temperature,
            // head up and cutter error. After a one-byte reply this byte is still 0 from the new
            // array, so all four are cleared.
            if ((recData[1] & (byte) 0x80) == (byte) 0x80)
                pHSPara.ComDiagnosticModeFlag = 1;
            else
                pHSPara.ComDiagnosticModeFlag = 0;

            if ((recData[1] & (byte) 0x20) == (byte) 0x20)
                pHSPara.OverTemperatureRange = 1;
            else
                pHSPara.OverTemperatureRange = 0;

            if ((recData[1] & (byte) 0x08) == (byte) 0x08)
                pHSPara.PrintHeadPutUp = 1;
            else
                pHSPara.PrintHeadPutUp = 0;

            if ((recData[1] & (byte) 0x04) == (byte) 0x04)
                pHSPara.CutterError = 1;
            else
                pHSPara.CutterError = 0;

            return resultCode;
        }
    }

    /**
     * One-way control commands. Each writes to the connection and none reads a reply.
     */
    public class LabelControlBPLA implements ILabelControl {
        public void printSelfCheckingPaper() throws IOException, InterruptedException, BarFunctionNoSupportException {
            // Sends the same STX Z command as PrintConfiguration.
            mConnect.write(new String(STX + "Z" + "\r\n"));
        }

        public void print(int number, int interval) throws IllegalArgumentException, IOException, InterruptedException {
            if (number < 0) {
                throw new IllegalArgumentException();
            }

            // For 5 copies this sends Q0005, then E, each line ending in CR LF. Zero is accepted,
            // and counts above 9999 print all their digits, because %04d pads but never truncates.
            String cmdQuantityToPrint = String.format("Q%04d\r\nE\r\n", number);
            mConnect.write(cmdQuantityToPrint);
        }

        public void PrintConfiguration() throws IOException, InterruptedException, BarFunctionNoSupportException {
            mConnect.write(new String(STX + "Z" + "\r\n"));
        }

        public void feedLabel() throws IOException, InterruptedException {
            // STX F followed by CR LF.
            mConnect.write(new String(new char[] {STX,'F'}) + "\r\n");
        }

        public void cancelPrint() throws IllegalArgumentException, IOException, InterruptedException {
            throw new IOException("Not Supported");
        }

        public void cut() throws IOException, InterruptedException {
            mConnect.write(new String(STX + "o" + "\r\n"));
        }

        public void calibrate() throws IOException, InterruptedException, BarFunctionNoSupportException {
            mConnect.write(new String(STX + "JC" + "\r\n"));
        }

        public void reboot() throws IOException, InterruptedException, BarFunctionNoSupportException {
            // Two commands in this order, STX H and then SOH #, with a 20 ms pause between the
            // writes.
            mConnect.write(new String(STX + "H" + "\r\n"));
            Thread.sleep(20);
            mConnect.write(new String(SOH + "#" + "\r\n"));
        }

        public void selfCheck() throws IOException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }
    }

    /**
     * Printer settings sent as one-way commands. Values are clamped or rejected as each method
     * shows, and no reply is read.
     */
    public class LabelConfigBPLA implements ILabelConfig {
        public void setClock(Calendar time) throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public void setReference(int x, int y) throws IOException, InterruptedException, BarFunctionNoSupportException {
            // x goes into the C line and y into the R line. For (12, 30) this sends C0012 and
            // R0030, each followed by CR LF.
            String cmd = String.format("C%04d\r\nR%04d\r\n", x, y);
            mConnect.write(cmd);
        }

        public void setPrintSpeed(int speed) throws IOException, InterruptedException {

            // Speeds below 1 become 1, and there is no upper clamp. The speed is sent as a single
            // character with code 64 + 2 * speed, so speed 1 sends PB and speed 3 sends PF.
            if (speed < 1)
                speed = 1;
            String strCmd = String.format("P%c\r\n", (char) (64 + speed * 2));
            mConnect.write(strCmd);
        }

        public void setPrintDirection(PrinterDirection direction) throws IOException,
                InterruptedException, BarFunctionNoSupportException {
            if (direction == PrinterDirection.Normal) {
                // String.format gets no arguments here, so it returns the text as built: STX u0
                // for Normal and STX u1 for Rotation180. Any other direction, including null,
                // throws IllegalArgumentException.
                mConnect.write(String.format(STX + "u0\r\n"));
            } else if (direction == PrinterDirection.Rotation180) {
                mConnect.write(String.format(STX + "u1\r\n"));
            } else {
                throw new IllegalArgumentException();
            }
        }

        public void deleteFile(String fileName) throws IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            if (fileName == null) {
                throw new IllegalArgumentException();
            }

            // Six delete commands are sent without checking whether the file exists: xA and xB for
            // each of the letters G, L and F. A and B are the same letters that downloadPCX and
            // downloadBMP pick from the first character of a file name.
            String cmd = String.format(STX + "xAG%s\r\n" + STX + "xBG%s\r\n", fileName, fileName);
            mConnect.write(cmd);

            cmd = String.format(STX + "xAL%s\r\n" + STX + "xBL%s\r\n", fileName, fileName);
            mConnect.write(cmd);

            cmd = String.format(STX + "xAF%s\r\n" + STX + "xBF%s\r\n", fileName, fileName);
            mConnect.write(cmd);
        }

        public void setLabelOffset(int vertical, int horizontal) throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public void setPrintDensity(int density) throws IOException, InterruptedException {
            // Only the upper end is clamped. 12 sends H12, 45 sends H30, and -5 sends H-5 because
            // %02d keeps the sign.
            if (density > 30)
                density = 30;
            String strCmd = String.format("H%02d\r\n", density);
            mConnect.write(strCmd);
        }

        public void restoreDefaults() throws IOException, InterruptedException, BarFunctionNoSupportException {
            String cmd = String.format(STX + "KrEEP\r\n");
            mConnect.write(cmd);
        }

        public void formatFlash() throws IOException, InterruptedException {
            String strCmd = String.format(STX + "qB\r\n");
            mConnect.write(strCmd);
        }

        public void setPaperMode(PaperMode paperMode) throws IOException, InterruptedException, BarFunctionNoSupportException {
            // Both bytes are written as two lowercase hex digits, so Continue sends STX j24040 and
            // any other mode sends STX j24000.
            int machine = 64;
            int mode = 0;
            if (paperMode == PaperMode.Continue) {
                mode += 64;
            }

            mConnect.write(String.format("%cj2%02x%02x%c%c", STX, machine, mode, CR, LF));
        }

        public void setPrintMode(PrintMode printMode, PrintMethod printMethod) throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public void setPrintMode(PrintMode printMode, PrintMethod printMethod, int sensor) throws IOException, InterruptedException, BarFunctionNoSupportException {
            // The first byte is fixed at b0. TearOff and Rewind give 0x30, PeelOff gives 0x10, and
            // any other mode gives 0; ThermalTransfer adds 0x80. PeelOff with ThermalTransfer
            // therefore sends STX j2b090. The sensor argument is not part of the command.
            int machine = 0xB0;
            int mode = 0;

            if (printMode == PrintMode.TearOff) {
                mode = 0x30;
            } else if (printMode == PrintMode.PeelOff) {
                mode = 0x10;
            } else if (printMode == PrintMode.Rewind) {
                mode = 0x30;
            }

            gPrintMode = printMode;
            if (printMethod == PrintMethod.ThermalTransfer) {
                mode += 0x80;
            }

            mConnect.write(String.format("%cj2%02x%02x%c%c", STX, machine, mode, CR, LF));
        }

        public void setPrintMode(PrintMode printMode, PaperMode paperMode, PrintMethod printMethod) throws IOException,
                InterruptedException, BarFunctionNoSupportException {
            // The first byte flags which settings are given: 0x30 when a print mode other than
            // Default is passed, 0x40 when the paper mode is not NotContinue, and 0x80 when a
            // print method other than Default is passed. The print method sets only this flag and
            // adds nothing to the second byte.
            int machine = 0;
            int mode = 0;
            if (printMode != PrintMode.Default) {
                machine += 0x30;
            }

            if (paperMode != PaperMode.NotContinue) {
                machine += 0x40;
            }

            if (printMethod != PrintMethod.Default) {
                machine += 0x80;
            }

            // The second byte carries the values. TearOff gives 0x20, PeelOff 0x10 and Rewind
            // 0x30; Continue adds 0x40 and MarkSensing adds 0x80. TearOff with Continue and the
            // Default method therefore sends machine 0x70 and mode 0x60, written as STX j27060.
            if (printMode == PrintMode.TearOff) {
                mode = 0x20;
            } else if (printMode == PrintMode.PeelOff) {
                mode = 0x10;
            } else if (printMode == PrintMode.Rewind) {
                mode = 0x30;
            }

            gPrintMode = printMode;
            if (paperMode == PaperMode.Continue) {
                mode += 0x40;
            }
            if (paperMode == PaperMode.MarkSensing) {
                mode += 0x80;
            }

            mConnect.write(String.format("%cj2%02x%02x%c%c", STX, machine, mode, CR, LF));
            // After the mode bytes, a second command STX f112 with CR LF is sent in every case.
            mConnect.write(String.format("%cf%03d%c%c", STX, 112, CR, LF));
        }
    }

    /**
     * Stored-format operations; each one throws BarFunctionNoSupportException.
     */
    public class LabelFormatBPLA implements ILabelFormat {
        public void downloadFormat(String fileName) throws FileNotFoundException,
                IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public void downloadFormat(byte[] fileData) throws IllegalArgumentException,
                IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public void printStoredFormat(String formatName, Map<String, String> variableData) throws IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");

        }
    }

    /**
     * Label layout and drawing. setColumn and setLabelSize set up the layout. Each drawing method
     * then checks its arguments and writes one command line per column, shifting x by mGap +
     * mLabelWidth for each column after the first.
     */
    public class LabelEditBPLA implements ILabelEdit {
        /**
         * Only stores the values; nothing is sent. Call it before setLabelSize, which reads both
         * values to compute the total width. A column count of 0 makes every drawing loop send
         * nothing.
         */
        public void setColumn(int column, int pitch) throws IOException {
            mColumn = column;
            mGap = pitch;
        }

        public int getColumn() {
            return mColumn;
        }

        public int getGap() {
            return mGap;
        }

        public int getLabelWidth() {
            return mLabelWidth;
        }

        /**
         * Only stored; no command is sent.
         */
        public void setMeasuringUnit(PrnUnit unit) throws IOException {
            mUnit = unit;
        }

        /**
         * Sends STX N, then the total width with Kw, the height with c, STX L and A2. The total
         * width is (columns - 1) * gap + columns * labelWidth, so 3 columns of width 400 with a
         * gap of 16 give 2 * 16 + 3 * 400 = 1232, sent as Kw1232.
         */
        public void setLabelSize(int labelWidth, int labelHeight) throws IOException, InterruptedException {
            mConnect.write(new String(STX + "N" + "\r\n"));
            mConnect.write(String.format(new String(STX + "Kw%04d\r\n" + STX + "c" + "%04d\r\n" + STX + "L\r\nA2\r\n"),
                    (mColumn - 1) * mGap + mColumn * labelWidth, labelHeight));
            // Stored after the command is sent; the drawing methods read it to place later
            // columns.
            mLabelWidth = labelWidth;
        }

        public void setTextArea(int x, int y, int xResize, int yResize, Area areaText,
                                int alignType, String text, int maxCount, int interSpace) throws IOException, InterruptedException {
            throw new IllegalArgumentException("Not Supported");
        }

        public void setBarcode1DArea(int x, int y, int xResize, int yResize, Area areaText,
                                     BarCodeType codeType, Rotation rotation, String data, int interSpace, HRIPosition hriPosition,
                                     int narrowRatio, int wideRatio) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            throw new IllegalArgumentException("Not Supported");
        }

        public void printBarcode1DAreaAlign(int x, int y, int xResize, int yResize, Area areaText,
                                            BarCodeType codeType, Rotation rotation, String data, int interSpace, HRIPosition hriPosition,
                                            int narrowRatio, int wideRatio, boolean autoAlign) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            throw new IllegalArgumentException("Not Supported");
        }

        public void clearPrintBuffer() throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        /**
         * Returns a CommandErrorCode value instead of throwing. Only font ids of one or three
         * characters and offsets from -999 to 999 are accepted, and nothing is sent on rejection.
         */
        public int setEnglishFont(String fontId, int rowmax) throws IOException, InterruptedException, BarFunctionNoSupportException {
            CommandErrorCode iActualResult = CommandErrorCode.CEC_SUCCESS;
            int iFontLen = fontId.length();
            //check parameter
            if (TextUtils.isEmpty(fontId) || rowmax < -999 || rowmax > 999)
                return CommandErrorCode.CEC_INVALID_PARAMETER.getCommandErrorCode();

            if ((iFontLen == 1) || (iFontLen == 3)) {
                if (iFontLen == 1) {
                    // A one-character id is turned into a number by subtracting '0', so "3" sends
                    // #A0003. A non-digit character turns into some other number, written in full
                    // by %01d.
                    int ifontid = fontId.charAt(0) - '0';
                    mConnect.write(String.format("#A000%01d%c%c", ifontid, CR, LF));
                } else {
                    // A three-character id is sent as it stands after #A9, so "XYZ" sends #A9XYZ.
                    mConnect.write(String.format("#A9%s%c%c", fontId, CR, LF));
                }

                //Upper and lower offsets
                if (rowmax < 0) {
                    // The offset is sent as a sign followed by three digits: -15 sends #B-015 and
                    // 20 sends #B+020.
                    mConnect.write(String.format("#B-%03d%c%c", -rowmax, CR, LF));
                } else {
                    mConnect.write(String.format("#B+%03d%c%c", rowmax, CR, LF));
                }
            } else {
                iActualResult = CommandErrorCode.CEC_INVALID_PARAMETER;
                return iActualResult.getCommandErrorCode();
            }
            return iActualResult.getCommandErrorCode();
        }

        public void selectPrinterCodepage(int codepage) throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        @Override
        public void setMultiArea(int x, int y, int xResize, int yResize, Area areaText, String text, int linespace, int charspace,
                                 int paragraphWidth, boolean underline, boolean effect, int align) throws IllegalArgumentException, IOException, InterruptedException {
            throw new IllegalArgumentException("Not Supported");

        }

        @Override
        public void textMulti(int x, int y, String text, int nTextSize, int paragraphWidth, boolean underline, boolean fontBold, int align) throws IllegalArgumentException,
                IOException, InterruptedException {
            throw new IllegalArgumentException("Not Supported");
        }

        @Override
        public void textMulti(int x, int y, String text, int nTextSize, int paragraphWidth, int lineSpace, boolean underline, boolean fontBold, int align) throws IllegalArgumentException,
                IOException, InterruptedException {
            throw new IllegalArgumentException("Not Supported");
        }

        @Override
        public void printTextLineWrap(int x, int y, String text, int nTextSize, int paragraphWidth, int lineSpace, boolean underline, boolean fontBold, int align) throws IllegalArgumentException,
                IOException, InterruptedException {
            throw new IllegalArgumentException("Not Supported");
        }

        @Override
        public void printWaterMark(int x, int y, String text, int textSize, String fontName, int gray, int angle, int transparency) throws IllegalArgumentException,
                IOException, InterruptedException {
            throw new IllegalArgumentException("Not Supported");
        }

        @Override
        public void printLine(int x1, int y1, int x2, int y2, int lineWidth) throws IOException, InterruptedException {
            // The endpoints are swapped as pairs, so the line runs left to right and each y stays
            // with its own x.
            if (x1 > x2) {
                int tmpTemp = x1;
                x1 = x2;
                x2 = tmpTemp;
                tmpTemp = y1;
                y1 = y2;
                y2 = tmpTemp;
            }
            int iPrintLeftOffset;

            // x1 and x2 grow by the same column step, so column k starts at x1 + k * (mGap +
            // mLabelWidth).
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x1 += mGap + mLabelWidth;
                    x2 += mGap + mLabelWidth;
                }
                iPrintLeftOffset = x1;
                // The line width takes three digits and the coordinates four digits each, y before
                // x. A line from (10, 20) to (110, 20) of width 2 sends 1X11002, 0020, 0010,
                // P0010001, 0020, 0110, 0020 and 0010, run together and followed by CR LF.
                mConnect.write(String.format("1X11%03d%04d%04dP0010001%04d%04d%04d%04d%c%c",
                        lineWidth, y1, iPrintLeftOffset, y2, x2, y1, iPrintLeftOffset, CR, LF));
            }
        }

        @Override
        public void printTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int lineWidth) throws IOException, InterruptedException {
            // Each side is a full printLine call, so each side is repeated across the columns by
            // printLine itself.
            printLine(x1, y1, x2, y2, lineWidth);
            printLine(x1, y1, x3, y3, lineWidth);
            printLine(x2, y2, x3, y3, lineWidth);
        }

        @Override
        public void printTextAreaAlign(int x, int y, int xResize, int yResize, Area areaText, String text, int maxCount,
                                       int interSpace, int align, boolean blanking, boolean underline, int rowids,
                                       boolean reverseprint) throws IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new IllegalArgumentException("Not Supported");
        }

        /**
         * Maps rotations to the digits 1 to 4 in steps of 90 degrees. null or any other value
         * gives 1, the same digit as Rotation0.
         */
        private int changneToBplaRotate(Rotation angle) {
            if (angle == Rotation.Rotation0) {
                return 1;
            } else if (angle == Rotation.Rotation90) {
                return 2;
            } else if (angle == Rotation.Rotation180) {
                return 3;
            } else if (angle == Rotation.Rotation270) {
                return 4;
            }

            return 1;
        }

        public void printText(int x, int y, String fontId, String content, Rotation rotation,
                              int xResize, int yResize, int xInterval, int yInterval) throws IllegalArgumentException,
                IOException, InterruptedException {
        }

        /**
         * Checks a one- or three-character font id, non-null content, x and y from 0 to 9999, and
         * magnifications from 1 to 8. It then writes one text command per column. The range check
         * applies to the starting x only.
         */
        public void printText(int x, int y, String fontId, String content, Rotation rotation,
                              int xResize, int yResize, int interSpace) throws IllegalArgumentException,
                IOException, InterruptedException {
            //check parameter
            if ((fontId == null) || ((fontId.length() != 1) && (fontId.length() != 3))) {
                throw new IllegalArgumentException();
            }

            if (content == null) {
                throw new IllegalArgumentException();
            }

            if (x < 0 || x > 9999) {
                throw new IllegalArgumentException();
            }

            if (y < 0 || y > 9999) {
                throw new IllegalArgumentException();
            }

            if (xResize < 1 || xResize > 8) {
                throw new IllegalArgumentException();
            }

            if (yResize < 1 || yResize > 8) {
                throw new IllegalArgumentException();
            }

            //format data
            int interl = changneToBplaRotate(rotation);
            // x itself is advanced, so each further column is placed one step right of the
            // previous one.
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                int iPrintLeftOffset = x;

                if (fontId.length() == 1) {
                    int ifontid = fontId.charAt(0) - '0';

                    StringBuffer commandBuffer = new StringBuffer();
                    commandBuffer.append(String.format("%d%d%d%d000%04d%04d%s%c%c", interl, ifontid, xResize, yResize, y, iPrintLeftOffset, content, CR, LF));
                    mConnect.write(commandBuffer.toString());
                } else {
                    StringBuffer commandBuffer = new StringBuffer();
                    // With a three-character font the digit 9 follows the rotation, and the id
                    // comes after the magnifications. For example, font XYZ gives 1911XYZ, then y,
                    // x and the text.
                    commandBuffer.append(String.format("%d9%d%d%s%04d%04d%s%c%c", interl, xResize, yResize, fontId, y, iPrintLeftOffset, content, CR, LF));
                    mConnect.write(commandBuffer.toString());
                }
            }
        }

        /**
         * Checks that data is present, that x and y are from 0 to 9999, that the height is from 0
         * to 999 and that both bar widths are from 1 to 22. It then writes one barcode command per
         * column, with the data bytes decoded in the platform default charset.
         */
        public void printBarcode1D(int x, int y, BarCodeType codeType, Rotation rotation,
                                   byte[] data, int height, HRIPosition position, int narrowWidth, int wideWidth)
                throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            //Check parameter
            if (data == null || data.length == 0) {
                throw new IllegalArgumentException();
            }

            if (x < 0 || x > 9999) {
                throw new IllegalArgumentException();
            }

            if (y < 0 || y > 9999) {
                throw new IllegalArgumentException();
            }

            if ((height < 0 || height > 999)) {
                throw new IllegalArgumentException();
            }

            if (wideWidth < 1 || wideWidth > 22) {
                throw new IllegalArgumentException();
            }

            if (narrowWidth < 1 || narrowWidth > 22) {
                throw new IllegalArgumentException();
            }

            //Format parameters by mode
            int interl = changneToBplaRotate(rotation);

            //Fill parameters by mode
            char codeType1 = 'C';
            // Types not listed here keep the letter C.
            if (codeType == BarCodeType.UPCA) {
                codeType1 = 'B';
            } else if (codeType == BarCodeType.CodeEAN13) {
                codeType1 = 'F';
            } else if (codeType == BarCodeType.CodeEAN8) {
                codeType1 = 'G';
            } else if (codeType == BarCodeType.CODABAR) {
                codeType1 = 'I';
            } else if (codeType == BarCodeType.Code39) {
                codeType1 = 'A';
            } else if (codeType == BarCodeType.Code128) {
                codeType1 = 'E';
            } else if (codeType == BarCodeType.Code93) {
                codeType1 = 'O';
            } else if (codeType == BarCodeType.ITF25) {
                codeType1 = 'D';
            }

            // Widths 1 to 9 become the characters '1' to '9' (code 48 + n), and widths from 10 up
            // get code 56 + n. So 3 becomes '3' and 12 becomes code 68, the letter D.
            if (wideWidth > 9) {
                wideWidth += 56;
            } else {
                wideWidth += 48;
            }
            if (narrowWidth > 9) {
                narrowWidth += 56;
            } else {
                narrowWidth += 48;
            }
            char widthCode = (char) (wideWidth);
            char nartrowCode = (char) (narrowWidth);
            char[] type = new char[]{codeType1, widthCode, nartrowCode};
            String printEndCmd = new String(type); // 1F22

            for (int i = 0; i < mColumn; i++) {
                int iPrintLeftOffset = 0;
                if (i > 0) {
                    iPrintLeftOffset = x + mGap + mLabelWidth;
                    x = iPrintLeftOffset;
                }

                // Code128 at Rotation0 with both widths 2, height 100, y 40, x 30 and data 123
                // sends 1E22, 100, 0040, 0030 and 123, run together and followed by CR LF.
                mConnect.write(String.format("%d%s%03d%04d%04d%s%s%s",
                        interl, new String(printEndCmd), height, y, x, new String(data), new String(new char[]{CR}), new String(new char[]{LF})));
            }
        }

        /**
         * Accepts 1 to 84 data characters and x, y from 0 to 9999, then writes one MaxiCode
         * command per column. The xResize argument is not part of the command.
         */
        public void printBarcodeMaxiCode(int x, int y, String data, int xResize) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            //Check parameter
            int len = data.length();
            if (len <= 0 || len > 84) {
                throw new IllegalArgumentException();
            }

            if (x < 0 || x > 9999) {
                throw new IllegalArgumentException();
            }

            if (y < 0 || y > 9999) {
                throw new IllegalArgumentException();
            }

            //Fill parameters by mode
            char type = 'u';
            String printEndCmd = "1" + type + "00000";

            for (int i = 0; i < mColumn; i++) {
                int iPrintLeftOffset = 0;
                if (i > 0) {
                    iPrintLeftOffset = x + mGap + mLabelWidth;
                    x = iPrintLeftOffset;
                }

                // At y 10 and x 20 with data ABC the line is 1u0000000100020ABC followed by CR LF.
                mConnect.write(String.format("%s%04d%04d%s%c%c", printEndCmd, y, x, data, CR, LF));
            }
        }

        /**
         * Checks non-empty data, x and y from 0 to 9999, and a magnification from 1 to 10. It then
         * writes one QR command per column with fixed values 2 and 0 after the magnification.
         */
        public void printBarcodeQR(int x, int y, Rotation rotation, String data, String mode,
                                   int mag, int model) throws IllegalArgumentException, IOException, InterruptedException {
            if ((data == null) || (data.length() < 1)) {
                throw new IllegalArgumentException();
            }

            if (x < 0 || x > 9999) {
                throw new IllegalArgumentException();
            }

            if (y < 0 || y > 9999) {
                throw new IllegalArgumentException();
            }

            if ((mag < 1) || (mag > 10)) {
                throw new IllegalArgumentException();
            }
            int modetype = 2;
            int lenAdd = 0;

            for (int i = 0; i < mColumn; i++) {
                int iPrintLeftOffset = 0;
                if (i > 0) {
                    iPrintLeftOffset = x + mGap + mLabelWidth;
                    x = iPrintLeftOffset;
                }

                // The length field is data length + 3, which matches a one-character mode plus
                // "A," plus the data. Data HELLO with mode M at y 10, x 20 and magnification 4
                // sends 1v00000, 0010, 0020, 04, 2, 0, 0008, M, A, and HELLO, run together and
                // followed by CR LF.
                String cmd = String.format(
                        "1v00000%04d%04d%02d%d%d%04d%sA,%s%s%s",
                        y,
                        x,
                        mag,
                        modetype,
                        lenAdd,
                        data.length() + 3,
                        mode,
                        data, new String(new char[]{CR}), new String(new char[]{LF}));
                mConnect.write(cmd);
            }
        }

        /**
         * Decodes the file with BitmapFactory. A file that does not decode as an image gives
         * IllegalArgumentException, and a decoded image is passed to the Bitmap overload.
         */
        public void printImage(int x, int y, String imagePath) throws FileNotFoundException, IOException, InterruptedException {
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(imagePath));
            if (bitmap == null) {
                throw new IllegalArgumentException();
            }
            printImage(x, y, bitmap);
        }

        /**
         * Converts the bitmap to one bit per pixel with GRFCompress and inverts the bits. It
         * reverses the row order and sends the image once per column inside an SOH D ... STX H
         * sequence.
         */
        public void printImage(int x, int y, Bitmap bitmap) throws IllegalArgumentException,
                IOException, InterruptedException {
            //Check bitmap
            if (bitmap == null) {
                throw new IllegalArgumentException();
            }

            //Get bitmap data
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();
            // Rows are padded to a multiple of 32 pixels: a 100-pixel-wide image gives left = 128
            // and wlen = 16 bytes per row.
            int left = (imgWidth + 31) / 32 * 32;
            int top = imgHeight;
            int wlen = left / 8;

            //Get source data
            byte[] msData = new byte[wlen * top];
            Arrays.fill(msData, (byte) 0x00);

            GRFCompress fs = new GRFCompress();
            // A negative result from the conversion is rejected with IllegalArgumentException
            // before anything is sent.
            int Len = fs.ImageFormatConvert(bitmap, msData);
            if (Len < 0) {
                throw new IllegalArgumentException();
            }

            //Reverse picture color, BPLA printer 0 is black
            for (int i = 0; i < msData.length; i++) {
                msData[i] = (byte) ((~msData[i]) & 0xFF);
            }

            //Mask the padding bits past the image width in each row
            byte[] MaskData = new byte[] {(byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08, (byte) 0x04, (byte) 0x02, (byte) 0x01};

            for (int m = 0; m < top; m++) {
                for (int n = imgWidth; n < wlen * 8; n++) {
                    msData[n / 8 + m * wlen] &= MaskData[n & 7];
                }
            }

            //Invert image data
            byte[] pszLineBuffer = null;
            // Swaps row n with row top - n - 1 for the first half, so rows go out bottom first.
            // With 5 rows, rows 0 and 4 and rows 1 and 3 are swapped, and row 2 stays put.
            for (int n = 0; n < top / 2; n++) {
                pszLineBuffer = new byte[wlen];
                System.arraycopy(msData, wlen * (top - n - 1), pszLineBuffer, 0, wlen);
                System.arraycopy(msData, n * wlen, msData, wlen * (top - n - 1), wlen);
                System.arraycopy(pszLineBuffer, 0, msData, n * wlen, wlen);
            }

            //Download pictures to printer
            Thread.sleep(50);
            // 68 is written with %c, so this line is SOH followed by the character D, the same
            // opening that downloadPCX and downloadBMP send.
            int cNum = 68;
            String StartCmd = String.format("%s%c\r\n", SOH, cNum);
            mConnect.write(StartCmd);
            for (int k = 0; k < mColumn; k++) {
                x = (k > 0) ? (x + mGap + mLabelWidth) : x;
                //Print Command
                String printCmd = String.format("1Y11001%04d%04d%s", y, x, CR);
                // The header line ends with CR only, and the binary size and pixel data follow
                // straight after it.
                mConnect.write(printCmd);

                //Calculate width and height
                int nWidth = wlen * 8, nHeight = top;
                // Width and height go low byte first, and the width is the padded width wlen * 8,
                // not the bitmap width. For 128 by 300 the bytes are 128, 0, 44, 1, because 300 =
                // 256 + 44.
                byte[] wbuffer = new byte[4];
                wbuffer[0] = (byte) (nWidth % 256);
                wbuffer[1] = (byte) (nWidth / 256);
                wbuffer[2] = (byte) (nHeight % 256);
                wbuffer[3] = (byte) (nHeight / 256);
                mConnect.write(wbuffer);

                //Write data
                mConnect.write(msData);

                //Write line feed
                mConnect.write("\r\n");
            }

            //Transfer image
            int cNum1 = 72;
            // 72 is written with %c, so the sequence closes with STX H, as the download methods
            // do.
            String EndCmd = String.format("%s%c\r\n", STX, cNum1);
            mConnect.write(EndCmd);
        }

        public void printEllipse(int x, int y, int xr, int yr, int type) throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public void printDottedLine(int x1, int y1, int x, int y, int lineWidth) throws IOException, InterruptedException {
            throw new IllegalArgumentException("Not Supported");
        }

        /**
         * Checks that every value, including type, is from 0 to 9999, then writes one box command
         * per column. type appears twice in the command.
         */
        public void printRectangle(int x, int y, int xr, int yr, int type)
                throws IOException, InterruptedException {
            if (x < 0 || x > 9999) {
                throw new IllegalArgumentException();
            }

            if (y < 0 || y > 9999) {
                throw new IllegalArgumentException();
            }

            if (xr < 0 || xr > 9999) {
                throw new IllegalArgumentException();
            }

            if (yr < 0 || yr > 9999) {
                throw new IllegalArgumentException();
            }

            if (type < 0 || type > 9999) {
                throw new IllegalArgumentException();
            }

            for (int i = 0; i < mColumn; i++) {
                int iPrintLeftOffset = 0;
                if (i > 0) {
                    iPrintLeftOffset = x + mGap + mLabelWidth;
                    x = iPrintLeftOffset;
                }

                // At x 10, y 20 with xr 300, yr 150 and type 3 this sends
                // 1X1100000200010b0300015000030003 followed by CR LF.
                String printCmd = String.format("1X11000%04d%04db%04d%04d%04d%04d%c%c", y, x, xr, yr, type, type, CR, LF);
                mConnect.write(printCmd);
            }
        }

        /**
         * Prints an image already stored on the printer, placed once per column. The name is sent
         * as given after 1Y11000 and the y, x pair, so x 5, y 40 and name LOGO give
         * 1Y11000004000005LOGO.
         */
        public void printStoredImage(int x, int y, String imgName) throws IllegalArgumentException, IOException, InterruptedException {
            if (imgName == null || imgName.length() == 0) {
                throw new IllegalArgumentException();
            }

            if (x < 0 || x > 9999) {
                throw new IllegalArgumentException();
            }

            if (y < 0 || y > 9999) {
                throw new IllegalArgumentException();
            }

            for (int k = 0; k < mColumn; k++) {
                x = (k > 0) ? (x + mGap + mLabelWidth) : x;
                String printCmd = String.format("1Y%d%d000%04d%04d%s%c%c", 1, 1, y, x, imgName, CR, LF);
                mConnect.write(printCmd);
            }
        }

        /**
         * Checks non-empty data, x1 and y from 0 to 9999 and an element width from 1 to 10, then
         * writes one DataMatrix command per column. rotation, interl and margin are not part of
         * the command.
         */
        @Override
        public void printBarcodeDataMatrix(int x1, int y, Rotation rotation, String data, int interl, int margin, int nElementWidth)
                throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            int len = data.length();
            if (len < 1) {
                throw new IllegalArgumentException();
            }

            if (x1 < 0 || x1 > 9999) {
                throw new IllegalArgumentException();
            }

            if (y < 0 || y > 9999) {
                throw new IllegalArgumentException();
            }

            if (nElementWidth < 1 || nElementWidth > 10) {
                throw new IllegalArgumentException();
            }

            for (int k = 0; k < mColumn; k++) {
                x1 = (k > 0) ? (x1 + mGap + mLabelWidth) : x1;
                // The fixed digits 1 and 0 follow the two-digit element width, and then the
                // four-digit data length. Data ABC at y 10, x 20 with width 5 sends
                // 1w000000010002005100003ABC followed by CR LF.
                String cmd = String.format("1w00000%04d" + "%04d" + "%02d" +
                                "%d" + "%d" + "%04d" + "%s" + "%c" + "%c",
                        y, x1, nElementWidth, 1, 0, len, data, CR, LF);
                mConnect.write(cmd);
            }
        }

        /**
         * Checks the data, coordinates, column and row sizes (1 to 22), error level (0 to 30),
         * mode (1 to 8) and magnification, then writes one PDF417 command per column.
         */
        @Override
        public void printBarcodePDF417(int x, int y, Rotation rotation, String data, int mode, int xNum, int xReserve,
                                       int mag, int errorLevel) throws IllegalArgumentException, IOException,
                InterruptedException {
            if (data == null || data.length() <= 0) {
                throw new IllegalArgumentException();
            }

            if (x < 0 || x > 9999) {
                throw new IllegalArgumentException();
            }

            if (y < 0 || y > 9999) {
                throw new IllegalArgumentException();
            }

            if (xNum < 1 || xNum > 22) {
                throw new IllegalArgumentException();
            }

            if (xReserve < 1 || xReserve > 22) {
                throw new IllegalArgumentException();
            }

            if (errorLevel < 0 || errorLevel > 30) {
                throw new IllegalArgumentException();
            }

            if (mode < 1 || mode > 8) {
                throw new IllegalArgumentException();
            }

            // A magnification of 0 is accepted as well as 3 to 90; 1 and 2 are rejected.
            if ((mag < 3 || mag > 90) && mag != 0) {
                throw new IllegalArgumentException();
            }

            //Set pritning direction
            int interl = changneToBplaRotate(rotation);

            //Set miniwidth and miniheight
            char sizex = (char) (xNum > 9 ? xNum + 56 : xNum + 48);
            // Sizes are encoded as in printBarcode1D: 2 becomes '2' and 12 becomes code 68, the
            // letter D.
            char sizey = (char) (xReserve > 9 ? xReserve + 56 : xReserve + 48);

            // Printing by column
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                // The mode is sent as mode - 1, followed by two fixed zeros. Rotation0 with sizes
                // 2 and 6 at y 100, x 50, mode 1, magnification 0, error level 5 and data ABC
                // sends 1z2600001000050F0000005ABC followed by CR LF.
                String printEndCmd = String.format("%dz%c%c000%04d%04dF%d%d%d%02d%02d%s\r\n",
                        interl, sizex, sizey, y, x, mode - 1, 0, 0, mag, errorLevel, data);
                mConnect.write(printEndCmd);
            }
        }
    }

    /**
     * Downloads PCX and BMP images to the printer. Each download is the same SOH D ... STX H
     * sequence with the raw file bytes in the middle; TTF downloads throw.
     */
    public class LabelImageAndFontBPLA implements ILabelImageAndFont {
        /**
         * Reads the whole file into memory and calls the byte-array overload with the given name.
         */
        public void downloadPCX(String fileName, String pcxName)
                throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException {
            if (pcxName == null) {
                throw new IllegalArgumentException();
            }

            FileInputStream file = new FileInputStream(fileName);
            byte[] pcxData = new byte[file.available()];
            while (pcxData.length > 0 && file.read(pcxData) != -1) {
            }
            file.close();

            // The byte-array overload declares BarFunctionNoSupportException, which this overload
            // does not, so it is caught and printed here instead of being passed on.
            try {
                downloadPCX(pcxData, pcxName);

            } catch (BarFunctionNoSupportException e) {
                e.printStackTrace();
            }
        }

        /**
         * Checks the PCX header: offset 0 must be 0x0A, offset 3 (bits per pixel) must be 1 and
         * offset 65 (colour planes) must be 1, which together mean a monochrome image. Arrays
         * shorter than 66 bytes make the index throw ArrayIndexOutOfBoundsException.
         */
        private boolean isBlackWhitePCX(byte[] pcxData) {

            int dpcx00 = 0x0A, dColNumber = 3, dPlanNumber = 65;
            char nDataStart = 1, nPlaneInfomation = 1;
            if (pcxData[0] != dpcx00) {
                return false;
            }

            if ((char) pcxData[dColNumber] == nDataStart
                    && (char) pcxData[dPlanNumber] == nPlaneInfomation) {
                return true;
            }
            return false;
        }

        /**
         * Requires a name starting with R or E and a monochrome PCX header. It then sends the
         * opening command, the raw file bytes and the closing STX H command in that order, with no
         * reply read.
         */
        public void downloadPCX(byte[] pcxData, String pcxName)
                throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            if (pcxName == null) {
                throw new IllegalArgumentException();
            }

            if (pcxData == null) {
                throw new IllegalArgumentException();
            }

            if ((pcxName.charAt(0) != 'R') && (pcxName.charAt(0) != 'E')) {
                throw new IllegalArgumentException();
            }

            if (isBlackWhitePCX(pcxData) == false) {
                throw new IllegalArgumentException();
            }

            // R selects A and E selects B. Anything up to the last backslash is removed, so R\LOGO
            // is sent as LOGO; with no backslash, lastIndexOf gives -1 and the whole name is kept.
            char pcxType = (pcxName.charAt(0) == 'R') ? 'A' : 'B';
            int i = 0;
            i = pcxName.lastIndexOf("\\");

            StringBuffer commandBuffer = new StringBuffer();
            commandBuffer.append(String.format("%sD%s%s%sI%cP%s%s", SOH, CR, LF, STX, pcxType, pcxName.substring(i + 1, pcxName.length()), CR));
            mConnect.write(commandBuffer.toString());
            mConnect.write(pcxData);
            mConnect.write(String.format("%sH%s%s", STX, CR, LF));
        }

        public void downloadBMP(String bmpPath, String bmpName)
                throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            if (bmpName == null) {
                throw new IllegalArgumentException();
            }

            FileInputStream file = new FileInputStream(bmpPath);
            byte[] bmpData = new byte[file.available()];
            while (bmpData.length > 0 && file.read(bmpData) != -1) {
            }
            file.close();

            try {
                downloadBMP(bmpData, bmpName);

            } catch (BarFunctionNoSupportException e) {
                e.printStackTrace();
            }
        }

        //Download BMP image

        public void downloadBMP(byte[] bmpData, String bmpName)
                throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            // Works like the byte-array downloadPCX but skips the name-letter and header checks:
            // any first character other than R selects B, and the data is sent unchecked. An empty
            // name makes charAt(0) throw StringIndexOutOfBoundsException.
            if (bmpName == null) {
                throw new IllegalArgumentException();
            }

            if (bmpData == null) {
                throw new IllegalArgumentException();
            }

            char bmpType = (bmpName.charAt(0) == 'R') ? 'A' : 'B';
            int i = 0;
            i = bmpName.lastIndexOf("\\");

            StringBuffer commandBuffer = new StringBuffer();
            // (char) 1 is SOH. The letter after the name's type is B here where downloadPCX sends
            // P; the rest of the framing matches.
            commandBuffer.append(String.format("%sD%s%s%sI%cB%s%s", (char) 1, CR, LF, STX, bmpType, bmpName.substring(i + 1, bmpName.length()), CR));
            mConnect.write(commandBuffer.toString());
            mConnect.write(bmpData);
            mConnect.write(String.format("%sH%s%s", STX, CR, LF));
        }

        public void downloadTTF(String fileName, String fontName)
                throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        public void downloadTTF(byte[] fontData, String fontName)
                throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

    }
}
