/*
 * Extends a code/quantity pair with task, bed-quantity and pack-count fields for rows of a list
 * whose last row, with an empty code, acts as the totals row. getTotalCut sums cutQty over rows
 * that have a code, and autoCalcTotalCutQty writes that sum into the totals row. oneKeyToPack and
 * oneKeyToRestore refill each row's cutQty from baoQty or packQtyRaw and put the running sum into
 * the last row. Other helpers build a summary row, a code string or a copy.
 */
package com.weltalia.cloth.entity.printrece;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class PeimaBasicItem extends CodeQtyPair {

    public String mid;
    public String taskNo;
    public String cutQty;//    500                 //床次数量
    public String baoQty;//包数 接口字段

    public String packQtyRaw;//原始包数 接口字段


    /**
     * An empty code marks the totals row; sumPeimaItem builds its rows this way.
     */
    public boolean sum() {
        return TextUtils.isEmpty(this.code);
    }

    // 将最后一行（无尺码的合计行）的床次数量设为总和
    public static int autoCalcTotalCutQty(List<PeimaBasicItem> peimaItemList) {
        // The sum is taken before the emptiness check, so for an empty list it is simply 0 and -1
        // is returned.
        int getTotalCut = getTotalCut(peimaItemList);
        if (!DataUtil.isListEmpty(peimaItemList)) {
            int last = peimaItemList.size() - 1;
            PeimaBasicItem size = peimaItemList.get(last);
            // Only a codeless last row is overwritten, but the last index is returned either way;
            // for example, rows S cutQty 10, M 20 and a totals row set the totals cutQty to "30"
            // and return 2.
            if (TextUtils.isEmpty(size.code)) {
                // 强制修改总床次
                size.cutQty = String.valueOf(getTotalCut);
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            }
            return last;
        }
        return -1;
    }

    public static String codeListString(List<PeimaBasicItem> items) {
        StringBuffer sb = new StringBuffer();
        if (!DataUtil.isListEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                PeimaBasicItem item = items.get(i);
                // A blank cutQty, or one equal to the StringFogRuntime value, is replaced by
                // another such value; otherwise it is trimmed. The parseInt below then throws on
                // any non-integer and stops the whole build.
                String cutQty = (TextUtils.isEmpty(item.cutQty) || TextUtils.equals(item.cutQty, StringFogRuntime.b(new byte[]{})))
                        ? StringFogRuntime.b(new byte[]{}) : item.cutQty.trim();
                Integer.parseInt(cutQty);
                String code = item.code;
                // Codeless rows add nothing, and a separator follows a coded row only when it is
                // not at the last index.
                if (!TextUtils.isEmpty(code)) {
                    sb.append(code);
                    sb.append(StringFogRuntime.b(new byte[]{}));
                    sb.append(cutQty);
                    if (i != items.size() - 1) {
                        sb.append(StringFogRuntime.b(new byte[]{}));
                    }
                }
            }
        }
        if (sb.length() > 0) {
            // 删除最后一个字符
            if (sb.charAt(sb.length() - 1) == ';') {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    /**
     * cutQty must take the old qty before qty is overwritten; reversing the two steps would lose
     * the old value.
     */
    public void autoChangeCutValueAndQty(String qty) {
        // 赋予床次数量
        cutQty = this.qty;
        // 改变包数
        this.qty = qty;
    }

    private String getAvailablePackQty() {
        return this.baoQty;
    }

    private String getPackQtyRawImpl() {
        return TextUtils.isEmpty(packQtyRaw) ? StringFogRuntime.b(new byte[]{}) : packQtyRaw;
    }

    public static void oneKeyToPack(List<PeimaBasicItem> items) {
        int totalCut = 0;
        for (int i = 0; i < items.size(); i++) {
            PeimaBasicItem it = items.get(i);
            // Every row but the last gets cutQty from baoQty, and parseInt throws on a null or
            // non-numeric value. The last row is overwritten whatever its code: baoQty 3 and 5
            // give "8", and a total of 0 gives "".
            if (i != items.size() - 1) {
                it.cutQty = it.getAvailablePackQty();
                totalCut += Integer.parseInt(it.cutQty);
            } else {
                it.cutQty = totalCut == 0 ? "" : "" + totalCut;
            }
        }
    }

    /**
     * 一键恢复原始包数
     */
    public static void oneKeyToRestore(List<PeimaBasicItem> items) {
        int totalCut = 0;
        for (int i = 0; i < items.size(); i++) {
            PeimaBasicItem it = items.get(i);
            if (i != items.size() - 1) {
                // Same walk as oneKeyToPack, but each value comes from packQtyRaw, falling back to
                // a StringFogRuntime value when packQtyRaw is empty.
                it.cutQty = it.getPackQtyRawImpl();
                totalCut += Integer.parseInt(it.cutQty);
            } else {
                it.cutQty = totalCut == 0 ? "" : "" + totalCut;
            }
        }
    }

    public static int getTotalCut(List<PeimaBasicItem> items) {
        int totalCut = 0;
        for (PeimaBasicItem it : items) {
            String cutQty = it.cutQty;
            // Blank values, the StringFogRuntime value and codeless rows are skipped, so a totals
            // row is never counted in its own sum.
            if (!TextUtils.isEmpty(cutQty) && !TextUtils.equals(cutQty, StringFogRuntime.b(new byte[]{})) && !TextUtils.isEmpty(it.code)) {
                totalCut += Integer.parseInt(cutQty);
            }
        }
        return totalCut;
    }

    /**
     * The empty code makes sum() true for the result.
     */
    public static PeimaBasicItem sumPeimaItem(int qtySum, int cutQtySum) {
        PeimaBasicItem sumObj = new PeimaBasicItem();
        sumObj.code = "";
        sumObj.qty = "" + qtySum;
        sumObj.cutQty = "" + cutQtySum;
        return sumObj;
    }

    public static PeimaBasicItem sumPeimaItem(ArrayList<PeimaBasicItem> data) {
        int sumQty = 0;
        int sumCutQty = 0;
        for (PeimaBasicItem it : data) {
            String cutQty = it.cutQty;
            // Every row is added, including any totals row already in data. Empty values count as
            // 0, and non-numeric ones throw.
            sumQty += (TextUtils.isEmpty(it.qty) ? 0 : Integer.parseInt(it.qty));
            sumCutQty += (TextUtils.isEmpty(cutQty) ? 0 : Integer.parseInt(cutQty));
        }
        return sumPeimaItem(sumQty, sumCutQty);
    }

    /**
     * Hides a blank cutQty and the StringFogRuntime placeholder value, showing "" instead.
     */
    public String showCutQty() {
        return (TextUtils.isEmpty(this.cutQty)
                || TextUtils.equals(this.cutQty, StringFogRuntime.b(new byte[]{})))
                ? "" : this.cutQty;
    }

    public String showQty() {
        return (TextUtils.isEmpty(this.cutQty)
                || TextUtils.equals(this.cutQty, StringFogRuntime.b(new byte[]{})))
                ? "" : this.cutQty;
    }

    /**
     * The copy leaves baoQty and packQtyRaw null.
     */
    public PeimaBasicItem copy() {
        PeimaBasicItem it = new PeimaBasicItem();
        it.code = this.code;
        it.mid = this.mid;
        it.qty = this.qty;
        it.taskNo = this.taskNo;
        it.cutQty = this.cutQty;
        return it;
    }

    /**
     * The tag uses qty as its string and this row as its payload.
     */
    public TypedStringIdTag<PeimaBasicItem> qtyUnit() {
        return new TypedStringIdTag<>(qty, this);
    }

    @NonNull
    @Override
    public String toString() {
        // Lists code, mid, taskNo, qty, cutQty and baoQty, each value followed by a quote
        // character.
        return StringFogRuntime.b(new byte[]{}) + code + '\'' +
                StringFogRuntime.b(new byte[]{}) + mid + '\'' +
                StringFogRuntime.b(new byte[]{}) + taskNo + '\'' +
                StringFogRuntime.b(new byte[]{}) + qty + '\'' +
                StringFogRuntime.b(new byte[]{}) + cutQty + '\'' +
                StringFogRuntime.b(new byte[]{}) + baoQty + '\'' +
                '}';
    }
}
