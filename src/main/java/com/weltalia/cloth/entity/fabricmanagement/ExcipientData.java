/*
 * Holds one order, its accessory list and accessory info, and turns them into flat item lists for
 * multi-type adapters. Every builder first calls exciListToFlowProgressize, which makes one
 * FlowTypedExciList per flow tag, in the order given. Each group is filled with the accessories
 * whose flowType matches the tag's numeric id, and the flow name is written back onto each item.
 * The builders then change the shared ExciItem objects: itemType becomes 4 for the preview and 6
 * for input or confirm, and the chosen group is marked selected, so the most recent builder
 * decides those values. Each builder returns a UiResult that pairs the flat list with the groups.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.ExciHeaderItem;
import com.weltalia.cloth.entity.ExciHeaderItem2;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Generates multi-item type entities for pages to display.
 */

public class ExcipientData {

    public FlowOrderBean order;

    public ArrayList<ExciItem> excipientList;

    public FabricExcipientInfo excipientInfo;


    /**
     * Order: order info, the accessory info object, then one header per group. A group's column
     * header and rows are added only when the group has items, so empty groups still show their
     * name header.
     */
    public UiResult<MultiItemEntity, ArrayList<FlowTypedExciList>>  createExciPreviewItems(ArrayList<StringIdTag> flows) {

        ArrayList<FlowTypedExciList> typedExciLists = exciListToFlowProgressize(flows);

        ArrayList items = new ArrayList<>();


        items.add(InputItemDanInfo.flowItemByDanMaker(order, null));


        items.add(excipientInfo);


        if (!typedExciLists.isEmpty())
        for (FlowTypedExciList tpl : typedExciLists) {

            items.add(ExciHeaderItem.itemMaker(tpl.tag.name + StringFogRuntime.b(new byte[]{}), false));
            ArrayList<ExciItem> ee = tpl.items;
            if (!DataUtil.isListEmpty(ee)) {

                items.add(ExciHeaderItem2.itemMaker(3));

                    for (ExciItem exciItem : ee) {
                        // Setting type 4 on the shared items makes them render as preview rows.
                        // Other builders overwrite this value.
                        exciItem.itemType = 4;
                        items.add(exciItem);
                    }
            }
        }

        return UiResult.create(items, typedExciLists);
    }

    /**
     * ceiPos is read only when at least one flow is given. It must then be a valid index into the
     * groups, or get throws IndexOutOfBoundsException.
     */
    public UiResult<MultiItemEntity, ArrayList<FlowTypedExciList>> createExciInputImplItems(ArrayList<StringIdTag> flows, int ceiPos) {
        ArrayList<FlowTypedExciList> typedExciLists = exciListToFlowProgressize(flows);

        ArrayList<MultiItemEntity> items = new ArrayList<>();
        items.add(InputItemDanInfo.flowItemByDanMaker(order, null));

        if (!typedExciLists.isEmpty()) {

            // DetailPart types 3 and 4 wrap the same group list and sit before and after the
            // description row.
            DetailPart part = new DetailPart(3, typedExciLists);
            items.add(part);

            FlowTypedExciList tpl = typedExciLists.get(ceiPos);

            // The description shows the flow name at size 16 in black, followed by a red size-14
            // piece. The true flag here is the only difference from the confirm builder.
            items.add(InputItemListDesc.makerWithButtonFlag(
                    DataUtil.buildSpannable(Arrays.asList(
                            Element.of(tpl.tag.name + StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)
                    )), true, 2)
            );

            items.add(new DetailPart(4, typedExciLists));


            // tpl 必选
            tpl.setSelected(true);
            for (ExciItem item : tpl.items) {
                // Type 6 marks these rows for the input/confirm layout.
                item.itemType = 6;
                items.add(item);
            }
        }


        return UiResult.create(items, typedExciLists);

    }

    /**
     * Returns the index of the first group with accessories, or 0 when no group has any or flows
     * is empty. The result is meant as a ceiPos; with no flows, the builders skip the lookup.
     */
    public int findFirstTypedExciIndexThatHasExciList(ArrayList<StringIdTag> flows) {
        // Regrouping on each call also rewrites flowName on the matching items.
        ArrayList<FlowTypedExciList> typedExciLists = exciListToFlowProgressize(flows);

        for (int i = 0; i < typedExciLists.size(); i++) {

            FlowTypedExciList tpl = typedExciLists.get(i);
            if (!DataUtil.isListEmpty(tpl.items)) {
                return i;
            }
        }
        return 0;
    }




    /**
     * Same structure as createExciInputImplItems, but passes false as the button flag.
     */
    public UiResult<MultiItemEntity, ArrayList<FlowTypedExciList>> createExciConfirmImplItems(ArrayList<StringIdTag> flows, int ceiPos) {
        ArrayList<FlowTypedExciList> typedExciLists = exciListToFlowProgressize(flows);

        ArrayList<MultiItemEntity> items = new ArrayList<>();
        items.add(InputItemDanInfo.flowItemByDanMaker(order, null));

        if (!typedExciLists.isEmpty()) {

            DetailPart part = new DetailPart(3, typedExciLists);
            items.add(part);


            FlowTypedExciList tpl = typedExciLists.get(ceiPos);

            items.add(InputItemListDesc.makerWithButtonFlag(
                    DataUtil.buildSpannable(Arrays.asList(
                            Element.of(tpl.tag.name + StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)
                    )), false, 2)
            );

            items.add(new DetailPart(4, typedExciLists));


            // tpl 必选
            tpl.setSelected(true);
            for (ExciItem item : tpl.items) {
                item.itemType = 6;
                items.add(item);
            }
        }


        return UiResult.create(items, typedExciLists);

    }

    @NonNull
    private ArrayList<FlowTypedExciList> exciListToFlowProgressize(ArrayList<StringIdTag> flows) {
        ArrayList<FlowTypedExciList> typedExciLists = new ArrayList<>();
        // flows must be non-null, and each idString must parse as an int or parseInt throws
        // NumberFormatException. Accessories whose flowType matches no flow end up in no group.
        for (StringIdTag flow : flows) {

            String id = flow.idString;
            String name = flow.name;
            ArrayList<ExciItem> items = new ArrayList<>();
            // The group is added before it is filled. Items added later to the same list object
            // still appear in it.
            typedExciLists.add(FlowTypedExciList.create(flow, items));// 用来容纳 对应id的数据

            if (!DataUtil.isListEmpty(this.excipientList)) {
                // 从全部列表中划分出符合的
                for (ExciItem item : this.excipientList) {
                    // If two flows share an id, an item lands in both groups, and flowName keeps
                    // the later flow's name.
                    if (item.flowType == Integer.parseInt(id)) {
                        items.add(item);
                        item.flowName = name;
                    }
                }
            }
        }
        return typedExciLists;
    }


    /**
     * True only when the list is non-empty and every excipientFlag equals 1. A null or empty list
     * gives false.
     */
    public boolean checkAllStatus() {
        if (DataUtil.isListEmpty(excipientList)) return false;

        for (ExciItem e: excipientList) {
            if (e.excipientFlag != 1) {
                return false;
            }
        }
        return true;
    }


}
