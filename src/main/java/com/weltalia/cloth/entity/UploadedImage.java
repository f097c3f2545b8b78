/*
 * Image record with an id, a relative url and an imageguid, plus static helpers that filter,
 * convert and encode image lists. An image counts as already archived when imageguid is non-empty.
 * The two encode methods keep only archived images, as whole records or as urls, serialize the
 * kept list with the shared Gson and turn the JSON into a hex string. Other helpers map lists to
 * full urls through Constans.prefixedWith or to OrderImage records. A further helper builds images
 * from CarSubImages, which carry no guid and so count as not archived.
 */
package com.weltalia.cloth.entity;

import BaseLib.Security.clsCryptographic;

import android.text.TextUtils;

import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.progress.CarSubImages;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UploadedImage {
    public int id;
    public String url;
    public String imageguid;

    /**
     * 筛选出含有imageguid的图片，序列化成JSON后转为十六进制字符串
     */
    public static String encodedSubmitInfo(List<UploadedImage> images) {
        // Null or empty input gives an empty list, so the result is the hex of an empty JSON
        // array.
        ArrayList<UploadedImage> imageList = provideOldArchiveImagesFromImages(images);
        StringFogRuntime.b(new byte[]{});
        Objects.toString(imageList);
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(imageList));
    }

    /**
     * 筛选出含有imageguid的图片url，序列化成JSON后转为十六进制字符串
     */
    public static String encodedSubmitInfoInUrlString(List<UploadedImage> images) {
        ArrayList<String> imageList = provideOldArchiveImagesFromImagesInUrlString(images);
        StringFogRuntime.b(new byte[]{});
        Objects.toString(imageList);
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(imageList));
    }

    /**
     * 把传入的图片列表转化成完整url格式的list
     */
    public static <T extends UploadedImage> ArrayList<String> get(List<T> images) {
        ArrayList<String> raws = new ArrayList<>();
        // Keeps order and size: element i of the result is the prefixed url of image i.
        for (int i = 0; i < images.size(); i++) {
            raws.add(images.get(i).fullUrl());
        }
        return raws;
    }

    private static ArrayList<UploadedImage> provideOldArchiveImagesFromImages(List<UploadedImage> images) {
        ArrayList<UploadedImage> raws = new ArrayList<>();
        // Filtering keeps input order; images whose imageguid is null or empty are dropped.
        if (!DataUtil.isListEmpty(images)) {
            for (UploadedImage image : images) {
                if (image.provideOldState()) {
                    raws.add(image);
                }
            }
        }
        return raws;
    }

    private static ArrayList<String> provideOldArchiveImagesFromImagesInUrlString(List<UploadedImage> images) {
        ArrayList<String> raws = new ArrayList<>();
        if (!DataUtil.isListEmpty(images)) {
            for (UploadedImage image : images) {
                if (image.provideOldState()) {
                    // Adds the stored url unprefixed, so the encoded list holds urls exactly as
                    // stored, not the fullUrl form.
                    raws.add(image.url);
                }
            }
        }
        return raws;
    }

    /**
     * 把传入的图片列表转化成OrderImage列表
     */
    public static List<OrderImage> toOrderImageList(List<UploadedImage> uploadedImages) {
        // Null or empty input returns a new empty list rather than null, so callers can iterate
        // the result directly.
        if (DataUtil.isListEmpty(uploadedImages)) {
            return new ArrayList<>();
        }
        List<OrderImage> orderImageList = new ArrayList<>();
        for (UploadedImage image : uploadedImages) {
            orderImageList.add(image.toOrderImage());
        }
        return orderImageList;
    }


    public static List<UploadedImage> transformCarSubImagesToUploadedImage(List<CarSubImages> subImagesList) {
        ArrayList<UploadedImage> uploadedImages = new ArrayList<>();
        // A null source gives an empty list. Copied images get only id and url, leaving imageguid
        // null, so provideOldState reports them as not archived.
        if (subImagesList!=null) {
            for (CarSubImages carSubImages : subImagesList) {
                UploadedImage uploadedImage = new UploadedImage();
                uploadedImage.id = carSubImages.id;
                uploadedImage.url = carSubImages.url;
                uploadedImages.add(uploadedImage);
            }
        }
        return uploadedImages;
    }

    public String fullUrl() {
        // Prefixes the stored url through Constans.prefixedWith and logs the result before
        // returning it.
        String full = Constans.prefixedWith(url);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), full);
        return full;
    }

    public String getRawName() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Splits url on fixed text from StringFogRuntime.b and returns the last piece; a null or
        // empty url returns an empty string before any split.
        String[] splits = url.split(StringFogRuntime.b(new byte[]{}));
        return splits[splits.length - 1];
    }

    /**
     * 同步图片所属数据结构的guid
     */
    public void syncImageGuidFromParent(String imageguid) {
        // Replacing imageguid changes provideOldState, and so whether the encode helpers include
        // this image.
        this.imageguid = imageguid;
    }

    /**
     * 靠有无imageguid属性判断是否为已存档的图片
     */
    public boolean provideOldState() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one means not
        // archived.
        return !TextUtils.isEmpty(imageguid);
    }

    /**
     * 属性一致转换
     */
    public OrderImage toOrderImage() {
        // Maps id to id, url to filePath and imageguid to guid; the url is copied without the
        // prefix.
        OrderImage orderImage = new OrderImage();
        orderImage.id = id;
        orderImage.filePath = url;
        orderImage.guid = imageguid;
        return orderImage;
    }

    @androidx.annotation.NonNull
    @Override
    public String toString() {
        return StringFogRuntime.b(new byte[]{}) + imageguid + '\'' +
                StringFogRuntime.b(new byte[]{}) + id +
                StringFogRuntime.b(new byte[]{}) + url + '\'' +
                '}';
    }
}
