// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * QR error-correction level; getLevel() is the letter sent in the QR command.
 */
public enum QRLevel {
    QR_LEVEL_H("H");

    private final String level;

    QRLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
