/*
 * Wraps one defective-goods record and its order as an adapter row, and turns them into a map of
 * request parameters through addBackMapWithId. The constructor copies the order id into flowId and
 * sets the view type to 2. The four-argument maker then replaces that type. getItemType reports a
 * stored type of 1 as 2.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;
import com.weltalia.cloth.entity.progress.FlowOrderDefectiveBean;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class InputItemDefective implements MultiItemEntity {

    /**
     * The initial -1 is never seen by callers, because the only constructor sets 2.
     */
    private int itemType = -1;
    public FlowDefectiveRecord record;
    public FlowOrderDefectiveBean order;
    public String flowId;
    public String responsibleDeptCode;

    public InputItemDefective(String responsibleDeptCode,FlowDefectiveRecord record, FlowOrderDefectiveBean order) {
        // Concatenation stores the string form of order.id; a null order throws here, before any
        // field is assigned.
        this.flowId = "" + order.id;
        this.responsibleDeptCode = responsibleDeptCode;
        this.record = record;
        this.order = order;
        itemType = 2;
    }

    public static int getLayoutId() {
        return R.layout.item_input_washback;
    }

    public static InputItemDefective maker(String responsibleDeptCode, FlowDefectiveRecord record, FlowOrderDefectiveBean order) {
        return new InputItemDefective(responsibleDeptCode,record, order);
    }

    public HashMap addBackMapWithId() {

        // LinkedHashMap keeps insertion order, so entries iterate in the order they are put below,
        // even though the declared return type is the raw HashMap.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.id));

        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(record.fId));

        // Text fields go through nullToEmpty, so a null name, time, description or dept code is
        // sent as an empty string, while the other fields go through String.valueOf.
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.nullToEmpty(record.fName));

        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(record.qty));

        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.nullToEmpty(record.time));

        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.nullToEmpty(record.desc));

        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(order.cutId));

        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.nullToEmpty(responsibleDeptCode));

        return map;
    }

    @Override
    public int getItemType() {
        // A caller that stores 1 gets the same view type as the default 2; any other value,
        // including one set by maker, passes through unchanged.
        return itemType == 1 ? 2 : itemType;
    }

    /**
     * Builds through the constructor first, then overwrites the default type 2 with itemType.
     */
    public static InputItemDefective maker(String responsibleDeptCode,FlowDefectiveRecord record, FlowOrderDefectiveBean order, int itemType) {
        InputItemDefective inputItemDefective = new InputItemDefective(responsibleDeptCode,record, order);
        inputItemDefective.itemType = itemType;
        return inputItemDefective;
    }
}
