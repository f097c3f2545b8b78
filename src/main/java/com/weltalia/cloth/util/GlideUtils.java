/*
 * Wraps common Glide calls made through the generated GlideApp. These cover clearing caches,
 * building requests, loading URLs and Uris into ImageViews with fixed crop or fit modes and a
 * placeholder, pausing requests, and preloading. The needCalculate loaders and the WithThumb
 * loaders pass the image address through Constans.trimToFirstPart and attach a thumbnail request
 * built by buildRequest. The methods are independent and hold no state of their own.
 */
package com.weltalia.cloth.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.weltalia.cloth.GlideApp;
import com.weltalia.cloth.config.Constans;
import com.nzkapp.cloth.R;

public class GlideUtils {


    // region 缓存相关的方法
    /**
     * 异步清理磁盘缓存
     */
    public static void clearDiskCache2(final Context context){
        // Glide's clearDiskCache blocks and must run off the main thread, so each call starts a
        // new plain thread. Nothing reports when it finishes.
        new Thread(new Runnable() {
            @Override public void run() {
                GlideApp.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 同步清内存
     */
    public static void clearMemory2(final Context context){
        // clearMemory must be called on the main thread, the reverse of clearDiskCache.
        GlideApp.get(context).clearMemory();
    }

    /**
     * 构建一个RequestBuilder对象
     * @param context 上下文
     * @param url     图片链接
     * @return 请求构建器
     */
    public static RequestBuilder<Drawable> buildRequest(Context context, String url) {
        // Only the URL is set; the caller adds transforms, caching and the target. The
        // thumbnail-loading methods below use this as their thumbnail request.
        return GlideApp.with(context).load(url);
    }
    // endregion


    // region 请求时的一些配置

    /**
     * 跳过内存缓存加载图片
     */
    public static void loadImageSkipCache(Context context, String url, ImageView imageView) {
        // Skipping the memory cache forces a fresh decode each time, from Glide's disk cache or
        // the network.
        GlideApp.with(context).load(url)
                .skipMemoryCache(true) // 加载不使用内存缓存
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    /**
     * 间接加载，使用配置的默认参数
     */
    public static void loadImageWithOptions(Context context, String url, ImageView imageView) {
        // fitCenter() comes after centerCrop(), so fitCenter is the transformation kept.
        // setDefaultRequestOptions replaces the defaults of the RequestManager bound to context,
        // so later loads through that manager also start from these options.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存所有版本
                .dontAnimate() // 禁止动画
                .centerCrop()
                .fitCenter();

        // 创建Request实例，可复用
        RequestBuilder<Drawable> requestBuilder =
                GlideApp.with(context).setDefaultRequestOptions(options).load(url);
        requestBuilder.into(imageView);
    }

    /**
     * ImageView 加载 Uri 图片（原始尺寸、RGB_565 格式），gifRequestBuilder 未使用
     */
    public static void loadUriRgb565(RequestManager requestManager, Uri mediaUri, ImageView imageView, RequestBuilder gifRequestBuilder) {
        // SIZE_ORIGINAL skips downsampling, and PREFER_RGB_565 uses 2 bytes per pixel instead of 4
        // for images without alpha. For example, a 1080x1920 picture takes 4,147,200 bytes instead
        // of 8,294,400.
        requestManager
                .load(mediaUri)
                .dontAnimate()
                .centerCrop()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(imageView);
    }
    // endregion

    // region 组合调用的辅助方法
    /**
     * 加载图片，中心裁剪
     * needCalculate 为 true 时加载转换后的地址，并以其作为缩略图
     */
    public static void loadCroppedImage(Context context, String imageUrl, ImageView imageView, boolean needCalculate) {
        // With needCalculate, the main request and its thumbnail both use thumbUrl, so imageUrl
        // itself is not fetched. loadCroppedWithThumb instead loads imageUrl and uses thumbUrl
        // only as the thumbnail.
        if (needCalculate) {
            String thumbUrl = Constans.trimToFirstPart(imageUrl);
            GlideApp.with(context)
                    .load(thumbUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(buildRequest(context, thumbUrl))
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
        } else {
            // Without needCalculate, only imageUrl is loaded, with no thumbnail.
            GlideApp.with(context).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
        }
    }

    /**
     * 加载图片，居中完整显示（centerInside）
     * needCalculate 为 true 时加载转换后的地址，并以其作为缩略图
     */
    public static void loadInsideImage(Context context, String imageUrl, ImageView imageView, boolean needCalculate) {
        // Same branch split as loadCroppedImage, but neither branch sets a placeholder.
        if (needCalculate) {
            String thumbUrl = Constans.trimToFirstPart(imageUrl);
            GlideApp.with(context)
                    .load(thumbUrl)
                    .thumbnail(buildRequest(context, thumbUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerInside()
                    .into(imageView);
        } else {
            // centerInside only shrinks: a 200x100 image in a 400x400 view stays 200x100, whereas
            // fitCenter would scale it to 400x200.
            GlideApp.with(context).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerInside()
                    .into(imageView);
        }
    }

    /**
     * 加载图片缩放适应 fitCenter 按图片比例完整显示
     * needCalculate 为 true 时加载转换后的地址，并以其作为缩略图
     */
    public static void loadFitImage(Context context, String imageUrl, ImageView imageView, boolean needCalculate) {
        // Same needCalculate split as loadCroppedImage, using fitCenter, which scales up or down
        // to fit while keeping the aspect ratio.
        if (needCalculate) {
            String thumbUrl = Constans.trimToFirstPart(imageUrl);
            GlideApp.with(context)
                    .load(thumbUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(buildRequest(context, thumbUrl))
                    .fitCenter()
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
        } else {
            GlideApp.with(context).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
        }
    }

    /**
     * 加载图片并带缩略图，中心裁剪
     */
    public static void loadCroppedWithThumb(Context context, String imageUrl, ImageView imageView) {
        // Here the full imageUrl is the main request and the trimmed address is only a thumbnail.
        // The thumbnail shows first if it arrives earlier and is replaced when the full image is
        // ready.
        String thumbUrl = Constans.trimToFirstPart(imageUrl);
        GlideApp.with(context)
                .load(imageUrl)
                .thumbnail(buildRequest(context, thumbUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(imageView);
    }

    /**
     * 加载图片并带缩略图，居中完整显示
     */
    public static void loadInsideWithThumb(Context context, String imageUrl, ImageView imageView) {
        // Same as loadCroppedWithThumb except for centerInside, which never enlarges the image.
        String thumbUrl = Constans.trimToFirstPart(imageUrl);
        GlideApp.with(context)
                .load(imageUrl)
                .thumbnail(buildRequest(context, thumbUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerInside()
                .placeholder(R.drawable.placeholder)
                .into(imageView);
    }
    // endregion


    // region 网络请求生命周期管理
    /**
     * 暂停当前 Context 下的所有图片请求
     */
    public static void pauseRequests2(Context context){
        // Only requests of the RequestManager bound to context are paused; nothing in this class
        // resumes them.
        GlideApp.with(context).pauseRequests();
    }
    // endregion


    // region 网络图片预加载
    /**
     * 使用Glide预加载图片, 是否要调用这个方法由外部自行决定
     * @param url        图片链接
     * @param delayTime  预加载的宽高（dp）
     */
    public static void preloadImage(Context context, String url, int delayTime) {
        // As in loadImageWithOptions, fitCenter() follows centerCrop() and is the transformation
        // kept. These options also become the defaults of context's RequestManager.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存所有版本
                .dontAnimate() // 禁止动画
                .centerCrop()
                .fitCenter();
        RequestBuilder<Drawable> requestBuilder =
                GlideApp.with(context).setDefaultRequestOptions(options).load(url);
        // delayTime is used as a size in dp for both width and height. The preloaded result is
        // cached for that pixel size, so only a later load of the same URL, size and
        // transformation reuses it.
        requestBuilder.preload(DeviceUtil.dpToPx((float) delayTime), DeviceUtil.dpToPx((float) delayTime));

    }
    // endregion

}
