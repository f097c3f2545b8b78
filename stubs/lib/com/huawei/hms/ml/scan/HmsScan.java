// Stand-in for Huawei HMS ScanKit (not served by any registry): only what this app calls.
package com.huawei.hms.ml.scan;

/** One decoded code. */
public class HmsScan {

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
