/*
 * Wraps Glide requests for image views: cache clearing, pausing, preloading, and loads that differ
 * in scaling, placeholder and thumbnail handling. Thumbnail URLs come from
 * ServiceConfig.thumbnailPath and are attached through getRequestBuilder. Most loads cache both
 * the source and the transformed results on disk.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nzkapp.cloth.R;

import com.weltalia.cloth.GlideApp;
import webservice.ServiceConfig;

public class ImageLoader {
    public static void clearDiskCache2(final Context context) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                GlideApp.get(context).clearDiskCache();
            }
        })).start();
    }

    public static void clearMemory2(Context context) {
        // Glide requires clearMemory to run on the main thread.
        GlideApp.get(context).clearMemory();
    }

    public static RequestBuilder<Drawable> getRequestBuilder(Context c, String url) {
        return GlideApp.with(c).load(url);
    }

    public static void loadNoMemoryCache(Context c, String url, ImageView imageView) {
        // The image is never served from memory, though the disk cache may still supply it.
        GlideApp.with(c).load(url).skipMemoryCache(true).dontAnimate().centerCrop().into(imageView);
    }

    public static void loadUri(Context c, Uri uri, ImageView imageView, RequestBuilder thumb) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image decodes at full size. RGB_565
        // uses 2 bytes per pixel instead of 4 and keeps no transparency.
        GlideApp.with(c).load(uri).dontAnimate().centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).format(DecodeFormat.PREFER_RGB_565).into(imageView);
    }

    public static void loadDefault(Context c, String url, ImageView imageView) {
        RequestOptions options = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().fitCenter();
        // setDefaultRequestOptions changes the defaults of the request manager for this context,
        // so later loads through the same manager inherit them.
        GlideApp.with(c).setDefaultRequestOptions(options).load(url).into(imageView);
    }

    public static void loadCropped(Context c, String url, ImageView imageView, boolean autoThumb) {
        if (autoThumb) {
            // With autoThumb, only the thumbnail URL is loaded, serving as both the main request
            // and its thumbnail; the full-size url is not fetched.
            String thumbnail_path = ServiceConfig.thumbnailPath(url);
            GlideApp.with(c).load(thumbnail_path).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(getRequestBuilder(c, thumbnail_path)).centerCrop().placeholder(R.drawable.placeholder).into(imageView);
        } else {
            GlideApp.with(c).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.placeholder).into(imageView);
        }
    }

    public static void loadInside(Context c, String url, ImageView imageView, boolean autoThumb) {
        if (autoThumb) {
            String thumbnail_path = ServiceConfig.thumbnailPath(url);
            GlideApp.with(c).load(thumbnail_path).thumbnail(getRequestBuilder(c, thumbnail_path)).diskCacheStrategy(DiskCacheStrategy.ALL).centerInside().into(imageView);
        } else {
            GlideApp.with(c).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerInside().into(imageView);
        }
    }

    public static void loadFit(Context c, String url, ImageView imageView, boolean autoThumb) {
        if (autoThumb) {
            String thumbnail_path = ServiceConfig.thumbnailPath(url);
            GlideApp.with(c).load(thumbnail_path).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(getRequestBuilder(c, thumbnail_path)).fitCenter().placeholder(R.drawable.placeholder).into(imageView);
        } else {
            GlideApp.with(c).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.placeholder).into(imageView);
        }
    }

    public static void loadCropThumbnail(Context c, String url, ImageView imageView) {
        String thumbnail_path = ServiceConfig.thumbnailPath(url);
        // Shows the thumbnail while the full image loads, then replaces it.
        GlideApp.with(c).load(url).thumbnail(getRequestBuilder(c, thumbnail_path)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.placeholder).into(imageView);
    }

    public static void loadInsideThumbnail(Context c, String url, ImageView imageView) {
        String thumbnail_path = ServiceConfig.thumbnailPath(url);
        GlideApp.with(c).load(url).thumbnail(getRequestBuilder(c, thumbnail_path)).diskCacheStrategy(DiskCacheStrategy.ALL).centerInside().placeholder(R.drawable.placeholder).into(imageView);
    }

    public static void pauseLoading(Context c) {
        // Requests for this context stay paused until resumeRequests is called on the same
        // manager.
        GlideApp.with(c).pauseRequests();
    }

    public static void preloadImage(Context c, String url, int sizeDp) {
        RequestOptions options = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().fitCenter();
        RequestBuilder builder = GlideApp.with(c)
                .setDefaultRequestOptions(options).load(url);
        // The dp size is converted to pixels once and used for both sides, giving a square cache
        // entry; for example, 100 dp at density 3 is 300 by 300 px.
        builder.preload(DeviceUtils.dpToPx((float) sizeDp), DeviceUtils.dpToPx((float) sizeDp));
    }
}
