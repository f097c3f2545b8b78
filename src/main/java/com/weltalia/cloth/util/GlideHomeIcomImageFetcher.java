/*
 * Pre-fetches remote home-screen icons into an app-private folder, and loads icons into ImageViews
 * with a local drawable as placeholder. preloadIcons walks every FuncItem's classList and sublist
 * and skips any URL whose hashed file already exists with content. For the rest it calls
 * downloadIcon, which runs a Glide downloadOnly request on a small shared thread pool and then
 * copies the downloaded file into the folder through saveToCache and copyToCache. Shared
 * AtomicInteger counters track tasks in flight, successes and failures across threads.
 * getImageCacheDir and hashName must be used together so that preload checks and saved files agree
 * on the path.
 */
package com.weltalia.cloth.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weltalia.cloth.entity.func.FuncClassListItem;
import com.weltalia.cloth.entity.func.FuncItem;
import com.weltalia.cloth.entity.func.FuncSubListItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页的小图标
 * 首页中的部分小图标需要从服务器拉取, 所以预加载一下图片到本地缓存目录
 */
public class GlideHomeIcomImageFetcher {

    // keepAliveTime: 非核心线程空闲后的存活时间（单位：秒）
    private static final long keepAliveTime = 30;
    // keepAliveUnit：时间单位（秒）
    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    // workQueue: 任务队列，用于存储等待执行的任务（容量50）
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(50);

    // handler: 拒绝策略
    private static final RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();

    /*
    *  策略详解：
AbortPolicy()：该策略是线程池的默认策略，当线程池的阻塞队列已满和线程池中的线程数目达到maximumPoolSize时，则会抛出java.util.concurrent.RejectedExecutionException 异常，即遵循 AbortPolicy 策略

DiscardPolicy()：该策略默默的丢弃无法处理的任务，不予任何处理。但是这样就没办法发现有任务丢弃了。如果为追求系统能运行的快，丢弃任务也无妨，则使用该策略还是蛮不错的，因为不会向系统抛出异常。

DiscardOldestPolicy() ：该策略的作用是 ，将线程池的阻塞队列中的排在队头的任务删除，然后尝试提交新任务。不过要注意的是，如果阻塞队列使优先级队列，那么”队头“的任务可能不是最老的任务，而是优先级高的任务，那么可能就无法提交优先级低的新任务了

CallerRunsPolicy()：该策略既不会丢弃任务，也不会抛出异常！而是直接在调用了execute方法的线程中运行任务！比如任务是由主线程提交（调用execute方法）的，那么就由主线程自己运行。这种策略会降低对于新任务的提交速度，影响程序的整体性能。如果应用程序可以承受这种延迟并且要求任何一个提交的任务都要进行执行，那么可以选择该策略。
*    */

    // 核心线程数（核心线程数时刻都会存在）
    private static final int corePoolSize = 2;
    // 最大线程数
    private static final int maximumPoolSize = 4;

    /**
     * With 2 core threads and a queue of 50, extra threads up to 4 start only once 50 tasks are
     * already waiting. Under DiscardPolicy, a task submitted while the queue is full and all 4
     * threads are busy is dropped without an exception.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            keepAliveUnit,
            workQueue,
            handler
    );

    // 待处理任务计数器（线程安全）
    public static final AtomicInteger pendingCount = new AtomicInteger(0);

    // 全局下载计数器
    public static final AtomicInteger successCount = new AtomicInteger(0);
    /**
     * pendingCount rises once per accepted download and falls when the download ends by copy, load
     * failure or exception. downloadIcon refuses new work while it is above 20.
     */
    public static final AtomicInteger failureCount = new AtomicInteger(0);

    // 暴露统计数据（供外部获取）
    public static ThreadPoolExecutor getExecutor() { return executor; }
    /**
     * The getters hand out the live shared objects, not snapshots, so callers read and can change
     * the same counters.
     */
    public static AtomicInteger getPendingCount() { return pendingCount; }
    public static AtomicInteger getFailureCount() { return failureCount; }

    /**
     * 保存图片到应用专属缓存目录（非ImageView缓存）
     */
    public static void saveToCache(File resource, String url, File cacheDir) {
        // 拷贝文件到缓存目录
        copyToCache(resource, url, cacheDir);
    }

    public static AtomicInteger getSuccessCount() { return successCount; }

