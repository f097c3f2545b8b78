/*
 * Accepts weak references to dialogs that an implementer tracks for later dismissal.
 */
package com.weltalia.cloth.listener;

import android.app.Dialog;

import java.lang.ref.WeakReference;

public interface DialogController {
    public void addDialogReferences(WeakReference<Dialog> dialogReference);
}
