// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.PaperMode;
import com.ralvedex.sdk.barcode.enumeration.PrintMethod;
import com.ralvedex.sdk.barcode.enumeration.PrintMode;
import com.ralvedex.sdk.barcode.enumeration.PrinterDirection;
import com.ralvedex.sdk.barcode.enumeration.SensorMode;
import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Label printer: printer status and setting queries.
 * Implemented by CommandMethodBPLA and CommondMethedBPLC.
 */
public interface ILabelQuery {
    String getFirmwareVersion() throws IOException, InterruptedException;
    Set<String> getFontFileName() throws IOException, InterruptedException;
    String getFormatFileContent(String pFormatFileName) throws IOException, BarFunctionNoSupportException, InterruptedException;
    Set<String> getFormatFileName() throws IOException, InterruptedException, BarFunctionNoSupportException;
    Set<String> getImageFileName() throws IOException, InterruptedException;
    int getLabellength() throws IOException, InterruptedException, BarFunctionNoSupportException;
    PaperMode getPaperMode() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getPrintDensity() throws IOException, InterruptedException, BarFunctionNoSupportException;
    PrinterDirection getPrintDirection() throws IOException, InterruptedException, BarFunctionNoSupportException;
    PrintMethod getPrintMethod() throws IOException, InterruptedException, BarFunctionNoSupportException;
    PrintMode getPrintMode() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getPrintSpeed() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getPrintVerticalOffset() throws IOException, InterruptedException, BarFunctionNoSupportException;
    InstructionType getPrinterLanguage();
    String getPrinterName() throws IOException, InterruptedException;
    int getPrinterStatus() throws IOException, InterruptedException;
    Map<String, Integer> getRemainingMemory() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getResolution() throws IOException, InterruptedException, BarFunctionNoSupportException;
    String getSDKVersion();
    SensorMode getSensorMode() throws IOException, InterruptedException, BarFunctionNoSupportException;
    String getSerialNumber() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getTearOffset() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getprintHorizontalOffset() throws IOException, InterruptedException, BarFunctionNoSupportException;
    Boolean hasOtherError() throws IOException, InterruptedException;
    Boolean isCutterError() throws IOException, InterruptedException;
    Boolean isHeadOpened() throws IOException, InterruptedException;
    Boolean isHeadTooHot() throws IOException, InterruptedException;
    Boolean isPaperNearOut() throws IOException, InterruptedException;
    Boolean isPaperOut() throws IOException, InterruptedException;
    Boolean isPaused() throws IOException, InterruptedException;
    Boolean isPrinterBusy() throws IOException, InterruptedException;
    Boolean isReadyToPrint() throws IOException, InterruptedException;
    Boolean isReceiveBufferFull() throws IOException, InterruptedException;
    Boolean isRibbonNearOut();
    Boolean isRibbonOut() throws IOException, InterruptedException;
    int getPrinterStatus(byte[] pVerificationCode) throws IOException, InterruptedException;
}
