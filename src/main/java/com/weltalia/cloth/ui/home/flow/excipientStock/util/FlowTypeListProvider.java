/*
 * Resolves which flow-type tag is selected and writes that choice into excipient records. Each
 * lookup walks the whole tag list, setting every tag's selected flag so that only ids equal to the
 * target stay selected. The apply methods then copy the chosen tag's id and name into the record
 * or item and blank the class, specs and supplier fields that were picked under the previous type.
 * resetItemForFlowType is shared by the two ExciItem paths and also clears stock, unit, price and
 * quantity values.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.util;

import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.estock.EStockInputItem;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.ui.home.flow.createfloworder.util.CreateFlowExciInputItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 流程类型列表工具
 */
public class FlowTypeListProvider {

    /**
     * 根据记录中的流程类型，找到并标记对应 Tag 为选中，返回选中的 Tag
     */
    public static StringIdTag findSelectedTagByRecord(EStockInputItem record,
                                         ArrayList<StringIdTag> flowTypeList) {
        // Compared against each tag's getId(); when no tag matches, all tags end unselected and
        // null is returned.
        String selectedFlowType = record.record.flowType;
        StringIdTag selectedTag = null;
        for (int i = 0; i < flowTypeList.size(); i++) {
            StringIdTag tag = flowTypeList.get(i);
            // With tags "1","2","3" and flowType "2", tag "2" is marked selected, the others are
            // cleared, and tag "2" is returned; if ids repeat, the last match wins.
            boolean isSelected = tag.getId().equals(selectedFlowType);
            if (isSelected) selectedTag = tag;
            tag.setSelected(isSelected);
        }
        return selectedTag;
    }

    /**
     * 根据ExciItem当前flowType标记选中的Tag
     */
    public static StringIdTag findSelectedTagByItem(ExciItem exciItem,
                                                    ArrayList<StringIdTag> flowTypeList) {
        // String concatenation turns the item's flowType into text so it can be compared with the
        // tag ids.
        String selectedTypeId = "" + exciItem.flowType;
        StringIdTag selectedTag = null;
        for (int i = 0; i < flowTypeList.size(); i++) {
            StringIdTag tag = flowTypeList.get(i);
            boolean isSelected = tag.getId().equals(selectedTypeId);
            if (isSelected) selectedTag = tag;
            tag.setSelected(isSelected);
        }
        return selectedTag;
    }

    public static String getDefaultText() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String getPlaceholderText() {
        return StringFogRuntime.b(new byte[]{});
    }

    // ===== 写入选中的流程类型 =====

    /**
     * 将选中的流程类型写入EStockInputItem，并重置相关字段
     */
    public static void applyFlowTypeToRecord(String selectedTypeId,
                                             ArrayList<StringIdTag> flowTypeList,
                                             EStockInputItem record) {
        // selectedTypeId must equal some tag's id; otherwise selectedTag stays null and reading
        // idString below throws NullPointerException.
        StringIdTag selectedTag = null;
        for (int i = 0; i < flowTypeList.size(); i++) {
            StringIdTag tag = flowTypeList.get(i);
            boolean isSelected = tag.getId().equals(selectedTypeId);
            if (isSelected) selectedTag = tag;
            tag.setSelected(isSelected);
        }

        // The type fields come from the tag while class, specs and supplier are emptied, so
        // choices tied to the old type are not kept.
        record.record.flowType = selectedTag.idString;
        record.record.flowName = selectedTag.name;
        record.record.excipientClassId = "";
        record.record.excipientClass = "";
        record.record.excipientSpecsId = "";
        record.record.excipientSpecs = "";
        record.record.supplierId = "";
        record.record.supplierName = "";
    }

    /**
     * 将选中的流程类型写入ExciItem
     */
    public static void applyFlowTypeToItem(String selectedTypeId,
                                           ArrayList<StringIdTag> flowTypeList,
                                           ExciItem exciItem) {
        StringIdTag selectedTag = null;
        for (int i = 0; i < flowTypeList.size(); i++) {
            StringIdTag tag = flowTypeList.get(i);
            boolean isSelected = tag.getId().equals(selectedTypeId);
            if (isSelected) selectedTag = tag;
            tag.setSelected(isSelected);
        }
        // The same precondition holds here: a null selectedTag fails inside resetItemForFlowType.
        resetItemForFlowType(exciItem, selectedTag);
    }

    /**
     * 切换流程类型后重置ExciItem相关信息
     */
    public static void resetItemForFlowType(ExciItem exciItem, StringIdTag selectedTag) {
        // Flow type, class id and supplier id go through setters, while the remaining fields are
        // assigned directly.
        exciItem.setFlowTypeImpl(selectedTag.idString);
        exciItem.flowName = selectedTag.name;
        exciItem.setExcipientClassIdImpl("");
        exciItem.excipientClass = "";
        exciItem.excipientSpecsId = "";
        exciItem.excipientName = "";
        exciItem.setSupplierIdImpl("");
        exciItem.supplierName = "";
        // Stock, price and per-unit count become 0 and the text quantities become empty, so
        // nothing from the previous type remains in the entry.
        exciItem.excipientStockNum = 0;
        exciItem.inputStockExcipientNum = "";
        exciItem.unitId = "";
        exciItem.unitName = "";
        exciItem.price = 0;
        exciItem.singleExcipientNum = 0;
        exciItem.excipientNum = "";
    }

    /**
     * 将选中的流程类型写入CreateFlowExciInputItem的ExciItem和selectedTag
     */
    public static void applyFlowTypeToInputItem(String selectedTypeId,
                                                ArrayList<StringIdTag> flowTypeList,
                                                CreateFlowExciInputItem inputItem) {
        ExciItem exciItem = inputItem.exciItem;
        StringIdTag selectedTag = null;
        for (int i = 0; i < flowTypeList.size(); i++) {
            StringIdTag tag = flowTypeList.get(i);
            boolean isSelected = tag.getId().equals(selectedTypeId);
            if (isSelected) selectedTag = tag;
            tag.setSelected(isSelected);
        }
        // The input item also keeps the chosen tag itself, then its ExciItem is reset with the
        // same tag.
        inputItem.selectedTag = selectedTag;
        resetItemForFlowType(exciItem, selectedTag);
    }

}
