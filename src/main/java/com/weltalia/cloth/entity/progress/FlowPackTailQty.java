/*
 * Turns cut-branch pack data into tail-quantity items and formats them for display.
 * collectWithBeds walks a list of branches and collectWithPack takes one pack, and both keep only
 * packs with a non-zero restPackQty. plainText joins the resulting quantities into one string,
 * optionally with the bed label from bedLabel in front of each, and sum totals them.
 */
package com.weltalia.cloth.entity.progress;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FlowPackTailQty {

    public static final String SEPARATOR = StringFogRuntime.b(new byte[]{});

    public static final String COLON = StringFogRuntime.b(new byte[]{});

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Null or whitespace-only input yields an empty label. Otherwise the trimmed text is returned
     * unchanged if it already ends with the checked string, or with a suffix appended if it does
     * not.
     */
    public static String bedLabel(String cutNo) {
        String t = cutNo == null ? "" : cutNo.trim();
        if (t.isEmpty()) {
            return "";
        }
        if (t.endsWith(StringFogRuntime.b(new byte[]{}))) {
            return t;
        }
        return t + StringFogRuntime.b(new byte[]{});
    }

    public static List<FlowPackTailQtyItem> collectWithBeds(List<CutBranchListItem> data) {
        List<FlowPackTailQtyItem> out = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return out;
        }
        for (CutBranchListItem cb : data) {
            // Null branches, branches without a pack and packs whose restPackQty is 0 add nothing;
            // negative quantities are still kept.
            if (cb == null || cb.pack == null || cb.pack.restPackQty == 0) {
                continue;
            }
            // The pack's cutNo is used unless it is null or whitespace-only; then the branch's
            // cutNo is used, which may still be null.
            String cutNo = isEmpty(cb.pack.cutNo) ? cb.cutNo : cb.pack.cutNo;
            out.add(FlowPackTailQtyItem.itemWithCutNo(cutNo, cb.pack.restPackQty));
        }
        return out;
    }

    public static List<FlowPackTailQtyItem> collectWithPack(FlowPackBean pack) {
        List<FlowPackTailQtyItem> out = new ArrayList<>();
        if (pack == null || pack.restPackQty == 0) {
            return out;
        }
        out.add(FlowPackTailQtyItem.itemWithCutNo(pack.cutNo, pack.restPackQty));
        return out;
    }

    public static boolean isEmpty(List<FlowPackTailQtyItem> data) {
        return data == null || data.isEmpty();
    }

    /**
     * Items must be non-null, which both collect methods ensure. A separator goes before every
     * item but the first, and with showBedPrefix an item whose label is empty still shows only its
     * quantity.
     */
    public static String plainText(List<FlowPackTailQtyItem> data, boolean showBedPrefix) {
        if (isEmpty(data)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            FlowPackTailQtyItem item = data.get(i);
            if (i > 0) {
                sb.append(StringFogRuntime.b(new byte[]{}));
            }
            if (showBedPrefix) {
                String label = item.bedLabel();
                if (!label.isEmpty()) {
                    sb.append(label).append(StringFogRuntime.b(new byte[]{}));
                }
            }
            sb.append(item.qty);
        }
        return sb.toString();
    }

    public static int sum(List<FlowPackTailQtyItem> data) {
        if (isEmpty(data)) {
            return 0;
        }
        int total = 0;
        for (FlowPackTailQtyItem it : data) {
            total += it.qty;
        }
        return total;
    }
}
