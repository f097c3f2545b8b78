// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Print direction. Declaration order is the printer's EEPROM value.
 */
public enum PrinterDirection {
    Normal, Rotation180
}
