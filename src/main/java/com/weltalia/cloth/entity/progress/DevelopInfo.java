/*
 * Holds one development order's data across its design, buying, pattern, plate-car, QC and wash
 * stages. It turns that data into styled display text, image lists, input checks and submit maps.
 * Public fields are filled from outside. The get*Images methods rebuild private OrderImage lists
 * from the matching UploadedImage lists on every call, and the guid getters create a UUID on first
 * use and then keep it. toDevelopVersionSectionModelArray gathers each stage's texts, images and
 * status int into six section models in stage order, while the to*Map methods pair
 * StringFogRuntime.b keys with field values for submission.
 */
package com.weltalia.cloth.entity.progress;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.model.WashImageInputUnit;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Stage status ints use 1 for done. The statusDone* and *StatusDone checks test for exactly 1, and
 * the toggles write only 0 or 1. The submit maps, however, choose their status value by testing
 * for 0. So a stored value such as 2 reads as not done, yet it takes the same map branch as 1.
 */
public class DevelopInfo {

    /**
     * Zero marks a record that has not been saved yet. newAdd tests this, and getMainInfo,
     * copyPlateInfo and toDesignMap change their output on it.
     */
    public int id;
    public String styleNo;//款号
    public int designFabricFactoryId;//供应商id
    public String designFabricFactoryName;   //供应商名称
    public String designFabricNo;                //面料编号
    public String designFabricIssuedTime ;     //签发时间
    public String downVersionTime;       //下板时间
    public String designEmbroiderSendTime;       //发刺绣送出时间
    public String designEmbroiderEtBackTime;     //最晚回来时间
    /**
     * Shown last and bold in getDesignLeftText.
     */
    public String designEmbroiderOverEarlyDay;
    public String designEmbroiderReBackTime;          //实际回来时间
    public String designPrintSendTime;       //发印花返单时间
    /**
     * Shown last in getDesignRightText, where it is the only bold, 15-size part.
     */
    public String designPrintOverEarlyDay;
    public String designPrintEtBackTime;     //最晚返单时间
    public String designPrintReBackTime;          //实际返单时间
    public int designStatus;   //任务完成状态
    /**
     * Created on demand by getDesignImageGuid and replaced with a fresh UUID by
     * syncImageGuidToOldImages. toDesignMap sends it only for a new record; toDesignCopyMap always
     * sends it.
     */
    public String versionNoGuid; //版单图 guid
    public List<UploadedImage> versionNoImgs; //版单图

    public int designUserId;         //下版人id
    public String designUserName;            //下版人
    public String designClothBagColor;      //衣服装袋颜色
    public String designTestPlateComment;   //打版备注
    public int designQty;                  //数量
    /**
     * Reused output buffer for getVersionNoImages. It is cleared and refilled on each call, so
     * every caller gets this same list object, and a list obtained earlier changes when the getter
     * runs again.
     */
    private final ArrayList<OrderImage> versionNoImages = new ArrayList<>();

    /**
     * Shown alone and bold by getDevelopStatusText, which toDevelopVersionSectionModelArray
     * attaches only to the first section.
     */
    public String developStatusShow ;
    public String designFinishTime;
    public String designFabricShrinkRate;  //面料缩率
    public String designFabricCover;   //面料封面
    public String designFabricContent;  //面料内容
    public String designFabricGramWeight; //面料克重

    /**
     * Unlike the other stage statuses, this one is compared against a caller-given value by
     * checkQcStatusChecked. toQcMap sends it as its number instead of reducing it to done or not
     * done.
     */
    public int qcStatus;
    public int qcUserld;//QC id
    public String qcUserName;//QC 人姓名
    public String qcStatusShow;//QC 状态名显示
    public String qcDesc;//QC 附加描述
    public String qcFinishTime;
    /**
     * Same clear-and-refill buffer rule as versionNoImages, filled by getQcImages from qcImgs.
     */
    private final ArrayList<OrderImage> qcimages = new ArrayList<>();
    public List<UploadedImage> qcImgs;
    /**
     * Set to a random UUID by the first getQcGuid call that finds it null or empty.
     */
    public String qcGuid;

    public int buyUserId; //购物员id
    public String buyUserName;//购物员
    public String buyEtFabricBackTime;
    public String buyReFabricBackTime;
    public String buyOverEarlyDay;
    public String buyFinishTime;
    public int buyStatus;   //任务完成状态

    public int washStatus;
    /**
     * Sent only by toWashMap, as its decimal string; nothing else in this class reads it.
     */
    public int pageStatus;
    public int washUserId;      //下单人id
    public String washUserName;         //下单人
    /**
     * Passed as is into the wash picture units. Unlike qcGuid and patternGuid, no getter here
     * fills it in when empty, so it can reach WashImageInputUnit.create as null; the same holds
     * for washRemarkGuid and washAfterGuid.
     */
    public String washPreGuid;     //洗前样
    public List<UploadedImage> washPreImgs;
    public String washRemarkGuid;   //洗水备注
    public List<UploadedImage> washRemarkImgs;
    public String washAfterGuid;      //洗后样
    public List<UploadedImage> washAfterImgs;

