/*
 * Header row for the detail table: columns 1 to 3 return decoded labels instead of data, isHeader
 * returns true, and item type 1 places it among the detail rows. Its fields redeclare same-named
 * parent fields and hide them, so code reading through a parent-typed reference sees the parent's
 * values.
 */
package com.weltalia.cloth.entity.empsubmit;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class EmpSubmitByCraftDetailDesc extends EmpSubmitByCraftDetail {
    public int id;
    public String time;
    public String subClassName;
    public String taskNo;
    public String bigClassName;
    public String clientName;
    public String styleNo;
    public int submitQty;
    public double price;
    public double amount;

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getString() {
        return null;
    }

    @Override
    public String getColumn1() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public String getColumn2() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public String getColumn3() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public String getColumn4() {
        return null;
    }

}
