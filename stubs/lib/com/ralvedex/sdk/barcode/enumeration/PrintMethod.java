// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Print method. Declaration order is the printer's EEPROM value (0 = default direct thermal, 1 = transfer).
 */
public enum PrintMethod {
    Default, ThermalTransfer
}
