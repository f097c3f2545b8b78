/*
 * A table row of up to five text columns with a bold flag, a fill color and a view type. Static
 * makers create it and chained setters fill it, since each setter returns the same instance.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.util.CC;

public class FabricTableUnit implements MultiItemEntity {
    public static FabricTableUnit unitMaker() {
        return new FabricTableUnit();
    }

    public boolean textBold;
    /**
     * Starts at CC.seBai until setFillColor changes it.
     */
    public int fillColor = CC.seBai;

    public static FabricTableUnit titleUnitMaker() {

        FabricTableUnit unit = FabricTableUnit.unitMaker();
        // Title rows differ from plain ones only in textBold being true; type stays 0.
        unit.textBold = true;
        return unit;
    }

    public FabricTableUnit setColumn1(String column1) {
        this.column1 = column1;
        return this;
    }

    public FabricTableUnit setColumn2(String column2) {
        this.column2 = column2;
        return this;
    }

    public FabricTableUnit setColumn3(String column3) {
        this.column3 = column3;
        return this;
    }

    public FabricTableUnit setColumn4(String column4) {
        this.column4 = column4;
        return this;
    }

    public FabricTableUnit setColumn5(String column5) {
        this.column5 = column5;
        return this;
    }

    public FabricTableUnit setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public String column1;
    public String column2;
    public String column3;
    public String column4;
    public String column5;

    public int type;
    public FabricTableUnit() {
        // The no-argument constructor, used by unitMaker, gives type 0, which getItemType reports.
        this.type = 0;
    }
    public FabricTableUnit(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
