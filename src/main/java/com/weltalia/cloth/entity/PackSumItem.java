/*
 * One expandable summary row for a pack date, showing date and order number, pack quantity and
 * error quantity as columns. Its PackItem children come from list. autoLoadList must be called
 * after list is filled, so that the entries are copied into the expandable item's sub-items.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class PackSumItem extends AbstractExpandableItem<PackItem> implements MultiItemEntity, Tablizable {
    public int      orderNum;
    public String   packDate;
    public int      packQty;
    public int      errQty;
    public ArrayList<PackItem> list;

    public void autoLoadList(){
        if(! DataUtil.isListEmpty(list)){
            for (int i = 0; i < list.size(); i++) {
                // Entries become sub-items in the same order as in list.
                this.addSubItem(list.get(i));
            }
        }
    }

    @Override
    public int getLevel() {
        // Reports level 1 to the expandable adapter.
        return 1;
    }
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getColumn1() {
        // Column 1 puts fixed text after packDate and after orderNum; a null packDate concatenates
        // as "null".
        return packDate + StringFogRuntime.b(new byte[]{}) + orderNum + StringFogRuntime.b(new byte[]{});
    }

    @Override
    public String getColumn2() {
        // The int quantity is appended after a fixed prefix, for example giving the prefix
        // followed by "35".
        return StringFogRuntime.b(new byte[]{}) + packQty;
    }

    @Override
    public String getColumn3() {
        return StringFogRuntime.b(new byte[]{}) + errQty;
    }

    @Override
    public String getColumn4() {
        return "";
    }
}
