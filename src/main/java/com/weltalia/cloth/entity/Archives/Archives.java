/*
 * Holds one garment archive record as public fields and turns them into display data: text colours
 * for overdue craft and wash work, header and info lines, and warning-panel lines for craft and
 * wash timing. It is a multi-item list entry of type 0 and a Tablizable row whose four columns
 * return null. The text methods pass its fields, with separator and label strings from
 * StringFogRuntime.b, to DataUtil join helpers. plateCarInfo and washInfo first merge an Et and a
 * Re time field through buildConcatenatedStringWithFlags.
 */
package com.weltalia.cloth.entity.Archives;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ArchiveProgress;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Archives implements Tablizable, MultiItemEntity {

    public String addTime;
    public int aState;
    public int id;
    public int bigClassId;
    public String bigClassName;
    public String craft;
    public String craftEtTime;
    public int craftNum;
    public String craftOverEarlyDay;
    public int craftOverEarlyStatus;
    public double craftPrice;
    public String craftReTime;
    public String fabric;
    public double fabricPrice;
    public String finishing;
    public String imageguid;
    public double managePrice;
    public double packPrice;
    public String patternNo;
    public double singleProfit;
    public String styleNo;
    public int subClassId;
    public String subClassName;
    public double taxAmount;
    public double taxRate;
    public double totalExcipientPrice;
    public double totalFabricPrice;
    public double totalPrice;
    public double useFabricNum;
    public String userName;
    public String washBackEtTime;
    public String washBackReTime;
    public int washFactoryId;
    public String washFactoryName;
    public String washOverEarlyDay;
    public int washOverEarlyStatus;
    public double washPrice;
    public String washResultName;
    public int washResultStatus;
    public String washing;
    public List<ArchivesExcipientsBean> excipients;
    public List<ArchiveProgress> progress;
    public ArrayList<UploadedImage> images;
    public String createArchivesTime;
    public int taskCnt;
    public int taskQty;

    /**
     * True only while id is 0, which is the value an int field keeps when no id was ever assigned.
     */
    public boolean newAdd() {
        return id == 0;
    }

    /**
     * Stamps each stored UploadedImage with this record's imageguid, changing those objects in
     * place, then returns a new list that holds the same objects. Returns an empty list when
     * DataUtil.isListEmpty reports images empty.
     */
    public List<UploadedImage> provideOldImages() {
        List<UploadedImage> list = new ArrayList<>();
        if (DataUtil.isListEmpty(images)) {
            return list;
        }
        for (UploadedImage image : images) {
            image.imageguid = imageguid;
            list.add(image);
        }
        return list;
    }

    /**
     * Returns CC.googleRed only when craftOverEarlyStatus is exactly 1, and CC.black for any other
     * value, including 0.
     */
    public int craftTextColor() {
        return craftOverEarlyStatus == 1 ? CC.googleRed : CC.black;
    }

    public int washTextColor() {
        return washOverEarlyStatus == 1 ? CC.googleRed : CC.black;
    }

    /**
     * Fixed type 0 for the multi-item adapter; CraftListBeanNew reports 1, so the two kinds can
     * sit in one list.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Joins styleNo, the class pair, fabric, addTime and userName in that order. Because plain
     * string concatenation is used, a null field appears as the text null.
     */
    public String getHeaderText() {
        return styleNo + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithEmptySeparator(bigClassName, subClassName)
                + StringFogRuntime.b(new byte[]{}) + fabric + StringFogRuntime.b(new byte[]{}) + addTime
                + StringFogRuntime.b(new byte[]{}) + userName;
    }

    /**
     * This type leaves all four Tablizable columns as null.
     */
    @Override
    public String getColumn1() {
        return null;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    /**
     * Styles 0 and 1 build the same text. Any other style replaces addTime and userName with
     * taskCnt and taskQty. washResultName is wrapped in its own delimiters and inserted after
     * styleNo only when it is non-empty, so for a record with no wash result the class pair
     * follows styleNo after a single separator.
     */
    public String getInfo(int style) {
        if (style == 0) {
            return styleNo +
                    (TextUtils.isEmpty(washResultName) ? "" : (StringFogRuntime.b(new byte[]{}) + washResultName + StringFogRuntime.b(new byte[]{})))
                    + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithEmptySeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + fabric + StringFogRuntime.b(new byte[]{}) + addTime + StringFogRuntime.b(new byte[]{}) + userName;
        }
        if (style == 1) {
            return styleNo +
                    (TextUtils.isEmpty(washResultName) ? "" : (StringFogRuntime.b(new byte[]{}) + washResultName + StringFogRuntime.b(new byte[]{})))
                    + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithEmptySeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + fabric + StringFogRuntime.b(new byte[]{}) + addTime + StringFogRuntime.b(new byte[]{}) + userName;
        }
        return styleNo +
                (TextUtils.isEmpty(washResultName) ? "" : (StringFogRuntime.b(new byte[]{}) + washResultName + StringFogRuntime.b(new byte[]{})))
                + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithEmptySeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + fabric + StringFogRuntime.b(new byte[]{}) + taskCnt + StringFogRuntime.b(new byte[]{}) + taskQty;
    }

    /*
     *  款号#大类+小类#建档时间
     * */
    public String warnTextLeft() {
        // Three parts: styleNo; the class pair with the optional wrapped wash result appended; and
        // createArchivesTime.
        return DataUtil.joinStringsOptionalFilter(StringFogRuntime.b(new byte[]{}), Arrays.asList(
                styleNo,
                DataUtil.concatWithEmptySeparator(bigClassName, subClassName) + (TextUtils.isEmpty(washResultName) ? "" : (StringFogRuntime.b(new byte[]{}) + washResultName + StringFogRuntime.b(new byte[]{}))),
                createArchivesTime), false);
    }

    /**
     * 静态化字符串
     */

    public static String warnTextLeftHeader() {
        // Passes an empty list to DataUtil.joinNonEmptyStrings, so this header depends only on how
        // that helper treats no input.
        return DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}),
                Arrays.asList(new String[]{}));
    }

    /**
     * 工艺时间#工艺超期#未完成工序数
     */
    public String plateCarInfo() {
        // Three parts: the merged craftEtTime and craftReTime; craftOverEarlyDay; and craftNum
        // behind a label. A craftNum of 0 gives an empty part rather than the label followed by 0.
        return DataUtil.joinStringsOptionalFilter(StringFogRuntime.b(new byte[]{}), Arrays.asList(
                buildConcatenatedStringWithFlags(craftEtTime, craftReTime, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})),
                craftOverEarlyDay,
                craftNum == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + craftNum)
        ), false);
    }

    /**
     * Header for the plateCarInfo column, built from a single label string.
     */
    public static String plateCarInfoHeader() {
        return DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}),
                    Collections.singletonList(StringFogRuntime.b(new byte[]{})));
    }

    /**
     * 洗水时间#洗水超期#洗水厂
     */
    public String washInfo() {
        // Same layout as plateCarInfo but for the wash times and washOverEarlyDay. The third part
        // is washFactoryName passed through DataUtil.sanitizeOrEmpty instead of a count.
        return DataUtil.joinStringsOptionalFilter(StringFogRuntime.b(new byte[]{}), Arrays.asList(
                buildConcatenatedStringWithFlags(washBackEtTime, washBackReTime, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})),
                washOverEarlyDay,
                DataUtil.sanitizeOrEmpty(washFactoryName)

        ), false);


    }

    public static String washInfoHeader() {

        return DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}),
                Collections.singletonList(StringFogRuntime.b(new byte[]{})));
    }


    /**
     * Each value appears only when non-empty, preceded by its key, and the separator appears only
     * when both values are present and the separator is non-empty. With etValue A, reValue B, keys
     * K1 and K2 and separator S, the result is K1ASK2B. With only reValue B it is K2B, and with
     * both values empty it is an empty string.
     */
    public String buildConcatenatedStringWithFlags(String etValue, String reValue, String etKey, String reKey, String separator) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(etValue)) {
            sb.append(etKey).append(etValue);
        }
        if (!TextUtils.isEmpty(reValue)) {
            if (sb.length() > 0 && !TextUtils.isEmpty(separator)) {
                sb.append(separator);
            }
            sb.append(reKey).append(reValue);
        }
        return sb.toString();
    }

}
