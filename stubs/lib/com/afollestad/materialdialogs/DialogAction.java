// Stand-in for the material-dialogs library (its served build needs unserved com.android.support libraries): only what this app calls.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
