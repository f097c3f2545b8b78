// Stand-in for the MPAndroidChart library (not served by any registry): only what this app calls.
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike the library's Description.
 */
public class Description extends ComponentBase {
}
