// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.IOException;

/**
 * Label printer: printer actions (print, feed, cut, calibrate, cancel, reboot, self-test).
 * Implemented by CommandMethodBPLA and CommondMethedBPLC.
 */
public interface ILabelControl {
    void PrintConfiguration() throws IOException, BarFunctionNoSupportException, InterruptedException;
    void calibrate() throws IOException, BarFunctionNoSupportException, InterruptedException;
    void cancelPrint() throws IllegalArgumentException, IOException, InterruptedException;
    void cut() throws IOException, InterruptedException;
    void feedLabel() throws IOException, InterruptedException;
    void print(int poffset, int printcopies) throws IllegalArgumentException, IOException, InterruptedException;
    void printSelfCheckingPaper() throws IOException, BarFunctionNoSupportException, InterruptedException;
    void reboot() throws IOException, BarFunctionNoSupportException, InterruptedException;
    void selfCheck() throws IOException, BarFunctionNoSupportException;
}
