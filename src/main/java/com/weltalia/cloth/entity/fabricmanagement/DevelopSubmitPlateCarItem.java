/*
 * Holds one record as public fields and turns them into display text for a table row and its
 * column headers. The left-side builders combine id, designUserName, styleNo, designQty and
 * downVersionTime into three parts. They produce either a plain string through
 * DataUtil.joinNonEmptyObjects or styled Elements through DataUtil.buildSpannable. The right-side
 * builders take an int mode, pick three entries from the factory and date fields for that mode,
 * and pass them to DataUtil.highlightItem with the index of the entry to emphasise. The builders
 * only read the fields, so the fields must be filled before any text is built, and the methods can
 * be called in any order.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements Tablizable through getItemType and the getColumn methods at the end. Serializing an
 * instance also writes imgs, so every UploadedImage in that list must itself be Serializable.
 */
public class DevelopSubmitPlateCarItem implements Tablizable, Serializable {
    public int id;
    public String designUserName;
    public String downVersionTime;
    public String designFabricFactoryName;
    public String designFabricNo;
    public String designFabricIssuedTime;
    public String fabricFinishDiff;
    public String washEtDeliveryTime;
    public String washReDeliveryTime;
    public String patternEtOutTime;
    public String patternReOutime;
    public int designQty;
    public String styleNo;
    public String plateCarUserName;
    public String plateCarEtDeliveryTime;
    public String plateCarReDeliveryTime;
    public String downVersionFinishDiff;
    public String buyUserName;
    public String designUserName1;
    public String patternUserName;
    public String buyEtFabricBackTime;
    public String buyReFabricBackTime;
    public String washUserName;
    public String washSendTime;
    public String washFactoryName;
    public String washVersionNum;
    public int washFactoryId;
    public String qcUserName;
    public int qcStatus;
    public String qcStatusShow;
    public String qcFinishTime;
    public ArrayList<UploadedImage> imgs;

    /**
     * Returns "" for a zero quantity, so the row shows no quantity at all. Any other value,
     * negatives included, is wrapped between two fixed texts from StringFogRuntime.b, so designQty
     * 12 becomes the first text, then "12", then the second.
     */
    private String designQtyString() {
        return designQty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + designQty + StringFogRuntime.b(new byte[]{});

    }
    public String leftText() {

        // Builds three parts: id and designUserName with a fixed text between, styleNo followed by
        // the quantity text, and downVersionTime. These are joined with a fixed separator. Java
        // string concatenation turns a null name or style into the text null, while
        // downVersionTime is added as the element itself.
        ArrayList data = new ArrayList<>();
        data.add(id + StringFogRuntime.b(new byte[]{}) + designUserName);

        data.add(styleNo + designQtyString());
        data.add(downVersionTime);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    public SpannableString leftTextSpan() {

        // Has the same three parts as leftText, but the first two each get a trailing fixed text.
        // Every part becomes an Element of size 14, CC.black on CC.seBai, with false as the last
        // argument, so all pieces are styled alike.
        ArrayList data = new ArrayList<>();
        int color = CC.black;
        int bgColor = CC.seBai;
        data.add(Element.of(id + StringFogRuntime.b(new byte[]{}) + designUserName + StringFogRuntime.b(new byte[]{}), 14, color, bgColor, false));
        data.add(Element.of(styleNo + designQtyString() + StringFogRuntime.b(new byte[]{}), 14, color, bgColor, false));
        data.add(Element.of(downVersionTime, 14, color, bgColor, false));
        return DataUtil.buildSpannable(data);
    }

    /**
     * Always false here, so leftTextSpanWashSubmit draws in CC.black. The method is public and not
     * final, so a subclass returning true would switch that text to CC.googleRed.
     */
    public boolean firstFlag() {
        return false;
    }

    public SpannableString leftTextSpanWashSubmit() {

        ArrayList data = new ArrayList<>();
        int color = firstFlag() ? CC.googleRed : CC.black;
        int bgColor = CC.seBai;
        // washFactoryName and its two surrounding fixed texts are inserted only when
        // TextUtils.isEmpty finds it neither null nor empty. Without a wash factory, this first
        // part reads exactly like the first part of leftTextSpan.
        data.add(Element.of(id + StringFogRuntime.b(new byte[]{}) + designUserName + (TextUtils.isEmpty(washFactoryName) ? "" : StringFogRuntime.b(new byte[]{}) + washFactoryName + StringFogRuntime.b(new byte[]{})) + StringFogRuntime.b(new byte[]{}), 14, color, bgColor, false));
        data.add(Element.of(styleNo + designQtyString() + StringFogRuntime.b(new byte[]{}), 14, color, bgColor, false));
        data.add(Element.of(downVersionTime, 14, color, bgColor, false));
        return DataUtil.buildSpannable(data);
    }

    public String leftTextWashSubmit() {
        // Plain counterpart of leftTextSpanWashSubmit, but it leaves out both the quantity and the
        // wash factory.
        ArrayList data = new ArrayList<>();
        data.add(id + StringFogRuntime.b(new byte[]{}) + designUserName);
        data.add(styleNo);
        data.add(downVersionTime);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    /**
     * Three fixed labels, one per part built by the left-side row methods, joined the same way as
     * the row text.
     */
    public static String headerLeftText() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        String left = DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
        return left;
    }

    public static String headerLeftTextWashSubmit() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        String left = DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
        return left;
    }

