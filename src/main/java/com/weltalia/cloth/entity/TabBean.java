/*
 * Describes one tab: its label and the two drawable resource ids used when the tab is unselected
 * and when it is selected.
 */
package com.weltalia.cloth.entity;

import androidx.annotation.DrawableRes;

public class TabBean {
    private String text;
    @DrawableRes
    private int resID_normal;//未选中时图片
    @DrawableRes
    private int resID_selected;//选中时图片

    public TabBean(String text, @DrawableRes int resID_normal, @DrawableRes int resID_selected) {
        this.text = text;
        this.resID_normal = resID_normal;
        this.resID_selected = resID_selected;
    }

    public int getResID_normal() {
        return resID_normal;
    }

    public int getResID_selected() {
        return resID_selected;
    }

    public String getText() {
        return text;
    }

    public void setResID_normal(@DrawableRes int resID_normal) {
        this.resID_normal = resID_normal;
    }

    public void setResID_selected(@DrawableRes int resID_selected) {
        this.resID_selected = resID_selected;
    }

    public void setText(String text) {
        this.text = text;
    }
}