    public String washColorVersion;    //色板签样
    public String washVersionNum; //洗水编号
    public int washFactoryId;       //洗水厂家id
    public String washFactoryName;   //洗水厂家名
    public String washSendTime;     //发洗水时间
    public String washEtDeliveryTime;        //最晚交单时间
    public String washReDeliveryTime;       //实际交单时间
    public String washFinishTime;
    public String washOverEarlyDay;


    /**
     * Clear-and-refill buffer that getPlateCarImages returns; callers all share this one list
     * object.
     */
    private final ArrayList<OrderImage> plateCarImages = new ArrayList<>();
    public List<UploadedImage> plateCarImgs;
    public String plateCarGuid;
    public int plateCarUserId;
    public String plateCarUserName;
    /**
     * These three buffers back getWashRemarkImages, getWashPreImages and getWashAfterImages and
     * are rebuilt on each call. The lists toWashPicUnits passes on are therefore the same objects
     * that later getter calls clear.
     */
    private final ArrayList<OrderImage> washRemarkImages = new ArrayList<>();
    private final ArrayList<OrderImage> washPreImages = new ArrayList<>();
    private final ArrayList<OrderImage> washAfterImages = new ArrayList<>();

    /**
     * Drives checkInput: when it is 1, both plate-car delivery times are required.
     */
    public int plateCarStatus;
    public String plateCarEtDeliveryTime;
    public String plateCarReDeliveryTime;  //实际交单时间
    public String plateCarFinishTime;
    public String plateCarOverEarlyDay;

    /**
     * Buffer for getPatternImages, rebuilt from patternImgs on each call.
     */
    private final ArrayList<OrderImage> patternImages = new ArrayList<>();

    public int patternUserId;
    public String patternUserName;
    public int patternStatus;
    public String patternEtOutTime;
    public String patternReOutime;  //实际交单时间
    public String patternFinishTime;
    public String patternOverEarlyDay;
    public List<UploadedImage> patternImgs;

    /**
     * Set to a random UUID by the first getPatternGuid call that finds it null or empty.
     */
    public String patternGuid;

    public DevelopInfo() { }

    /**
     * Checks that the plate-car status agrees with its two delivery times. It returns "" when they
     * agree and a StringFogRuntime.b message when they don't. Status 1 with only the expected time
     * set fails the first branch. Status 0 with both times set fails the second. Status 0 with one
     * time or neither passes.
     */
    public String checkInput() {
        if ( plateCarStatusDone() ) {
            if (TextUtils.isEmpty(plateCarEtDeliveryTime) || TextUtils.isEmpty(plateCarReDeliveryTime) ) {
                return StringFogRuntime.b(new byte[]{});
            }
        } else {
            if (!TextUtils.isEmpty(plateCarEtDeliveryTime) && !TextUtils.isEmpty(plateCarReDeliveryTime) ) {
                return StringFogRuntime.b(new byte[]{});
            }
        }
        return "";
    }

    /**
     * toDesignMap uses this to choose between sending the id and sending versionNoGuid.
     */
    public boolean newAdd() {
        return this.id == 0;
    }

    public boolean statusDoneDesign() {
        return designStatus == 1;
    }
    /**
     * Writes only 0 or 1: a current 1 becomes 0, and any other value, including an unexpected 2,
     * becomes 1. The other stage toggles follow the same rule.
     */
    public void toggleCutStatusDoneDesign() {
        this.designStatus = statusDoneDesign() ? 0 : 1;
    }
    public boolean statusDoneBuy() {
        return buyStatus == 1;
    }
    public void toggleCutStatusDoneBuy() {
        this.buyStatus = statusDoneBuy() ? 0 : 1;
    }
    public boolean plateCarStatusDone() {
        return plateCarStatus == 1;
    }
    /**
     * Flipping this changes what checkInput requires of the two plate-car delivery times.
     */
    public void togglePlateCarStatusDone() {
        this.plateCarStatus = plateCarStatusDone() ? 0 : 1;
    }
    public boolean statusDonePattern() {
        return patternStatus == 1;
    }
    public void toggleCutStatusDonePattern() {
        this.patternStatus = statusDonePattern() ? 0 : 1;
    }
    public boolean washStatusDone() {
        return washStatus == 1;
    }
    public void toggleWashStatusDone() {
        this.washStatus = washStatusDone() ? 0 : 1;
    }
    /**
     * QC status can hold more than two values, so the check compares against the value the caller
     * names instead of testing for 1.
     */
    public boolean checkQcStatusChecked(int n) {
        return qcStatus == n;
    }

    public void setQcStatusChecked(int n) {
        this.qcStatus = n;
    }

    /**
     * Assigns a random UUID only when the field is null or empty, so repeated calls return the
     * same value until the field is changed from outside.
     */
    public String getQcGuid() {
        if ( TextUtils.isEmpty(qcGuid) ) {
            qcGuid = UUID.randomUUID().toString();
        }
        return qcGuid;
    }
    /**
     * Same on-demand UUID rule as getQcGuid, applied to patternGuid.
     */
    public String getPatternGuid() {
        if ( TextUtils.isEmpty(patternGuid) ) {
            patternGuid = UUID.randomUUID().toString();
        }
        return patternGuid;
    }

