// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Where the human-readable text of a barcode goes.
 */
public enum HRIPosition {
    None, AlignCenter
}
