/*
 * One cut-loss row for a four-column table, paired with the static header(), which builds the
 * matching title row. The value columns join two numbers with a separator string.
 */
package com.weltalia.cloth.entity.lantania;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ProductionCutLosss implements MultiItemEntity, Tablizable {
    public String cutNo;
    private int type = 0;
    public double cutUseFabricNum, singleNum, markerUseNum, lossNum;
    public int cutQty;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getColumn1() {
        return cutNo;
    }

    @Override
    public String getColumn2() {
        // Numbers are concatenated, so doubles print in Java's default form: for example 12.0 and
        // 30 give 12.0, the separator, then 30.
        return cutUseFabricNum + StringFogRuntime.b(new byte[]{}) + cutQty;
    }

    @Override
    public String getColumn3() {
        return singleNum + StringFogRuntime.b(new byte[]{}) + markerUseNum;
    }

    @Override
    public String getColumn4() {
        // Double-to-string conversion: 3 prints as 3.0 and 2.5 as 2.5.
        return lossNum + "";
    }

    /**
     * Creates a header whose item type is the caller's, so it can differ from the rows' type; the
     * four column titles come from StringFogRuntime.b.
     */
    public static PLossHeader header(int itemtype) {
        PLossHeader header = new PLossHeader(itemtype);
        header.column1 = StringFogRuntime.b(new byte[]{});
        header.column2 = StringFogRuntime.b(new byte[]{});
        header.column3 = StringFogRuntime.b(new byte[]{});
        header.column4 = StringFogRuntime.b(new byte[]{});
        return header;
    }
}
