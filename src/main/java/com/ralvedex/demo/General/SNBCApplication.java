/*
 * Application subclass used as a process-wide store for label printer state: the DeviceConnect,
 * the BarPrinter, the flash and RAM disk symbols, and arrays of file names and FontInfo records.
 * It only holds references. Nothing here opens a connection or queries the printer, and nothing is
 * synchronized, so a reader sees whatever a setter last stored. Arrays are kept as passed, not
 * copied, so later changes the caller makes to them show through here.
 */
package com.ralvedex.demo.General;

import android.app.Application;

import com.ralvedex.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

/**
 * 保存标签打印机的连接、打印机以及打印机上的字体、格式、图片文件列表（com.qr.demo.SNBCWrapper 读写）
 */
public class SNBCApplication extends Application {

    /**
     * Null until setConnect runs, and the same holds for the printer. Callers of the getters must
     * allow for null.
     */
    private DeviceConnect connect;
    private BarPrinter printer;
    private String flashDiskSymbol;
    private String ramDiskSymbol;
    /**
     * The os-prefixed and stored-prefixed arrays all start null and stay null until their setters
     * run.
     */
    private String[] osFontFileArray;
    private String[] osFormatFileArray;
    private String[] osImageFileArray;
    private String[] osImageFileForPrintArray;
    private FontInfo[] storedBuildinFontArray;
    private FontInfo[] storedCustomFontArray;
    private String[] storedFormatArray;
    private String[] storedImageArray;

    public DeviceConnect getConnect() {
        return connect;
    }

    public void setConnect(DeviceConnect connect) {
        this.connect = connect;
    }

    public BarPrinter getPrinter() {
        return printer;
    }

    public void setPrinter(BarPrinter printer) {
        this.printer = printer;
    }

    public void setFlashDiskSymbol(String flashDiskSymbol) {
        this.flashDiskSymbol = flashDiskSymbol;
    }

    public void setRamDiskSymbol(String ramDiskSymbol) {
        this.ramDiskSymbol = ramDiskSymbol;
    }

    public void setOsFontFileArray(String[] osFontFileArray) {
        this.osFontFileArray = osFontFileArray;
    }

    public void setOsFormatFileArray(String[] osFormatFileArray) {
        this.osFormatFileArray = osFormatFileArray;
    }

    public void setOsImageFileArray(String[] osImageFileArray) {
        this.osImageFileArray = osImageFileArray;
    }

    public void setOsImageFileForPrintArray(String[] osImageFileForPrintArray) {
        this.osImageFileForPrintArray = osImageFileForPrintArray;
    }

    /**
     * Returns the held array itself, so a change made by the caller alters what this object holds.
     */
    public FontInfo[] getStoredBuildinFontArray() {
        return storedBuildinFontArray;
    }

    public void setStoredBuildinFontArray(FontInfo[] storedBuildinFontArray) {
        this.storedBuildinFontArray = storedBuildinFontArray;
    }

    public void setStoredCustomFontArray(FontInfo[] storedCustomFontArray) {
        this.storedCustomFontArray = storedCustomFontArray;
    }

    public void setStoredFormatArray(String[] storedFormatArray) {
        this.storedFormatArray = storedFormatArray;
    }

    public void setStoredImageArray(String[] storedImageArray) {
        this.storedImageArray = storedImageArray;
    }
}
