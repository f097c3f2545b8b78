/*
 * Carries one employee row with price and quantity values, plus a selection state inherited from
 * BaseSeletable. reset puts the display state back to its defaults, and clone makes a
 * field-by-field copy.
 */
package com.weltalia.cloth.modle;

import com.weltalia.cloth.entity.BaseSeletable;
import com.pellavex.vae.stringfog.StringFogRuntime;

import org.angmarch.views.Stringext.StringableExt2;

public class GxBean extends BaseSeletable implements StringableExt2,Cloneable {
    public int aaa;
    public String employeeGuid;
    public int index;
    public String employeeID;
    public String employeeName;
    public String duty;
    public String employeeCount = StringFogRuntime.b(new byte[]{74});
    public double unitPrice;
    /**
     * -1 is also the value reset restores.
     */
    public int ColorFlag = -1;
    public boolean isDeleted;
    public int quantity = 0 ;
    public int rawQuantity = 0 ;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String getString() {
        return employeeName;
    }

    /**
     * Resets only employeeCount, ColorFlag, isDeleted and the selection. Quantity, rawQuantity,
     * unitPrice and the employee identity fields keep their values.
     */
    public void reset() {
        employeeCount = StringFogRuntime.b(new byte[]{74});
        ColorFlag = -1 ;
        isDeleted = false ;
        setSelected(false);
    }

    /**
     * Shallow copy through Object.clone; returns null if cloning fails.
     */
    @Override
    public GxBean clone() {
        try {
            return (GxBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
