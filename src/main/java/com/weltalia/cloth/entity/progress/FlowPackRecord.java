/*
 * Models one pack record of a flow step: the pack quantity, error counts split into pack, sew,
 * wash and fabric, the time, a note and a size list. It acts as a four-column table row through
 * the Tablizable getters, and as a list item of type 6. It builds display strings for the progress
 * preview, the item menu and detail lists. checkInput validates user entry and may overwrite
 * packQty; addMapWithId and toUpdateMap serialize the record into ordered parameter maps.
 * FlowPackBean calls subInfo, subInfoSimple and checkThatSameQtyInLimitTime on the records in its
 * list.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FlowPackRecord implements MultiItemEntity, Tablizable, Cloneable {
    /**
     * Gson fills id from either the "id" or the "packId" key.
     */
    @SerializedName(value = "id", alternate = "packId")
    public int id;
    public int packUserId;
    public String packUserName;
    public String packTime;
    public int flowId;
    public int cutId;
    public int packQty;
    public int packErrQty;
    public int followModelQty;
    public List<PeimaBasicItem> sizeListShown;
    public String cutNo;
    public String info;
    public String packDesc;
    public int sewErrQty;
    public int washErrQty;
    public int fabricErrQty;
    /**
     * Starts true; reset sets it back to true and toggleCutStatusDone flips it. Both parameter
     * maps encode it.
     */
    public boolean statusDone = true;

    /**
     * Header texts are fixed and follow the order of getColumn1 to getColumn4.
     */
    public static FlowRecordHeader header() {
        FlowRecordHeader flowRecordHeader = new FlowRecordHeader();
        flowRecordHeader.column1 = StringFogRuntime.b(new byte[]{});
        flowRecordHeader.column2 = StringFogRuntime.b(new byte[]{});
        flowRecordHeader.column3 = StringFogRuntime.b(new byte[]{});
        flowRecordHeader.column4 = StringFogRuntime.b(new byte[]{});
        return flowRecordHeader;
    }

    @Override
    public String getColumn1() {
        return packtitle + StringFogRuntime.b(new byte[]{}) + packQty;
    }

    @Override
    public String getColumn2() {
        // Uses errQty(), the sum of all four error counts, not packErrQty alone.
        return packErrTitle + StringFogRuntime.b(new byte[]{}) + errQty();
    }

    @Override
    public String getColumn3() {
        return packTime;
    }

    @Override
    public String getColumn4() {
        return "";
    }

    @Override
    public int getItemType() {
        return 6;
    }

    /**
     * Linear search that returns the first match, or null when none matches; a null list throws.
     */
    public static FlowPackRecord findPackRecordById(List<FlowPackRecord> list, int id) {
        for (FlowPackRecord packRecord : list) {
            if (packRecord.id == id) {
                return packRecord;
            }
        }
        return null;
    }

    @Override
    public FlowPackRecord clone() {
        try {
            // super.clone is a shallow copy, so sizeListShown is the same list object in the clone
            // and in the source.
            return (FlowPackRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(StringFogRuntime.b(new byte[]{}) + getClass());
        }
    }

    /**
     * An id of 0 is the int default, which is also what Gson leaves when the key is absent.
     */
    public boolean newAdd() {
        return id == 0;
    }

    public String subInfoSimple(String indexInfo) {
        //qty, errQty
        int errQty = totalErrorQty();
        String style = "";
        if (!TextUtils.isEmpty(cutNo)) {
            style = StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{});
        }

        ArrayList<String> qtyInfo = new ArrayList<>();
        // packQty and errQty appear whenever they are nonzero, but followModelQty appears only
        // when it is positive.
        if (packQty != 0) {
            qtyInfo.add(StringFogRuntime.b(new byte[]{}) + packQty);
        }
        if (errQty != 0) {
            qtyInfo.add(StringFogRuntime.b(new byte[]{}) + errQty);
        }

        if (followModelQty > 0){
            qtyInfo.add(StringFogRuntime.b(new byte[]{}) + followModelQty);
        }

        if (!TextUtils.isEmpty(packTime)) {
            qtyInfo.add(packTime);
        }
        // Example: packQty 20, errors 2, followModelQty 0 and a set time give three parts; the
        // index and cut prefix are then prepended.
        String info = DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), qtyInfo);
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                indexInfo + style + StringFogRuntime.b(new byte[]{}) + info);
    }

    /**
     * Same layout as subInfoSimple, plus packDesc passed as a second part, so the note is left out
     * when it is empty.
     */
    public String subInfo(String indexInfo) {
        //qty, errQty, remark
        String style = "";
        if (!TextUtils.isEmpty(cutNo)) {
            style = StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{});
        }
        // add error qty
        int errQty = totalErrorQty();
        ArrayList<String> qtyInfo = new ArrayList<>();
        if (packQty != 0) {
            qtyInfo.add(StringFogRuntime.b(new byte[]{}) + packQty);
        }
        if (errQty != 0) {
            qtyInfo.add(StringFogRuntime.b(new byte[]{}) + errQty);
        }

        if (followModelQty > 0){
            qtyInfo.add(StringFogRuntime.b(new byte[]{}) + followModelQty);
        }

        if (!TextUtils.isEmpty(packTime)) {
            qtyInfo.add(packTime);
        }
        String info = DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), qtyInfo);
        //remark info
        String remark = "";
        if (!TextUtils.isEmpty(packDesc)) {
            remark = StringFogRuntime.b(new byte[]{}) + packDesc;
        }
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                indexInfo + style + StringFogRuntime.b(new byte[]{}) + info, remark);
    }

    /**
     * Matches on id alone, so two unsaved records with id 0 compare as equal.
     */
    public boolean compareTo(FlowPackRecord packRecord) {
        if (packRecord == null) return false;
        return this.id == packRecord.id;
    }

    /**
     * True only when packQty matches and the two times are within limitInHour of each other.
     */
    public boolean checkThatSameQtyInLimitTime(FlowPackRecord newRecord, double limitInHour) {
        int newPackQty = newRecord.packQty;
        boolean sameQty = newPackQty == this.packQty;
        String lastPackTime = this.packTime;
        String nowPackTime = newRecord.packTime;
        // the time check only runs when the quantities match
        boolean havePassLess1Hour = sameQty && checkTimeDifferenceLessThanHour(lastPackTime, nowPackTime, limitInHour);
        return sameQty && havePassLess1Hour;
    }

    private boolean checkTimeDifferenceLessThanHour(String strTime1, String strTime2, double limitInHour) {
        long time1 = DateUtils2.parseDate(strTime1, Type.ALL);
        long time2 = DateUtils2.parseDate(strTime2, Type.ALL);
        // Hours are converted to milliseconds, e.g. 0.5 gives 1,800,000. The difference is
        // absolute, so the argument order does not matter, and the bound is strict.
        return Math.abs(time1 - time2) < (long) (limitInHour * 60 * 60 * 1000);
    }

    public String showPackQty() {
        if (packQty == 0){
            return "";
        }
        return packQty + "";
    }

    /**
     * Copies packErrQty and the time, and the note only when the new one is non-empty; packQty and
     * the other error counts keep their old values.
     */
    public void syncDataFromNewRecord(FlowPackRecord newRecord) {
        this.packErrQty = newRecord.packErrQty;
        this.packTime = newRecord.packTime;
        if (!TextUtils.isEmpty(newRecord.packDesc)) {
            this.packDesc = newRecord.packDesc;
        }
    }

    /**
     * sewErrQty, washErrQty, fabricErrQty, followModelQty and cutNo are left unchanged.
     */
    public void reset() {
        this.packQty = 0;
        this.packErrQty = 0;
        this.packDesc = "";
        this.statusDone = true;
    }


    /**
     * The title goes first in bold at size 16, then the cut number and quantity at 16, then errors
     * and time at 13. The title is always added first, so each later part gets its separator
     * element.
     */
    public SpannableString menuInfoInItemClick(String packTitle) {
        ArrayList<Element> subInfo = new ArrayList<>();
        // add pack title
        subInfo.add(Element.of(packTitle + StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true));
        // add cut no if exist
        if (!TextUtils.isEmpty(cutNo)) {
            subInfo.add(Element.of(cutNo, 16, CC.black, CC.seBai, false));
        }
        if (packQty != 0) {
            if (!subInfo.isEmpty()) {
                subInfo.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, false));
            }
            subInfo.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, false));
            subInfo.add(Element.of(packQty + "", 16, CC.black, CC.seBai, false));
        }
        if (packErrQty != 0) {
            if (!subInfo.isEmpty()) {
                subInfo.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai, false));
            }
            subInfo.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai, false));
            subInfo.add(Element.of(packErrQty + "", 13, CC.black, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(packTime)) {
            if (!subInfo.isEmpty()) {
                subInfo.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai, false));
            }
            subInfo.add(Element.of(packTime, 13, CC.black, CC.seBai, false));
        }
        return DataUtil.buildSpannable(subInfo);
    }

    public String infoInItemClick() {
        // Uses packErrQty only, unlike infoInDetailList and extraInfo, which use the errQty()
        // total.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), cutNo, packQty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + packQty, packErrQty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + packErrQty, !TextUtils.isEmpty(packTime) ? packTime : "");
    }

    public String infoInDetailList() {
        ArrayList<Object> infoFor = new ArrayList<>();
        // start: cut number
        if (!TextUtils.isEmpty(cutNo)) {
            infoFor.add(cutNo);
        }
        // end: cut number
        // start: not good qty
        int errQty = errQty();
        if (errQty != 0) {
            infoFor.add(StringFogRuntime.b(new byte[]{}) + errQty);
        }
        // end: not good qty
        // start: remark
        if (!TextUtils.isEmpty(packDesc)) {
            infoFor.add(StringFogRuntime.b(new byte[]{}) + packDesc);
        }
        // end: remark
        // start: info pack time
        String packTimeTv = "";
        if (!TextUtils.isEmpty(packTime)) {
            // Keeps the part of packTime before the first separator match, or the whole string
            // when there is no match.
            String[] splitPackTime = packTime.split(StringFogRuntime.b(new byte[]{}));
            packTimeTv = splitPackTime[0];
        }
        // end: info pack time
        // start: operator
        String operator = "";
        // Operator text is added only when packQty is nonzero and a user name exists; it is put
        // after the shortened time and then replaces packTimeTv.
        if (packQty != 0 && !TextUtils.isEmpty(packUserName)) {
            operator = StringFogRuntime.b(new byte[]{}) + packUserName + StringFogRuntime.b(new byte[]{});
            if (!TextUtils.isEmpty(packTimeTv)) {
                operator = packTimeTv + StringFogRuntime.b(new byte[]{}) + operator;
            }
            packTimeTv = operator;
        }
        // end: operator
        if (!TextUtils.isEmpty(packTimeTv)) {
            infoFor.add(packTimeTv);
        }
        return TextUtils.join(StringFogRuntime.b(new byte[]{}), infoFor);
    }

    public String extraInfo() {
        // errQty() is called twice; both calls read the same four fields.
        String errCount = errQty() == 0 ? "" : StringFogRuntime.b(new byte[]{}) + errQty();
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), errCount, !TextUtils.isEmpty(packDesc) ? StringFogRuntime.b(new byte[]{}) + packDesc : "");
    }

    /**
     * Set from outside and used only by getColumn1 and getColumn2.
     */
    public String packtitle;
    public String packErrTitle;

    public int errQty() {
        return packErrQty + sewErrQty + washErrQty + fabricErrQty;
    }


    /**
     * A LinkedHashMap keeps insertion order, so parameters come out in exactly this order.
     * statusDone becomes one of two fixed one-character strings, and a null packDesc is sent as
     * empty.
     */
    public HashMap addMapWithId(String id) {
        LinkedHashMap<String, String> paraMap = new LinkedHashMap<>();
        paraMap.put(StringFogRuntime.b(new byte[]{}), id);
        paraMap.put(StringFogRuntime.b(new byte[]{}), statusDone ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}));
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + packQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + packErrQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), packTime);
        paraMap.put(StringFogRuntime.b(new byte[]{}), packDesc == null ? "" : packDesc);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + cutId);
        paraMap.put(StringFogRuntime.b(new byte[]{}), PeimaBasicItem.codeListString(sizeListShown));
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + sewErrQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + washErrQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + fabricErrQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + followModelQty);
        return paraMap;
    }

    /**
     * Unlike addMapWithId, this map carries the record's own id, and the status entry looks at
     * isNew first; statusDone counts only for an existing record.
     */
    public LinkedHashMap<String, String> toUpdateMap(boolean isNew) {
        LinkedHashMap<String, String> paraMap = new LinkedHashMap<>();
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + id);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + packQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + packErrQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), packTime);
        paraMap.put(StringFogRuntime.b(new byte[]{}), packDesc == null ? "" : packDesc);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + cutId);
        paraMap.put(StringFogRuntime.b(new byte[]{}), isNew ? StringFogRuntime.b(new byte[]{}) : statusDone ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        paraMap.put(StringFogRuntime.b(new byte[]{}), PeimaBasicItem.codeListString(sizeListShown));
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + sewErrQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + washErrQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + fabricErrQty);
        paraMap.put(StringFogRuntime.b(new byte[]{}), "" + followModelQty);
        return paraMap;
    }

    /**
     * Returns an empty string when the input is valid and a fixed message otherwise. packTime is
     * always required. Without following, at least one size must have a positive cutQty, and
     * packQty is then overwritten with the size total. With following, packQty as entered must be
     * nonzero.
     */
    public String checkInput(boolean followTheJuniorSeamstress) {
        if (TextUtils.isEmpty(packTime)) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (!followTheJuniorSeamstress) {
            int printRecordDetail = 0;
            if (!DataUtil.isListEmpty(sizeListShown)) {
                for (int i = 0, sizeListLength = sizeListShown.size(); i < sizeListLength; i++) {
                    PeimaBasicItem peimaBasicItem = sizeListShown.get(i);
                    String cutQtyStr = peimaBasicItem.cutQty;
                    // An empty cutQty, or one equal to the fixed string, is swapped for a fixed
                    // default before parsing; other text that is not a number makes parseInt
                    // throw.
                    cutQtyStr = !TextUtils.isEmpty(cutQtyStr) && !TextUtils.equals(cutQtyStr, StringFogRuntime.b(new byte[]{}))
                            ? cutQtyStr.trim() : StringFogRuntime.b(new byte[]{});
                    int cutQty = Integer.parseInt(cutQtyStr);
                    // Works as a 0/1 flag; the loop keeps running after a match but does not
                    // change the flag again.
                    if (cutQty > 0 && printRecordDetail == 0) {
                        printRecordDetail = 1;
                    }
                }
            }
            // check cut size list
            if (printRecordDetail == 0) {
                return StringFogRuntime.b(new byte[]{});
            }
            // check has cut but has no qty
            packQty = PeimaBasicItem.getTotalCut(sizeListShown);
            // Reached only when some size has a positive cutQty, yet the total from getTotalCut
            // can still be 0 and is rejected here.
            if (packQty == 0) {
                return StringFogRuntime.b(new byte[]{});
            }
        } else if (packQty == 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        return "";
    }

    public void toggleCutStatusDone() {
        statusDone = !statusDone;
    }

    /**
     * Same sum as errQty(); the two must change together to keep column2 and the sub-lines in
     * agreement.
     */
    private int totalErrorQty() {
        return packErrQty + sewErrQty + washErrQty + fabricErrQty;
    }
}
