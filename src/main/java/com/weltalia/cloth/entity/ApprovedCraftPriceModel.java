/*
 * Row model, filled field by field, that a Tablizable list shows. Column 1 joins client, style,
 * order quantity and an audit marker, column 2 joins task number with issued and delivery dates,
 * and columns 3 and 4 are null.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.component.Tablizable;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ApprovedCraftPriceModel implements Tablizable {
    public int id;
    public String taskNo;
    public String styleNo;
    public String cutTime;
    public String deliveryDate;
    public String bigClassName;
    public String subClassName;
    public String clientName;
    public int orderQty;
    public int cutQty;
    public double masterPrice;
    public String cutCode;
    public int status;
    public double checkPrice;
    public int audit;
    public String auditDate;
    public double takePrice;
    public String auditUser;
    public String issuedDate;
    public String startDate;
    /**
     * 任务单状态
     */
    public String taskStatus;
    public Object finishDate;

    @Override
    public String getColumn1() {
        // The audit value picks one of two strings: audit 1 takes the first, while audit 0 or a
        // negative value takes the second. A null clientName or styleNo appears as the text
        // "null".
        return
                clientName +
                        StringFogRuntime.b(new byte[]{})+ styleNo +
                        StringFogRuntime.b(new byte[]{})+ orderQty +
                        StringFogRuntime.b(new byte[]{})+ (audit > 0 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})) +
                        StringFogRuntime.b(new byte[]{});
    }

    @Override
    public String getColumn2() {
        return taskNo + StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}) + deliveryDate;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    /**
     * Every row reports type 0, so a multi-item adapter gives all of them one layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
