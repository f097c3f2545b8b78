// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.demo.General;

/**
 * A font stored on the printer, known by its name.
 */
public class FontInfo {
    private final String name;

    public FontInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
