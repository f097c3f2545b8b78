/*
 * An expandable level-1 group row that carries one client's name, order count and quantity for the
 * table columns. Its children are OPsStatDan rows held in list. autoLoadList must be called after
 * list is filled, because only the children passed to addSubItem become sub-items of the
 * AbstractExpandableItem.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

public class OPsStatClient extends AbstractExpandableItem<OPsStatDan> implements Tablizable {
    public String clientName;
    public int orderNum;
    public int qty;
    public ArrayList<OPsStatDan> list;

    public void autoLoadList() {
        // Returns without adding anything when list is null or empty, as DataUtil.isListEmpty
        // reports.
        if (DataUtil.isListEmpty(this.list)) return;
        for (int i = 0; i < this.list.size(); i++) {
            // Children are added in list order.
            addSubItem(this.list.get(i));
        }
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getColumn1() {
        return clientName;
    }

    @Override
    public String getColumn2() {
        return orderNum + "";
    }

    @Override
    public String getColumn3() {
        return qty + "";
    }

    @Override
    public String getColumn4() {
        return "";
    }
}
