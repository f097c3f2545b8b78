// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * QR code model; getMode() is the model number sent in the QR command (2 = enhanced model).
 */
public enum QRMode {
    QR_MODE_ENHANCED(2);

    private final int mode;

    QRMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
