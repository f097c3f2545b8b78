/*
 * Holds one sewing record of a production flow and turns it into ordered submission maps, table
 * cells and one-line or styled summaries. Gson fills the public fields and accepts either id or
 * sewId for the id. The map builders read those fields into LinkedHashMaps, so the keys keep the
 * order in which they are put. statusDone starts true and is flipped by toggleCutStatusDone. It
 * chooses the status value in the maps and decides whether sewFinishTime is sent at all.
 * syncSewSpecFactoryGroupsFromSewSpecByCutNo copies factory and group data from the matching
 * dispatch record, so calling it before a map builder makes the map carry those dispatch values.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class FlowSewRecord implements MultiItemEntity, Tablizable, Cloneable {
    /**
     * Read from either the id or the sewId key; zero marks a record not yet saved, as newAdd
     * shows.
     */
    @SerializedName(value = "id", alternate = {"sewId"})
    public int id;
    public int flowId;
    public String cutNo;
    public int cutId;
    /**
     * Only the value 1 counts in outtie; every other value takes the plain factory wording in the
     * summaries.
     */
    public int sewSpecType;//是否位外发
    public int sewFactoryId;
    public String sewFactoryName;
    public String sewGroups;
    public String sewTime;
    public int sewUserId;
    public String sewUserName;
    public int sewQty;
    public String sewDesc;
    public String sewFinishTime;
    /**
     * Starts true, so a record built in code counts as done until toggleCutStatusDone flips it.
     */
    public boolean statusDone = true;
    public String info;

    @Override
    public int getItemType() {
        // Fixed view type that the multi-item adapter reads to pick this row's layout.
        return 4;
    }

    @Override
    public FlowSewRecord clone() {
        try {
            // Shallow copy: primitives are copied and the String fields point to the same
            // immutable strings, so setting fields on the copy leaves the original unchanged.
            return (FlowSewRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached, because the class implements Cloneable; the catch exists only because
            // clone declares the checked exception.
            throw new AssertionError(StringFogRuntime.b(new byte[]{}) + getClass());
        }
    }

    /**
     * Returns a new header with four fixed column titles that line up with getColumn1 to
     * getColumn4.
     */
    public static FlowRecordHeader header() {
        FlowRecordHeader header = new FlowRecordHeader();
        header.column1 = StringFogRuntime.b(new byte[]{});
        header.column2 = StringFogRuntime.b(new byte[]{});
        header.column3 = StringFogRuntime.b(new byte[]{});
        header.column4 = StringFogRuntime.b(new byte[]{});
        return header;
    }

    /**
     * Builds the create map under orderId. Numbers become strings by appending empty text, and a
     * null desc or groups becomes empty text. The finish time is sent only when statusDone is true
     * and the time is not empty, so statusDone false with a time set still sends empty text.
     */
    public HashMap addMapWithId(String orderId) {
        LinkedHashMap<String, String> submitData = new LinkedHashMap<>();
        submitData.put(StringFogRuntime.b(new byte[]{}), orderId);
        submitData.put(StringFogRuntime.b(new byte[]{}), statusDone ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}));
        submitData.put(StringFogRuntime.b(new byte[]{}), sewFactoryId + "");
        submitData.put(StringFogRuntime.b(new byte[]{}), sewQty + "");
        submitData.put(StringFogRuntime.b(new byte[]{}), sewTime);
        submitData.put(StringFogRuntime.b(new byte[]{}), sewDesc == null ? "" : sewDesc);
        submitData.put(StringFogRuntime.b(new byte[]{}), sewGroups == null ? "" : sewGroups);
        submitData.put(StringFogRuntime.b(new byte[]{}), statusDone && !TextUtils.isEmpty(sewFinishTime) ? sewFinishTime : "");
        submitData.put(StringFogRuntime.b(new byte[]{}), cutId + "");
        return submitData;
    }

    /**
     * Create map for the outside-factory case, without factory id or groups. The parameter
     * statusDone hides the field: entries written with this.statusDone read the record's own flag,
     * while the last entry reads the caller's flag.
     */
    public HashMap addMapWithIdSewOut(String orderId, boolean statusDone) {
        LinkedHashMap<String, String> submitData = new LinkedHashMap<>();
        submitData.put(StringFogRuntime.b(new byte[]{}), orderId);
        submitData.put(StringFogRuntime.b(new byte[]{}), this.statusDone ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        submitData.put(StringFogRuntime.b(new byte[]{}), sewQty + "");
        submitData.put(StringFogRuntime.b(new byte[]{}), sewTime);
        submitData.put(StringFogRuntime.b(new byte[]{}), sewDesc == null ? "" : sewDesc);
        submitData.put(StringFogRuntime.b(new byte[]{}), this.statusDone && !TextUtils.isEmpty(sewFinishTime) ? sewFinishTime : "");
        submitData.put(StringFogRuntime.b(new byte[]{}), cutId + "");
        submitData.put(StringFogRuntime.b(new byte[]{}), statusDone ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}));

        return submitData;
    }

    /**
     * Builds the update map for a saved record, keyed by id. When the caller passes true, the
     * status entry takes one fixed value. Otherwise it takes one of two values, chosen by the
     * record's own flag. The finish time still follows only the record's flag.
     */
    public LinkedHashMap<String, String> toUpdateMap(boolean statusDone) {
        LinkedHashMap<String, String> updateMap = new LinkedHashMap<>();
        updateMap.put(StringFogRuntime.b(new byte[]{}), id + "");
        updateMap.put(StringFogRuntime.b(new byte[]{}), sewFactoryId + "");
        updateMap.put(StringFogRuntime.b(new byte[]{}), sewQty + "");
        updateMap.put(StringFogRuntime.b(new byte[]{}), sewTime);
        updateMap.put(StringFogRuntime.b(new byte[]{}), sewDesc == null ? "" : sewDesc);
        updateMap.put(StringFogRuntime.b(new byte[]{}), sewGroups == null ? "" : sewGroups);
        updateMap.put(StringFogRuntime.b(new byte[]{}), statusDone ? StringFogRuntime.b(new byte[]{}) : (this.statusDone ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})));
        updateMap.put(StringFogRuntime.b(new byte[]{}), cutId + "");
        updateMap.put(StringFogRuntime.b(new byte[]{}), this.statusDone && !TextUtils.isEmpty(sewFinishTime) ? sewFinishTime : "");
        return updateMap;
    }

    /**
     * Outside-factory update map: it has the same shape as toUpdateMap, but a fixed value replaces
     * the factory id and the groups.
     */
    public LinkedHashMap<String, String> toUpdateMapSewOut(boolean statusDone) {
        LinkedHashMap<String, String> updateMap = new LinkedHashMap<>();
        updateMap.put(StringFogRuntime.b(new byte[]{}), id + "");
        updateMap.put(StringFogRuntime.b(new byte[]{}), sewQty + "");
        updateMap.put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        updateMap.put(StringFogRuntime.b(new byte[]{}), sewTime);
        updateMap.put(StringFogRuntime.b(new byte[]{}), sewDesc == null ? "" : sewDesc);
        updateMap.put(StringFogRuntime.b(new byte[]{}), statusDone ? StringFogRuntime.b(new byte[]{}) : (this.statusDone ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})));
        updateMap.put(StringFogRuntime.b(new byte[]{}), cutId + "");
        updateMap.put(StringFogRuntime.b(new byte[]{}), this.statusDone && !TextUtils.isEmpty(sewFinishTime) ? sewFinishTime : "");
        return updateMap;
    }

    /**
     * Returns empty text when both the factory name and the groups are empty. Otherwise addEnter
     * picks one of two leading pieces, then the name follows. A separator and the groups are added
     * only when groups are present.
     */
    public String sewSpecFactoryGroups(boolean addEnter) {
        StringBuffer group = new StringBuffer();
        if (!TextUtils.isEmpty(sewFactoryName) || !TextUtils.isEmpty(sewGroups)) {
            group.append(addEnter ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
            group.append(sewFactoryName);
            if (!TextUtils.isEmpty(sewGroups))
                group.append(StringFogRuntime.b(new byte[]{})).append(sewGroups);
        }
        return group.toString();
    }

    public String infoInItemClick() {
        // Joins the cut number, the labelled factory name, the labelled quantity and the time with
        // a fixed separator; a missing name or time and a zero quantity become empty parts before
        // the join.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                cutNo,
                TextUtils.isEmpty(sewFactoryName) ? "" : StringFogRuntime.b(new byte[]{}) + sewFactoryName,
                sewQty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + sewQty,
                !TextUtils.isEmpty(sewTime) ? sewTime : "");
    }

    /**
     * The bold title element is always added first, so every later isEmpty check is false and each
     * later part gets its leading separator. Cut number, factory and quantity use size 16 and the
     * time uses size 13, all in black on the same background.
     */
    public SpannableString menuInfoInItemClick(String title) {
        ArrayList<Element> elements = new ArrayList<>();
        int textColor = CC.black;
        String titleText = title + StringFogRuntime.b(new byte[]{});
        int background = CC.seBai;
        elements.add(Element.of(titleText, 16, textColor, background, true));
        if (!TextUtils.isEmpty(cutNo)) {
            elements.add(Element.of(cutNo, 16, textColor, background, false));
        }
        if (!TextUtils.isEmpty(sewFactoryName)) {
            if (!elements.isEmpty()) {
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, textColor, background, false));
            }
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, textColor, background, false));
            elements.add(Element.of(sewFactoryName, 16, textColor, background, false));
        }
        if (sewQty != 0) {
            if (!elements.isEmpty()) {
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, textColor, background, false));
            }
            elements.add(Element.of(sewQty + "", 16, textColor, background, false));
        }
        if (!TextUtils.isEmpty(sewTime)) {
            if (!elements.isEmpty()) {
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, textColor, background, false));
            }
            elements.add(Element.of(sewTime, 13, textColor, background, false));
        }
        return DataUtil.buildSpannable(elements);
    }

    /**
     * True only when sewSpecType is 1; it adds a prefix before the factory name in subInfo and
     * subInfoSimple.
     */
    public boolean outtie() {
        return sewSpecType == 1;
    }

    /**
     * Puts copyOrder in front of the cut number and the factory. The cut number and the groups are
     * each wrapped in fixed text, and the factory name gets an extra prefix when outtie is true.
     * Quantity is left out when it is zero, and time when it is empty.
     */
    public String subInfo(String copyOrder) {
        String cut = TextUtils.isEmpty(cutNo) ? "" : StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{});
        String groups = TextUtils.isEmpty(sewGroups) ? "" : StringFogRuntime.b(new byte[]{}) + sewGroups + StringFogRuntime.b(new byte[]{});
        String factory = TextUtils.isEmpty(sewFactoryName) ? "" : (outtie() ? StringFogRuntime.b(new byte[]{}) : "") + sewFactoryName + groups;
        String otherInfo = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), copyOrder + cut + StringFogRuntime.b(new byte[]{}) + factory, sewQty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + sewQty, TextUtils.isEmpty(sewTime) ? "" : sewTime);
        // A second join appends the labelled description only when sewDesc is not empty.
        otherInfo = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), otherInfo, !TextUtils.isEmpty(sewDesc) ? StringFogRuntime.b(new byte[]{}) + sewDesc : "");
        return otherInfo;
    }

    /**
     * Same text as subInfo but without the description; the outer join wraps a single string that
     * is already joined.
     */
    public String subInfoSimple(String copyOrder) {
        String cut = TextUtils.isEmpty(cutNo) ? "" : StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{});
        String groups = TextUtils.isEmpty(sewGroups) ? "" : StringFogRuntime.b(new byte[]{}) + sewGroups + StringFogRuntime.b(new byte[]{});
        String factory = TextUtils.isEmpty(sewFactoryName) ? "" : (outtie() ? StringFogRuntime.b(new byte[]{}) : "") + sewFactoryName + groups;
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), copyOrder + cut + StringFogRuntime.b(new byte[]{}) + factory, sewQty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + sewQty, !TextUtils.isEmpty(sewTime) ? sewTime : ""));
    }

    @Override
    public String getColumn1() {
        return column1();
    }

    /**
     * Factory name, then the groups wrapped in fixed text when they are present.
     */
    public String column1() {
        return sewFactoryName + (TextUtils.isEmpty(sewGroups) ? "" : StringFogRuntime.b(new byte[]{}) + sewGroups + StringFogRuntime.b(new byte[]{}));
    }

    @Override
    public String getColumn2() {
        return column2();
    }

    public String column2() {
        // Zero shows as 0 here, while the summaries drop a zero quantity.
        return sewQty + "";
    }

    @Override
    public String getColumn3() {
        return column3();
    }

    public String column3() {
        return sewTime;
    }

    @Override
    public String getColumn4() {
        // The fourth column is always empty for sew records.
        return "";
    }

    /**
     * Copies the factory id, name and groups from the dispatch record whose cut number equals this
     * one's. It does nothing when the spec is null or no record matches, so the existing values
     * stay. A null cutNo never matches, since records with a null cut number are skipped and
     * equals(null) is false.
     */
    public void syncSewSpecFactoryGroupsFromSewSpecByCutNo(FlowSewSpec sewSpec) {
        //同步派单分厂信息
        if (sewSpec == null) return;
        FlowSewSpecRecord specRecord = sewSpec.findSewSpecRecordByCutNo(cutNo);
        if (specRecord == null) return;
        sewFactoryId = specRecord.sewSpecFactoryId;
        sewFactoryName = specRecord.sewSpecFactoryName;
        sewGroups = specRecord.sewGroups;
    }

    public void toggleCutStatusDone() {
        statusDone = !statusDone;
    }

    public boolean newAdd() {
        // A record with no server id yet is treated as new.
        return id == 0;
    }

    public boolean compareTo(FlowSewRecord record) {
        // Equality by id only, not an ordering; null gives false, and two new records, both with
        // id 0, compare as equal.
        return record != null && id == record.id;
    }
}