    /** deal with version-no image */
    public String getDesignImageGuid() {
        // Same on-demand UUID rule as getQcGuid, for versionNoGuid; syncImageGuidToOldImages later
        // replaces the value.
        if ( TextUtils.isEmpty(versionNoGuid)) {
            versionNoGuid = UUID.randomUUID().toString();
        }
        return this.versionNoGuid;
    }

    /**
     * Rebuilds the shared versionNoImages buffer through UploadedImage.toOrderImage. A null
     * versionNoImgs yields an empty list, never null.
     */
    public List<OrderImage> getVersionNoImages() {
        versionNoImages.clear();
        if ( this.versionNoImgs != null ) {
            for (UploadedImage uploadedImage : this.versionNoImgs) {
                versionNoImages.add(uploadedImage.toOrderImage());
            }
        }
        return versionNoImages;
    }

    /**
     * Stamps the current versionNoGuid onto each existing version image, then always assigns a new
     * UUID, even when there were no images or no guid. After it runs, getDesignImageGuid returns
     * the new value. A second call stamps the same images again, this time with that newer guid,
     * so call it once per guid change.
     */
    public void syncImageGuidToOldImages() {
        String guid = this.versionNoGuid;
        // An empty guid leaves the images untouched, but the guid is still replaced below.
        if ( this.versionNoImgs != null && !TextUtils.isEmpty(guid) ) {
            for (UploadedImage uploadedImage : this.versionNoImgs ) {
                uploadedImage.imageguid = guid;
            }
        }
        this.versionNoGuid = UUID.randomUUID().toString();
    }

    /** deal with wash-pics */
    public ArrayList<WashImageInputUnit> toWashPicUnits() {
        // Builds three units in fixed order: remark, pre-wash, then after-wash. Each unit gets a
        // StringFogRuntime.b label, the raw guid field and the matching rebuilt buffer.
        ArrayList<WashImageInputUnit> units = new ArrayList<>();
        units.add(WashImageInputUnit.create(StringFogRuntime.b(new byte[]{}), washRemarkGuid, getWashRemarkImages()));
        units.add(WashImageInputUnit.create(StringFogRuntime.b(new byte[]{}), washPreGuid, getWashPreImages()));
        units.add(WashImageInputUnit.create(StringFogRuntime.b(new byte[]{}), washAfterGuid, getWashAfterImages()));
        return units;
    }

    /**
     * An absent washRemarkImgs gives an empty list. Each call discards whatever the previous call
     * put into the buffer.
     */
    public List<OrderImage> getWashRemarkImages() {
        washRemarkImages.clear();
        if ( this.washRemarkImgs != null ) {
            for (UploadedImage uploadedImage : this.washRemarkImgs) {
                washRemarkImages.add(uploadedImage.toOrderImage());
            }
        }
        return washRemarkImages;
    }
    /**
     * Same rebuild as getWashRemarkImages, from washPreImgs into washPreImages.
     */
    public List<OrderImage> getWashPreImages() {
        washPreImages.clear();
        if ( this.washPreImgs != null ) {
            for (UploadedImage uploadedImage : this.washPreImgs) {
                washPreImages.add(uploadedImage.toOrderImage());
            }
        }
        return washPreImages;
    }

    /**
     * Same rebuild as getWashRemarkImages, from washAfterImgs into washAfterImages.
     */
    public List<OrderImage> getWashAfterImages() {
        washAfterImages.clear();
        if ( this.washAfterImgs != null ) {
            for (UploadedImage uploadedImage : this.washAfterImgs) {
                washAfterImages.add(uploadedImage.toOrderImage());
            }
        }
        return washAfterImages;
    }


    /**
     * Rebuilds patternImages from patternImgs. toDevelopVersionSectionModelArray does not use this
     * list; its pattern section gets no images.
     */
    public List<OrderImage> getPatternImages() {
        patternImages.clear();
        if ( this.patternImgs != null) {
            for (UploadedImage uploadedImage : this.patternImgs) {
                patternImages.add(uploadedImage.toOrderImage());
            }
        }
        return patternImages;
    }


    /**
     * Rebuilds plateCarImages, which toDevelopVersionSectionModelArray hands to the plate-car
     * section.
     */
    public List<OrderImage> getPlateCarImages() {
        plateCarImages.clear();
        if ( this.plateCarImgs != null ) {
            for (UploadedImage uploadedImage : this.plateCarImgs) {
                plateCarImages.add(uploadedImage.toOrderImage());
            }
        }
        return plateCarImages;
    }

    /**
     * Rebuilds qcimages, which toDevelopVersionSectionModelArray hands to the QC section.
     */
    public List<OrderImage> getQcImages() {
        qcimages.clear();
        if ( this.qcImgs != null ) {
            for (UploadedImage uploadedImage : this.qcImgs) {
                qcimages.add(uploadedImage.toOrderImage());
            }
        }
        return qcimages;
    }

