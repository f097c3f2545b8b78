/*
 * SNBCWrapper connects to a label printer over Bluetooth, keeps the printer and connection on the
 * SNBCApplication from ContextKeeper, and prints label sheets from a queue. connect builds the
 * BarPrinter and fills the application's font and file fields, and closeConn disconnects and
 * clears them. init must run before print: it fills the text-unit map, creates the finder and
 * queue, and starts a thread that takes a sheet about every 300 ms and prints it through
 * printSingleDanInfo. The two state queries write a command, read a 64-byte reply and test bits
 * for paper out and an open head.
 */
package com.qr.demo;

import android.os.SystemClock;

import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.Logger;
import com.nzkapp.cloth.R;
import com.qr.demo.model.SNBCTextUnit;
import com.qr.demo.model.SNBCTextUnitFinder;
import com.ralvedex.demo.General.FontInfo;
import com.ralvedex.demo.General.SNBCApplication;
import com.ralvedex.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.PrinterDirection;
import com.ralvedex.sdk.connect.IConnect.DeviceConnect;
import com.ralvedex.sdk.connect.connectImpl.BluetoothConnect;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

/**
 * 负责处理SNBC与自定义的接口冲突 *
 * <p>
 * 初始化、中台向打印机char字节流
 * <p>
 * 多线程打印
 */
public class SNBCWrapper {

    /**
     * Created by init; print and the worker thread use it, so calling print before init throws
     * NullPointerException.
     */
    private SNBCPrintQueue<SNBCPrintSheet> printQueue;
    /**
     * Built by init from map and passed to every sheet's printAction.
     */
    private SNBCTextUnitFinder finder;
    private final boolean printTheadGoOn = true;
    /**
     * Milliseconds the worker thread sleeps after each poll, whether or not it printed.
     */
    private final long gapTime = 300;
    /**
     * Filled by init with keys 0 to 6; the finder is built from this same map.
     */
    private final HashMap<Integer, SNBCTextUnit> map = new HashMap<>();

    /**
     * Empty array that connect hands to the application as its image-for-print list.
     */
    private final String[] OSImageFileForPrintArray = new String[]{
    };

