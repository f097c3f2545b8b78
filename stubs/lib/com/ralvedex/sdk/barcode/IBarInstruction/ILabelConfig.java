// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.barcode.enumeration.PaperMode;
import com.ralvedex.sdk.barcode.enumeration.PrintMethod;
import com.ralvedex.sdk.barcode.enumeration.PrintMode;
import com.ralvedex.sdk.barcode.enumeration.PrinterDirection;
import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.IOException;
import java.util.Calendar;

/**
 * Label printer: printer settings (density, speed, direction, paper and print mode, clock, files).
 * Implemented by CommandMethodBPLA and CommondMethedBPLC.
 */
public interface ILabelConfig {
    void deleteFile(String cFileName) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void formatFlash() throws IOException, InterruptedException;
    void restoreDefaults() throws IOException, BarFunctionNoSupportException, InterruptedException;
    void setClock(Calendar cal) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setLabelOffset(int horizontalValue, int verticalValue) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setPaperMode(PaperMode mode) throws IOException, BarFunctionNoSupportException, InterruptedException;
    void setPrintDensity(int density) throws IOException, InterruptedException;
    void setPrintDirection(PrinterDirection direction) throws IOException, BarFunctionNoSupportException, InterruptedException;
    void setPrintMode(PrintMode mode, PrintMethod basePoint) throws IOException, BarFunctionNoSupportException, InterruptedException;
    void setPrintSpeed(int speed) throws IOException, InterruptedException;
    void setReference(int x, int y) throws IOException, BarFunctionNoSupportException, InterruptedException;
    void setPrintMode(PrintMode mode, PaperMode shift, PrintMethod basePoint) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setPrintMode(PrintMode mode, PrintMethod basePoint, int newLabelLength) throws IOException, InterruptedException, BarFunctionNoSupportException;
}
