// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Result codes returned by commands that report errors as numbers.
 */
public enum CommandErrorCode {
    CEC_SUCCESS(0),
    CEC_INVALID_PARAMETER(-1);

    private final int code;

    CommandErrorCode(int code) {
        this.code = code;
    }

    public int getCommandErrorCode() {
        return code;
    }
}
