/*
 * Builds a list-adapter row of view type 2 holding five fixed stage tabs, each with a count and an
 * id from 31 to 35. The constructor adds the tabs in order, then marks at most one as checked
 * through setChecked.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DesignInfoTitleItem implements MultiItemEntity {

    public int undoneNum;
    public List<TitleItem> list;

    public DesignInfoTitleItem(int designNum,int purchase,int paper,int car ,int washWater,int checkedPosition){
        list = new ArrayList<>();
        list.add(new TitleItem(false,"设计",designNum,31));
        list.add(new TitleItem(false,"采购",purchase,32));
        list.add(new TitleItem(false,"纸样",paper,33));
        list.add(new TitleItem(false,"车板",car,34));
        list.add(new TitleItem(false,"洗水",washWater,35));
        setChecked(checkedPosition);
    }

    /**
     * Checks only the tab at this position and clears the rest, so a negative or out-of-range
     * position leaves every tab unchecked.
     */
    public void setChecked(int position) {
        for (int i = 0; i< list.size(); i++) {
            list.get(i).isChecked = i == position;
        }
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public class TitleItem {
        public boolean isChecked;
        public String title;
        public int num;
        public int uniqueId;

        public TitleItem(boolean isChecked, String title, int num, int uniqueId) {
            this.isChecked = isChecked;
            this.title = title;
            this.num = num;
            this.uniqueId = uniqueId;
        }

        /**
         * Puts the count, a newline, then the title; num 3 with title 设计 gives "3单\n设计".
         */
        public String showInfo() {
            return num + "单\n" + title;
        }
    }
}
