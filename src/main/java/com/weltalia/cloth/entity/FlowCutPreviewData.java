/*
 * Carries the per-bed craft prices of a cut-flow preview and builds its detail rows: a type-3
 * DetailPart for the given order, followed by the bed section's rows.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁床流程预览数据。
 */
public class FlowCutPreviewData {
    public ArrayList<FlowBedCraftPrice> craftList;
    /**
     * Marked transient, so Gson and Java serialization skip it; it is built from craftList on
     * first use.
     */
    public transient FlowBedCraftPriceSection craftSection;



    /**
     * Builds the section once, so later changes to craftList show up only after craftSection is
     * reset to null.
     */
    public FlowBedCraftPriceSection craftPriceSection() {
        if (craftSection == null) {
            craftSection = new FlowBedCraftPriceSection();
            craftSection.setBeds(craftList);
        }
        return craftSection;
    }

    public List<? extends MultiItemEntity> detailItems(FlowOrderBean item) {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        result.add(new DetailPart(3, item));
        // Adds nothing past the order header when the section hides its chips or the selection has
        // no crafts.
        result.addAll(craftPriceSection().sectionItems());
        return result;
    }
}
