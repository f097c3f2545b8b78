/*
 * Holds a simpler production-order row for selectable lists and builds its text for two screens.
 * getColumn1InFandan() and getColumn2InFandan() concatenate order fields with fixed texts into a
 * description line and a client, date, quantity and audit line, with static matching headers.
 * getSimpleInfoInSew() joins task, client, style and class names through DataUtil. In both
 * builders that use it, the factory name is prefixed only while ConfigMaster's isSwitchOff() is
 * true. All the Tablizable column getters and getString() return null.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

/**
 * 用于列表的 款式
 */

public class ProductDanSimple extends BaseSeletable implements Tablizable {
    public String taskNo;
    public String cutCode;
    public String clientName;
    public String factoryName;

    public int factoryId;

    public String styleNo;
    public int orderQty;
    public String issuedDate;

    public List<OrderCraft> craft;
    public int bigClassId;
    public String bigClassName;
    public int subClassId;
    public String subClassName;
    public int audit; //是否审核的标志

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * A row counts as newly added while it has no task number; null and empty taskNo both give
     * true.
     */
    public boolean newAdd() {
        return TextUtils.isEmpty(taskNo);
    }

    public static String getHeaderColumn1InFandan(){
        return StringFogRuntime.b(new byte[]{});
    }

    public static String getHeaderColumn2InFandan(){
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * 款式描述
     */
    public String getColumn1InFandan() {
        String orderCode = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        String taskNo = this.taskNo;
        String styleNo = this.styleNo;
        // Major and minor class names joined by DataUtil's default separator.
        String cloth = DataUtil.concatWithDefaultSeparator(bigClassName , subClassName);
        // This local holds cutCode, not a quantity, so the description ends with the cut code and
        // a fixed text.
        String orderQty = this.cutCode;
        return orderCode + taskNo + StringFogRuntime.b(new byte[]{}) + styleNo + StringFogRuntime.b(new byte[]{}) + cloth
                + StringFogRuntime.b(new byte[]{}) + orderQty + StringFogRuntime.b(new byte[]{});
    }

    /**
     * 交货日期/数量
     */
    public String  getColumn2InFandan() {
        // An audit value of 1 selects the first fixed text, and any other value selects the
        // second.
        String text3 = this.audit == 1 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
        return clientName + StringFogRuntime.b(new byte[]{}) + this.issuedDate + StringFogRuntime.b(new byte[]{})
                + this.orderQty + StringFogRuntime.b(new byte[]{}) + text3;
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

    @Override
    public String getString() {
        return null;
    }

    public String getSimpleInfoInSew() {
        String f = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        String task = f + taskNo;
        String client = clientName;
        String style = styleNo;
        // Class names joined with DataUtil's empty separator, then passed with task, client and
        // style to joinNonEmptyVarargs under a fixed separator.
        String bigClassName = DataUtil.concatWithEmptySeparator(this.bigClassName, subClassName);
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), task, client, style, bigClassName);
    }
}
