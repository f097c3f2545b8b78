/*
 * Holds one scanned string and its parsed fields; of() sets only rawText, leaving the others null
 * until parsed.
 */
package com.quatatia.util;

public class BarcodeProcessUnit {
    public String code;
    public String rawText;
    public String content;
    public String extra;
    public String category;

    public static BarcodeProcessUnit of(String rawText) {
        BarcodeProcessUnit unit = new BarcodeProcessUnit();
        unit.rawText = rawText;
        return unit;
    }
}
