/*
 * Shrinks an image file to fit within 1080 by 1920 pixels and re-encodes it as JPEG at quality 80
 * into FileUtil's cache path, returning the path of the new file.
 */
package com.weltalia.cloth.util;

import android.graphics.Bitmap;

import id.zelory.compressor.Compressor;

import java.io.File;

/**
 * 图片处理相关的工具类
 */
public class ImgProcessUtil {

    /* 图片处理相关的配置参数 */
    private static final int upSize = 1080;
    private static final int upLargeSize = 1920;

    /**
     * 将图片限制在1080*1920范围内，以质量80压缩为JPEG
     * @param picPath 原始图片路径
     * @return 处理后的图片地址
     */
    public static String compressImage(String picPath) {
        File file = new File(picPath);
        Compressor compressor = new Compressor.Builder(ContextKeeper.getAppContext())
                .setMaxWidth(upSize)
                .setMaxHeight(upLargeSize) // 分辨率 压缩
                .setQuality(80)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(FileUtil.getCachePath())
                .build();
        // Returns the path of the file that Compressor wrote into the cache path, not picPath.
        return compressor.compressToFile(file).getAbsolutePath();
    }

}
