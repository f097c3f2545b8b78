// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.exception;

/**
 * Thrown when the printer's command language has no command for the requested function.
 */
public class BarFunctionNoSupportException extends Exception {

    public BarFunctionNoSupportException(String message) {
        super(message);
    }
}
