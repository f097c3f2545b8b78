/*
 * Row model for production progress whose public fields are filled from outside and read directly
 * by display code. Its table columns return empty strings or null, and its item type is fixed at
 * 0.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;

public class NewProductionProgressModel extends BaseSeletable implements MultiItemEntity, Tablizable {
    public String fabricTime;
    public String title;
    public int stateLen;
    public String stateName;
    public int firstFlag;
    public String stateTime;
    public int cutStatus;
    public String SewSpecGroups;
    public String taskNo;
    public String cutCode;
    public String clientName;
    public int firstLen;

    @Override
    public String getColumn1() {
        return "";
    }

    @Override
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getString() {
        return null;
    }

    /**
     * firstFlag is an integer flag: only the value 1 counts as true, and 0 or any other value
     * counts as false.
     */
    public boolean provideFirstFlag()
    {
        return firstFlag==1;
    }

}
