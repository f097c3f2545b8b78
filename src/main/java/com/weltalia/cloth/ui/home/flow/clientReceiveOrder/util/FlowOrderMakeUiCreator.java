/*
 * Builds and updates the flat list of typed rows for the create-flow-order screen, where each row
 * is a DetailPart tagged with an integer item type. The two builders produce the full list in a
 * fixed type order: an optional type 0 task number, types 1 to 6, an optional excipient block (7,
 * then either a type 9 row or a type 8 row followed by type 10 rows), and a closing type 11.
 * refreshOptionalPart and syncExciItems then edit a list already built, in place, without
 * rebuilding it. Both updaters find rows by item type and position, so they rely on that order.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.ClientCreateFlowInputItem;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.CreateFlowInputItem;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

// 创建流转单布局生成
public class FlowOrderMakeUiCreator {

    /**
     * Adds or removes the type 5 row to match flowInputItem.tags. It looks only at the first type
     * 5 row. A row that is already present is left in place with its existing data.
     */
    public static void refreshOptionalPart(ArrayList<MultiItemEntity> oldList, CreateFlowInputItem flowInputItem) {
        boolean tagsEmpty = DataUtil.isListEmpty(flowInputItem.tags);
        MultiItemEntity multiItemEntity = null;
        for (int i = 0; i < oldList.size(); i++) {
            MultiItemEntity item = oldList.get(i);
            if (item.getItemType() == 5) {
                multiItemEntity = item;
                break;
            }
        }

        // Empty or null tags remove the row. Non-empty tags add it only if it is missing.
        if (tagsEmpty) {
            // 新数据为空，移除旧数据
            if (multiItemEntity != null) {
                oldList.remove(multiItemEntity);
            }
        } else {
            // 如果旧数据没有此part，则添加
            if (multiItemEntity == null) {
                DetailPart<CreateFlowInputItem> emptyTagTitle = new DetailPart<>(5, flowInputItem);
                // 插入到第一个类型为6的项的位置，没有则插入到开头
                int inputMachineCycleIndex = 0;
                for (int i = 0; i < oldList.size(); i++) {
                    MultiItemEntity item = oldList.get(i);
                    if (item.getItemType() == 6) {
                        inputMachineCycleIndex = i;
                        break;
                    }
                }
                // If no type 6 row exists, the index stays 0, so the new row goes first.
                oldList.add(inputMachineCycleIndex, emptyTagTitle);
            }
        }
    }

    /**
     * The type 0 task number row and the excipient block are both controlled by order.newAdd(). A
     * saved order gets the task number and no excipient rows. A new order gets the excipient rows
     * and no task number.
     */
    public static UiResult<? extends MultiItemEntity, ClientCreateFlowInputItem> buildClientFlowList(ClientCreateFlowInputItem flowInputItem) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        boolean newAdd = flowInputItem.order.newAdd();
        // 任务单号
        if (!newAdd) {
            list.add(new DetailPart(0, flowInputItem.order.taskNo));
        }

        list.add(new DetailPart(1, flowInputItem));
        list.add(new DetailPart(2, flowInputItem));
        list.add(new DetailPart(3, flowInputItem));
        list.add(new DetailPart(4, flowInputItem));
        list.add(new DetailPart(5, flowInputItem));
        list.add(new DetailPart(6, flowInputItem));

        if (flowInputItem.order.newAdd()) {
            list.add(new DetailPart(7, flowInputItem));
            List<ExciItem> excipents = flowInputItem.excipients;
            if (DataUtil.isListEmpty(excipents)) {
                // With no excipients, a single type 9 row holding 80 takes the place of the type 8
                // header and the type 10 rows.
                list.add(new DetailPart(9, 80));
            } else {
                list.add(new DetailPart(8, flowInputItem));
                for (int i = 0; i < excipents.size(); i++) {
                    ExciItem excipent = excipents.get(i);
                    // Writes each excipient's position into its index before it is wrapped. For
                    // example, a list [X, Y] gives X.index 0 and Y.index 1.
                    excipent.index = i;
                    list.add(new DetailPart<>(10, excipent));
                }
            }
        }

        list.add(new DetailPart<>(11, flowInputItem));
        return UiResult.create(list, flowInputItem);
    }

    public static UiResult<? extends MultiItemEntity, CreateFlowInputItem> buildFlowList(CreateFlowInputItem flowInputItem) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        boolean newAdd = flowInputItem.order.newAdd();
        // 任务单号
        if (!newAdd) {
            list.add(new DetailPart(0, flowInputItem.order.taskNo));
        }

        list.add(new DetailPart(1, flowInputItem));
        list.add(new DetailPart(2, flowInputItem));
        list.add(new DetailPart(3, flowInputItem));
        list.add(new DetailPart(4, flowInputItem));
        list.add(new DetailPart(5, flowInputItem));
        list.add(new DetailPart(6, flowInputItem));

        // Unlike the client builder, the excipient block here depends on isNewOrder, not on
        // order.newAdd(). So the task number row and the excipient rows can both appear, or both
        // be left out.
        if (flowInputItem.isNewOrder) {
            list.add(new DetailPart(7, flowInputItem));
            List<ExciItem> excipents = flowInputItem.excipients;
            if (DataUtil.isListEmpty(excipents)) {
                list.add(new DetailPart(9, 80));
            } else {
                list.add(new DetailPart(8, flowInputItem));
                for (int i = 0; i < excipents.size(); i++) {
                    ExciItem excipent = excipents.get(i);
                    excipent.index = i;
                    list.add(new DetailPart<>(10, excipent));
                }
            }
        }

        list.add(new DetailPart<>(11, flowInputItem));
        return UiResult.create(list, flowInputItem);
    }

    /**
     * Makes the excipient section of an existing list match flowInputItem.excipients. Matching
     * rows keep their place, rows that are no longer present are removed, and new rows are
     * appended. Rows are matched by ExciItem.getKey().
     */
    public static void syncExciItems(CreateFlowInputItem flowInputItem, ArrayList<MultiItemEntity> list) {
        List<ExciItem> excipents = flowInputItem.excipients;
        boolean exciEmpty = DataUtil.isListEmpty(excipents);
        // 更新或者删除该位置数据,有则更新，无就新增
        MultiItemEntity topItem = null;
        for (int i = 0; i < list.size(); i++) {
            MultiItemEntity multiItemEntity = list.get(i);
            // The first type 11 row is the anchor: a missing type 8 or type 9 row is inserted just
            // before it, or at the end of the list if there is none.
            if (multiItemEntity.getItemType() == 11) {
                topItem = multiItemEntity;
                break;
            }
        }

        MultiItemEntity bufwei_notice = null;
        MultiItemEntity exci_title = null;
        List<DetailPart<ExciItem>> excip_input = new ArrayList<>();
        for (MultiItemEntity item : list) {
            if (item.getItemType() == 8) {
                exci_title = item;
            } else if (item.getItemType() == 9) {
                bufwei_notice = item;
            } else if (item.getItemType() == 10) {
                // Assumes every type 10 row is a DetailPart holding an ExciItem, as the builders
                // create them.
                excip_input.add((DetailPart<ExciItem>) item);
            }
        }

        if (exciEmpty) {
            // 空列表
            if (exci_title != null) {

                list.remove(exci_title);
            }
            list.removeAll(excip_input);

            if (bufwei_notice == null) {
                int flag = topItem == null ? list.size() : list.indexOf(topItem);
                list.add(flag, new DetailPart<>(9, 80));
            }
        } else {
            if (bufwei_notice != null) {
                list.remove(bufwei_notice);
            }

            if (exci_title == null) {
                int flag = topItem == null ? list.size() : list.indexOf(topItem);
                exci_title = new DetailPart<>(8, flowInputItem);
                list.add(flag, exci_title);
            }

            // 非空列表
            // 更新整块
            Map<String, ExciItem> map = new HashMap<>();
            for (ExciItem excipent : excipents) {
                // If two excipients share a key, the later one wins in the map.
                map.put(excipent.getKey(), excipent);
            }
            // 移除或者更新
            for (int i = excip_input.size() - 1; i >= 0; i--) {
                DetailPart<ExciItem> exciPart = excip_input.get(i);

                boolean contains = map.containsKey(exciPart.data.getKey());
                if (contains) {
                    // A kept row takes the current ExciItem object for its key, so later edits go
                    // through the new instance.
                    exciPart.data = map.get(exciPart.data.getKey());
                } else {
                    // 移除不存在
                    list.remove(exciPart);
                    excip_input.remove(i);
                }
            }

            // 新增
            if (!excip_input.isEmpty()) {
                // Reuses exci_title as the insertion anchor: the last surviving type 10 row, or
                // the header if none survived.
                exci_title = excip_input.get(excip_input.size() - 1);
            }
            // 新项插入到最后一个已有项之后，没有已有项则插入到标题之后
            int lastIndex = list.indexOf(exci_title) + 1;

            // For example, with rows 8, 10(A), 10(B), 11 and excipients [B, C]: A is removed, B is
            // kept, the anchor is B, and C is inserted at B's index plus 1, just before 11.
            Set<String> keySet = excip_input.stream().map(item -> item.data.getKey()).collect(Collectors.toSet());
            for (ExciItem excipent : excipents) {
                boolean contains = keySet.contains(excipent.getKey());
                if (!contains) {
                    // New rows are inserted in excipients order, and lastIndex is incremented
                    // after each one to keep that order.
                    list.add(lastIndex, new DetailPart<>(10, excipent));
                    lastIndex++;
                }
            }
        }
    }
}
