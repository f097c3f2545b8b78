/*
 * Builds the flat list of multi-type rows for a form and keeps it in step when an item is dropped.
 * createUiResult emits an optional head row, then fixed section rows that all carry the same
 * CreateFlowExciInputItem, then one type-8 row per ExciItem, and wraps the rows with that input
 * item in a UiResult. removeExciItem undoes one such item row, taking the item out of both the
 * item list and the row list.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.util;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.progress.UiResult;

import java.util.ArrayList;
import java.util.List;

public class FlowExciMakeUiCreator {

    public static UiResult<? extends MultiItemEntity, CreateFlowExciInputItem> createUiResult(
            CreateFlowExciInputItem dan, String head, List<ExciItem> exciItems) {
        ArrayList<MultiItemEntity> entities = new ArrayList<>();
        // A null or empty head adds no type-0 row, so the section rows start at position 0 instead
        // of 1.
        if (!TextUtils.isEmpty(head)) {
            DetailPart headDetailPart = new DetailPart(0, head);
            entities.add(headDetailPart);
        }
        // fixed form sections, followed by one row per item
        DetailPart part = new DetailPart(1, dan);
        entities.add(part);
        DetailPart part2 = new DetailPart(2, dan);
        entities.add(part2);
        DetailPart part3 = new DetailPart(3, dan);
        entities.add(part3);
        // Type 5 is not emitted; the section types run 1, 2, 3, 4, 6, 7.
        part3 = new DetailPart(4, dan);
        entities.add(part3);
        DetailPart part4 = new DetailPart(6, dan);
        entities.add(part4);
        DetailPart part5 = new DetailPart(7, dan);
        entities.add(part5);
        for (int i = 0; i < exciItems.size(); i++) {
            ExciItem d = exciItems.get(i);
            // Each item's index is set to its list position, for example the third item gets 2;
            // removeExciItem does not renumber the items that remain.
            d.index = i;
            DetailPart part7 = new DetailPart(8, d);
            entities.add(part7);
        }
        UiResult<? extends MultiItemEntity, CreateFlowExciInputItem> result =
                UiResult.create(entities, dan);
        return result;
    }

    public static void removeExciItem(CreateFlowExciInputItem exci, ExciItem dan,
                                      List<ExciItem> exciItems,
                                      ArrayList<MultiItemEntity> entities) {
        exciItems.remove(dan);
        for (MultiItemEntity entity : entities) {
            // Only the first matching type-8 row is removed, and returning at once means the loop
            // never continues over the list it has just changed.
            if (entity.getItemType() == 8
                    && ((ExciItem) ((DetailPart) entity).data).equals(dan)) {
                entities.remove(entity);
                return;
            }
        }
    }

}