    /**
     * Builds four parts: id with style number, down-version time, factory name and fabric number.
     * Each empty source yields an empty part. The parts are joined into one string, and spans are
     * laid over it by a running offset. Part 0 is bold and CC.googleRed; the rest are normal
     * CC.black, all at dpToPx(15). With part lengths 10, 0, 8 and 5, the spans cover [0,10),
     * [10,10), [10,18) and [18,23).
     */
    public SpannableString getMainInfo() {
        List<String> items = new ArrayList<>();
        String style = TextUtils.isEmpty(styleNo) ? "" : StringFogRuntime.b(new byte[]{}) + styleNo + StringFogRuntime.b(new byte[]{});
        // The style number appears only inside the id part, so with id 0 it is dropped even when
        // styleNo is set.
        items.add( id == 0 ? "" : StringFogRuntime.b(new byte[]{}) + id + StringFogRuntime.b(new byte[]{}) + style);
        items.add( TextUtils.isEmpty(downVersionTime) ? "" : StringFogRuntime.b(new byte[]{}) + downVersionTime + StringFogRuntime.b(new byte[]{}) );
        items.add( TextUtils.isEmpty(designFabricFactoryName) ? "" : StringFogRuntime.b(new byte[]{}) + designFabricFactoryName  + StringFogRuntime.b(new byte[]{}));
        items.add( TextUtils.isEmpty(designFabricNo) ? "" : StringFogRuntime.b(new byte[]{}) + designFabricNo );
        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }
        SpannableString spannableString = new SpannableString(sb);
        // start must grow by each part's length in the same order the parts were appended, so each
        // span begins where the previous part ended.
        for (int start = 0, i = 0; i < items.size(); i++) {
            String text = items.get(i) == null? "":items.get(i);
            int style0 = i == 0 ? Typeface.BOLD : Typeface.NORMAL;
            int color0 = i == 0 ? CC.googleRed : CC.black;
            int fontSize = DeviceUtil.dpToPx(15.0F);
            ColorStateList colorSt0 = ColorStateList.valueOf(color0);
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a span's start take its style, while
            // text inserted at its end does not.
            spannableString.setSpan(new TextAppearanceSpan(null, style0, fontSize, colorSt0, null), start, start + text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += text.length();
        }
        return spannableString;
    }

    /**
     * Same span layout as getMainInfo, but with a single bold red part: the id after a
     * StringFogRuntime.b prefix, or an empty string when id is 0.
     */
    public SpannableString copyPlateInfo() {
        List<String> items = new ArrayList<>();
        items.add( id == 0 ? "" : StringFogRuntime.b(new byte[]{}) + id);
        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }

        SpannableString spannableString = new SpannableString(sb);
        for (int start = 0, i = 0; i < items.size(); i++) {
            String text = items.get(i) == null? "":items.get(i);
            int style0 = i == 0 ? Typeface.BOLD : Typeface.NORMAL;
            int color0 = i == 0 ? CC.googleRed : CC.black;
            int fontSize = DeviceUtil.dpToPx(15.0F);
            ColorStateList colorSt0 = ColorStateList.valueOf(color0);
            spannableString.setSpan(new TextAppearanceSpan(null, style0, fontSize, colorSt0, null), start, start + text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += text.length();
        }
        return spannableString;
    }

    /**
     * Returns null when both style number and fabric factory name are present. Otherwise it
     * returns the message for the first missing one, checking the style number first. Unlike
     * checkInput, success here is null, not "".
     */
    public String checkDesignInput() {
        if ( TextUtils.isEmpty(styleNo) ) {
            return StringFogRuntime.b(new byte[]{});
        }
        if ( TextUtils.isEmpty(designFabricFactoryName) ) {
            return StringFogRuntime.b(new byte[]{});
        }
        return null;
    }
    /**
     * Two parts: id with style number, bold red at 15, then factory name, normal black at 14. The
     * fields are not checked for emptiness, so Java string concatenation writes a null styleNo or
     * factory name as the text null.
     */
    public SpannableString getTitleText() {
        List<String> items = new ArrayList<>();
        items.add( StringFogRuntime.b(new byte[]{}) + id + StringFogRuntime.b(new byte[]{}) + styleNo );
        items.add( StringFogRuntime.b(new byte[]{}) + designFabricFactoryName );

        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }

        SpannableString spannableString = new SpannableString(sb);


        for (int start = 0, i = 0; i < items.size(); i++) {
            String text = items.get(i) == null? "":items.get(i);

            int style0 = i == 0 ? Typeface.BOLD : Typeface.NORMAL;
            int color0 = i == 0 ? CC.googleRed : CC.black;
            int fontSize = DeviceUtil.dpToPx( i == 0 ? 15.0F : 14.0F );
            ColorStateList colorSt0 = ColorStateList.valueOf(color0);
            spannableString.setSpan(new TextAppearanceSpan(null, style0, fontSize, colorSt0, null), start, start + text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += text.length();
        }

        return spannableString;
    }

