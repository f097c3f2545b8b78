/*
 * Image attached to an order, holding an id, a file path and a guid; a non-empty guid marks an
 * image from the old archive. Static helpers convert images to UploadedImage, serialize the list
 * with the shared Gson instance and hex-encode the JSON through clsCryptographic.StringToHex for
 * submission, or join raw file names. URL helpers build full addresses through
 * Constans.prefixedWith.
 */
package com.weltalia.cloth.entity;

import BaseLib.Security.clsCryptographic;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class OrderImage {
    public int id;
    /**
     * Gson fills this from either the "filePath" or the "url" JSON key.
     */
    @SerializedName(value = "filePath", alternate = "url")
    public String filePath;
    public String guid; //老的档案一定有的图片id
    public String addTime;

    /**
     * Converts every image, not only the old-archive ones; a null list throws
     * NullPointerException.
     */
    public static String encodedSubmitInfo(List<OrderImage> images) {
        ArrayList<UploadedImage> ls = new ArrayList<>();
        for (OrderImage img : images) {
            ls.add(img.toUploadedImage());
        }
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(ls));
    }

    /**
     * Only images with a guid contribute; their raw names are joined by a decoded separator with
     * none after the last, and an empty result gives "".
     */
    public static String encodedSubmitInfoOnlyName(ArrayList<OrderImage> images) {
        ArrayList<UploadedImage> oldImages = provideOldArchiveImagesFromImages(images);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < oldImages.size(); i++) {
            sb.append(oldImages.get(i).getRawName());
            if (i != oldImages.size() - 1) {
                sb.append(StringFogRuntime.b(new byte[]{86}));
            }
        }
        return sb.toString();
    }

    public static String encodedSubmitInfoOnlyNameByOrderImages(List<OrderImage> images) {
        ArrayList<UploadedImage> oldImages = provideOldArchiveImagesFromImages(images);
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(oldImages));
    }

    public static String encodedSubmitInfoOnlyNameByUploadImages(List<UploadedImage> uploads) {
        ArrayList<UploadedImage> oldImages = provideOldArchiveImagesFromImagesUploadedImage(uploads);
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(oldImages));
    }

    /**
     * Keeps only images whose guid is non-empty, converted to UploadedImage; null or empty input
     * gives an empty list.
     */
    private static ArrayList<UploadedImage> provideOldArchiveImagesFromImages(List<OrderImage> images) {
        ArrayList<UploadedImage> oldImages = new ArrayList<>();
        if (!DataUtil.isListEmpty(images)) {
            for (OrderImage image : images) {
                if (image.provideOldState()) {
                    oldImages.add(image.toUploadedImage());
                }
            }
        }

        return oldImages;
    }

    /**
     * Same filter for UploadedImage, relying on its own provideOldState; the original objects are
     * kept, not copies.
     */
    public static ArrayList<UploadedImage> provideOldArchiveImagesFromImagesUploadedImage(List<UploadedImage> uploads) {
        ArrayList<UploadedImage> oldImages = new ArrayList<>();
        if (!DataUtil.isListEmpty(uploads)) {
            for (UploadedImage image : uploads) {
                if (image.provideOldState()) {
                    oldImages.add(image);
                }
            }
        }

        return oldImages;
    }

    /**
     * Maps each image to its full URL in order; a null list throws.
     */
    public static ArrayList<String> get(List<OrderImage> colorImageList) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < colorImageList.size(); i++) {
            out.add(colorImageList.get(i).fullUrl());
        }
        return out;
    }

    public static ArrayList<String> getFromUploadedImages(List<UploadedImage> images) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            out.add(images.get(i).toOrderImage().fullUrl());
        }
        return out;
    }

    /**
     * Maps id directly, filePath to url and guid to imageguid.
     */
    public UploadedImage toUploadedImage() {
        UploadedImage uploadedImage = new UploadedImage();
        uploadedImage.id = id;
        uploadedImage.url = filePath;
        uploadedImage.imageguid = guid;
        return uploadedImage;
    }

    public String fullUrl() {
        return Constans.prefixedWith(filePath);
    }

    public String getRawName() {
        // Returns the segment after the last decoded separator, and "" for a null or empty path;
        // String.split treats the separator as a regular expression.
        return TextUtils.isEmpty(filePath) ? "" : filePath.split(StringFogRuntime.b(new byte[]{86}))[filePath.split(StringFogRuntime.b(new byte[]{86})).length - 1];
    }

    public boolean provideOldState() {
        return !TextUtils.isEmpty(guid);
    }

    public String thumUrl() {
        // Only a path that splits into exactly two parts gets a decoded infix inserted between
        // them; any other path is prefixed unchanged.
        String[] parts = filePath.split(StringFogRuntime.b(new byte[]{84}));
        if (parts.length == 2) {
            String thumbName = parts[0] + StringFogRuntime.b(new byte[]{37, 74}) + parts[1];
            return Constans.prefixedWith(thumbName);
        }
        return Constans.prefixedWith(filePath);
    }
}
