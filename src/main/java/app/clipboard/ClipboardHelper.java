/*
 * Fetches the system ClipboardManager from an Activity by requesting the clipboard service and
 * casting the returned object.
 */
package app.clipboard;

import android.app.Activity;
import android.app.Service;
import android.content.ClipboardManager;

public class ClipboardHelper {
    public static ClipboardManager getClipboardManager(Activity activity){
        return (ClipboardManager) activity.getSystemService(Service.CLIPBOARD_SERVICE);
    }
}
