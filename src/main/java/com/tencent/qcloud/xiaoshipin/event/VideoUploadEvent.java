/*
 * Holds the result of a video upload and packs it into an Intent under the keys fileId, fileUrl
 * and frontcover.
 */
package com.tencent.qcloud.xiaoshipin.event;

import android.content.Intent;

import androidx.annotation.NonNull;

public class VideoUploadEvent {
    public boolean success;
    public String fileid;
    public String playurl;
    public String frontcover;
    public String imgUrl;

    public Intent dataInIntent() {
        Intent intent = new Intent();
        // A failed upload yields an empty Intent, and imgUrl is never added.
        if (success) {
            intent.putExtra("fileId", fileid);
            intent.putExtra("fileUrl", playurl);
            intent.putExtra("frontcover",frontcover);
        }
        return intent;
    }

    @NonNull
    @Override
    public String toString() {
        // imgUrl is also left out of the text form.
        return "VideoUploadEvent{" +
                "success=" + success +
                ", fileid='" + fileid + '\'' +
                ", playurl='" + playurl + '\'' +
                ", frontcover='" + frontcover + '\'' +
                '}';
    }
}
