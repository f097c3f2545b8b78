// Stand-in for androidx.viewbinding:viewbinding (not served by any registry): only what the PowerSpinner AAR calls.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lookups used by generated bindings.
 */
public class ViewBindings {

    /**
     * The first view with the given id below rootView, not rootView itself; null when there is
     * none or rootView has no children.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
