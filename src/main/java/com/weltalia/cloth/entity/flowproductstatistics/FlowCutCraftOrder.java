/*
 * Describes the cut order header shown above a craft list and formats its fields for display.
 * bedShown normalizes the cut number, and titleSpan builds on it to color the cut number and the
 * style number differently. The progress methods turn totalProgress into a label and a fraction
 * through FlowStatFormat.
 */
package com.weltalia.cloth.entity.flowproductstatistics;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.FlowStatFormat;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowCutCraftOrder {
    public String taskNo;
    public String cutNo;
    public String styleNo;
    public String sewSpecFactoryName;
    public String sewGroups;
    public double needQty;
    public double totalProgress;

    /**
     * An empty cut number maps to a fallback text. Otherwise a fixed suffix is appended only when
     * cutNo does not already end with it, so it is never doubled.
     */
    public String bedShown() {
        if (TextUtils.isEmpty(cutNo)) {
            return StringFogRuntime.b(new byte[]{});
        }
        return cutNo.endsWith(StringFogRuntime.b(new byte[]{})) ? cutNo : cutNo + StringFogRuntime.b(new byte[]{});
    }

    /**
     * The bed text is colored CC.googleRed over the range 0 to bed.length(). When a style number
     * follows, the separator and the style get CC.currentGoogleGreen from bed.length() to the end.
     * For example, a 4-character bed plus a 6-character tail gives red over 0–4 and green over
     * 4–10.
     */
    public CharSequence titleSpan() {
        String bed = bedShown();
        String content = TextUtils.isEmpty(styleNo) ? bed : bed + StringFogRuntime.b(new byte[]{}) + styleNo;
        SpannableString span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(CC.googleRed), 0, bed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (content.length() > bed.length()) {
            span.setSpan(new ForegroundColorSpan(CC.currentGoogleGreen), bed.length(), content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public String qtyShown() {
        return FlowStatFormat.formatPercentTwoDecimals(needQty);
    }

    public String styleShown() {
        return TextUtils.isEmpty(styleNo) ? StringFogRuntime.b(new byte[]{}) : styleNo;
    }

    /**
     * The separator is added only when both the factory name and the sew groups are present. If
     * both are empty, a fallback text is returned.
     */
    public String metaShown() {
        StringBuilder out = new StringBuilder();
        if (!TextUtils.isEmpty(sewSpecFactoryName)) {
            out.append(sewSpecFactoryName);
        }
        if (!TextUtils.isEmpty(sewGroups)) {
            if (out.length() > 0) {
                out.append(StringFogRuntime.b(new byte[]{}));
            }
            out.append(sewGroups);
        }
        return out.length() == 0 ? StringFogRuntime.b(new byte[]{}) : out.toString();
    }

    public String styleLine() {
        return StringFogRuntime.b(new byte[]{}) + styleShown();
    }

    public String progressLabel() {
        return FlowStatFormat.formatPercentOneDecimal(totalProgress);
    }

    public float progressRatio() {
        return FlowStatFormat.toProgressFraction(totalProgress);
    }
}
