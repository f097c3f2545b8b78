// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Rotation of printed text and barcodes.
 */
public enum Rotation {
    Rotation0, Rotation90, Rotation180, Rotation270
}
