/*
 * Carries a styled text as an adapter row whose view type, background colour and add-button flag
 * are fixed when it is built. Every constructor defaults bgColor to CC.seJuse and showAddBtn to
 * false unless given a flag. The itemMaker overloads then set desc or bgColor on the new object
 * after construction.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.util.CC;

public class InputItemListDesc implements MultiItemEntity {
    public SpannableString span;
    /**
     * Stays null unless the deprecated three-argument itemMaker assigns it.
     */
    public SpannableString desc = null;
    public int itemType;
    public int bgColor;
    public boolean showAddBtn;

    public InputItemListDesc(SpannableString span) {
        this.span = span;
        // The single-argument form always uses view type 3.
        itemType = 3;
        bgColor = CC.seJuse;
        showAddBtn = false;
    }

    public static InputItemListDesc itemMaker(SpannableString span) {
        return new InputItemListDesc(span);
    }


    public static InputItemListDesc makerWithButtonFlag(SpannableString span, boolean showAddBtn, int itemType) {
        return new InputItemListDesc(span, showAddBtn, itemType);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public static InputItemListDesc itemMaker(SpannableString span, int itemType) {
        return new InputItemListDesc(span, itemType);
    }

    @Deprecated
    public static InputItemListDesc itemMaker(SpannableString span, SpannableString desc, int itemType) {
        InputItemListDesc inputItemListDesc = new InputItemListDesc(span, itemType);
        inputItemListDesc.desc = desc;
        return inputItemListDesc;
    }

    public static InputItemListDesc itemMaker(SpannableString span, int itemType, int bgColor) {
        InputItemListDesc inputItemListDesc = new InputItemListDesc(span, itemType);
        // Assigned after construction, so it replaces the CC.seJuse default the constructor set.
        inputItemListDesc.bgColor = bgColor;
        return inputItemListDesc;
    }


    public InputItemListDesc(SpannableString span, boolean showAddBtn, int itemType) {
        this.span = span;
        this.itemType = itemType;
        bgColor = CC.seJuse;
        this.showAddBtn = showAddBtn;
    }

    public InputItemListDesc(SpannableString span, int itemType) {
        this.span = span;
        this.itemType = itemType;
        bgColor = CC.seJuse;
        showAddBtn = false;
    }
}