    /**
     * 手动复制文件到应用私有目录（兼容所有版本）
     */
    public static void copyToCache(File resource, String url,  File cacheDir) {

        // The file name comes from the URL alone, so repeated downloads of one URL overwrite the
        // same file, and preloadIcons finds it through the same hashName call.
        String fileName = hashName(url);
        File cacheFile = new File(cacheDir, fileName);
        // Try-with-resources closes both streams, output then input, even when copying fails;
        // FileOutputStream first truncates any existing file.
        try (InputStream in = new FileInputStream(resource);
             OutputStream out = new FileOutputStream(cacheFile)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, and each pass writes only the len bytes it filled.
            // For example, a 20000-byte file is copied in passes of 8192, 8192 and 3616 bytes.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // On success, the URL and the destination path are logged.
            Logger.logWarning(GlideHomeIcomImageFetcher.class.getSimpleName(), StringFogRuntime.b(new byte[]{}) + url
                    + StringFogRuntime.b(new byte[]{}) + cacheFile.getAbsolutePath());
        } catch (IOException e) {
            Logger.logInfo(GlideHomeIcomImageFetcher.class.getSimpleName(), StringFogRuntime.b(new byte[]{}) +
                    e.getClass().getSimpleName() + StringFogRuntime.b(new byte[]{}) + e.getMessage());
            e.printStackTrace();
            // 失败时删除不完整文件
            if (cacheFile.exists() && cacheFile.length() == 0) {
                // Only a zero-length file is removed here; a file that already holds bytes is
                // kept.
                cacheFile.delete();
            }
        }
    }

    /**
     * 获取图片缓存目录:优先取外部, 不行就取内部
     */
    @NonNull
    public static File getImageCacheDir(Context context) {
        // 优先使用外部私有目录（/Android/data/包名/files/Pictures）
        File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // External storage is used only when the directory was returned, exists and is writable.
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (externalDir != null && externalDir.exists() && externalDir.canWrite()) {
            File cacheDir = new File(externalDir, StringFogRuntime.b(new byte[]{}));
            // The mkdirs result is not checked; downloadIcon tests canWrite on the returned folder
            // before writing to it.
            if (!cacheDir.exists()) cacheDir.mkdirs();
            return cacheDir;
        }
        // 备选：内部私有目录（files 目录下）
        File internalDir = new File(context.getFilesDir(), StringFogRuntime.b(new byte[]{}));
        if (!internalDir.exists()) internalDir.mkdirs();
        return internalDir;
    }

    /**
     * 生成哈希名称
     */
    public static String hashName(String url) {
        // String.hashCode depends only on the text, so the same URL yields the same name across
        // runs. Different URLs can still collide.
        int hashCode = url.hashCode();
        long positiveHash;
        // Math.abs(Integer.MIN_VALUE) overflows and stays negative, so that one value is mapped to
        // 0 instead. Every other hash becomes its absolute value: -12345 gives 12345, so hashes
        // 12345 and -12345 share one file name.
        if (hashCode == Integer.MIN_VALUE) {
            positiveHash = 0;
        } else {
            positiveHash = Math.abs(hashCode);
        }
        // The non-negative number sits between a fixed prefix and suffix, both obtained from
        // StringFogRuntime.b.
        return StringFogRuntime.b(new byte[]{}) + positiveHash + StringFogRuntime.b(new byte[]{});
    }

    /**
     * 快速加载方法（替换原有加载逻辑）
     */
    public static void loadIcon(Context context, String iconUrl, int iconRes, ImageView imgView) {
        // A 0 from FunctionIconRes.getIconRes means no mapped drawable, so the default icon serves
        // as both placeholder and error image.
        if (iconRes == 0) {
            // 分配默认图标
            iconRes = FunctionIconRes.getDefaultIconRes();
        }
        // DiskCacheStrategy.ALL keeps both the fetched data and the resized result in Glide's own
        // disk cache, which is separate from the folder that preloadIcons fills. The request
        // follows the lifecycle of context.
        Glide.with(context)
                .load(iconUrl)
                .placeholder(iconRes) // 加载中的默认图
                .error(iconRes) // 加载失败时的图
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate() // 图片不显示动画效果
                .into(imgView);
    }

