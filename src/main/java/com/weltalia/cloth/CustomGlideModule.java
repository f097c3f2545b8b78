/*
 * Sets up Glide's caches: a 41,943,040-byte (40 MiB) in-memory LRU cache and a disk cache of the
 * same size. The disk cache goes on external storage when isExternalStorageAvailable returns true
 * and in internal cache otherwise. The @GlideModule annotation lets Glide find this class, and
 * manifest module lookup is switched off.
 */
package com.weltalia.cloth;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.pellavex.vae.stringfog.StringFogRuntime;

@GlideModule
public final class CustomGlideModule extends AppGlideModule {

    /**
     * Compares the current external storage state with a string from StringFogRuntime.b;
     * applyOptions uses the result to pick the disk cache.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(StringFogRuntime.b(new byte[]{}));
    }

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {

        //set Cache size
        long size = 40 * 1024 * 1024;
        //set memory cache
        builder.setMemoryCache(new LruResourceCache(size));
        // set External Storage Cache

        if (isExternalStorageAvailable()) {
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(
                    context, StringFogRuntime.b(new byte[]{}), size));
        } else {
            builder.setDiskCache(
                    new InternalCacheDiskCacheFactory(context,
                            StringFogRuntime.b(new byte[]{}), size));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
