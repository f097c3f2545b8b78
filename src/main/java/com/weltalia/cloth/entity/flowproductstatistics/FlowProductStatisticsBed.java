/*
 * Represents one cut bed row of the flow production statistics list, used both as a Tablizable
 * table row and as a card. bedShown feeds the title span, the card text and column 1. The progress
 * methods convert progressPercent through FlowStatFormat. Image entries become full URLs through
 * Constans.prefixedWith, and null or empty ones are skipped.
 */
package com.weltalia.cloth.entity.flowproductstatistics;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.FlowStatFormat;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FlowProductStatisticsBed implements Tablizable {
    public int isFinished;
    public int cutId;
    public int flowId;
    public String cutNo;
    public String cutNoShow;
    public String styleNo;
    public String taskNo;
    public String deliveryDate;
    public String clientName;

    public double totalCrafts;
    public double totalAmount;
    public double totalSubmitQty;
    public double totalNeedQty;

    public double progressPercent;
    public String sewSpecFactoryName;
    public String sewGroups;
    public double cutQty;
    public String cutTime;
    public ArrayList<StatImage> imgs;

    /**
     * Prefers cutNoShow as it is. Otherwise cutNo gets a fixed suffix appended, and when both are
     * empty a fallback text is returned.
     */
    public String bedShown() {

        return !TextUtils.isEmpty(cutNoShow) ? cutNoShow : (TextUtils.isEmpty(cutNo) ? StringFogRuntime.b(new byte[]{}) : cutNo + StringFogRuntime.b(new byte[]{}));
    }
    /**
     * Only the first image is checked. A list whose first entry has an empty url reports no images
     * even if later entries are usable.
     */
    public boolean hasImages() {
        return imgs != null && !imgs.isEmpty() && imgs.get(0) != null && !TextUtils.isEmpty(imgs.get(0).url);
    }

    /**
     * Returns an empty string instead of throwing for a negative or too-large index, a null entry
     * or an empty url.
     */
    public String bigImageUrl(int index) {
        if (imgs == null || index < 0 || index >= imgs.size() || imgs.get(index) == null
                || TextUtils.isEmpty(imgs.get(index).url)) {
            return "";
        }
        return Constans.prefixedWith(imgs.get(index).url);
    }

    /**
     * Collects the URL of each usable image in list order. For example, imgs holding a valid
     * entry, a null and an entry with an empty url give one URL.
     */
    public ArrayList<String> bigImageUrls() {
        ArrayList<String> urls = new ArrayList<>();
        if (imgs == null) {
            return urls;
        }
        for (int i = 0; i < imgs.size(); ++i) {
            String url = bigImageUrl(i);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    public String dateShown() {
        return TextUtils.isEmpty(cutTime) ? StringFogRuntime.b(new byte[]{}) : cutTime;
    }

    /**
     * Either condition is enough: isFinished 0 with progressPercent 100.0 counts as finished, and
     * so does isFinished 1 at 40.
     */
    public boolean finished() {
        return isFinished == 1 || progressPercent >= 100;
    }

    public String progressLabel() {
        return FlowStatFormat.formatPercentOneDecimal(progressPercent);
    }

    public float progressRatio() {
        return FlowStatFormat.toProgressFraction(progressPercent);
    }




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

    public String qtyShown() {
        return FlowStatFormat.formatPercentTwoDecimals(cutQty);
    }

    /**
     * Uses the same coloring as the order title: red over the bed text, and green over the
     * separator and style number. The green span is added only when styleNo is non-empty.
     */
    public CharSequence titleSpan() {
        String style = TextUtils.isEmpty(styleNo) ? "" : styleNo;
        String bed = bedShown();
        String content = TextUtils.isEmpty(style) ? bed : bed + StringFogRuntime.b(new byte[]{}) + style;
        SpannableString span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(CC.googleRed), 0, bed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (content.length() > bed.length()) {
            span.setSpan(new ForegroundColorSpan(CC.currentGoogleGreen), bed.length(), content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Places submitted quantity and needed quantity between constant texts and ends with the
     * progress label.
     */
    public String progressDescription() {
        return StringFogRuntime.b(new byte[]{}) + FlowStatFormat.formatPercentTwoDecimals(totalSubmitQty) +
                StringFogRuntime.b(new byte[]{}) +
                FlowStatFormat.formatPercentTwoDecimals(totalNeedQty) +
                StringFogRuntime.b(new byte[]{}) +
                progressLabel();
    }

    /**
     * Joins the bed text, cut quantity, factory and group text, and progress description, with
     * constant separators between them.
     */
    public String cardDescription() {
        return bedShown() + StringFogRuntime.b(new byte[]{}) + qtyShown() + StringFogRuntime.b(new byte[]{}) + metaShown() + StringFogRuntime.b(new byte[]{}) + progressDescription();
    }

    public static class StatImage {
        public int id;
        public String url;

    }


    /**
     * Table columns are the bed text, the cut quantity and the progress label, and the fourth
     * column has no value.
     */
    @Override
    public String getColumn1() {
        return bedShown();
    }

    @Override
    public String getColumn2() {
        return qtyShown();
    }

    @Override
    public String getColumn3() {
        return progressLabel();
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 0;
    }


}
