/*
 * Wraps one OrderCraft as a row in the craft list, adding a random rowId fixed at construction and
 * a selection flag. The text accessors fall back to default values when the craft or its fields
 * are null or blank, and snapshotCraft and updateFrom move a fixed set of four fields out of and
 * into the wrapped craft.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.entity;

import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.UUID;

/**
 * 工艺明细行。
 */
public class FlowMakeCraftRow {

    /**
     * The rowId stays with the row when it is moved or renumbered, unlike craft.index.
     */
    public final String rowId;
    public OrderCraft craft;
    public boolean selected;

    public FlowMakeCraftRow(OrderCraft craft) {
        this.rowId = UUID.randomUUID().toString();
        this.craft = craft;
    }

    /**
     * Copies only the name, class, description and price, and leaves the index, code, audit and
     * submit quantity as they were. Null strings are copied as they are. If either craft is null,
     * nothing happens.
     */
    public void updateFrom(OrderCraft craftData) {
        if (craft == null || craftData == null) {
            return;
        }
        craft.craftName = craftData.craftName;
        craft.className = craftData.className;
        craft.craftDesc = craftData.craftDesc;
        craft.price = craftData.price;
    }

    public String getIndexText() {
        return String.valueOf(craft == null ? 0 : craft.index);
    }

    public String getCraftNameText() {
        if (craft == null || craft.craftName == null || craft.craftName.trim().length() == 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        return craft.craftName.trim();
    }

    public String getClassNameText() {
        if (craft == null || craft.className == null || craft.className.trim().length() == 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        return craft.className.trim();
    }

    public CharSequence getDescriptionSpan() {
        if (isEmptyRow()) {
            return StringFogRuntime.b(new byte[]{});
        }
        return craft.fullCraftDescSpan(false, 17);
    }

    /**
     * A zero price, like a missing craft, gives an empty string, so blank rows show no "0".
     */
    public String getPriceText() {
        if (craft == null || craft.price == 0d) {
            return "";
        }
        return DataUtil.formatDoubleNoTrailingZeros(craft.price);
    }

    public boolean hasCraftName() {
        return craft != null && !DataUtil.isBlank(craft.craftName);
    }

    /**
     * Class name and price are ignored here, so a row holding only a price or a class name still
     * counts as empty.
     */
    public boolean isEmptyRow() {
        return craft == null
                || (DataUtil.isBlank(craft.craftName) && DataUtil.isBlank(craft.craftDesc));
    }

    /**
     * Builds a new OrderCraft with the same four fields that updateFrom copies, turning nulls into
     * empty strings. Its index and its other fields keep the defaults of a new OrderCraft.
     */
    public OrderCraft snapshotCraft() {
        OrderCraft snapshot = new OrderCraft();
        snapshot.craftName = craft == null
                ? ""
                : DataUtil.nullToEmpty(craft.craftName);
        snapshot.className = craft == null
                ? ""
                : DataUtil.nullToEmpty(craft.className);
        snapshot.craftDesc = craft == null
                ? ""
                : DataUtil.nullToEmpty(craft.craftDesc);
        snapshot.price = craft == null ? 0d : craft.price;
        return snapshot;
    }

    public String buildRowKey() {
        return StringFogRuntime.b(new byte[]{})
                + getIndexText()
                + StringFogRuntime.b(new byte[]{})
                + getCraftNameText()
                + StringFogRuntime.b(new byte[]{});
    }
}
