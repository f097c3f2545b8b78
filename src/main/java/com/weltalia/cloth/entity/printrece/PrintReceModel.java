/*
 * Describes one received print entry. It can check how recent its receive time is, and it builds a
 * display string from its fields for the BaseSeletable base.
 */
package com.weltalia.cloth.entity.printrece;

import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintReceModel extends BaseSeletable {

    public int keyId;         //编号
    public String ClientName; //客户简称
    public String ClientNo; //客户编号
    public String StyleName;  //品名
    public int quantity; //订单数量
    public String taskNo;
    public String receivDate; //接收日期
    public String employeeName;

    // 接收时间距今不超过15分钟时返回true
    public boolean isWrongDan(SimpleDateFormat format) {
        Date date = null;
        try {
            date = format.parse(receivDate);
            // 1000 * 60 * 15 = 900000 ms. A receive time in the future gives a negative difference
            // and also counts as true, while a parse failure falls through to false.
            return (System.currentTimeMillis() - date.getTime()) <= (1000 * 60 * 15);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getString() {
        // Client number, task number, client name, style name, quantity and employee name are
        // joined with this splitter, in that order.
        String splitter = StringFogRuntime.b(new byte[]{87});
        return DataUtil.joinNonEmptyVarargs(splitter, ClientNo, taskNo, ClientName, StyleName, quantity, employeeName);
    }
}
