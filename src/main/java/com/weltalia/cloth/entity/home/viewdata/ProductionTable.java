/*
 * Production row reporting view type 0, whose visible content comes from three span builders
 * rather than from the fixed column strings. Each builder puts two strings into a list and styles
 * them with `DataUtil.highlightItem(list, -1, false)`. The left span pairs the delivery date with
 * the wash-back time gap, the middle span pairs the latest flow name with the order time gap, and
 * the right span pairs the style/cut numbers with the order quantity.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class ProductionTable implements Tablizable {
    public String taskNo;
    public String styleNo;
    public String cutNo;
    public int orderQty;
    public String clientName;
    public String deliveryDate;
    public String latestFlowName;
    public String orderDiffTime;
    public String washBackDiffTime;

    public int colorStatus;
    public int firstFlag;
    public int id;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getColumn1() {
        // Fixed text that ignores the fields; the span methods below carry the row data.
        return StringFogRuntime.b(new byte[]{});
    }

    public SpannableString leftTextSpan() {
        ArrayList<String> joinList = new ArrayList<>();

        joinList.add(TextUtils.isEmpty(deliveryDate) ? "" : deliveryDate);
        // With no wash-back gap, a fixed fallback text is used instead of an empty item, so the
        // list always holds two entries.
        joinList.add(TextUtils.isEmpty(washBackDiffTime) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}) + washBackDiffTime);
        return DataUtil.highlightItem(joinList, -1, false);
    }


    public SpannableString midTextSpan() {
        ArrayList<String> joinList = new ArrayList<>();
        joinList.add(TextUtils.isEmpty(latestFlowName) ? "" : latestFlowName);
        // Same fallback rule as the left span, applied to `orderDiffTime`.
        joinList.add(TextUtils.isEmpty(orderDiffTime) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}) + orderDiffTime);
        return DataUtil.highlightItem(joinList, -1, false);
    }

    public SpannableString rightTextSpan() {
        ArrayList<String> joinList = new ArrayList<>();

        // The cut number and its joining text are added only when the cut number is non-empty.
        // `styleNo` is not guarded, so null prints as "null".
        String styleAndCutNo = styleNo + (TextUtils.isEmpty(cutNo) ? "" : StringFogRuntime.b(new byte[]{}) + cutNo);
        // A zero quantity becomes "", so for example orderQty 0 leaves the second item empty,
        // while 120 gives the prefix text followed by 120.
        String orderNum = orderQty != 0 ? StringFogRuntime.b(new byte[]{}) + orderQty : "";
        joinList.add(styleAndCutNo);
        joinList.add(orderNum);
        return DataUtil.highlightItem(joinList, -1, false);
    }

    @Override
    public String getColumn2() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public String getColumn3() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public String getColumn4() {
        return "";
    }
}
