/*
 * Price-group row for the production detail list: it reports item type 0, and
 * ProductionDanModel.detailItems places its className entries directly after it. dnShown puts
 * bedPrefix in front of dn when a prefix is set, and every Tablizable column getter returns null.
 */
package com.weltalia.cloth.entity.lantania;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;

import java.util.List;

public class ProductionDanPriceUnit implements MultiItemEntity, Tablizable {

    public String dn;
    public double price;
    public int dc;
    public List<ProductionDanPriceUnitClassName> className;
    /**
     * Marked transient, so Java serialization skips it.
     */
    public transient String bedPrefix;

    @Override
    public int getItemType() {
        return 0;
    }

    public String dnShown() {
        // A null or empty prefix falls back to dn alone. For example, prefix "A" with dn "12"
        // gives "A12".
        if (bedPrefix==null || bedPrefix.length() == 0) {
            return this.dn;
        }
        return this.bedPrefix+this.dn;
    }

    @Override
    public String getColumn1() {
        return null;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }
}
