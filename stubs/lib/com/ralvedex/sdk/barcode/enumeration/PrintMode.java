// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Paper handling after printing. Declaration order is the printer's EEPROM value (tear-off, peel-off, rewind, cutter).
 */
public enum PrintMode {
    TearOff, PeelOff, Rewind, Cutter, Default
}