    /**
     * Does nothing when no connection is stored. The application fields are cleared only when
     * disconnect returns normally; on IOException they keep their values.
     */
    public void closeConn(String macAddress) {
        SNBCApplication mApplication = (SNBCApplication) ContextKeeper.getAppContext();
        BluetoothConnect connect = (BluetoothConnect) mApplication.getConnect();
        if (connect != null) {
            try {
                connect.disconnect();
                applicationClean();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets every printer and storage field on the application to null, so later printSingleDanInfo
     * calls find no printer and fail inside their try block.
     */
    private void applicationClean() {
        SNBCApplication mApplication = (SNBCApplication) ContextKeeper.getAppContext();
        mApplication.setConnect(null);
        mApplication.setFlashDiskSymbol(null);
        mApplication.setOsFontFileArray(null);
        mApplication.setOsFormatFileArray(null);
        mApplication.setOsImageFileArray(null);
        mApplication.setOsImageFileForPrintArray(null);
        mApplication.setPrinter(null);
        mApplication.setRamDiskSymbol(null);
        mApplication.setStoredBuildinFontArray(null);
        mApplication.setStoredCustomFontArray(null);
        mApplication.setStoredFormatArray(null);
        mApplication.setStoredImageArray(null);
    }

    /**
     * Returns true and calls onConnectSuccess when every step, from opening the connection to
     * storing the fields, completes; any exception makes it return false and call onConnectFail.
     * The callback runs on the calling thread after the try block, and a null callback is skipped.
     */
    public boolean connect(String macAddress, BTP.OnBTPConnect connectResultCallback) {
        boolean success = true;
        try {
            // Initialises the shared adapter on first use, before it is handed to
            // BluetoothConnect.
            if (BTP.btp().isBlueToothAdapterNull()) {
                BTP.btp().initBluetoothAdapter();
            }
            BluetoothConnect connect = new BluetoothConnect(BTP.btp().getBluetoothAdapter(), macAddress);

            SNBCApplication mApplication = (SNBCApplication) ContextKeeper.getAppContext();

            connect.DecodeType(StringFogRuntime.b(new byte[]{}));
            //打开设备
            connect.connect();
            BarPrinter.BarPrinterBuilder barPrinterBuilder = new BarPrinter.BarPrinterBuilder();
            barPrinterBuilder.buildDeviceConnenct(connect);
            // The printer is built to use the BPLC instruction set.
            barPrinterBuilder.buildInstruction(InstructionType.BPLC);
            BarPrinter printer = barPrinterBuilder.getBarPrinter();

            //封装SNBC必须属性的设置
            mApplication.setPrinter(printer);
            mApplication.setConnect(connect);
            FontInfo[] buildinFonts = mApplication.getStoredBuildinFontArray();
            // Clears any existing built-in font array before replacing it with seven new FontInfo
            // entries.
            if (buildinFonts != null)
                mApplication.setStoredBuildinFontArray(null);
            mApplication.setStoredBuildinFontArray(new FontInfo[]{
                    new FontInfo(StringFogRuntime.b(new byte[]{})), new FontInfo(StringFogRuntime.b(new byte[]{})), new FontInfo(StringFogRuntime.b(new byte[]{})),
                    new FontInfo(StringFogRuntime.b(new byte[]{})), new FontInfo(StringFogRuntime.b(new byte[]{})), new FontInfo(StringFogRuntime.b(new byte[]{})),
                    new FontInfo(StringFogRuntime.b(new byte[]{}))});
            mApplication.setOsFontFileArray(new String[]{});
            mApplication.setOsFormatFileArray(new String[]{});
            mApplication.setRamDiskSymbol("");
            mApplication.setFlashDiskSymbol("");
            mApplication.setOsImageFileForPrintArray(OSImageFileForPrintArray);

        } catch (Exception e) {
            success = false;
            e.printStackTrace();
            Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + new Throwable(e).toString());
        }
        if (success) {
            if (connectResultCallback != null) {
                Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                connectResultCallback.onConnectSuccess();
            }
        } else {
            if (connectResultCallback != null) {
                Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                connectResultCallback.onConnectFail(StringFogRuntime.b(new byte[]{}));
            }
        }
        return success;
    }


    /**
     * Each map entry gets its key, a string and two numbers, the last rising from 16 at key 0 to
     * 96 at key 6. Calling init again replaces the queue and finder and starts another thread;
     * both threads read the printQueue field, so they share the new queue.
     */
    public void init() {
        map.put(0, SNBCTextUnit.SNBCTextUnitMaker(0, StringFogRuntime.b(new byte[]{}), 0, 16));
        map.put(1, SNBCTextUnit.SNBCTextUnitMaker(1, StringFogRuntime.b(new byte[]{}), 0, 24));
        map.put(2, SNBCTextUnit.SNBCTextUnitMaker(2, StringFogRuntime.b(new byte[]{}), 3, 32));
        map.put(3, SNBCTextUnit.SNBCTextUnitMaker(3, StringFogRuntime.b(new byte[]{}), 3, 48));
        map.put(4, SNBCTextUnit.SNBCTextUnitMaker(4, StringFogRuntime.b(new byte[]{}), 6, 64));
        map.put(5, SNBCTextUnit.SNBCTextUnitMaker(5, StringFogRuntime.b(new byte[]{}), 6, 72));
        map.put(6, SNBCTextUnit.SNBCTextUnitMaker(6, StringFogRuntime.b(new byte[]{}), 8, 96));
        finder = new SNBCTextUnitFinder(map);
        printQueue = new SNBCPrintQueue<>();
        // 后台线程轮询打印队列
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The loop never ends, so the thread lives as long as the process; deQueue
                        // returns null on an empty queue, which only leads to another sleep.
                        while (true) {
                            SNBCPrintSheet action = printQueue.deQueue();
                            if (action != null) {
                                Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                                printSingleDanInfo(action);
                            }
                            // Sleeping after each sheet limits printing to at most one sheet per
                            // 300 ms plus the print time.
                            SystemClock.sleep(gapTime);
                        }
                    }
                }
        ).start();
    }


    /**
     * Delegates to isPrinterPaperOut, so both methods return true exactly for state 1; callers
     * pass 1 or 0 from their own bit tests.
     */
    public boolean isPrinterHeadOpen(int state) {
        return isPrinterPaperOut(state);
    }

    public boolean isPrinterPaperOut(int state) {
        return state == 1;
    }

    /**
     * 将sheet按jobCount次加入打印队列
     */
    public void print(SNBCPrintSheet sheet, BTP.OnBTPPrint printResultCallback, int jobCount) {
        for (int i = 0; i < jobCount; i++) {
            printQueue.enQueue(sheet);
        }
    }

    /**
     * 打印单张单据信息
     */
    public void printSingleDanInfo(SNBCPrintSheet sheet) {
        Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        SNBCApplication mApplication = (SNBCApplication) ContextKeeper.getAppContext();
        BarPrinter printer = mApplication.getPrinter();
        try {
            //(1)配置打印方式参数
            printer.labelConfig().setPrintDirection(PrinterDirection.Normal);
            // The sheet writes its content between the direction setting and the print call, so
            // its fields are in place before print(0, 1) is sent.
            sheet.printAction(printer.labelEdit(), finder);
            //(2)打印
            printer.labelControl().print(0, 1);
        } catch (Exception e) {
            // An IllegalArgumentException from a sheet or the printer is dropped without a log;
            // every other exception is logged, and the next queued sheet still runs.
            if (e instanceof IllegalArgumentException) {
                // 参数异常不记录
            } else {
                e.printStackTrace();
                Logger.logMessage(StringFogRuntime.b(new byte[]{}), new Throwable(e).toString());
            }
        }
    }

    @Deprecated
    public boolean querySNBCState() {
        boolean connection = false;
        SNBCApplication mApplication = (SNBCApplication) ContextKeeper.getAppContext();
        BarPrinter printer = mApplication.getPrinter();
        try {
            DeviceConnect connect = mApplication.getConnect();
            byte[] data = new byte[64];
            byte[] command = new byte[]{};
            connect.write(command);
            connect.read(data);
            // Both bits of 0xC must be set, so a data[2] of 0x0C or 0x0E means paper out and 0x04
            // does not; the head counts as open when bit 0x20 of data[0] is set.
            boolean paperOut = (data[2] & 0xC) == 0xC;
            boolean headOpen = (data[0] & 0x20) == 0x20;

            connection = !headOpen && !paperOut;

            String status = StringFogRuntime.b(new byte[]{});
            status += ContextKeeper.getAppContext().getResources().getString(R.string.hint_ready_to_print);
            //状态告警,校验如果是开盖告警,如果是缺纸告警
            if (isPrinterHeadOpen(headOpen ? 1 : 0) || isPrinterPaperOut(paperOut ? 1 : 0)) {
                status += StringFogRuntime.b(new byte[]{});
            } else {
                status += StringFogRuntime.b(new byte[]{});
            }
            Logger.logMessage(StringFogRuntime.b(new byte[]{}), status);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logMessage(StringFogRuntime.b(new byte[]{}), new Throwable(e).toString());
        }
        return connection;
    }

    /**
     * Returns null when neither condition is found, the head-open text when the head bit is set,
     * and the paper-out text when only the paper bit is set. Any other escaping exception, such as
     * a null connection, returns the failed-query text.
     */
    public String querySNBCStateString() {
        String status;
        SNBCApplication mApplication = (SNBCApplication) ContextKeeper.getAppContext();
        BarPrinter printer = mApplication.getPrinter();
        try {
            DeviceConnect connect = mApplication.getConnect();
            byte[] data = new byte[64];
            byte[] command = new byte[]{};
            // The command is written and read twice, each round in its own try, so a timeout or IO
            // failure in the first round does not stop the second; a later reply overwrites data.
            try {
                connect.write(command);
                connect.read(data);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                connect.write(command);
                connect.read(data);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // If both reads failed, data stays all zero, so both tests are false and status stays
            // null.
            boolean paperOut = (data[2] & 0xC) == 0xC;
            boolean headOpen = (data[0] & 0x20) == 0x20;
            status = null;
            if (isPrinterPaperOut(paperOut ? 1 : 0)) {
                status = ContextKeeper.getAppContext().getResources().getString(R.string.hint_paper_out);
            }
            // Checked after paper out, so an open head replaces the paper-out text.
            if (isPrinterHeadOpen(headOpen ? 1 : 0)) {
                status = ContextKeeper.getAppContext().getResources().getString(R.string.hint_head_opened);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logMessage(StringFogRuntime.b(new byte[]{}), new Throwable(e).toString());
            status = ContextKeeper.getAppContext().getResources().getString(R.string.hint_query_status_failed);
        }
        return status;
    }
}
