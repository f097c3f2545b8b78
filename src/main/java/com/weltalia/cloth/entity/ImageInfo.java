/*
 * Serializable picture record. fromLocalMedia maps each picked LocalMedia to one ImageInfo in the
 * same order, uses the real path for both image fields and leaves uuid null.
 */
package com.weltalia.cloth.entity;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一张图片: the small picture shown in a grid and the big one opened on tap. A picture picked on
 * the device has its file path in both.
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
    /**
     * Set by the upload code: names the picture on the server.
     */
    public String uuid;

    /**
     * An empty list gives an empty result, while a null list throws NullPointerException in the
     * loop.
     */
    public static ArrayList<ImageInfo> fromLocalMedia(List<LocalMedia> medias) {
        ArrayList<ImageInfo> list = new ArrayList<>();
        for (LocalMedia media : medias) {
            ImageInfo info = new ImageInfo();
            info.thumbnailUrl = media.getRealPath();
            info.bigImageUrl = media.getRealPath();
            list.add(info);
        }
        return list;
    }
}
