/*
 * Header row for a four-column table that also carries design images. It satisfies Tablizable by
 * returning its four public fields, and getItemType always reports 0. In
 * CompexCreateTaskDetailAdapter, a type 0 item that is Tablizable and not one of the listed row
 * classes is drawn by bindTableRow from these four columns in normal weight.
 */
package com.weltalia.cloth.entity.managepieceprocess;

import com.weltalia.cloth.component.Tablizable;

import java.util.List;

/**
 * 计件管理列表的表头行：四列文字 + 设计图
 */
public class ManagePieceHeaderModel implements Tablizable {

    public String column1;
    public String column2;
    public String column3;
    public String column4;

    public List<ManagePieceImgsBean> imgs;  // 设计图集合

    public boolean bottom; // 表头最后一行：显示分隔线，第二列可点开设计图

    /**
     * bottom is not a constructor argument, so it starts false until a caller sets it.
     */
    public ManagePieceHeaderModel(String column1, String column2, String column3, String column4,
                                  List<ManagePieceImgsBean> imgs) {
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
        this.imgs = imgs;
    }

    @Override
    public String getColumn1() {
        return column1;
    }

    @Override
    public String getColumn2() {
        return column2;
    }

    @Override
    public String getColumn3() {
        return column3;
    }

    @Override
    public String getColumn4() {
        return column4;
    }

    /**
     * 列表适配器中表头图片行的类型 (TAB_IMAGE)
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
