// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * Label printer: stored label formats (download, print with field values).
 * Implemented by CommandMethodBPLA and CommondMethedBPLC.
 */
public interface ILabelFormat {
    void downloadFormat(String filePath) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException;
    void printStoredFormat(String cNameOfRegister, Map<String, String> map) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadFormat(byte[] picArrary) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
}