    /**
     * Seven elements go to DataUtil.buildSpannable. designUserName and designEmbroiderOverEarlyDay
     * use size 15 with true as the last argument. The down-version time, quantity and three
     * embroidery times use size 14 with false. No field is null-checked, so a null value appears
     * as the text null.
     */
    public SpannableString getDesignLeftText() {
        List<Element> items = new ArrayList<>();
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + designUserName + StringFogRuntime.b(new byte[]{}),
                15, CC.black, CC.seBai, true));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + downVersionTime + StringFogRuntime.b(new byte[]{}),
                14, CC.black, CC.seBai, false));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) +designQty + StringFogRuntime.b(new byte[]{}),
                14, CC.black, CC.seBai, false));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) +designEmbroiderSendTime + StringFogRuntime.b(new byte[]{}),
                14, CC.black, CC.seBai, false));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + designEmbroiderEtBackTime + StringFogRuntime.b(new byte[]{}),
                14, CC.black, CC.seBai, false));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + designEmbroiderReBackTime + StringFogRuntime.b(new byte[]{}),
                14, CC.black, CC.seBai, false));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + designEmbroiderOverEarlyDay,
                15, CC.black, CC.seBai, true));
        return DataUtil.buildSpannable(items);
    }

    /**
     * Seven parts, styled by index. Only index 6, designPrintOverEarlyDay, is bold at 15; all
     * others are normal at 14, and all are black. Adding or removing a part before it shifts which
     * text gets the bold style.
     */
    public SpannableString getDesignRightText() {
        List<String> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}) + designFabricNo + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + designFabricIssuedTime + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + designClothBagColor + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + designPrintSendTime + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + designPrintEtBackTime + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + designPrintReBackTime + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + designPrintOverEarlyDay);
        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }
        SpannableString spannableString = new SpannableString(sb);
        for (int start = 0, i = 0; i < items.size(); i++) {
            String text = items.get(i) == null? "":items.get(i);
            float fontSizeSp = i == 6 ? 15.0F : 14.0F;
            int color = CC.black;
            int style0 = i == 6 ? Typeface.BOLD : Typeface.NORMAL;
            int fontSize = DeviceUtil.dpToPx( fontSizeSp );
            ColorStateList colorSt0 = ColorStateList.valueOf(color);
            spannableString.setSpan(new TextAppearanceSpan(null, style0, fontSize, colorSt0, null), start, start + text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += text.length();
        }
        return spannableString;
    }
    /**
     * A single bold element at 15: a StringFogRuntime.b prefix followed by developStatusShow.
     */
    public SpannableString getDevelopStatusText() {
        List<Element> items = new ArrayList<>();
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + developStatusShow, 15, CC.black, CC.seBai, true));
        return DataUtil.buildSpannable(items);
    }

    /**
     * One element holding the test-plate comment at 15 with false. Unlike getCommentText, it does
     * not replace a null comment.
     */
    public SpannableString getDevelopTestPlateComment() {
        List<Element> items = new ArrayList<>();
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + designTestPlateComment, 15, CC.black, CC.seBai, false));
        return DataUtil.buildSpannable(items);
    }

    public String checkBuyInput() {
        return null;
    }

    /**
     * Four elements: buyUserName and buyOverEarlyDay at 15 with true, and the two fabric return
     * times at 14 with false.
     */
    public SpannableString getBuyLeftText() {
        List<Element> items = new ArrayList<>();
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + buyUserName + StringFogRuntime.b(new byte[]{}),
                15, CC.black, CC.seBai, true));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + buyEtFabricBackTime + StringFogRuntime.b(new byte[]{}),
                14, CC.black, CC.seBai, false));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + buyReFabricBackTime + StringFogRuntime.b(new byte[]{}),
                14, CC.black, CC.seBai, false));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + buyOverEarlyDay,
                15, CC.black, CC.seBai, true));
        return DataUtil.buildSpannable(items);
    }
    /**
     * Four fabric fields are joined under one normal black span at 14 that covers the whole
     * string, so no part is styled apart.
     */
    public SpannableString getBuyRightText() {
        List<String> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}) + designFabricShrinkRate + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + designFabricCover + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + designFabricGramWeight + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + designFabricContent);
        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtil.dpToPx(14.0F),
                        ColorStateList.valueOf(CC.black), null), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Feeds main.attrBottom in toDevelopVersionSectionModelArray. A null comment becomes "" here,
     * and the colors are Color.BLACK and Color.WHITE instead of the CC values.
     */
    private SpannableString getCommentText() {
        List<Element> items = new ArrayList<>();
        String comment = this.designTestPlateComment == null? "" : designTestPlateComment;
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + comment, 15, Color.BLACK, Color.WHITE, false));
        return DataUtil.buildSpannable(items);
    }

    /**
     * Section header element at size 19, with 0 as the background argument and true as the last
     * argument; the caller supplies the text.
     */
    private SpannableString getHeaderText(String text) {
        List<Element> items = new ArrayList<>();
        items.add(Element.of(text, 19, Color.BLACK, 0, true));
        return DataUtil.buildSpannable(items);
    }

    /**
     * Builds six sections in this order: design, buy, pattern, plate car, QC, wash. Only the
     * design section gets a title, the status text and the bottom comment. Only design, plate car
     * and QC receive image lists, and those are the shared buffers that later getter calls clear
     * and refill. Each section gets its stage's raw status int through setAttrSection.
     */
    public List<DevelopVersionSectionModel> toDevelopVersionSectionModelArray() {
        List<DevelopVersionSectionModel> result = new ArrayList<>();
        SpannableString developStatus = getDevelopStatusText();
        DevelopVersionSectionModel main = DevelopVersionSectionModel.create(getTitleText(), getDesignLeftText(), getDesignRightText(), getVersionNoImages(), 6);
        main.developStatusTex = developStatus;
        main.attrBottom = getCommentText();
        // The return value of setAttrSection is ignored here because main is already held. The
        // sections below add that return value straight to result.
        main.setAttrSection(getHeaderText(StringFogRuntime.b(new byte[]{})), designStatus);
        result.add(main);

        result.add(DevelopVersionSectionModel.create(null, getBuyLeftText(), getBuyRightText(), null, 6)
                .setAttrSection(getHeaderText(StringFogRuntime.b(new byte[]{})), buyStatus));
        result.add(DevelopVersionSectionModel.create(null, getPatternLeftText(), getPatternRightText(), null, 6)
                .setAttrSection(getHeaderText(StringFogRuntime.b(new byte[]{})), patternStatus));
        result.add(DevelopVersionSectionModel.create(null, getPlateCarLeftText(), getPlateCarRightText(), getPlateCarImages(), 6)
                .setAttrSection(getHeaderText(StringFogRuntime.b(new byte[]{})), plateCarStatus));
        result.add(DevelopVersionSectionModel.create(null, getQcLeftText(), getQcRightText(), getQcImages(), 6)
                .setAttrSection(getHeaderText(StringFogRuntime.b(new byte[]{})), qcStatus));

        result.add(DevelopVersionSectionModel.create(null, getWashLeftText(), getWashRightText(), null, 0)
                .setAttrSection(getHeaderText(StringFogRuntime.b(new byte[]{})), washStatus));

        return result;
    }

    /**
     * Two parts, patternUserName and patternOverEarlyDay, under one bold black span at 15 across
     * the whole text.
     */
    public SpannableString getPatternLeftText() {
        List<String> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}) + patternUserName + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + patternOverEarlyDay);
        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtil.dpToPx(15.0F),
                ColorStateList.valueOf(CC.black), null), 0, sb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Expected and actual out times under one normal black span at 14.
     */
    public SpannableString getPatternRightText() {
        List<String> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}) + patternEtOutTime + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) +patternReOutime);
        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtil.dpToPx(14.0F),
                        ColorStateList.valueOf(CC.black), null), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Two elements: plateCarUserName at 15 with true, and the expected delivery time at 14 with
     * false. The actual time and plateCarOverEarlyDay go to getPlateCarRightText.
     */
    public SpannableString getPlateCarLeftText() {
        List<Element> items = new ArrayList<>();
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + plateCarUserName + StringFogRuntime.b(new byte[]{}),
                15, CC.black, CC.seBai, true));
        items.add(Element.of(StringFogRuntime.b(new byte[]{}) + plateCarEtDeliveryTime,
                14, CC.black, CC.seBai, false));
        return DataUtil.buildSpannable(items);
    }

    /**
     * Part 0, plateCarOverEarlyDay, is bold at 15; part 1, the actual delivery time, is normal at
     * 14; both are black.
     */
    public SpannableString getPlateCarRightText() {
        List<String> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}) + plateCarOverEarlyDay + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + plateCarReDeliveryTime);

        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }

        SpannableString spannableString = new SpannableString(sb);
        for (int start = 0, i = 0; i < items.size(); i++) {

            String text = items.get(i) == null? "":items.get(i);

            int style0 = i == 0 ? Typeface.BOLD : Typeface.NORMAL;
            int color0 = CC.black;
            int fontSize = DeviceUtil.dpToPx( i == 0 ? 15.0F : 14.0F );
            ColorStateList colorSt0 = ColorStateList.valueOf(color0);
            spannableString.setSpan(new TextAppearanceSpan(null, style0, fontSize, colorSt0, null), start, start + text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += text.length();
        }
        return spannableString;
    }

    /**
     * qcUserName is bold at 15 and qcFinishTime normal at 14, using the same running-offset spans
     * as getMainInfo.
     */
    public SpannableString getQcLeftText() {
        List<String> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}) + qcUserName + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + qcFinishTime);

        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }

        SpannableString spannableString = new SpannableString(sb);
        for (int start = 0, i = 0; i < items.size(); i++) {

            String text = items.get(i) == null? "":items.get(i);

            int style0 = i == 0 ? Typeface.BOLD : Typeface.NORMAL;
            int color0 = CC.black;
            int fontSize = DeviceUtil.dpToPx( i == 0 ? 15.0F : 14.0F );
            ColorStateList colorSt0 = ColorStateList.valueOf(color0);
            spannableString.setSpan(new TextAppearanceSpan(null, style0, fontSize, colorSt0, null), start, start + text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += text.length();
        }
        return spannableString;
    }

    /**
     * qcStatusShow is bold at 15, followed by qcDesc, normal at 14.
     */
    public SpannableString getQcRightText() {
        List<String> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}) + qcStatusShow + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + qcDesc);

        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }

        SpannableString spannableString = new SpannableString(sb);
        for (int start = 0, i = 0; i < items.size(); i++) {

            String text = items.get(i) == null? "":items.get(i);

            int style0 = i == 0 ? Typeface.BOLD : Typeface.NORMAL;
            int color0 = CC.black;
            int fontSize = DeviceUtil.dpToPx( i == 0 ? 15.0F : 14.0F );
            ColorStateList colorSt0 = ColorStateList.valueOf(color0);
            spannableString.setSpan(new TextAppearanceSpan(null, style0, fontSize, colorSt0, null), start, start + text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += text.length();
        }
        return spannableString;
    }

    /**
     * Four parts: washUserName bold at 15, then the send, expected and actual delivery times,
     * normal at 14.
     */
    public SpannableString getWashLeftText() {
        List<String> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}) + washUserName + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + washSendTime + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + washEtDeliveryTime + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + washReDeliveryTime);
        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }
        SpannableString spannableString = new SpannableString(sb);
        for (int start = 0, i = 0; i < items.size(); i++) {
            String text = items.get(i) == null? "":items.get(i);
            int style0 = i == 0 ? Typeface.BOLD : Typeface.NORMAL;
            int color0 = CC.black;
            int fontSize = DeviceUtil.dpToPx( i == 0 ? 15.0F : 14.0F );
            ColorStateList colorSt0 = ColorStateList.valueOf(color0);
            spannableString.setSpan(new TextAppearanceSpan(null, style0, fontSize, colorSt0, null), start, start + text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += text.length();
        }

        return spannableString;
    }

    /**
     * Index 3, washOverEarlyDay, is the only bold part, at 15; factory name, version number and
     * color version stay normal at 14.
     */
    public SpannableString getWashRightText() {
        List<String> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}) + washFactoryName + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + washVersionNum + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + washColorVersion + StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}) + washOverEarlyDay);
        StringBuffer sb = new StringBuffer();
        for (String item : items) {
            sb.append(item);
        }
        SpannableString spannableString = new SpannableString(sb);
        for (int start = 0, i = 0; i < items.size(); i++) {
            String text = items.get(i) == null? "":items.get(i);
            int style0 = i == 3 ? Typeface.BOLD : Typeface.NORMAL;
            int color0 = CC.black;
            int fontSize = DeviceUtil.dpToPx( i == 3 ? 15.0F : 14.0F );
            ColorStateList colorSt0 = ColorStateList.valueOf(color0);
            spannableString.setSpan(new TextAppearanceSpan(null, style0, fontSize, colorSt0, null), start, start + text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += text.length();
        }
        return spannableString;
    }

    /**
     * The caller's JSON string goes in unchanged. Both out times pass through
     * DataUtil.sanitizeOrEmpty, and the status is one of two StringFogRuntime.b strings, chosen by
     * whether patternStatus is 0.
     */
    public HashMap toPatternMap(String designOrderInfoToJson) {
        HashMap map = new HashMap();
        map.put(StringFogRuntime.b(new byte[]{}), designOrderInfoToJson);
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.patternEtOutTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.patternReOutime));
        map.put(StringFogRuntime.b(new byte[]{}), this.patternStatus == 0 ? StringFogRuntime.b(new byte[]{}) :StringFogRuntime.b(new byte[]{}) );
        return map;
    }

    /**
     * Unlike the pattern, QC and buy maps, these field values go in without
     * DataUtil.sanitizeOrEmpty, so a null field is stored as a null value, which HashMap accepts.
     * washFactoryId and pageStatus are sent as decimal strings.
     */
    public HashMap toWashMap(String designOrderInfoToJson) {
        HashMap map = new HashMap();
        map.put(StringFogRuntime.b(new byte[]{}), designOrderInfoToJson);
        map.put(StringFogRuntime.b(new byte[]{}), washSendTime);
        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(washFactoryId));
        map.put(StringFogRuntime.b(new byte[]{}), washVersionNum);
        map.put(StringFogRuntime.b(new byte[]{}), washEtDeliveryTime);
        map.put(StringFogRuntime.b(new byte[]{}), washReDeliveryTime);
        map.put(StringFogRuntime.b(new byte[]{}), washColorVersion);
        map.put(StringFogRuntime.b(new byte[]{}), this.washStatus == 0 ? StringFogRuntime.b(new byte[]{}) :StringFogRuntime.b(new byte[]{}) );
        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(pageStatus));
        return map;
    }


    /**
     * The finish time and description pass through DataUtil.sanitizeOrEmpty. qcStatus is sent as
     * its number rather than mapped to one of two strings.
     */
    public HashMap toQcMap(String designOrderInfoToJson) {
        HashMap map = new HashMap();
        map.put(StringFogRuntime.b(new byte[]{}), designOrderInfoToJson);
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.qcFinishTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.qcDesc));
        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(qcStatus));

        return map;
    }

    /**
     * Sends the two fabric return times and the four fabric detail fields, each through
     * DataUtil.sanitizeOrEmpty. The status string is chosen by whether buyStatus is 0.
     */
    public HashMap toBuyMap(String designOrderInfoToJson) {
        HashMap map = new HashMap();
        map.put(StringFogRuntime.b(new byte[]{}), designOrderInfoToJson);
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.buyEtFabricBackTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.buyReFabricBackTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricShrinkRate));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricCover));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricGramWeight));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricContent));
        map.put(StringFogRuntime.b(new byte[]{}), this.buyStatus == 0 ? StringFogRuntime.b(new byte[]{}) :StringFogRuntime.b(new byte[]{}) );
        return map;
    }

    /**
     * Both delivery times go in raw, without DataUtil.sanitizeOrEmpty. The status string is chosen
     * by whether plateCarStatus is 0.
     */
    public HashMap toPlateMap(String designOrderInfoToJson) {
        HashMap map = new HashMap();
        map.put(StringFogRuntime.b(new byte[]{}), designOrderInfoToJson);
        map.put(StringFogRuntime.b(new byte[]{}), plateCarEtDeliveryTime);
        map.put(StringFogRuntime.b(new byte[]{}), plateCarReDeliveryTime);
        map.put(StringFogRuntime.b(new byte[]{}), plateCarStatus == 0 ? StringFogRuntime.b(new byte[]{}) :StringFogRuntime.b(new byte[]{}) );
        return map;
    }

    /**
     * Differs from toDesignMap in four ways. It always sends the id and versionNoGuid, even for id
     * 0. It adds versionNoImgs encoded by UploadedImage.encodedSubmitInfoInUrlString. It encodes
     * the excipients with ExcipientInfo.encodedSubmitInfoCopy. versionNoGuid is read directly, so
     * it is null unless it was set or created by getDesignImageGuid first.
     */
    public HashMap toDesignCopyMap( List<ExcipientInfo> excipientInfos) {
        HashMap map = new HashMap();
        map.put(StringFogRuntime.b(new byte[]{}), "" + this.id);
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.downVersionTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.styleNo));
        map.put(StringFogRuntime.b(new byte[]{}), this.versionNoGuid);

        map.put(StringFogRuntime.b(new byte[]{}),UploadedImage.encodedSubmitInfoInUrlString(this.versionNoImgs));
        map.put(StringFogRuntime.b(new byte[]{}), this.designFabricFactoryId + "");
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricNo));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricIssuedTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designEmbroiderSendTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designEmbroiderEtBackTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designEmbroiderReBackTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designPrintSendTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designPrintEtBackTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designPrintReBackTime));
        map.put(StringFogRuntime.b(new byte[]{}), ExcipientInfo.encodedSubmitInfoCopy(excipientInfos) );
        map.put(StringFogRuntime.b(new byte[]{}), this.designStatus == 0 ? StringFogRuntime.b(new byte[]{}) :StringFogRuntime.b(new byte[]{}) );

        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty( this.designClothBagColor) );
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designTestPlateComment));
        map.put(StringFogRuntime.b(new byte[]{}), "" + this.designQty );
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricShrinkRate));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricCover));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricGramWeight));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricContent));
        return map;
    }

    /**
     * For a new record the id is left out and versionNoGuid is sent. For a saved record the id is
     * sent and versionNoGuid is not. For example, id 0 gives no id entry but a guid entry, and id
     * 42 gives an id entry "42" and no guid entry.
     */
    public HashMap toDesignMap(List<ExcipientInfo> excipientInfos) {
        HashMap map = new HashMap();
        if (!newAdd()) {
            map.put(StringFogRuntime.b(new byte[]{}), "" + this.id);
        }
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.downVersionTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.styleNo));
        map.put(StringFogRuntime.b(new byte[]{}), this.designFabricFactoryId + "");
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricNo));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricIssuedTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designEmbroiderSendTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designEmbroiderEtBackTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designEmbroiderReBackTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designPrintSendTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designPrintEtBackTime));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designPrintReBackTime));
        // Excipients are encoded by ExcipientInfo.encodedSubmitInfo here, not the Copy variant
        // that toDesignCopyMap uses.
        map.put(StringFogRuntime.b(new byte[]{}), ExcipientInfo.encodedSubmitInfo(excipientInfos) );
        map.put(StringFogRuntime.b(new byte[]{}), this.designStatus == 0 ? StringFogRuntime.b(new byte[]{}) :StringFogRuntime.b(new byte[]{}) );
        if ( newAdd() ) {
            // The field is read directly, so call getDesignImageGuid beforehand if a new record
            // must carry a non-null guid.
            map.put(StringFogRuntime.b(new byte[]{}), this.versionNoGuid);
        }
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty( this.designClothBagColor) );
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designTestPlateComment));
        map.put(StringFogRuntime.b(new byte[]{}), "" + this.designQty );
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricShrinkRate));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricCover));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricGramWeight));
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.designFabricContent));
        return map;
    }
}
