// Stand-in for the Tencent Cloud short-video (xiaoshipin/UGC) SDK demo code (not served by any registry): only what this app calls.
package com.tencent.qcloud.xiaoshipin.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Entry dialog for recording and uploading a short video. Recording is the Tencent SDK's job, so
 * here the dialog only says that it is not available; an upload result would come back to the
 * host page's onActivityResult under UploadVideoRequestCode.
 */
public class ShortVideoDialog extends DialogFragment {
    public static final int UploadVideoRequestCode = 1001;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("Short-video recording is not available on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
