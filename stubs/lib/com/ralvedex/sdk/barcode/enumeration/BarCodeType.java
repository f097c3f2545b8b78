// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * One-dimensional barcode symbologies.
 */
public enum BarCodeType {
    Code39, Code93, Code128, CODABAR, ITF25, CodeEAN8, CodeEAN13, UPCA, UPCE
}
