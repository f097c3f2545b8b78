/*
 * Holds a production task, built from a client order or from a client production model by the two
 * sync methods. It exposes the server's 0/1 flags as booleans, keeps two local boolean toggles,
 * and builds the same styled summary as the client order model, with an added fabric number
 * segment.
 */
package com.weltalia.cloth.entity.lantania;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.SimpleProductionProgressModel;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProductionLantaNiaModel {
    public String textTaskStatus;
    public int taskStatus;
    public ArrayList<SimpleProductionProgressModel> progress;
    public ArrayList<ProductionDanPriceUnit> groupPrice;
    public List<OrderCraft> orderCraftList;

    /**
     * A null source leaves this model unchanged. Otherwise the listed fields, including id, are
     * overwritten, the image list is rebuilt from the source, and a new imageGuid is generated.
     */
    public void syncDataFromclientPlaceOrderDanModel(clientPlaceOrderDetailModel clientOrder) {
        if (clientOrder == null) {
            return;
        }
        this.clientName = clientOrder.clientName;
        this.clientGuid = clientOrder.clientGuid;
        this.issuedDate = clientOrder.issuedDate;
        this.deliveryDate = clientOrder.deliveryDate;
        this.styleNo = clientOrder.styleNo;
        this.qty = clientOrder.qty;
        this.colorName = clientOrder.colorName;
        this.colorId = clientOrder.colorId;
        this.bigClassName = clientOrder.bigClassName;
        this.subClassName = clientOrder.subClassName;
        this.bigClassId = clientOrder.bigClassId;
        this.subClassId = clientOrder.subClassId;
        this.other = clientOrder.other;
        this.taskNo = clientOrder.taskNo;
        this.id = clientOrder.id;
        // A new list is made each time, so images from an earlier sync are dropped.
        orderImageList = new ArrayList<>();
        // Source images are stamped with the source's imageGuid and then shared by reference; the
        // source's own list is a separate object.
        if (!DataUtil.isListEmpty(clientOrder.orderImageList)) {
            for (OrderImage image : clientOrder.orderImageList) {
                image.guid = clientOrder.imageGuid;
            }
            orderImageList.addAll(clientOrder.orderImageList);
        }
        // Generated after the images are stamped, so this model's new imageGuid differs from the
        // guid its copied images carry.
        this.imageGuid = UUID.randomUUID().toString();
    }

    /**
     * Same steps as the client order sync, but images are read from the source's imgs field and
     * stamped with that source's imageGuid.
     */
    public void syncDataFromClientCreateTaskModel(ClientProductionLantaNiaModel clientProductionLantaNiaModel) {
        if (clientProductionLantaNiaModel == null) {
            return;
        }
        this.clientName = clientProductionLantaNiaModel.clientName;
        this.clientGuid = clientProductionLantaNiaModel.clientGuid;
        this.issuedDate = clientProductionLantaNiaModel.issuedDate;
        this.deliveryDate = clientProductionLantaNiaModel.deliveryDate;
        this.styleNo = clientProductionLantaNiaModel.styleNo;
        this.qty = clientProductionLantaNiaModel.qty;
        this.colorName = clientProductionLantaNiaModel.colorName;
        this.colorId = clientProductionLantaNiaModel.colorId;
        this.bigClassName = clientProductionLantaNiaModel.bigClassName;
        this.subClassName = clientProductionLantaNiaModel.subClassName;
        this.bigClassId = clientProductionLantaNiaModel.bigClassId;
        this.subClassId = clientProductionLantaNiaModel.subClassId;
        this.other = clientProductionLantaNiaModel.other;
        this.taskNo = clientProductionLantaNiaModel.taskNo;
        this.id = clientProductionLantaNiaModel.id;
        orderImageList = new ArrayList<>();
        if (!DataUtil.isListEmpty(clientProductionLantaNiaModel.imgs)) {
            for (OrderImage image : clientProductionLantaNiaModel.imgs) {
                image.guid = clientProductionLantaNiaModel.imageGuid;
            }
            orderImageList.addAll(clientProductionLantaNiaModel.imgs);
        }
        this.imageGuid = UUID.randomUUID().toString();

    }

    public boolean firstFlag() {
        return this.firstFlag == 1;
    }

    /**
     * Only an exact 1 turns into 0; any other value, such as 0 or 2, becomes 1.
     */
    public void toggleFirstFlag() {
        int firsttemp = this.firstFlag;
        this.firstFlag = firsttemp == 1 ? 0 : 1;
    }

    /**
     * Only the value 1 counts as true, here and in haveStartPack.
     */
    public boolean haveMakeCraft() {
        return isMakeCraft == 1;
    }

    public boolean haveStartPack() {
        return isStartPack == 1;
    }

    /**
     * An id of zero means no server id has been assigned; sync methods copy id from the source, so
     * a synced model is new only if its source was.
     */
    public boolean newAdd() {
        return id == 0;
    }

    public int id;
    public int archives;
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
    public String fabricNo;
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
    public String other;
    //开单时间
    public String startDate;
    public String templateId;
    public String templateName;
    public String addTime;
    public int excipientOfOrderId;


//    订单是否需首件通知 0未开启 1已开启
    public int firstFlag;
    //是否已发起首件通知 0未发起 1已发起
    public int isStartPack;
    //    是否已提交首件 0未提交 1提交
    public int isMakeCraft;
    public int isCallFabric;

    public String finishDate;

    /**
     * A local boolean, starting true and flipped by toggleStartPackStatus, kept apart from the
     * server's isStartPack flag. makeCraftStatus works the same way.
     */
    public boolean startPackStatus = true;

    public boolean checkStartPackStatus() {
        return startPackStatus;
    }

    public boolean makeCraftStatus = true;

    public boolean checkMakeCraftStatus() {
        return makeCraftStatus;
    }

    public void toggleStartPackStatus() {
        startPackStatus = !startPackStatus;
    }

    public void toggleMakeCraftStatus() {
        makeCraftStatus = !makeCraftStatus;
    }

    /**
     * Returns an empty string for an empty styleNo. If styleNo contains the marker string, the
     * text before its first occurrence is returned with a suffix; otherwise styleNo is returned as
     * it is.
     */
    public String getCleanStyleNo() {
        if (TextUtils.isEmpty(styleNo)) {
            return "";
        }
        // String.split treats its argument as a regular expression, so the marker is matched as a
        // pattern rather than as plain text.
        if (styleNo.contains(StringFogRuntime.b(new byte[]{}))) {
            String[] split = styleNo.split(StringFogRuntime.b(new byte[]{}));
            // If styleNo starts with the marker, split[0] is empty and only the suffix is
            // returned.
            return split[0] + StringFogRuntime.b(new byte[]{});
        } else {
            return styleNo;
        }
    }

    @SerializedName(alternate = {"imgs"}, value = "orderImageList")
    public ArrayList<OrderImage> orderImageList;

    public ArrayList<PeimaBasicItem> codeList;

    /**
     * Builds the same segmented summary as the client order model. A fabric number segment is
     * inserted between color and user name, and segment 0 is styled as the heading.
     */
    public SpannableString getMainInfo() {
        ArrayList<String> Col1sub = new ArrayList<>();
        Col1sub.add(styleNo + StringFogRuntime.b(new byte[]{}) + taskNo + (TextUtils.isEmpty(cutCode) ? "" : (StringFogRuntime.b(new byte[]{}) + cutCode + StringFogRuntime.b(new byte[]{}))) + StringFogRuntime.b(new byte[]{}));
        Col1sub.add(TextUtils.isEmpty(bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}));
        Col1sub.add(TextUtils.isEmpty(orderNo) ? "" : StringFogRuntime.b(new byte[]{}) + orderNo);
        Col1sub.add(TextUtils.isEmpty(clientName) ? "" : StringFogRuntime.b(new byte[]{}) + clientName + StringFogRuntime.b(new byte[]{}));
        Col1sub.add(qty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + qty + StringFogRuntime.b(new byte[]{}));
        Col1sub.add(TextUtils.isEmpty(deliveryDate) ? "" : StringFogRuntime.b(new byte[]{}) + deliveryDate + StringFogRuntime.b(new byte[]{}));
        Col1sub.add(TextUtils.isEmpty(issuedDate) ? "" : StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}));
        if (!TextUtils.isEmpty(colorName)) {
            Col1sub.add(StringFogRuntime.b(new byte[]{}) + colorName + StringFogRuntime.b(new byte[]{}));
        }
        // Appended only when present, so an empty fabricNo shifts later segments without leaving
        // an empty span.
        if (!TextUtils.isEmpty(fabricNo)) {
            Col1sub.add(StringFogRuntime.b(new byte[]{}) + fabricNo + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(userName)) {
            Col1sub.add(StringFogRuntime.b(new byte[]{}) + userName + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(other)) {
            Col1sub.add(StringFogRuntime.b(new byte[]{}) + other);
        }

        StringBuffer sb = new StringBuffer();
        for (String aCol1sub : Col1sub) {
            sb.append(aCol1sub);
        }

        SpannableString spannableString = new SpannableString(sb);

        // Offsets accumulate over the same list used to build the text, so each span covers
        // exactly its segment; for example, lengths 8 and 5 give spans [0,8) and [8,13).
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
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at a segment's start take on its style,
            // while text inserted at its end does not.
            spannableString.setSpan(new TextAppearanceSpan(null, style, DeviceUtil.dpToPx(fontsize), ColorStateList.valueOf(color), null), everyLenth,
                    text.length() + everyLenth, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            everyLenth += text.length();

        }
        return spannableString;
    }

}
