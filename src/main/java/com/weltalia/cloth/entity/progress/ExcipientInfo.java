/*
 * Holds one excipient row for a multi-item list and converts lists of such rows for saving and
 * submission. Static helpers create rows from id/name tags, copy previously saved rows into a full
 * list by matching excipientClassId, and serialize copies of rows to hex-encoded Gson JSON. Images
 * exist in two forms: the uploaded list exImgs, and an in-memory orderImages list that getImages
 * fills lazily from exImgs. encodedSubmitInfoCopy reads only orderImages to collect old image
 * paths, so getImages must have run first or those paths come out empty. The preview methods build
 * display text by joining the parts that are not empty.
 */
package com.weltalia.cloth.entity.progress;

import BaseLib.Security.clsCryptographic;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ExcipientInfo implements MultiItemEntity {
    public int developId;
    public int excipientClassId;
    public String excipientClass;
    public String supplierName;
    public String supplierId;
    public String material;
    public double price;
    public String unitName;
    public String excipientGuid;
    /**
     * Uploaded images for this row; the serializing copies leave it null, and the sync helpers
     * replace it only when the source row has images.
     */
    public List<UploadedImage> exImgs;

    /**
     * Filled only on copies made by newCopyWithOldImgs, with file paths of images flagged old in
     * orderImages.
     */
    public List<String> excipientOldImgs;



    /**
     * store in memory
     */
    private final ArrayList<OrderImage> orderImages = new ArrayList<>();


    /**
     * Serializes copies of the list without images as hex-encoded JSON.
     */
    public static String encodedSubmitInfo(List<ExcipientInfo> list) {
        // Works on fresh copies, so the in-memory image objects of the originals are not
        // serialized; a null or empty input yields the encoding of an empty JSON array.
        List<ExcipientInfo> toSaveList = new ArrayList<>();
        if (!DataUtil.isListEmpty(list)) {
            for (ExcipientInfo item : list) {
                toSaveList.add(item.newCopyWithoutImgs());
            }
        }
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(toSaveList));
    }

    /**
     * Serializes copies of the list with the paths of old images as hex-encoded JSON.
     */
    public static String encodedSubmitInfoCopy(List<ExcipientInfo> list) {
        // Same as encodedSubmitInfo, except each copy also carries the old image paths taken from
        // that row's orderImages.
        List<ExcipientInfo> toSaveList = new ArrayList<>();
        if (!DataUtil.isListEmpty(list)) {
            for (ExcipientInfo item : list) {
                toSaveList.add(item.newCopyWithOldImgs());
            }
        }
        int zero = DataUtil.ZERO;
        StringFogRuntime.decode(new byte[]{});
        toSaveList.toString();
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(toSaveList));
    }

    /**
     * Static header counterpart of leftTextPreview: joins two fixed decoded texts with a decoded
     * separator, dropping parts the helper treats as empty.
     */
    public static String headerLeftTextPreview(){
        ArrayList<Object> objs = new ArrayList<>();
        objs.add(StringFogRuntime.decode(new byte[]{}));
        objs.add(StringFogRuntime.decode(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}), objs);
    }

    /**
     * Static header counterpart of rightTextPreview, built the same way as headerLeftTextPreview.
     */
    public static String headerRightTextPreview(){
        ArrayList<Object> objs = new ArrayList<>();
        objs.add(StringFogRuntime.decode(new byte[]{}));
        objs.add(StringFogRuntime.decode(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}), objs);
    }

    /**
     * Copies the scalar fields and replaces the image data with old-image paths; exImgs is not
     * copied, and the copy gets its own empty orderImages.
     */
    private ExcipientInfo newCopyWithOldImgs(){
        ExcipientInfo info = new ExcipientInfo();
        info.developId = this.developId;
        info.excipientClassId = this.excipientClassId;
        info.excipientClass = this.excipientClass;
        info.supplierName = this.supplierName;
        info.supplierId = this.supplierId;
        info.material = this.material;
        info.price = this.price;
        info.unitName = this.unitName;
        info.excipientGuid = this.excipientGuid;
        info.excipientOldImgs = provideOldImagesFromImages();
        return info;
    }

    /**
     * Copies only the scalar fields, so exImgs and excipientOldImgs stay null on the copy.
     */
    private ExcipientInfo newCopyWithoutImgs(){
        ExcipientInfo info = new ExcipientInfo();
        info.developId = this.developId;
        info.excipientClassId = this.excipientClassId;
        info.excipientClass = this.excipientClass;
        info.supplierName = this.supplierName;
        info.supplierId = this.supplierId;
        info.material = this.material;
        info.price = this.price;
        info.unitName = this.unitName;
        info.excipientGuid = this.excipientGuid;
        return info;
    }


    /**
     * Keeps the filePath of each orderImages entry whose provideOldState is true. It returns an
     * empty list when orderImages was never filled by getImages.
     */
    private List<String> provideOldImagesFromImages(){
        List<String> olds = new ArrayList<>();
        if(!DataUtil.isListEmpty(orderImages)){
            for(OrderImage image : orderImages){
                if(image.provideOldState()){
                    olds.add(image.filePath);
                }
            }
        }
        return olds;
    }


    /**
     * Builds one blank row per tag, with a fresh random GUID and an empty exImgs list, so
     * getFirstPic returns "" for it. For example, tags ("3","A") and ("5","B") give rows with
     * class ids 3 and 5. A tag id that is not an integer makes Integer.parseInt throw, and the
     * whole conversion fails.
     */
    public static ArrayList<ExcipientInfo> stringIdTagToExcipientInfo(List<StringIdTag> list){
        ArrayList<ExcipientInfo> excipientInfos = new ArrayList<>();
        if(!DataUtil.isListEmpty(list)){
            for(StringIdTag tag : list){
                ExcipientInfo excipientInfo = new ExcipientInfo();
                excipientInfo.excipientClassId = Integer.parseInt(tag.getId());
                excipientInfo.excipientClass = tag.getName();
                excipientInfo.excipientGuid = UUID.randomUUID().toString();
                excipientInfo.exImgs = new ArrayList<>();
                excipientInfos.add(excipientInfo);
            }
        }
        return excipientInfos;
    }


    /**
     * For each old row, this finds the first row in allExciList with the same excipientClassId and
     * copies its saved values and GUID into it. Old rows with no match are ignored. excipientClass
     * and supplierId are not copied, and because of the break, later duplicates in allExciList
     * stay unchanged.
     */
    public static void syncDataFromListToAllExci(List<ExcipientInfo> allExciList, List<ExcipientInfo> oldExciList){
        if(!DataUtil.isListEmpty(allExciList) && !DataUtil.isListEmpty(oldExciList)){
            for(ExcipientInfo info : oldExciList){
                for(ExcipientInfo item : allExciList){
                    if(item.excipientClassId == info.excipientClassId){
                        item.developId = info.developId;
                        item.supplierName = info.supplierName;
                        item.material = info.material;
                        item.price = info.price;
                        item.unitName = info.unitName;
                        // An old row without images keeps the target's existing images; otherwise
                        // both rows now share the same list object.
                        if(!DataUtil.isListEmpty(info.exImgs)){
                            item.exImgs = info.exImgs;
                        }
                        item.excipientGuid = info.excipientGuid;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches rows the same way as syncDataFromListToAllExci, but gives each matched target a new
     * random GUID instead of the old one.
     */
    public static void syncOldGuidToAllOldImageAndGenNewGuid(List<ExcipientInfo> allExciList, List<ExcipientInfo> oldExciList){
        if(!DataUtil.isListEmpty(allExciList) && !DataUtil.isListEmpty(oldExciList)){
            for(ExcipientInfo info : oldExciList){
                for(ExcipientInfo item : allExciList){
                    if(item.excipientClassId == info.excipientClassId){
                        item.developId = info.developId;
                        item.supplierName = info.supplierName;
                        item.material = info.material;
                        item.price = info.price;
                        item.unitName = info.unitName;
                        if(!DataUtil.isListEmpty(info.exImgs)){
                            // Stamps the old row's GUID onto each of its images. This changes the
                            // shared UploadedImage objects, which the target row then references
                            // too.
                            for (UploadedImage image : info.exImgs) {
                                image.imageguid = info.excipientGuid;
                            }
                            item.exImgs = info.exImgs;
                        }
                        // Assigned whether or not the old row had images.
                        item.excipientGuid = UUID.randomUUID().toString();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Joins class name and material with a decoded separator; parts the helper treats as empty are
     * dropped.
     */
    public String leftTextPreview(){
        ArrayList<Object> objs = new ArrayList<>();
        objs.add(excipientClass);
        objs.add(material);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}), objs);
    }

    public String rightTextPreview(){
        ArrayList<Object> objs = new ArrayList<>();
        objs.add(supplierName);
        // A price of exactly 0.0 becomes "" so the price part is dropped. Otherwise the price is
        // concatenated with decoded text and unitName; for example, 12.5 gives "12.5" followed by
        // that text and the unit, and a null unitName appears as "null".
        objs.add(price==0.0?"":(price+StringFogRuntime.decode(new byte[]{})+unitName));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}), objs);
    }

    /**
     * Returns "" when exImgs is null or empty; otherwise returns the full URL of the first image
     * only.
     */
    public String getFirstPic(){
        if(DataUtil.isListEmpty(exImgs)){
            return "";
        }
        return exImgs.get(0).fullUrl();
    }


    public String getImageGuid(){
        return excipientGuid;
    }


    /**
     * Constant type 2 tells the multi-item adapter which layout to use for this row.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public ArrayList<String> getPics(){
        return UploadedImage.get(exImgs);
    }


    /**
     * Fills orderImages lazily, only while it is empty, and returns the live list. Once filled,
     * later replacements of exImgs (for example by the sync helpers) are not reflected here. While
     * exImgs is null or empty, each call tries again.
     */
    public List<OrderImage> getImages(){
        if(DataUtil.isListEmpty(orderImages)){
            if(this.exImgs != null){
                for(UploadedImage image : this.exImgs){
                    this.orderImages.add(image.toOrderImage());
                }
            }
        }
        return orderImages;
    }

    @Override
    public String toString() {
        return StringFogRuntime.decode(new byte[]{}) + developId +
                StringFogRuntime.decode(new byte[]{}) + excipientClassId +
                StringFogRuntime.decode(new byte[]{}) + excipientClass + '\'' +
                StringFogRuntime.decode(new byte[]{}) + supplierName + '\'' +
                StringFogRuntime.decode(new byte[]{}) + supplierId + '\'' +
                StringFogRuntime.decode(new byte[]{}) + material + '\'' +
                StringFogRuntime.decode(new byte[]{}) + price +
                StringFogRuntime.decode(new byte[]{}) + unitName + '\'' +
                StringFogRuntime.decode(new byte[]{}) + excipientGuid + '\'' +
                StringFogRuntime.decode(new byte[]{}) + exImgs +
                StringFogRuntime.decode(new byte[]{}) + excipientOldImgs +
                StringFogRuntime.decode(new byte[]{}) + orderImages +
                '}';
    }
}
