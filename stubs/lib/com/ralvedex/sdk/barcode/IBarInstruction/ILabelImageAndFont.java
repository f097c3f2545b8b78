// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Label printer: downloads of images and fonts to the printer.
 * Implemented by CommandMethodBPLA and CommondMethedBPLC.
 */
public interface ILabelImageAndFont {
    void downloadBMP(String filename, String pNameOfRegister) throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadPCX(String filename, String pNameOfRegister) throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException;
    void downloadTTF(String filename, String pNameOfRegister) throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadBMP(byte[] data, String pNameOfRegister) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadTTF(byte[] data, String pNameOfRegister) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadPCX(byte[] data, String pNameOfRegister) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
}
