/*
 * Wraps one cutting record of a production flow: its cut number, time, sewing factory, per-size
 * cut quantities and fabric usage, plus its view type for a multi-type RecyclerView adapter. Size
 * rows come from the inherited list, and fabric rows from fabricList. Derived fabric figures are
 * recomputed by setCutUseFabricNumImpl whenever the fabric amount or marker value is set through
 * the two setters, so those setters must be used instead of writing the fields directly. The same
 * fields feed several text and SpannableString builders for lists, menus and loss summaries, and
 * three ordered maps that carry the record as request parameters.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.CutTypeInputData;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FlowCutRecord extends CutTypeInputData implements MultiItemEntity, Tablizable, Cloneable {
    public int cutTableId;
    public String cutTableName;
    public String cutColorId;
    public String cutColorName;
    /**
     * Starts as true and is flipped by toggleCutStatusDone; addMapWithId and toUpdateMap turn it
     * into their status value.
     */
    public boolean statusDone = true;
    /**
     * View type handed to the adapter through getItemType; 4 unless setType changes it.
     */
    private int type = 4;
    /**
     * Marked transient, so Java serialization skips it; it starts empty rather than null.
     */
    public transient String sewFactoryIdFrom = "";
    public boolean quickModeWhenNewAdd;

    public String bedCutTableId;
    public String bedPackTableId;
    public String bedSewTableId;
    public String packFactoryName;
    public String sewSpecFactoryName;
    public String sewSpecGroups;

    public List<FlowPlateFabricRecord> fabricList;
    public String info;
    public String packFactoryId;
    public String sewSpecFactoryId;

    /**
     * Cached display copy of the size rows plus one appended sum row; filled lazily by
     * getSizeListShown.
     */
    private final List<PeimaBasicItem> sizeListShown = new ArrayList<>();
    /**
     * Rebuilds the cache from getPeimaBasicItemList. With no size rows it stays empty and no sum
     * row is added, so the next getSizeListShown call tries again.
     */
    private void fillSizeListShown() {
        sizeListShown.clear();
        List<PeimaBasicItem> sizeList = getPeimaBasicItemList();
        if (DataUtil.isListEmpty(sizeList))
            return;
        sizeListShown.addAll(sizeList);
        sizeListShown.add(sumPeimaItem());
    }

    /**
     * Fills the cache only while it is empty; once filled, this class does not rebuild it, so
     * later edits to the size list are not reflected in the returned list.
     */
    public List<PeimaBasicItem> getSizeListShown() {
        if (DataUtil.isListEmpty(sizeListShown)) {
            fillSizeListShown();
        }
        return sizeListShown;
    }

    /**
     * Sums cutQty over the displayed rows whose code is non-empty; the appended sum row counts
     * only if its code is non-empty. An empty quantity adds 0, and non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int calcTotalCutQty() {
        int total = 0;
        for (PeimaBasicItem item : getSizeListShown()) {
            if (!TextUtils.isEmpty(item.code)) {
                total += TextUtils.isEmpty(item.cutQty) ? 0 : Integer.parseInt(item.cutQty);
            }
        }
        return total;
    }

    /**
     * Checks cutNo, then cutTime, then sewFactoryId, and returns the decrypted message for the
     * first empty one. Null means all three are present.
     */
    public String checkInput() {
        if (TextUtils.isEmpty(cutNo)) {
            return StringFogRuntime.decrypt(new byte[]{});
        }
        if (TextUtils.isEmpty(cutTime)) {
            return StringFogRuntime.decrypt(new byte[]{});
        }
        if (TextUtils.isEmpty(sewFactoryId)) {
            return StringFogRuntime.decrypt(new byte[]{});
        }
        return null;
    }

    /**
     * Builds a new record with the scalar fields copied and with the size and fabric rows copied
     * item by item through their own copy(), so editing the copy's rows leaves this record's rows
     * unchanged. fabricList is iterated directly and must be non-null.
     */
    public FlowCutRecord copy() {
        FlowCutRecord copy = new FlowCutRecord();
        copy.id = this.id;
        copy.rowTitle = this.rowTitle;
        copy.cutNo = this.cutNo;
        copy.cutTime = this.cutTime;
        copy.cutSingleNum = this.cutSingleNum;
        copy.cutUseFabricNum = this.cutUseFabricNum;
        copy.cutUseFabricLoss = this.cutUseFabricLoss;
        copy.markerSingleNum = this.markerSingleNum;
        copy.cutUserName = this.cutUserName;
        copy.cutQty = this.cutQty;
        copy.totalQty = this.totalQty;
        copy.sewFactoryId = this.sewFactoryId;
        copy.sewFactoryName = this.sewFactoryName;
        copy.totalQty = this.totalQty;

        copy.list = new ArrayList<>();
        copy.fabricList = new ArrayList<>();

        for (PeimaBasicItem item : this.list) {
            copy.list.add(item.copy());
        }

        for (FlowPlateFabricRecord record : this.fabricList) {
            copy.fabricList.add(record.copy());
        }

        copy.cutDesc = this.cutDesc;
        return copy;
    }

    /**
     * Cut craft is allowed only for a record that already has an id (see newAdd).
     */
    public boolean allowMakeCutCraft() {
        return !newAdd();
    }

    /**
     * Craft choice is allowed whenever outtie() is false.
     */
    public boolean allowChooseCraft() {
        return !outtie();
    }

    @Override
    @Deprecated
    public String getColumn1() {
        // Text form of column1Span: cutNo, then sewFactoryName between two decrypted strings when
        // a factory name exists.
        return cutNo + (TextUtils.isEmpty(sewFactoryName) ? ""
                : StringFogRuntime.decrypt(new byte[]{}) + sewFactoryName + StringFogRuntime.decrypt(new byte[]{}));
    }

    @Override
    @Deprecated
    public String getColumn2() {
        return cutQty;
    }

    @Override
    @Deprecated
    public String getColumn3() {
        return cutTime;
    }

    @Override
    public String getColumn4() {
        // The fourth table column is always blank.
        return "";
    }

    /**
     * Fabric amount and cut quantity, joined by a decrypted separator.
     */
    public String getMessageColumn2() {
        return cutUseFabricNum + StringFogRuntime.decrypt(new byte[]{}) + cutQty;
    }

    public String getMessageColumn3() {
        // Per-piece fabric use and marker value, joined by a decrypted separator.
        return cutSingleNum + StringFogRuntime.decrypt(new byte[]{}) + markerSingleNum;
    }

    public String getMessageColumn4() {
        return cutUseFabricLoss;
    }

    public String showCraftName() {
        // Turns a null or empty table name into "" so callers never get null.
        if (TextUtils.isEmpty(cutTableName)) return "";
        return cutTableName;
    }

    /**
     * Styled form of getColumn1: cutNo in the CC.cutNoNofirstflag color at size 14, then the
     * factory mark in black at size 12. Both parts use the CC.seBai background, and the mark is ""
     * when there is no factory name.
     */
    public SpannableString column1Span() {
        ArrayList<Element> list = new ArrayList<>();
        int colorBlack = CC.black;
        int columnColor = CC.cutNoNofirstflag;

        String column = cutNo;

        String sewMark = TextUtils.isEmpty(sewFactoryName) ? ""
                : StringFogRuntime.decrypt(new byte[]{}) + sewFactoryName + StringFogRuntime.decrypt(new byte[]{});
        int colorWhite = CC.seBai;
        list.add(Element.of(column, 14, columnColor, colorWhite, true));
        list.add(Element.of(sewMark, 12, colorBlack, colorWhite, true));

        return DataUtil.buildSpannable(list);
    }

    /**
     * One black element of size 12 holding cutQty.
     */
    public SpannableString column2Span() {
        ArrayList<Element> list = new ArrayList<>();
        int colorBlack = CC.black;
        list.add(Element.of(cutQty, 12, colorBlack, CC.seBai, true));
        return DataUtil.buildSpannable(list);
    }

    /**
     * One black element of size 12 holding cutTime.
     */
    public SpannableString column3Span() {
        ArrayList<Element> list = new ArrayList<>();
        int colorBlack = CC.black;
        list.add(Element.of(cutTime, 12, colorBlack, CC.seBai, true));
        return DataUtil.buildSpannable(list);
    }

    public boolean newAdd() {
        // An id of 0 marks a record that has not been saved yet.
        return id == 0;
    }

    public boolean haveMakePackCraft() {
        // True only for a non-empty bedPackTableId whose integer value is above 0; non-numeric
        // text makes parseInt throw NumberFormatException.
        return !TextUtils.isEmpty(bedPackTableId) && (Integer.parseInt(bedPackTableId) > 0);
    }

    /**
     * Static header whose four column titles are decrypted constants, set in the same order as
     * getColumn1 to getColumn4.
     */
    public static FlowRecordHeader header() {
        FlowRecordHeader flowRecordHeader = new FlowRecordHeader();

        String COLUMN1 = StringFogRuntime.decrypt(new byte[]{});
        String COLUMN2 = StringFogRuntime.decrypt(new byte[]{});
        String COLUMN3 = StringFogRuntime.decrypt(new byte[]{});
        String COLUMN4 = StringFogRuntime.decrypt(new byte[]{});

        flowRecordHeader.column1 = COLUMN1;
        flowRecordHeader.column2 = COLUMN2;
        flowRecordHeader.column3 = COLUMN3;
        flowRecordHeader.column4 = COLUMN4;
        return flowRecordHeader;
    }

    public String infoInItemClick() {
        // Joins a decrypted lead text with the labelled cut number, quantity and per-piece use.
        // Each part becomes "" when its field is empty, or, for the quantity, when it equals a
        // decrypted constant.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.decrypt(new byte[]{}),
                TextUtils.isEmpty(cutNo) ? "" : StringFogRuntime.decrypt(new byte[]{}) + cutNo,
                TextUtils.equals(cutQty, StringFogRuntime.decrypt(new byte[]{})) ? ""
                        : StringFogRuntime.decrypt(new byte[]{}) + cutQty,
                TextUtils.isEmpty(cutSingleNum) ? "" : StringFogRuntime.decrypt(new byte[]{}) + cutSingleNum);
    }

    /**
     * Menu header: the title plus a decrypted suffix, then cutNo, a labelled quantity group and a
     * labelled per-piece group. The title element is added first, so each later group is preceded
     * by a separator element. The per-piece group uses size 13 and the rest size 16.
     */
    public SpannableString menuInfoInItemClick(String title) {
        ArrayList<Element> list = new ArrayList<>();
        int colorBlack = CC.black;
        String titleText = title + StringFogRuntime.decrypt(new byte[]{});
        int colorWhite = CC.seBai;
        list.add(Element.of(titleText, 16, colorBlack, colorWhite, true));
        if (!TextUtils.isEmpty(cutNo)) {
            list.add(Element.of(cutNo, 16, colorBlack, colorWhite, false));
        }
        if (!TextUtils.equals(cutQty, StringFogRuntime.decrypt(new byte[]{}))) {
            if (!list.isEmpty()) {
                list.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 16, colorBlack, colorWhite, false));
            }
            list.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 16, colorBlack, colorWhite, false));
            list.add(Element.of(cutQty, 16, colorBlack, colorWhite, false));
        }
        // Skipped when per-piece use is empty or equals a decrypted constant.
        if (!TextUtils.isEmpty(cutSingleNum) && !TextUtils.equals(cutSingleNum, StringFogRuntime.decrypt(new byte[]{}))) {
            if (!list.isEmpty()) {
                list.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 13, colorBlack, colorWhite, false));
            }
            list.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 13, colorBlack, colorWhite, false));
            list.add(Element.of(cutSingleNum, 13, colorBlack, colorWhite, false));
        }
        return DataUtil.buildSpannable(list);
    }

    /**
     * Returns "" when there is no cut number. Otherwise the first part is cutNo plus the factory
     * name, and the second is the date part of cutTime with the user text, joined by a decrypted
     * separator.
     */
    public String infoInDetailList() {
        if (TextUtils.isEmpty(cutNo)) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        //扎号+厂口
        StringBuilder sb0 = new StringBuilder(cutNo);
        if (!TextUtils.isEmpty(sewFactoryName)) {
            sb0.append(StringFogRuntime.decrypt(new byte[]{}));
            sb0.append(sewFactoryName);
        }
        parts.add(sb0.toString());

        // Keeps only the text before the first decrypted delimiter in cutTime.
        String subTime = TextUtils.isEmpty(cutTime) ? "" : cutTime.split(StringFogRuntime.decrypt(new byte[]{}))[0];

        // The user text appears only when both cutSingleNum and cutUserName are present.
        String times =
                TextUtils.isEmpty(cutSingleNum) || TextUtils.isEmpty(cutUserName) ? ""
                        : StringFogRuntime.decrypt(new byte[]{}) + cutUserName + StringFogRuntime.decrypt(new byte[]{});
        // With no time, the user text stands alone; with both, a decrypted separator goes between
        // them, and an empty result drops the second part.
        if (TextUtils.isEmpty(subTime))
            subTime = times;
        else
            subTime += (TextUtils.isEmpty(times) ? "" : StringFogRuntime.decrypt(new byte[]{}) + times);

        if (!TextUtils.isEmpty(subTime)) {
            parts.add(subTime);
        }
        return TextUtils.join(StringFogRuntime.decrypt(new byte[]{}), parts);
    }

    /**
     * Stores the marker value and recomputes per-piece use and loss.
     */
    public void setCutMarkerSingleNum(String markerSingleNum) {
        this.markerSingleNum = markerSingleNum;
        setCutUseFabricNumImpl();
    }

    /**
     * Stores the fabric amount and recomputes per-piece use and loss.
     */
    public void setCutUseFabricNumDelegate(String cutUseFabricNum) {
        this.cutUseFabricNum = cutUseFabricNum;
        setCutUseFabricNumImpl();
    }

    /**
     * Per-piece use is the fabric amount divided by the summed size quantities, and loss is
     * per-piece use minus the marker value. Example: quantities "10" and "20" give 30, and fabric
     * "45" gives 1.5; a marker of "1.2" then gives a loss of about 0.3, both formatted by
     * DataUtil.formatDoubleNoTrailingZeros.
     */
    public void setCutUseFabricNumImpl() {
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            String cutQty = list.get(i).cutQty;
            sum += TextUtils.isEmpty(cutQty) ? 0 : Integer.valueOf(cutQty);
        }
        double fabricDen = sum;
        double fabricNum = TextUtils.isEmpty(cutUseFabricNum) ? 0 : Double.parseDouble(cutUseFabricNum);
        double markerNo = TextUtils.isEmpty(markerSingleNum) ? 0 : Double.parseDouble(markerSingleNum);
        // With no quantities the divisor is 0, so per-piece use is set to 0 instead of dividing.
        double sub = fabricDen == 0 ? 0 : (fabricNum * 1.0 / fabricDen);
        double charge = sub - markerNo;
        // A zero result is stored as "", so an empty list or no fabric amount clears cutSingleNum;
        // the loss then becomes minus the marker value unless that is also 0.
        cutSingleNum = sub == 0.0 ? "" : DataUtil.formatDoubleNoTrailingZeros(sub);
        cutUseFabricLoss = charge == 0.0 ? "" : DataUtil.formatDoubleNoTrailingZeros(charge);
    }

    /**
     * Loss summary line: start and tabSpace, then the cut number with the fabric factory taken
     * from the first fabric record, then quantity and fabric amount, then per-piece use, marker
     * value and loss.
     */
    public String subLossInfo(String start, String tabSpace) {
        String fabricFactoryName = FlowPlateFabricRecord.findFabricFactoryAndNameFromFirstRecord(fabricList);
        String info1 = TextUtils.isEmpty(cutNo) ? ""
                : StringFogRuntime.decrypt(new byte[]{}) + cutNo + StringFogRuntime.decrypt(new byte[]{})
                + (TextUtils.isEmpty(fabricFactoryName) ? "" : StringFogRuntime.decrypt(new byte[]{}) + fabricFactoryName);
        // The loss text is added only when cutUseFabricLoss is non-empty.
        String info3 = !TextUtils.isEmpty(cutUseFabricLoss) ? StringFogRuntime.decrypt(new byte[]{}) + cutUseFabricLoss : "";
        String info2 = StringFogRuntime.decrypt(new byte[]{}) + cutSingleNum
                + StringFogRuntime.decrypt(new byte[]{}) + markerSingleNum
                + StringFogRuntime.decrypt(new byte[]{}) + info3;
        // Without a fabric amount only the labelled quantity is shown; otherwise the amount and
        // the quantity are shown together.
        String info22 = TextUtils.isEmpty(cutUseFabricNum)
                ? StringFogRuntime.decrypt(new byte[]{}) + cutQty
                : StringFogRuntime.decrypt(new byte[]{}) + cutUseFabricNum + StringFogRuntime.decrypt(new byte[]{}) + cutQty;
        return start + tabSpace + DataUtil.joinNonEmptyVarargs(StringFogRuntime.decrypt(new byte[]{}), info1, info22, info2);
    }

    public boolean compareTo(FlowCutRecord o) {
        // Despite its name, returns a boolean equality test: true only for a non-null record with
        // the same id. Two unsaved records (id 0) therefore match.
        return o != null && id == o.id;
    }

    public static String quickModeMethod() {
        return StringFogRuntime.decrypt(new byte[]{});
    }

    /**
     * Ordered request map for this record, with key order fixed by LinkedHashMap. Keys and several
     * default values are decrypted constants. plateFabricRecord is dereferenced, so it must be
     * non-null.
     */
    public HashMap addMapWithId(String rowTitle, FlowPlateFabricRecord plateFabricRecord) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(StringFogRuntime.decrypt(new byte[]{}), rowTitle);
        {
            // statusDone picks one of two decrypted status values.
            String status = statusDone ? StringFogRuntime.decrypt(new byte[]{}) : StringFogRuntime.decrypt(new byte[]{});
            map.put(StringFogRuntime.decrypt(new byte[]{}), status);
        }
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutNo);
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutTime);
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutDesc == null ? "" : cutDesc);
        map.put(StringFogRuntime.decrypt(new byte[]{}), sewFactoryId == null ? "" : sewFactoryId);
        StringBuffer sb = new StringBuffer();
        int count = 0;
        // Size text pairs each code with its quantity through one separator, with a second
        // separator between items but not after the last. For example, codes S and M with "3" and
        // "5" give S, sep, 3, sep2, M, sep, 5 and a count of 8. An empty quantity counts 0, and
        // non-numeric text makes Integer.valueOf throw.
        for (int i = 0; i < list.size(); i++) {
            String cutQtyStr = list.get(i).cutQty;
            int cutQty = TextUtils.isEmpty(cutQtyStr) ? 0 : Integer.valueOf(cutQtyStr);
            sb.append(list.get(i).code).append(StringFogRuntime.decrypt(new byte[]{})).append(cutQtyStr);
            //除最后一个元素外，追加分隔符
            if (i != list.size() - 1) sb.append(StringFogRuntime.decrypt(new byte[]{}));
            count += cutQty;
        }
        map.put(StringFogRuntime.decrypt(new byte[]{}), sb.toString());
        map.put(StringFogRuntime.decrypt(new byte[]{}), String.valueOf(count));
        // When outtie() is true and the ConfigMaster instance is not approved, a decrypted
        // constant is sent in place of cutTableId.
        String cutTableIdNew = outtie() && !ConfigMaster.getInstance().isApproved()
                ? StringFogRuntime.decrypt(new byte[]{}) : "" + cutTableId;
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutTableIdNew);
        map.put(StringFogRuntime.decrypt(new byte[]{}), TextUtils.isEmpty(cutUseFabricNum) ? "" : cutUseFabricNum);
        // An empty marker value is replaced by a decrypted default.
        map.put(StringFogRuntime.decrypt(new byte[]{}),
                TextUtils.isEmpty(markerSingleNum) ? StringFogRuntime.decrypt(new byte[]{}) : markerSingleNum);
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutSingleNum);
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutUseFabricLoss);
        map.put(StringFogRuntime.decrypt(new byte[]{}), "" + plateFabricRecord.plateFabricFactoryId);
        map.put(StringFogRuntime.decrypt(new byte[]{}), "" + plateFabricRecord.plateFabricId);
        // An empty roll count from the fabric row is replaced by a decrypted default.
        map.put(StringFogRuntime.decrypt(new byte[]{}),
                TextUtils.isEmpty(plateFabricRecord.fabricRollNum) ? StringFogRuntime.decrypt(new byte[]{}) : plateFabricRecord.fabricRollNum);
        return map;
    }

    /**
     * Same entries and order as addMapWithId without the status entry, plus the special sewing
     * factory id and groups at the end, each turned into "" when null by DataUtil.nullToEmpty.
     */
    public HashMap quickModeMap(String rowTitle, FlowPlateFabricRecord plateFabricRecord) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(StringFogRuntime.decrypt(new byte[]{}), rowTitle);
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutNo);
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutTime);
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutDesc == null ? "" : cutDesc);
        map.put(StringFogRuntime.decrypt(new byte[]{}), sewFactoryId == null ? "" : sewFactoryId);
        StringBuffer sb = new StringBuffer();
        int count = 0;
        // Builds the same size text and total count as in addMapWithId.
        for (int i = 0; i < list.size(); i++) {
            String cutQtyStr = list.get(i).cutQty;
            int cutQty = TextUtils.isEmpty(cutQtyStr) ? 0 : Integer.valueOf(cutQtyStr);
            sb.append(list.get(i).code).append(StringFogRuntime.decrypt(new byte[]{})).append(cutQtyStr);
            //除最后一个元素外，追加分隔符
            if (i != list.size() - 1) sb.append(StringFogRuntime.decrypt(new byte[]{}));
            count += cutQty;
        }
        map.put(StringFogRuntime.decrypt(new byte[]{}), sb.toString());
        map.put(StringFogRuntime.decrypt(new byte[]{}), String.valueOf(count));
        // Applies the same cut table substitution rule as addMapWithId.
        String cutTableIdNew = outtie() && !ConfigMaster.getInstance().isApproved()
                ? StringFogRuntime.decrypt(new byte[]{}) : "" + cutTableId;
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutTableIdNew);
        map.put(StringFogRuntime.decrypt(new byte[]{}), TextUtils.isEmpty(cutUseFabricNum) ? "" : cutUseFabricNum);
        map.put(StringFogRuntime.decrypt(new byte[]{}),
                TextUtils.isEmpty(markerSingleNum) ? StringFogRuntime.decrypt(new byte[]{}) : markerSingleNum);
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutSingleNum);
        map.put(StringFogRuntime.decrypt(new byte[]{}), cutUseFabricLoss);
        map.put(StringFogRuntime.decrypt(new byte[]{}), "" + plateFabricRecord.plateFabricFactoryId);
        map.put(StringFogRuntime.decrypt(new byte[]{}), "" + plateFabricRecord.plateFabricId);
        map.put(StringFogRuntime.decrypt(new byte[]{}),
                TextUtils.isEmpty(plateFabricRecord.fabricRollNum) ? StringFogRuntime.decrypt(new byte[]{}) : plateFabricRecord.fabricRollNum);
        map.put(StringFogRuntime.decrypt(new byte[]{}), DataUtil.nullToEmpty(sewSpecFactoryId));
        map.put(StringFogRuntime.decrypt(new byte[]{}), DataUtil.nullToEmpty(sewSpecGroups));
        return map;
    }

    /**
     * Copies the cut table id and name from the order so the record shows the order's current
     * table.
     */
    public void syncCutTableFromOrderToRecord(FlowOrderBean newOrderBean) {
        this.cutTableId = newOrderBean.cutTableId;
        this.cutTableName = newOrderBean.cutTableName;
    }

    /**
     * First line: start and tabSpace, then the cut number joined to the factory name, then
     * quantity and time. The factory name gets a decrypted prefix when outtie() is true. A second
     * part with cutDesc, again prefixed by start, is added only when a description exists.
     */
    public String subInfo(String start, String tabSpace) {
        String info1 = TextUtils.isEmpty(sewFactoryName) ? "" : (outtie() ? StringFogRuntime.decrypt(new byte[]{}) : "") + sewFactoryName;
        String info0 = TextUtils.isEmpty(cutNo) ? ""
                : StringFogRuntime.decrypt(new byte[]{}) + cutNo + StringFogRuntime.decrypt(new byte[]{});
        info1 = DataUtil.joinNonEmptyVarargs(StringFogRuntime.decrypt(new byte[]{}), info0, info1);

        // The quantity part is left out when cutQty equals a decrypted constant.
        String info2 = TextUtils.equals(cutQty, StringFogRuntime.decrypt(new byte[]{})) ? ""
                : StringFogRuntime.decrypt(new byte[]{}) + cutQty;
        String info3 = TextUtils.isEmpty(cutTime) ? "" : cutTime;
        info1 = tabSpace + DataUtil.joinNonEmptyVarargs(StringFogRuntime.decrypt(new byte[]{}), info1, info2, info3);

        String info4 = !TextUtils.isEmpty(cutDesc) ? start + StringFogRuntime.decrypt(new byte[]{}) + cutDesc : "";
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.decrypt(new byte[]{}), start + info1, info4);
    }

    /**
     * Same first line as subInfo, without the description part; the final join gets a single
     * argument.
     */
    public String subInfoSimple(String start, String tabSpace) {
        String info1 = TextUtils.isEmpty(sewFactoryName) ? "" : (outtie() ? StringFogRuntime.decrypt(new byte[]{}) : "") + sewFactoryName;
        String info0 = TextUtils.isEmpty(cutNo) ? ""
                : StringFogRuntime.decrypt(new byte[]{}) + cutNo + StringFogRuntime.decrypt(new byte[]{});
        info1 = DataUtil.joinNonEmptyVarargs(StringFogRuntime.decrypt(new byte[]{}), info0, info1);

        String info2 = TextUtils.equals(cutQty, StringFogRuntime.decrypt(new byte[]{})) ? ""
                : StringFogRuntime.decrypt(new byte[]{}) + cutQty;
        String info3 = TextUtils.isEmpty(cutTime) ? "" : cutTime;
        String line = tabSpace + DataUtil.joinNonEmptyVarargs(StringFogRuntime.decrypt(new byte[]{}), info1, info2, info3);
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.decrypt(new byte[]{}), start + line);
    }

    @Override
    public int getItemType() {
        // Returns the value set by setType, or 4 by default.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void toggleCutStatusDone() {
        // Flips the done state that addMapWithId and toUpdateMap read.
        statusDone = !statusDone;
    }

    /**
     * Ordered update parameters, with the record id first. aOutEnd forces one decrypted status
     * value, and otherwise statusDone chooses between two others. Unlike addMapWithId, it has no
     * cut table or fabric ids; of the fabric row only the roll count is read, so plateFabricRecord
     * must be non-null.
     */
    public LinkedHashMap<String,String> toUpdateMap(boolean aOutEnd, FlowPlateFabricRecord plateFabricRecord) {
        LinkedHashMap<String,String> parma = new LinkedHashMap<>();
        String id = this.id + "";
        parma.put(StringFogRuntime.decrypt(new byte[]{}), id);
        parma.put(StringFogRuntime.decrypt(new byte[]{}), cutNo);
        parma.put(StringFogRuntime.decrypt(new byte[]{}), cutTime);
        parma.put(StringFogRuntime.decrypt(new byte[]{}), cutDesc == null ? "" : cutDesc);
        parma.put(StringFogRuntime.decrypt(new byte[]{}), sewFactoryId == null ? "" : sewFactoryId);
        StringBuffer sb = new StringBuffer();
        int count = 0;
        // Builds the same size text and total count as in addMapWithId.
        for (int i = 0; i < list.size(); i++) {
            String cutQtyStr = list.get(i).cutQty;
            int cutQty = TextUtils.isEmpty(cutQtyStr) ? 0 : Integer.valueOf(cutQtyStr);
            sb.append(list.get(i).code).append(StringFogRuntime.decrypt(new byte[]{})).append(cutQtyStr);
            //除最后一个元素外，追加分隔符
            if (i != list.size() - 1) sb.append(StringFogRuntime.decrypt(new byte[]{}));

            count += cutQty;
        }
        parma.put(StringFogRuntime.decrypt(new byte[]{}), sb.toString());
        parma.put(StringFogRuntime.decrypt(new byte[]{}), String.valueOf(count));
        parma.put(StringFogRuntime.decrypt(new byte[]{}), aOutEnd ? StringFogRuntime.decrypt(new byte[]{})
                : (statusDone ? StringFogRuntime.decrypt(new byte[]{}) : StringFogRuntime.decrypt(new byte[]{})));

        parma.put(StringFogRuntime.decrypt(new byte[]{}), TextUtils.isEmpty(cutUseFabricNum) ? "" : cutUseFabricNum);
        parma.put(StringFogRuntime.decrypt(new byte[]{}), cutSingleNum);
        parma.put(StringFogRuntime.decrypt(new byte[]{}),
                TextUtils.isEmpty(plateFabricRecord.fabricRollNum) ? StringFogRuntime.decrypt(new byte[]{}) : plateFabricRecord.fabricRollNum);
        parma.put(StringFogRuntime.decrypt(new byte[]{}), cutUseFabricLoss);
        // As in the other maps, an empty marker value becomes a decrypted default.
        parma.put(StringFogRuntime.decrypt(new byte[]{}),
                TextUtils.isEmpty(markerSingleNum) ? StringFogRuntime.decrypt(new byte[]{}) : markerSingleNum);
        return parma;
    }
}
