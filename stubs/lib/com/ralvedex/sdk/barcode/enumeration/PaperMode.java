// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Paper kind: continuous, or labels found by gap (web) or black mark.
 */
public enum PaperMode {
    Continue, MarkSensing, WebSensing, NotContinue
}
