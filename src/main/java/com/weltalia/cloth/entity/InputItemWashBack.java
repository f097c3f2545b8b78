/*
 * Wraps a wash record with its flow and order as an adapter row, and adds the transfer pack
 * factory to the request maps the record builds. addBackMapWithId and getUpdateMap both let
 * FlowWashRecord build the map, then pass it to fillParams. packFactoryId has to be settled before
 * either is called, for example by syncPackFactoryInfoFromCut, which looks the factory up in cut
 * data or preselects one of the offered factories. showBackFactoryAreaInReturn needs both the
 * record's own answer and setHaveRecords(true).
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.CutBranchListItem;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

public class InputItemWashBack implements MultiItemEntity {
    public FlowWashBean bean;
    public FlowWashRecord record;
    public FlowOrderBean order;
    /**
     * Within this class it is written only in syncPackFactoryInfoFromCut, always together with
     * packFactoryId.
     */
    public String packFactoryName;
    public String packFactoryId; //该条录入(或者派发)子码所用中转的打包厂id
    private int itemType;
    /**
     * Defaults to false, so showBackFactoryAreaInReturn returns false until setHaveRecords(true)
     * is called.
     */
    private boolean haveRecords = false;

    public InputItemWashBack(FlowWashBean bean, FlowWashRecord record, FlowOrderBean order) {
        this.record = record;
        this.bean = bean;
        this.order = order;
        itemType = 2;
    }

    //向参数中填入子码所属中转打包厂id,为空时填空串
    public static HashMap<String, String> fillParams(HashMap<String, String> map, String packFactoryId) {
        // Changes and returns the same map object; put replaces any earlier value under that key,
        // and a null map throws.
        map.put(StringFogRuntime.b(new byte[]{})
                , TextUtils.isEmpty(packFactoryId) ? "" : packFactoryId
        );
        return map;
    }

    public static int getLayoutId() {
        // Same layout resource as InputItemDefective.getLayoutId.
        return R.layout.item_input_washback;
    }

    public static InputItemWashBack itemMaker(FlowWashBean bean, FlowWashRecord record, FlowOrderBean order) {
        return new InputItemWashBack(bean, record, order);
    }

    public HashMap addBackMapWithId(String factorySseId, FlowOrderBean order) {
        // The order argument goes to the record, not this.order, so the map reflects whichever
        // order the caller passes.
        HashMap<String, String> updateMap = record.addBackMapWithId(factorySseId, order);
        fillParams(updateMap, packFactoryId);
        return updateMap;
    }

    @Override
    public int getItemType() {
        // As in InputItemDefective, a stored type of 1 is reported as 2.
        return itemType == 1 ? 2 : itemType;
    }

    public HashMap<String, String> getUpdateMap(String factorySseId, boolean wholeUpdate) {
        HashMap<String, String> updateMap = record.getUpdateMap(factorySseId, wholeUpdate);

        fillParams(updateMap, packFactoryId);
        return updateMap;
    }

    public void setHaveRecords(boolean hasRecords) {
        this.haveRecords = hasRecords;
    }

    public boolean showBackFactoryAreaInReturn() {
        return record.showBackFactoryAreaInReturn() && haveRecords;
    }

    /**
     * 按cutId在裁床分支和裁床记录中查找打包厂;仍为空时从可选打包厂中预选:
     * 只有一个时取它,否则优先取与订单工厂同名者,再否则取第一个
     *
     * @param detail
     * @param cutId
     * @param packFactoryTags
     */
    public void syncPackFactoryInfoFromCut(FlowDetail detail, int cutId, ArrayList<StringIdTag> packFactoryTags) {
        // With no detail or a non-positive cut id, both the lookup and the preselection are
        // skipped, leaving any existing packFactoryId as it was.
        if (detail == null || cutId <= 0) {
            return;
        }
        boolean found = false;
        //优先在裁床分支中查找
        if (detail.cutBranchList != null) {
            for (CutBranchListItem item : detail.cutBranchList) {
                // A branch must match on cutId, and inside it a record must also have id equal to
                // cutId and a non-empty packFactoryId; the first such record wins, and found stops
                // both loops.
                if (item.cutId != cutId) {
                    continue;
                }
                if (item.cut != null && item.cut.list != null) {
                    for (FlowCutRecord record : item.cut.list) {
                        if (record.id == cutId && !TextUtils.isEmpty(record.packFactoryId)) {
                            packFactoryId = record.packFactoryId;
                            packFactoryName = record.packFactoryName;
                            found = true;
                            break;
                        }
                    }
                }
                if (found) break;
            }
        }

        // 分支中没找到,再到裁床记录中找
        if (!found && detail.cut != null && detail.cut.list != null) {
            for (FlowCutRecord record : detail.cut.list) {
                if (record.id == cutId && !TextUtils.isEmpty(record.packFactoryId)) {
                    packFactoryId = record.packFactoryId;
                    packFactoryName = record.packFactoryName;
                    break;
                }
            }
        }

        // A factory that is already set, whether found above or present before the call, is kept;
        // with no tags there is nothing to preselect.
        if (!TextUtils.isEmpty(packFactoryId) || DataUtil.isListEmpty(packFactoryTags)) {
            return;
        }
        //只有一个可选打包厂时直接使用
        if (packFactoryTags.size() == 1) {
            packFactoryId = packFactoryTags.get(0).idString;
            packFactoryName = packFactoryTags.get(0).name;
            return;
        }
        // Example: with tags A, B and C and an order factory name of B, B is chosen; with the name
        // D, or with no order, A is chosen.
        String checkFactoryName = "";
        if (detail.order != null) {
            checkFactoryName = detail.order.factoryName;
        }
        boolean useChecked = false;
        if (!TextUtils.isEmpty(checkFactoryName)) {
            for (StringIdTag tag : packFactoryTags) {
                if (TextUtils.equals(tag.name, checkFactoryName)) {
                    packFactoryId = tag.idString;
                    packFactoryName = tag.name;
                    useChecked = true;
                    break;
                }
            }
        }
        if (!useChecked) {
            packFactoryId = packFactoryTags.get(0).idString;
            packFactoryName = packFactoryTags.get(0).name;
        }
    }

    public static InputItemWashBack itemMaker(FlowWashBean bean, FlowWashRecord record, FlowOrderBean order, int itemType) {
        InputItemWashBack inputItemWashBack = new InputItemWashBack(bean, record, order);
        inputItemWashBack.itemType = itemType;
        return inputItemWashBack;
    }
}
