/*
 * Builds string keys from a task number and a bed number: the trimmed task number, followed by a
 * decoded separator and the cleaned bed number unless that bed number counts as special.
 * joinBedKeys applies buildTaskBedKey to each non-null ProductBedDan row, using taskNo and
 * bedNoParam(), and joins the results with another decoded separator. trimTrailingSymbol cleans
 * the bed number before both the special check and the join.
 */
package com.weltalia.cloth.util;

import com.weltalia.cloth.entity.ProductBedDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public final class FlowBedKey {
    public static String buildTaskBedKey(String taskNo, String bedNo) {
        String tn = taskNo == null ? "" : taskNo.trim();
        // A blank or null task number yields "" whatever the bed number is.
        if (tn.length() == 0) {
            return "";
        }
        String bn = trimTrailingSymbol(bedNo);
        // The bed number is left off when it is special or empty after cleaning, so the key is
        // just the task number.
        if (isSpecialBedNo(bedNo) || bn.length() == 0) {
            return tn;
        }
        return tn + StringFogRuntime.decode(new byte[]{}) + bn;
    }

    public static String joinBedKeys(List<ProductBedDan> beds) {
        StringBuilder sb = new StringBuilder();
        if (beds == null || beds.isEmpty()) {
            return "";
        }
        for (int i = 0; i < beds.size(); i++) {
            ProductBedDan row = beds.get(i);
            if (row == null) {
                continue;
            }
            // The separator goes only between entries, but a row whose key is "" still adds one.
            if (sb.length() > 0) {
                sb.append(StringFogRuntime.decode(new byte[]{}));
            }
            sb.append(buildTaskBedKey(row.taskNo, row.bedNoParam()));
        }
        return sb.toString();
    }

    public static boolean isSpecialBedNo(String bedNo) {
        String b = trimTrailingSymbol(bedNo);
        // A null or blank bed number counts as special.
        if (b.length() == 0) {
            return true;
        }
        return b.contains(StringFogRuntime.decode(new byte[]{}))
                || b.contains(StringFogRuntime.decode(new byte[]{}))
                || b.contains(StringFogRuntime.decode(new byte[]{}))
                || b.contains(StringFogRuntime.decode(new byte[]{}))
                || b.contains(StringFogRuntime.decode(new byte[]{}));
    }

    public static String trimTrailingSymbol(String bedNo) {
        if (bedNo == null) {
            return "";
        }
        String b = bedNo.trim();
        // Drops one trailing character when the bed number ends with a decoded suffix, then trims
        // again; only one such suffix is removed.
        if (b.endsWith(StringFogRuntime.decode(new byte[]{}))) {
            b = b.substring(0, b.length() - 1).trim();
        }
        return b;
    }
}
