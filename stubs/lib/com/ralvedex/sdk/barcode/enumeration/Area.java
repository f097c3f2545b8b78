// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Horizontal alignment of text or a barcode inside an area.
 */
public enum Area {
    Left, Middle, Right
}
