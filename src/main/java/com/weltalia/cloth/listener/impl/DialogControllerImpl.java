/*
 * Keeps weak references to registered dialogs and closes them all at once: dismissAll dismisses
 * each still-alive, still-showing dialog and then empties the list, so a registration is acted on
 * at most once.
 */
package com.weltalia.cloth.listener.impl;

import android.app.Dialog;

import com.weltalia.cloth.listener.DialogController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DialogControllerImpl implements DialogController {

    /**
     * Weak references let dialogs be garbage-collected; cleared entries are skipped, not removed,
     * until dismissAll runs.
     */
    public final ArrayList<WeakReference<Dialog>> dialogReferences = new ArrayList<WeakReference<Dialog>>();

    public void dismissAll() {
        for (int i = 0; i < dialogReferences.size(); i++) {
            WeakReference<Dialog> reference = (WeakReference)dialogReferences.get(i);
            if (reference.get() != null) {
                Dialog d = reference.get();
                if (d.isShowing()) {
                    d.dismiss();
                }
            }
        }
        dialogReferences.clear();
    }

    @Override
    public void addDialogReferences(WeakReference<Dialog> dialogReference) {
        this.dialogReferences.add(dialogReference);
    }
}
