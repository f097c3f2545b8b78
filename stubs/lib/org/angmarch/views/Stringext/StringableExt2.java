// Stand-in for the NiceSpinner "Stringext" extension classes (not served by any registry): only what this app calls.
package org.angmarch.views.Stringext;

/** An item that shows itself in a NiceSpinnerExt as the text it returns. */
public interface StringableExt2 {

    String getString();
}
