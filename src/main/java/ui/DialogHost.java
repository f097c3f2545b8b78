/*
 * Contract for a host that accepts weak references to dialogs.
 */
package ui;

import android.app.Dialog;

import java.lang.ref.WeakReference;

public interface DialogHost {

    void addDialogReferences(WeakReference<Dialog> dialogWeakReference);
}
