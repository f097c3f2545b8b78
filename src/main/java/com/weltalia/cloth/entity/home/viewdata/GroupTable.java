/*
 * Describes a row of tappable texts drawn with a shared background style, used as a multi-type
 * list item. Factories choose between default styling and rounded-corner styling, and
 * `addText`/`addTexts` attach each text back to the table through a weak parent reference.
 * `getColumn` and `getItemType` turn unset values (0 and -1) into usable defaults.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupTable extends BackgroundStyle implements MultiItemEntity {
    public int column;
    public int minimumHeight;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public int hGap;// 横向间距
    int itemType;
    /**
     * Final and created by both constructors, so it is never null; callers receive this same list
     * from `getTexts`.
     */
    private final List<TapableText> texts;

    private GroupTable() {
        texts = new ArrayList<>();
    }

    public static GroupTable normalTapable() {
        // Uses the no-arg constructor, so fill, corner, stroke and text colours keep whatever
        // defaults `BackgroundStyle` gives them.
        return new GroupTable();
    }

    public static GroupTable cornerTapable(int fillColor, int textColor) {
        // Shorthand with a 5 px corner and the stroke drawn in the fill colour.
        return new GroupTable(fillColor, 5, fillColor, textColor);
    }

    public static GroupTable cornerTapable(int fillColor, int roundCorderPx, int strokeColor,
                                           int textColor) {
        return new GroupTable(fillColor, roundCorderPx, strokeColor, textColor);
    }

    private GroupTable(int fillColor, int roundCorderPx, int strokeColor, int textColor) {
        this.fillColor = fillColor;
        this.roundCorderPx = roundCorderPx;
        this.strokeColor = strokeColor;
        this.textColor = textColor;
        texts = new ArrayList<>();
    }


    public GroupTable addText(TapableText text) {
        // The parent is held weakly, so a text does not keep its table alive.
        text.setParent(new WeakReference<GroupTable>(this));
        texts.add(text);
        return this;
    }

    /**
     * Parents are set before the texts are appended; the passed list itself is not kept.
     */
    public GroupTable addTexts(List<TapableText> tapableTexts) {
        for (TapableText text : tapableTexts) {
            text.setParent(new WeakReference<GroupTable>(this));
        }
        texts.addAll(tapableTexts);
        return this;
    }

    public int getColumn() {
        // 0 means one column per text, so three texts with column 0 give 3.
        return column == 0 ? texts.size() : column;
    }

    public List<TapableText> getTexts() {
        // Returns the live list, so items added through it skip `setParent`.
        return texts;
    }

    @Override
    public int getItemType() {
        // -1 maps to view type 2. The field defaults to 0, which is returned unchanged unless code
        // in this package sets it.
        return itemType == -1 ? 2 : itemType;
    }

    public int getTextViewColor() {
        return textColor;
    }

    public int getTextViewSpanBackgroundColor() {
        return fillColor;
    }
}
