/*
 * Tracks loading dialogs by string key on top of the inherited weak dialog list, so callers can
 * open, retitle and close one specific loading dialog. showLoading builds an indeterminate,
 * non-cancelable progress dialog on the held activity, closes any dialog already stored under the
 * same key, and stores the new one; dismissLoading and updateLoadingText look the key up again.
 * dismissAll closes both the inherited list and every keyed dialog, then drops the activity, after
 * which showLoading does nothing.
 */
package com.weltalia.cloth.listener.impl;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weltalia.cloth.listener.DialogControllerable;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.Logger;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

//使用key区分不同loading
public class LoadingDialogControllerImpl
        extends DialogControllerImpl
        implements DialogControllerable {
    /**
     * Weak so the controller does not keep the activity alive; dismissAll sets it to null, which
     * turns later showLoading calls into no-ops.
     */
    public WeakReference<Activity> activityRef;

    /**
     * When true, each operation writes an info log line that includes the key.
     */
    public boolean debugLogging = false;
    /**
     * Insertion-ordered map from loading key to its dialog; a key holds at most one dialog, since
     * showLoading dismisses the previous one before replacing it.
     */
    public LinkedHashMap<String, WeakReference<Dialog>> dialogsById = new LinkedHashMap<>();

    public LoadingDialogControllerImpl(Activity activity) {
        super();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void dismissAll() {
        super.dismissAll();
        for (WeakReference<Dialog> reference : dialogsById.values()) {
            if (reference != null && reference.get() != null) {
                Dialog d = reference.get();
                if (d.isShowing()) {
                    d.dismiss();
                }
            }
        }
        dialogsById.clear();
        // Once this is null, showLoading fails its first check and shows nothing, unless
        // activityRef is reassigned.
        activityRef = null;
    }

    @Override
    public void dismissLoading(String key) {
        if(debugLogging){
            Logger.logInfo(StringFogRuntime.decode(new byte[]{109, -17, -9, 30, 38, -20, -20, -4, 94, -34, -36}), StringFogRuntime.decode(new byte[]{49, -77, -75, 2, 6, -56, -46, -64, 64, -8, -53, -38, 36, -35, -106, -95, -55, 6, -88, -87, -124}) + key);
        }
        // The entry is removed even when its dialog was already collected or hidden, so a stale
        // key never lingers; an unknown key does nothing.
        if (dialogsById != null) {
            WeakReference<Dialog> reference = dialogsById.get(key);
            if (reference != null && reference.get() != null) {
                Dialog currentDialog = reference.get();
                if (currentDialog.isShowing()) {
                    currentDialog.dismiss();

                    if(debugLogging){
                        Logger.logInfo(StringFogRuntime.decode(new byte[]{42, 18, 105, 35, 61, 105, 33, 26, 103, 16, 28, 105, 0}), StringFogRuntime.decode(new byte[]{0, -40, -36, 71, 66, 0, 82, 55, -86, 110, 109, 107, 4}) + key + StringFogRuntime.decode(new byte[]{-26, 70, 110, -42, 8}));
                    }
                }
            }
            dialogsById.remove(key);
            if(debugLogging){
                Logger.logInfo(StringFogRuntime.decode(new byte[]{-22, 9, -81, 29, -111, -89, 7, -120, 10, -2, -90, -82, 41}), StringFogRuntime.decode(new byte[]{70, 86, -118, 124, -85, 65, 107, -76, -70, 65, 99, -14, 10, 107}) + key + StringFogRuntime.decode(new byte[]{123, 105, -76, -35, 52}));
            }
        }
    }

    @Override
    public void showLoading(String loading, String key) {
        if(debugLogging){
            Logger.logInfo(StringFogRuntime.decode(new byte[]{-107, 110, -12, -120, -9, -22, 25, 127, 32, -60, -105}), StringFogRuntime.decode(new byte[]{19, 15, 44, -49, 31, 24, 17, -37, -12, 102, -2, -40, -43, 50, -46, 21, -40, 114, 98, 38, -76}) + key);
        }
        if(activityRef != null) {
            if (activityRef.get() != null) {
                if (dialogsById != null) {
                    // Body text is shown only when the message equals the picture_is_uploading
                    // string; any other message yields an empty body, so callers see just the
                    // spinner.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activityRef.get())
                            .title("")
                            .content(TextUtils.equals(ContextKeeper.getAppContext().getString(R.string.picture_is_uploading),loading) ? loading : "")
                            .progress(true, 0)
                            .progressIndeterminateStyle(false)
                            .cancelable(false);

                    dismissLoading(key); // 同一key的旧loading先关闭，否则被覆盖后无法再关闭
                    MaterialDialog _dialog = builder.show(false);
                    {
                        // Only a weak reference is stored, so once the dialog is collected, later
                        // lookups for this key find nothing and return quietly.
                        dialogsById.put(key, new WeakReference<Dialog>(_dialog));
                        if (debugLogging) {
                            Logger.logInfo(StringFogRuntime.decode(new byte[]{120, -59, -34, 79, -30, -127, -52, -86, 45, -22, 10, -108, -110}),
                                    StringFogRuntime.decode(new byte[]{35, -6, -58, 49, -126, -8, 71, -42, 71, -23, 111, 90, 102}) + key + StringFogRuntime.decode(new byte[]{59, 102, -97, -52, 36}));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateLoadingText(String newText, String key) {
        // Changes text only on a showing MaterialDialog under this key; unlike showLoading it
        // applies newText unfiltered, and missing, collected, hidden or other dialog types are
        // ignored.
        if (dialogsById != null) {
            WeakReference<Dialog> reference = dialogsById.get(key);
            if (reference != null && reference.get() != null) {
                Dialog currentDialog = reference.get();
                if (currentDialog.isShowing()) {
                    if (currentDialog instanceof MaterialDialog) {
                        MaterialDialog materialDialog = (MaterialDialog) currentDialog;
                        materialDialog.setContent(newText);
                    }
                }
            }
        }
    }


}
