/*
 * Holds one design fabric row that is filled from JSON by Gson and shown in a table through
 * Tablizable, where column 1 is the plain text from leftText. leftTextSpan builds a styled version
 * of the same left-side fields. The static header methods and rightTextSpan take an int type from
 * 0 to 3, which picks the labels and fields shown for each row.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;

public class DesignDetailItem implements Tablizable, Serializable {
    public ArrayList<UploadedImage> imgs;
    public int designQty;       // 设计件数
    public String designUserName;
    public int id;
    public String styleNo;          // 款号
    public String downVersionTime;  // 下版时间
    public String designFabricFactoryName;  // 设计物料厂名
    public String designFabricNo;       // 设计物料编号
    public String designUserName1;
    /**
     * Gson accepts any of these keys for this field; if an object has more than one of them, the
     * value read last wins.
     */
    @SerializedName(value = "finishDiff", alternate = {"fabricFinishDiff", "submittedReviewFinishDiff"})
    public String finishDiff;

    /**
     * This one field holds the user name for the submitted, eliminated and can-produce review
     * keys, whichever is present.
     */
    @SerializedName(value = "submittedUserName", alternate = {"submittedReviewUserName", "reviewEliminatedUserName", "reviewCanProducedUserName"})
    public String submittedUserName;
    /**
     * As with the fields above, every listed time key is read into this field.
     */
    @SerializedName(value = "issuedTime", alternate = {"designFabricIssuedTime", "submittedReviewFinishTime", "reviewEliminatedFinishTime", "reviewCanProducedFinishTime"})
    public String issuedTime;

    /**
     * A zero quantity gives an empty string, so leftTextSpan shows no count; any other value,
     * negative included, is placed between two decoded fragments.
     */
    private String designQtyString() {
        return designQty == 0 ? "" : StringFogRuntime.decode(new byte[]{}) + designQty + StringFogRuntime.decode(new byte[]{});
    }

    /**
     * The type argument is not used, so every type gets the same three decoded labels, joined with
     * a decoded separator.
     */
    public static String headerLeftText(int type) {
        ArrayList<Object> array = new ArrayList<>();
        array.add(StringFogRuntime.decode(new byte[]{}));
        array.add(StringFogRuntime.decode(new byte[]{}));
        array.add(StringFogRuntime.decode(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}), array);
    }

    /**
     * Each of types 0 to 3 adds its own three labels; any other type adds nothing and the join
     * gets an empty list.
     */
    public static String headerRightNotAvailText(int type) {
        ArrayList<Object> array = new ArrayList<>();
        if (type == 0) {
            array.add(StringFogRuntime.decode(new byte[]{}));
            array.add(StringFogRuntime.decode(new byte[]{}));
            array.add(StringFogRuntime.decode(new byte[]{}));
        } else if (type == 1) {
            array.add(StringFogRuntime.decode(new byte[]{}));
            array.add(StringFogRuntime.decode(new byte[]{}));
            array.add(StringFogRuntime.decode(new byte[]{}));
        } else if (type == 3) {
            array.add(StringFogRuntime.decode(new byte[]{}));
            array.add(StringFogRuntime.decode(new byte[]{}));
            array.add(StringFogRuntime.decode(new byte[]{}));
        } else if (type == 2) {
            array.add(StringFogRuntime.decode(new byte[]{}));
            array.add(StringFogRuntime.decode(new byte[]{}));
            array.add(StringFogRuntime.decode(new byte[]{}));
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}), array);
    }

    public boolean firstFlag() {
        return false;
    }

    /**
     * Every row of this class reports item type 1 to the table.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getColumn1() {
        return leftText();
    }

    /**
     * Column 2 is an empty string, while columns 3 and 4 return null, so callers reading them must
     * handle null.
     */
    @Override
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    public String infoInFinishAction() {
        return "";
    }

    /**
     * id and designUserName are joined into one entry, so id 0 still prints, and a null name
     * appears as the text "null".
     */
    public String leftText() {
        ArrayList<Object> array = new ArrayList<>();
        array.add(id + StringFogRuntime.decode(new byte[]{}) + designUserName);
        array.add(styleNo);
        array.add(downVersionTime);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.decode(new byte[]{}), array);
    }

    /**
     * The fields match leftText but are styled: the title is size 12, while the style line with
     * its quantity and the time are size 14. All are black on CC.seBai and are merged by
     * buildSpannable.
     */
    public SpannableString leftTextSpan() {
        ArrayList<Element> array = new ArrayList<>();
        int textColor = CC.black;
        String title = id + StringFogRuntime.decode(new byte[]{}) + designUserName + StringFogRuntime.decode(new byte[]{});
        int backgroundColor = CC.seBai;
        array.add(Element.of(title, 12, textColor, backgroundColor, false));
        array.add(Element.of(styleNo + designQtyString() + StringFogRuntime.decode(new byte[]{}), 14, textColor, backgroundColor, false));
        array.add(Element.of(downVersionTime, 14, textColor, backgroundColor, false));
        return DataUtil.buildSpannable(array);
    }

    /**
     * Each known type adds four entries: factory name, fabric number, issue time and then
     * finishDiff for types 0 and 1 or submittedUserName for types 2 and 3. Types 2 and 3 build the
     * same list, and other types build an empty one.
     */
    public SpannableString rightTextSpan(int type) {
        ArrayList<String> array = new ArrayList<>();
        if (type == 0) {
            array.add(designFabricFactoryName);
            // TextUtils.isEmpty treats null and "" alike, so a missing number takes the first
            // decoded value and a present one is wrapped.
            array.add(TextUtils.isEmpty(designFabricNo) ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}) + designFabricNo + StringFogRuntime.decode(new byte[]{}));
            array.add(issuedTime+StringFogRuntime.decode(new byte[]{}));
            array.add(finishDiff);
        } else if (type == 1) {
            array.add(designFabricFactoryName);
            array.add(TextUtils.isEmpty(designFabricNo) ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}) + designFabricNo + StringFogRuntime.decode(new byte[]{}));
            // Type 1 puts the submitter in the time entry too, so its row shows both the time and
            // the name.
            array.add(issuedTime+StringFogRuntime.decode(new byte[]{}) + submittedUserName + StringFogRuntime.decode(new byte[]{}));
            array.add(finishDiff);
        } else if (type == 2) {
            array.add(designFabricFactoryName);
            array.add(TextUtils.isEmpty(designFabricNo) ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}) + designFabricNo + StringFogRuntime.decode(new byte[]{}));
            array.add(issuedTime+StringFogRuntime.decode(new byte[]{}));
            array.add(submittedUserName);
        } else if (type == 3) {
            array.add(designFabricFactoryName);
            array.add(TextUtils.isEmpty(designFabricNo) ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}) + designFabricNo + StringFogRuntime.decode(new byte[]{}));
            array.add(issuedTime+StringFogRuntime.decode(new byte[]{}));
            array.add(submittedUserName);
        }
        // The list is passed with index -1 and false; the resulting styling is decided inside
        // highlightItem.
        return DataUtil.highlightItem(array, -1, false);
    }
}
