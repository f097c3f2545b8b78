// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Command language of the printer.
 */
public enum InstructionType {
    BPLA, BPLC
}
