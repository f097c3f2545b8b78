// Stand-in for Huawei HMS ScanKit (not served by any registry): only what this app calls.
package com.huawei.hms.ml.scan;

/** Decoding options; photo mode makes the decoder try harder on still pictures. */
public class HmsScanAnalyzerOptions {

    private final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public boolean isPhotoMode() {
        return photoMode;
    }

    public static class Creator {

        private boolean photoMode;

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(photoMode);
        }
    }
}
