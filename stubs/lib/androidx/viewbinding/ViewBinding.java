// Stand-in for androidx.viewbinding:viewbinding (not served by any registry): only what the PowerSpinner AAR calls.
package androidx.viewbinding;

import android.view.View;

/**
 * A generated binding of a layout's views.
 */
public interface ViewBinding {
    View getRoot();
}
