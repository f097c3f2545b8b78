// Stand-in for the XPopup library (not served by any registry): only what this app calls.
package com.lxj.xpopup.enums;

/**
 * Holds only ScaleAlphaFromCenter; XPopup's enum also has scale, translate and scroll kinds for
 * other directions.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
