/*
 * Static shortcuts that hand straight to Glide.with and Glide.get, so callers reach Glide's
 * request manager and singleton through this package.
 */
package com.weltalia.cloth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }
}