    /**
     * 预加载所有图标
     */
    public static void preloadIcons(ArrayList<FuncItem> allFuncItems, Context context) {

        // The folder is resolved once and shared by the existence check and every download in this
        // pass.
        File iconCacheDir = getImageCacheDir(context);
        // 预加载所有图标
        for (FuncItem weekItem : allFuncItems) {
            for (FuncClassListItem classItem: weekItem.classList) {
                for (FuncSubListItem item : classItem.sublist) {
                    String url = item.iconUrl();
                    // 哈希-判定文件是否已经存在
                    String fileName = hashName(url);
                    File cacheFile = new File(iconCacheDir, fileName);
                    // A file counts as cached only when it exists, is non-empty and is readable;
                    // an empty leftover triggers a fresh download.
                    if (cacheFile.exists() && cacheFile.length() > 0 && cacheFile.canRead()) {
                        Logger.logWarning(GlideHomeIcomImageFetcher.class.getSimpleName(),
                                StringFogRuntime.b(new byte[]{}) + url);
                        continue;
                    }
                    // 如果文件不存在, 就下载到缓存目录
                    downloadIcon(context, url, iconCacheDir);
                }
            }
        }
    }

    /**
     * 核心方法：异步下载图标到缓存
     * @param context 上下文（Activity/Application Context）
     * @param iconUrl 图标URL（服务器地址）
     * @param iconCacheDir 缓存目录（由getImageCacheDir获取）
     */
    public static void downloadIcon(Context context, String iconUrl, File iconCacheDir ) {
        // 先检查待处理任务数（超过20则拒绝新任务）
        if (pendingCount.get() > 20) {
            // Above 20 in-flight downloads, the URL is logged and skipped without retry, so a
            // large preload leaves the remaining icons for a later preloadIcons call.
            Logger.logFormatted(GlideHomeIcomImageFetcher.class.getSimpleName(), StringFogRuntime.b(new byte[]{}) + iconUrl);
            return;
        }
        // 1. 检查缓存目录是否可写
        if (!iconCacheDir.canWrite()) {
            // An unwritable folder aborts before pendingCount is raised, so no counter changes.
            Logger.logInfo(GlideHomeIcomImageFetcher.class.getSimpleName(), StringFogRuntime.b(new byte[]{}) + iconCacheDir.getAbsolutePath());
            return;
        }
        // The count is raised before submission, so every path inside the task must lower it
        // exactly once.
        pendingCount.incrementAndGet();
        // 2. 提交下载任务到线程池（Glide后台线程已处理异步，这里双重保险）
        executor.execute(() -> {
            // The pool thread only starts the request; Glide performs the download on its own
            // threads.
            try {
                // 3. Glide下载并缓存（downloadOnly仅下载，不显示）
                Glide.with(context.getApplicationContext())
                        .downloadOnly()
                        .load(iconUrl)
                        .into(new CustomTarget<File>() {
                            // Glide delivers target callbacks on the main thread, so the file copy
                            // is handed back to the pool. That second task also takes queue space.
                            @Override
                            public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {
                                // 在后台线程保存到自定义缓存目录
                                getExecutor().execute(() -> {
                                    // resource is the file Glide stored in its disk cache; it is
                                    // copied into iconCacheDir, not moved.
                                    GlideHomeIcomImageFetcher.saveToCache(resource, iconUrl, iconCacheDir);
                                    // copyToCache handles its own IOException, so these two
                                    // counter updates also run after a copy that failed.
                                    getPendingCount().decrementAndGet(); // 任务完成
                                    getSuccessCount().incrementAndGet();
                                });
                            }
                            // No view or bitmap is held, so clearing the target needs no cleanup.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {}
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed fetch ends the task: pendingCount falls and
                                // failureCount rises, and nothing is written to the folder.
                                Logger.logInfo(GlideHomeIcomImageFetcher.class.getSimpleName(), StringFogRuntime.b(new byte[]{}) + iconUrl);
                                getPendingCount().decrementAndGet(); // 任务完成（失败也需要减）
                                getFailureCount().incrementAndGet();
                            }
                        });
            } catch (Exception e) {
                // Only exceptions thrown while building or starting the request land here;
                // download errors arrive through onLoadFailed.
                Logger.logInfo(GlideHomeIcomImageFetcher.class.getSimpleName(), StringFogRuntime.b(new byte[]{}) + e.getMessage());
                pendingCount.decrementAndGet(); // 异常也需要减
                failureCount.incrementAndGet();
            }
        });
    }
}
