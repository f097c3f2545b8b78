// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.unit;

/**
 * Unit of the coordinates given to the printer.
 */
public enum PrnUnit {
    Dot
}