    /**
     * Mode 0 shows factory and fabric number, then issue time, then finish difference,
     * highlighting the issue time at index 1. Mode 1 keeps the first entry and shows the expected
     * and actual plate car delivery times, highlighting index 2. Any other mode gives an empty
     * list with index -1. An empty issue or expected time is replaced by a fixed text rather than
     * dropped, so each mode keeps three entries and the index stays on the intended slot.
     */
    public SpannableString rightTextSpan(int buyOrDesign) {
        ArrayList data = new ArrayList<>();
        int highlightIndex = -1;
        if (buyOrDesign == 0) {
            highlightIndex = 1;
            data.add(DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), Arrays.asList(designFabricFactoryName, designFabricNo)) + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(this.designFabricIssuedTime) ? StringFogRuntime.b(new byte[]{}) : designFabricIssuedTime + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(this.fabricFinishDiff) ? "" : fabricFinishDiff);
        } else if (buyOrDesign == 1) {
            highlightIndex = 2;
            data.add(DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), Arrays.asList(designFabricFactoryName, designFabricNo)) + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(plateCarEtDeliveryTime) ? StringFogRuntime.b(new byte[]{}) : plateCarEtDeliveryTime + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(plateCarReDeliveryTime) ? "" : plateCarReDeliveryTime);
        }
        return DataUtil.highlightItem(data, highlightIndex, false);
    }


    /**
     * Follows the layout of rightTextSpan, except that mode 1 shows buyEtFabricBackTime and
     * buyReFabricBackTime. Values go through DataUtil.sanitizeOrEmpty, and the first two entries
     * get their trailing fixed text whether or not the value is empty.
     */
    public SpannableString rightTextSpanBuy(int buyOrDesign) {
        ArrayList data = new ArrayList<>();

        int highlightIndex = -1;
        if (buyOrDesign == 0) {
            highlightIndex = 1;
            data.add(DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), Arrays.asList(designFabricFactoryName, designFabricNo)) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(this.designFabricIssuedTime) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(fabricFinishDiff));
        } else if (buyOrDesign == 1) {
            highlightIndex = 2;
            data.add(DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), Arrays.asList(designFabricFactoryName, designFabricNo)) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(buyEtFabricBackTime) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(buyReFabricBackTime));
        }
        return DataUtil.highlightItem(data, highlightIndex, false);
    }

    /**
     * Mode 1 here lists factory name, fabric number and issue time as three separate entries,
     * highlighting the issue time at index 2, so no expected or actual time appears in that mode.
     */
    public SpannableString rightTextSpanDesign(int buyOrDesign) {
        ArrayList data = new ArrayList<>();

        int highlightIndex = -1;
        if (buyOrDesign == 0) {
            highlightIndex = 1;
            data.add(DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), Arrays.asList(designFabricFactoryName, designFabricNo)) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(this.designFabricIssuedTime) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(fabricFinishDiff));
        } else if (buyOrDesign == 1) {
            highlightIndex = 2;
            data.add(DataUtil.sanitizeOrEmpty(designFabricFactoryName) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(designFabricNo) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(designFabricIssuedTime));
        }
        return DataUtil.highlightItem(data, highlightIndex, false);
    }


    /**
     * Mode 1 shows patternEtOutTime and patternReOutime in the second and third slots,
     * highlighting the last one. Mode 0 is the shared fabric layout.
     */
    public SpannableString rightTextSpanPattern(int buyOrDesign) {
        ArrayList data = new ArrayList<>();
        int highlightIndex = -1;
        if (buyOrDesign == 0) {
            highlightIndex = 1;
            data.add(DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), Arrays.asList(designFabricFactoryName, designFabricNo)) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(designFabricIssuedTime) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(fabricFinishDiff));
        } else if (buyOrDesign == 1) {
            highlightIndex = 2;
            data.add(DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), Arrays.asList(designFabricFactoryName, designFabricNo)) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(patternEtOutTime) + StringFogRuntime.b(new byte[]{}));
            data.add(DataUtil.sanitizeOrEmpty(patternReOutime));
        }
        return DataUtil.highlightItem(data, highlightIndex, false);
    }

    /**
     * The parameter hides the qcStatus field, so the layout follows the value passed in, not the
     * stored status. Statuses 1 and 2 share a layout ending in qcFinishTime at index 2. Status 0
     * ends in fabricFinishDiff at index 1.
     */
    public SpannableString rightTextSpanQc(int qcStatus) {
        ArrayList data = new ArrayList<>();
        int highlightIndex = -1;
        if (qcStatus == 0) {
            highlightIndex = 1;
            // A fixed text goes between factory and number only when both are non-empty; otherwise
            // they are joined directly, so factory "A" with an empty number gives "A" plus the
            // trailing text.
            if (!TextUtils.isEmpty(designFabricFactoryName) && !TextUtils.isEmpty(designFabricNo)) {
                data.add(designFabricFactoryName + StringFogRuntime.b(new byte[]{}) + designFabricNo + StringFogRuntime.b(new byte[]{}));
            } else {
                data.add(designFabricFactoryName + designFabricNo + StringFogRuntime.b(new byte[]{}));
            }
            data.add(TextUtils.isEmpty(designFabricIssuedTime) ? StringFogRuntime.b(new byte[]{}) : designFabricIssuedTime + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(fabricFinishDiff) ? "" : fabricFinishDiff);
        } else if (qcStatus == 1 || qcStatus == 2) {
            highlightIndex = 2;
            if (!TextUtils.isEmpty(designFabricFactoryName) && !TextUtils.isEmpty(designFabricNo)) {
                data.add(designFabricFactoryName + StringFogRuntime.b(new byte[]{}) + designFabricNo + StringFogRuntime.b(new byte[]{}));
            } else {
                data.add(designFabricFactoryName + designFabricNo + StringFogRuntime.b(new byte[]{}));
            }
            data.add(TextUtils.isEmpty(designFabricIssuedTime) ? StringFogRuntime.b(new byte[]{}) : designFabricIssuedTime + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(qcFinishTime) ? "" : qcFinishTime);
        }
        return DataUtil.highlightItem(data, highlightIndex, false);
    }

    /**
     * Modes 1 and 2 both highlight index 2. Mode 1 adds washFactoryName, washSendTime and
     * washEtDeliveryTime with no empty checks. Mode 2 puts send time and factory into the first
     * entry, then shows expected and actual wash delivery with the same placeholder handling as
     * rightTextSpan.
     */
    public SpannableString rightTextSpanWashSubmit(int washSubmitParam) {
        ArrayList data = new ArrayList<>();
        int highlightIndex = -1;
        if (washSubmitParam == 0) {
            highlightIndex = 1;
            data.add(!TextUtils.isEmpty(designFabricFactoryName) && !TextUtils.isEmpty(designFabricNo)
                    ? designFabricFactoryName + StringFogRuntime.b(new byte[]{}) + designFabricNo + StringFogRuntime.b(new byte[]{})
                    : designFabricFactoryName + designFabricNo + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(designFabricIssuedTime) ? StringFogRuntime.b(new byte[]{}) : designFabricIssuedTime + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(fabricFinishDiff) ? "" : fabricFinishDiff);
        } else if (washSubmitParam == 1) {
            highlightIndex = 2;
            data.add(washFactoryName + StringFogRuntime.b(new byte[]{}));
            data.add(washSendTime + StringFogRuntime.b(new byte[]{}));
            data.add(washEtDeliveryTime);
        } else if (washSubmitParam == 2) {
            highlightIndex = 2;
            data.add(washSendTime + StringFogRuntime.b(new byte[]{}) + washFactoryName + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(washEtDeliveryTime) ? StringFogRuntime.b(new byte[]{}) : washEtDeliveryTime + StringFogRuntime.b(new byte[]{}));
            data.add(TextUtils.isEmpty(washReDeliveryTime) ? "" : washReDeliveryTime);
        }
        return DataUtil.highlightItem(data, highlightIndex, false);
    }

    /**
     * Each case supplies three labels for one layout of rightTextSpanQc, even though that builder
     * treats statuses 1 and 2 alike. A status outside 0 to 2 leaves the list empty, so the join
     * runs on nothing.
     */
    public static String headerRightTextQc(int qcStatus) {
        ArrayList<Object> data = new ArrayList<>();
        switch (qcStatus) {
            case 0:
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                break;
            case 1:
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                break;
            case 2:
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                break;
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    /**
     * Labels keyed by the same values as rightTextSpanWashSubmit; an unmatched value again joins
     * an empty list.
     */
    public static String headerRightTextWashSubmit(int washSubmitParam) {
        ArrayList<Object> data = new ArrayList<>();
        switch (washSubmitParam) {
            case 0:
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                break;
            case 1:
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                break;
            case 2:
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                data.add(StringFogRuntime.b(new byte[]{}));
                break;
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    /**
     * Each parameterless header pair from here on returns three fixed labels joined like the row
     * text; the caller chooses which member of a pair to use.
     */
    public static String headerRightAvailText() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    public static String headerRightNotAvailText() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    public static String headerRightAvailTextBuy() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    public static String headerRightNotAvailTextBuy() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    public static String headerRightAvailTextDesign() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    public static String headerRightNotAvailTextDesign() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    public static String headerRightAvailTextPattern() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    public static String headerRightNotAvailTextPattern() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        data.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), data);
    }

    /**
     * Both this class and DevelopSubmitWashItem report 1, since the subclass does not override
     * this method.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Uses DataUtil.joinNonEmptyObjectList, a different helper from the other builders. The id is
     * boxed to an Integer, so a zero id is still placed in the list.
     */
    public String infoInFinishAction() {
        ArrayList<Object> data = new ArrayList<>();
        data.add(id);
        data.add(styleNo);
        data.add(designUserName);
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), data);
    }

    /**
     * Only the first column carries content. getColumn2 returns an empty string, while getColumn3
     * and getColumn4 return null, so callers must handle both.
     */
    @Override
    public String getColumn1() {
        return leftText();
    }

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


}
