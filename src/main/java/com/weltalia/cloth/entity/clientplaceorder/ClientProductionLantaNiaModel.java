/*
 * Holds one client production order with its pattern, client, category, quantity and dates, plus
 * normal and warning day counts for the cut, sew, wash and pack stages. newInstance seeds a new
 * record, and newAdd recognises it by id 0. getMainInfo and getFinishTimeInfo join field segments
 * into styled text. getScheduleList and warnInfo both chain the four stages' normal days forward
 * from issuedDate. syncDataFrom and toWarnDaySet move those eight day counts to and from a
 * WarnDaySet.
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
import com.weltalia.cloth.entity.WarnDaySet;
import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClientProductionLantaNiaModel {
    public int id;
    public String patternNo; //型号
    public int colorId;
    public String colorName; //颜色
    public String clientGuid;
    public String clientName; //客户
    public int bigClassId;
    public String bigClassName;//类别一级分类
    public int subClassId;
    public String subClassName; //类别二级分类
    public int qty; //订单数量
    public String startDate; //下单时间
    public String deliveryDate; //交货时间
    public String cloth; //面料
    public String other; //其它
    /**
     * Gson reads either the JSON key orderImageList or imgs into this list, and writes it back
     * under orderImageList.
     */
    @SerializedName(value = "orderImageList", alternate = {"imgs"})
    public ArrayList<OrderImage> imgs;//每个订单明细对应的图片
    public String imageGuid;
    public int userId; //录单员Id
    public String userName; //录单员姓名
    public String addTime; //录单时间
    public String styleNo; //款号
    public String cutCode; //工单号一级
    public String taskNo; //工单号二级
    public int archives; //1:已关档 0:未关单
    public String cutTime; //排版时间
    public int cutQty; //配单件数
    public String lineColor; //线色
    public String issuedDate; //入数日期
    public int cutNormalDay;//裁排天数
    public int cutWarnDay;
    public int sewNormalDay;//车印天数
    public int sewWarnDay;
    public int washNormalDay;//水洗天数
    public int washWarnDay;
    public int packNormalDay;//后整天数
    public int packWarnDay;
    public String modelNo; //模号
    public String orderNo; //订单号
    public String orderReceiveUserName; //接单员名称
    public String orderReceiveTime;//接单时间
    public int excipientOfOrderId; //辅料订单ID

    /**
     * id 0 marks the record as unsaved for newAdd. imageGuid gets a random UUID, and both issue
     * and delivery dates are set to today in year-month-day form. imgs starts empty rather than
     * null.
     */
    public static ClientProductionLantaNiaModel newInstance(){
        ClientProductionLantaNiaModel m = new ClientProductionLantaNiaModel();
        m.id = 0;
        m.imageGuid = UUID.randomUUID().toString();
        m.issuedDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        m.deliveryDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        m.imgs = new ArrayList<>();
        return m;
    }

    public boolean newAdd(){
        return id == 0;
    }

    public SpannableString getMainInfo(){
        ArrayList<String> infos = new ArrayList<>();

        // styleNo and taskNo are always included, while cutCode and the pieces around it appear
        // only when cutCode is non-empty.
        String styleCode = styleNo + StringFogRuntime.b(new byte[]{}) +  taskNo + (TextUtils.isEmpty(cutCode) ? "" : StringFogRuntime.b(new byte[]{}) + cutCode + StringFogRuntime.b(new byte[]{}));
        styleCode += StringFogRuntime.b(new byte[]{});
        infos.add(styleCode);
        // A missing field still adds an empty segment; it adds no text and gets a zero-length span
        // in the styling loop below.
        String mianLiao = TextUtils.isEmpty(bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{});
        infos.add(mianLiao);
        infos.add(TextUtils.isEmpty(orderNo) ? "" : StringFogRuntime.b(new byte[]{}) +orderNo);
        infos.add(TextUtils.isEmpty(clientName) ? "" : StringFogRuntime.b(new byte[]{}) + clientName + StringFogRuntime.b(new byte[]{}));
        infos.add(qty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + qty + StringFogRuntime.b(new byte[]{}));

        infos.add(TextUtils.isEmpty(deliveryDate) ? "" : StringFogRuntime.b(new byte[]{}) + deliveryDate + StringFogRuntime.b(new byte[]{}));
        infos.add(TextUtils.isEmpty(issuedDate) ? "" : StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}));

        // From here on, segments are added only when their field is non-empty, so they always land
        // after the issue date segment.
        if (!TextUtils.isEmpty(colorName)){
            infos.add(StringFogRuntime.b(new byte[]{}) + colorName + StringFogRuntime.b(new byte[]{}));
        }

        if (!TextUtils.isEmpty(userName)){
            infos.add(StringFogRuntime.b(new byte[]{}) + userName + StringFogRuntime.b(new byte[]{}));
        }

        if (!TextUtils.isEmpty(other)) {
            infos.add(StringFogRuntime.b(new byte[]{}) + other);
        }

        // The joined text and the segment list must keep the same order, because the span loop
        // walks the segments to find each one's offsets.
        StringBuffer b = new StringBuffer();
        for (String info : infos) {
            b.append(info);
        }
        SpannableString ss = new SpannableString(b);
        int current = 0;
        // current is the running start offset, so segments "AB" and "C" get spans [0,2) and [2,3).
        // Only segment 0, the style code, is bold 15dp in googleRed; the rest are normal 14dp
        // black. With INCLUSIVE_EXCLUSIVE, text inserted at a span's start joins that span, but
        // text inserted at its end does not.
        for (int i = 0; i < infos.size(); i++) {
            String str = infos.get(i);
            boolean boldn = i == 0;
            ss.setSpan(new TextAppearanceSpan(null, boldn ? Typeface.BOLD : Typeface.NORMAL, DeviceUtil.dpToPx(boldn ? 15 : 14), ColorStateList.valueOf(i == 0 ? CC.googleRed : CC.black), null), current, current + str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            current += str.length();
        }
        return ss;
    }

    /**
     * Same segment-and-span layout as getMainInfo, with three differences. styleNo and taskNo are
     * each added only when non-empty. issuedDate comes before deliveryDate. There are no color,
     * user or other segments.
     */
    public SpannableString getFinishTimeInfo(){
        ArrayList<String> infos = new ArrayList<>();
        String styleCode = "";
        styleCode += TextUtils.isEmpty(styleNo) ? "" : styleNo;
        styleCode += TextUtils.isEmpty(taskNo) ? "" : StringFogRuntime.b(new byte[]{}) + taskNo;
        styleCode += TextUtils.isEmpty(cutCode) ? "" : StringFogRuntime.b(new byte[]{}) + cutCode + StringFogRuntime.b(new byte[]{});
        infos.add(styleCode);
        infos.add(TextUtils.isEmpty(bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}));
        infos.add(TextUtils.isEmpty(orderNo) ? "" : StringFogRuntime.b(new byte[]{}) +orderNo);
        infos.add(TextUtils.isEmpty(clientName) ? "" : StringFogRuntime.b(new byte[]{}) + clientName + StringFogRuntime.b(new byte[]{}));
        infos.add(TextUtils.isEmpty(issuedDate) ? "" : StringFogRuntime.b(new byte[]{}) + issuedDate);
        infos.add(TextUtils.isEmpty(deliveryDate) ? "" : StringFogRuntime.b(new byte[]{}) + deliveryDate);
        StringBuffer b = new StringBuffer();
        for (String info : infos) {
            b.append(info);
        }
        SpannableString ss = new SpannableString(b);
        int current = 0;
        for (int i = 0; i < infos.size(); i++) {
            String str = infos.get(i);
            boolean boldn = i == 0;
            ss.setSpan(new TextAppearanceSpan(null, boldn ? Typeface.BOLD : Typeface.NORMAL, DeviceUtil.dpToPx(boldn ? 15 : 14), ColorStateList.valueOf(i == 0 ? CC.googleRed : CC.black), null), current, current + str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            current += str.length();
        }
        return ss;
    }

    //figure out all schedule info
    public void getScheduleList(List<ClientDateScheduleUnit> unitList){
        // Replaces the caller's list contents with exactly four units in the order cut, sew, wash,
        // pack. End dates are cumulative from issuedDate: with normal days 3, 5, 2 and 4, the
        // units end 3, 8, 10 and 14 days after it. Warn days are only passed through and take no
        // part in the dates. This relies on issuedDate being in year-month-day form.
        unitList.clear();
        long futureDate = DateUtils2.parseDate(issuedDate, Type.YEAR_MONTH_DAY) + cutNormalDay * DateUtils2.ONE_DAY_MILLIS;
        unitList.add(new ClientDateScheduleUnit(StringFogRuntime.b(new byte[]{}), cutNormalDay, cutWarnDay, DateUtils2.formatDate(futureDate, Type.YEAR_MONTH_DAY)));
        futureDate += sewNormalDay * DateUtils2.ONE_DAY_MILLIS;
        unitList.add(new ClientDateScheduleUnit(StringFogRuntime.b(new byte[]{}), sewNormalDay, sewWarnDay, DateUtils2.formatDate(futureDate, Type.YEAR_MONTH_DAY)));
        futureDate += washNormalDay * DateUtils2.ONE_DAY_MILLIS;
        unitList.add(new ClientDateScheduleUnit(StringFogRuntime.b(new byte[]{}), washNormalDay, washWarnDay, DateUtils2.formatDate(futureDate, Type.YEAR_MONTH_DAY)));
        futureDate += packNormalDay * DateUtils2.ONE_DAY_MILLIS;
        unitList.add(new ClientDateScheduleUnit(StringFogRuntime.b(new byte[]{}), packNormalDay, packWarnDay, DateUtils2.formatDate(futureDate, Type.YEAR_MONTH_DAY)));
    }

    /**
     * Copies all eight normal and warn day counts from daySet; a null daySet throws
     * NullPointerException at the first read.
     */
    public void syncDataFrom(WarnDaySet daySet){
        cutNormalDay = daySet.cutNormalDay;
        cutWarnDay = daySet.cutWarnDay;
        sewNormalDay = daySet.sewNormalDay;
        sewWarnDay = daySet.sewWarnDay;
        washNormalDay = daySet.washNormalDay;
        washWarnDay = daySet.washWarnDay;
        packNormalDay = daySet.packNormalDay;
        packWarnDay = daySet.packWarnDay;
    }

    /**
     * Inverse of syncDataFrom: returns a new WarnDaySet holding the same eight counts, so
     * syncDataFrom(toWarnDaySet()) leaves this record unchanged.
     */
    public WarnDaySet toWarnDaySet(){
        WarnDaySet set = new WarnDaySet();
        set.cutNormalDay = cutNormalDay;
        set.cutWarnDay = cutWarnDay;
        set.sewNormalDay = sewNormalDay;
        set.sewWarnDay = sewWarnDay;
        set.washNormalDay = washNormalDay;
        set.washWarnDay = washWarnDay;
        set.packNormalDay = packNormalDay;
        set.packWarnDay = packWarnDay;
        return set;
    }

    /**
     * Text form of getScheduleList. After one leading piece, each stage appends the same
     * cumulative end date, followed by its normal and warn day counts between fixed pieces.
     */
    public String warnInfo(){
        long dayTime = DateUtils2.parseDate(issuedDate, Type.YEAR_MONTH_DAY);
        StringBuffer b = new StringBuffer();
        b.append(StringFogRuntime.b(new byte[]{}));
        long futureDate = dayTime + cutNormalDay * DateUtils2.ONE_DAY_MILLIS;
        b.append(StringFogRuntime.b(new byte[]{}) + DateUtils2.formatDate(futureDate, Type.YEAR_MONTH_DAY)
                + StringFogRuntime.b(new byte[]{}) + cutNormalDay + StringFogRuntime.b(new byte[]{}) + cutWarnDay + StringFogRuntime.b(new byte[]{}));
        // futureDate is never reset between stages, so each stage's end date builds on the
        // previous one.
        futureDate += sewNormalDay * DateUtils2.ONE_DAY_MILLIS;
        b.append(StringFogRuntime.b(new byte[]{}) + DateUtils2.formatDate(futureDate, Type.YEAR_MONTH_DAY)
                + StringFogRuntime.b(new byte[]{}) + sewNormalDay + StringFogRuntime.b(new byte[]{}) + sewWarnDay + StringFogRuntime.b(new byte[]{}));
        futureDate += washNormalDay * DateUtils2.ONE_DAY_MILLIS;
        b.append(StringFogRuntime.b(new byte[]{}) + DateUtils2.formatDate(futureDate, Type.YEAR_MONTH_DAY)
                + StringFogRuntime.b(new byte[]{}) + washNormalDay + StringFogRuntime.b(new byte[]{}) + washWarnDay + StringFogRuntime.b(new byte[]{}));
        futureDate += packNormalDay * DateUtils2.ONE_DAY_MILLIS;
        b.append(StringFogRuntime.b(new byte[]{}) + DateUtils2.formatDate(futureDate, Type.YEAR_MONTH_DAY)
                + StringFogRuntime.b(new byte[]{}) + packNormalDay + StringFogRuntime.b(new byte[]{}) + packWarnDay + StringFogRuntime.b(new byte[]{}));
        return b.toString();
    }
}
