/*
 * Holds one client order as Gson maps it, and builds a styled one-paragraph summary of it for
 * display. newInstance and defaultInitWhenNewAdd give a blank order today's dates and a fresh
 * random imageGuid. getMainInfo joins the non-empty fields into a single SpannableString.
 * imagesToOrderImagesImpl moves deserialized images into the list that getImages returns.
 * syncDataWithoutIdForRemakeDan copies the order into a new model that has no id, so the copy
 * counts as new.
 */
package com.weltalia.cloth.entity.clientplaceorder;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.google.gson.annotations.SerializedName;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class clientPlaceOrderDetailModel {
    public String addTime;
    public int archives;
    /**
     * Kept apart from the serialized orderImageList; it is only filled by imagesToOrderImagesImpl,
     * and getImages hands out this live list.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();
    public int excipientOfOrderId;
    public String userName;
    public int userId;
    public String patternNo;
    public String bigClassName;
    public String taskNo;
    public String colorName;
    public String lineColor;
    //裁床单号
    public String cutCode;
    public String cutTime;
    public String modelNo;
    public String styleNo;
    public String cloth;
    public String deliveryDate;
    public String imageGuid;
    public String orderNo;
    public int colorId;
    public int cutQty;
    public int qty;
    //款式id
    public int subClassId;
    //款式名称
    public String subClassName;
    //款型id
    public int bigClassId;
    public String clientName;
    public String clientGuid;
    //出单时间
    public String issuedDate;
    public int id;
    //开单时间
    public String startDate;
    public String trackUserId;
    public String trackUserName;

    //订单接单人名字（对应后台的orderReceiveUserName字段）
    public String orderReceiveUserName;
    //订单接单时间（对后台的orderReceiveTime字段）
    public String orderReceiveTime;

    /**
     * Both dates get today in YEAR_MONTH_DAY form, and a new random imageGuid is generated each
     * time, so calling this again replaces any guid already set.
     */
    public void defaultInitWhenNewAdd() {
        issuedDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        deliveryDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        imageGuid = UUID.randomUUID().toString();
    }

    /**
     * An id of zero marks a model the server has not assigned an id to; newInstance sets it to 0,
     * and so does the int default.
     */
    public boolean newAdd() {
        return id == 0;
    }

    public static clientPlaceOrderDetailModel newInstance() {
        clientPlaceOrderDetailModel model = new clientPlaceOrderDetailModel();
        model.id = 0;
        model.imageGuid = UUID.randomUUID().toString();
        model.issuedDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        model.deliveryDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        // Both lists start empty rather than null, so code that iterates them right after creation
        // needs no null check.
        model.orderImageList = new ArrayList<>();
        model.codeList = new ArrayList<>();
        return model;
    }

    /**
     * Gson reads this list from either the key orderImageList or the key imgs; it writes it under
     * orderImageList.
     */
    @SerializedName(alternate = {"imgs"}, value = "orderImageList")
    public ArrayList<OrderImage> orderImageList;
    //开单备注
    @SerializedName(alternate = {"askMsg"}, value = "other")
    public String other;
    /**
     * The primary JSON key is codelist, with codeList accepted as an alternate when reading.
     */
    @SerializedName(alternate = {"codeList"}, value = "codelist")
    public ArrayList<PeimaBasicItem> codeList;

    /**
     * Builds an ordered list of text segments, concatenates them, then applies one
     * TextAppearanceSpan per segment using a running character offset. Both loops walk the same
     * list in the same order, so the span ranges line up with the joined text.
     */
    public SpannableString getMainInfo() {
        ArrayList<String> Col1sub = new ArrayList<>();
        // The heading segment is styleNo and taskNo, plus cutCode in its own wrapper only when
        // cutCode is non-empty; it is always added, even if the fields are empty.
        Col1sub.add(styleNo + StringFogRuntime.b(new byte[]{}) + taskNo + (TextUtils.isEmpty(cutCode) ? "" : (StringFogRuntime.b(new byte[]{}) + cutCode + StringFogRuntime.b(new byte[]{}))) + StringFogRuntime.b(new byte[]{}));
        // The class name segment depends only on bigClassName: when it is empty the segment is
        // blank even if subClassName is set.
        Col1sub.add(TextUtils.isEmpty(bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}));
        Col1sub.add(TextUtils.isEmpty(orderNo) ? "" : StringFogRuntime.b(new byte[]{}) + orderNo);
        Col1sub.add(TextUtils.isEmpty(clientName) ? "" : StringFogRuntime.b(new byte[]{}) + clientName + StringFogRuntime.b(new byte[]{}));
        // A quantity of zero gives an empty segment instead of a zero.
        Col1sub.add(qty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + qty + StringFogRuntime.b(new byte[]{}));
        Col1sub.add(TextUtils.isEmpty(deliveryDate) ? "" : StringFogRuntime.b(new byte[]{}) + deliveryDate + StringFogRuntime.b(new byte[]{}));
        Col1sub.add(TextUtils.isEmpty(issuedDate) ? "" : StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}));
        // Unlike the fixed slots above, these optional segments are appended only when present, so
        // they add no empty entries.
        if (!TextUtils.isEmpty(colorName)) {
            Col1sub.add(StringFogRuntime.b(new byte[]{}) + colorName + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(userName)) {
            Col1sub.add(StringFogRuntime.b(new byte[]{}) + userName + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(other)) {
            Col1sub.add(StringFogRuntime.b(new byte[]{}) + other);
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < Col1sub.size(); i++) {
            sb.append(Col1sub.get(i));
        }

        SpannableString spannableString = new SpannableString(sb);

        // Running start offset. For example, segment lengths 12, 0 and 7 give spans [0,12),
        // [12,12) and [12,19); an empty segment gets a zero-length span.
        int everyLenth = 0;
        for (int i = 0; i < Col1sub.size(); i++) {

            String text = Col1sub.get(i);
            // the first part is bold, larger and highlighted
            int style = Typeface.NORMAL;
            int color = CC.black;
            float fontsize = 14F;
            if (i == 0) {
                style = Typeface.BOLD;
                fontsize = 15F;
                color = CC.googleRed;
            }
            // Sizes are given in dp and converted to pixels. The first segment is bold, 15dp and
            // CC.googleRed, and every other segment is normal, 14dp and CC.black.
            spannableString.setSpan(new TextAppearanceSpan(null, style, DeviceUtil.dpToPx(fontsize), ColorStateList.valueOf(color), null), everyLenth,
                    text.length() + everyLenth, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            everyLenth += text.length();

        }
        return spannableString;
    }

    public List<OrderImage> getImages() {
        return orderImages;
    }

    /**
     * Copies orderImageList into orderImages only while orderImages is empty, so a second call
     * adds no duplicates once images were copied. A null source is skipped.
     */
    public void imagesToOrderImagesImpl() {
        if (DataUtil.isListEmpty(orderImages)) {
            if (null != orderImageList) {
                for (OrderImage orderImage : orderImageList) {
                    orderImages.add(orderImage);
                }
            }
        }
    }

    /**
     * Builds a new model from most of this one's fields but leaves id at 0, so newAdd() is true on
     * the copy. codeList, trackUserId, trackUserName and orderImages are not carried over.
     */
    public clientPlaceOrderDetailModel syncDataWithoutIdForRemakeDan(boolean needCopyQty) {
        clientPlaceOrderDetailModel newOrder = new clientPlaceOrderDetailModel();
        newOrder.taskNo = this.taskNo;
        newOrder.patternNo = this.patternNo;
        newOrder.orderNo = this.orderNo;
        newOrder.userId = this.userId;
        newOrder.archives = this.archives;
        newOrder.excipientOfOrderId = this.excipientOfOrderId;
        newOrder.userName = this.userName;
        newOrder.addTime = this.addTime;
        newOrder.clientGuid = this.clientGuid;
        newOrder.clientName = this.clientName;
        // When needCopyQty is false, the copy starts with quantity 0, which also blanks the
        // quantity segment in getMainInfo.
        newOrder.qty = needCopyQty ? this.qty : 0;
        newOrder.bigClassId = this.bigClassId;
        newOrder.bigClassName = this.bigClassName;
        newOrder.subClassId = this.subClassId;
        newOrder.subClassName = this.subClassName;
        newOrder.colorId = this.colorId;
        newOrder.colorName = this.colorName;
        newOrder.styleNo = this.styleNo;
        newOrder.deliveryDate = this.deliveryDate;
        newOrder.issuedDate = this.issuedDate;
        newOrder.cutQty = this.cutQty;
        newOrder.cutCode = this.cutCode;
        newOrder.cutTime = this.cutTime;
        newOrder.modelNo = this.modelNo;
        newOrder.lineColor = this.lineColor;
        newOrder.cloth = this.cloth;
        newOrder.other = this.other;
        newOrder.imageGuid = this.imageGuid;
        newOrder.startDate = this.startDate;
        newOrder.orderReceiveUserName = this.orderReceiveUserName;
        newOrder.orderReceiveTime = this.orderReceiveTime;
        // Each image of this order is given the copy's imageGuid, which equals this.imageGuid, so
        // the images stay tied to the same guid.
        if (!DataUtil.isListEmpty(this.orderImageList)) {
            for (OrderImage image : this.orderImageList) {
                image.guid = newOrder.imageGuid;
            }
        }
        // The copy holds the same list object as this model, so changes to its images are seen by
        // both.
        newOrder.orderImageList = this.orderImageList;
        return newOrder;
    }

}
