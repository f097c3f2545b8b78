/*
 * List header item of view type 2 with a title and a flag that decides whether an add button is
 * shown.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExciHeaderItem implements MultiItemEntity {
    public String haderText;
    public boolean showAddBtn;

    public ExciHeaderItem(String description, boolean show) {
        this.haderText = description;
        this.showAddBtn = show;
    }

    /**
     * Factory that gives the same result as the constructor.
     */
    public static ExciHeaderItem itemMaker(String title, boolean showAddBtn) {
        return new ExciHeaderItem(title, showAddBtn);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
