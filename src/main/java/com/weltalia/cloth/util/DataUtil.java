/*
 * Static helpers that build SpannableStrings whose segments carry color, size, bold and background
 * spans, check and clean strings and lists, join strings and tagged items with separators, round
 * and trim doubles for display, and pick text sizes. The span builders share one pattern: they
 * concatenate every segment into one buffer while tracking each segment's start offset, then set
 * spans over those offset ranges. Several checks and joins compare against, or insert, strings
 * returned by StringFogRuntime.b. No state is kept between calls, but applyColorUnits and
 * measureAndAlignTags write into the objects passed to them.
 */
package com.weltalia.cloth.util;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.weltalia.cloth.entity.StringIdTagable;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.listener.StringSelectable;
import com.weltalia.cloth.listener.StringSelectableExt;
import com.weltalia.cloth.util.spanutil.ColorTextGroup;
import com.weltalia.cloth.util.spanutil.ColorTextUnit;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.SizeTextGroup;
import com.nzkapp.cloth.R;
import com.quatatia.util.PinyinCharacterParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务数据处理工具/数据校验工具
 */
public class DataUtil {
    public static final int ZERO = 0;
    /**
     * Joins the units with {@code fullText} between them and applies background, foreground,
     * size and bold spans over runs of equal values.
     */
    @Deprecated
    public static SpannableString applyColorUnits(final String fullText,
                                                  final List<ColorTextUnit> colorTextUnits) {
        // A null or empty unit list yields null rather than an empty SpannableString, so callers
        // must check the result.
        if (isListEmpty(colorTextUnits)) {
            return null;
        }
        String fullTextModifiable = fullText;
        // A null fullText is replaced by the StringFogRuntime.b string, so the insertion step
        // below never appends the text "null".
        if (fullText == null) {
            fullTextModifiable = StringFogRuntime.b(new byte[]{});
        }
        // Each list holds runs of consecutive units that share one value; a run's startIndex and
        // endIndex are inclusive unit indices, not character offsets, and are mapped to characters
        // only after the text is assembled.
        final ArrayList<ColorTextGroup> textBackgroundAspect = new ArrayList<>();
        final ArrayList<ColorTextGroup> textForegroundAspect = new ArrayList<>();
        final ArrayList<SizeTextGroup> textSizeAspect = new ArrayList<>();
        final ArrayList<SizeTextGroup> textBoldAspect = new ArrayList<>();
        ColorTextGroup tempTextAspect = null;
        // One pass over the units extends or opens a run in all four lists. Example for
        // foreground: colors red, red, blue give a run {red, 0..1} closed at i = 2, then {blue,
        // 2..2} closed by the last-unit check.
        for (int i = 0; i < colorTextUnits.size(); i++) {
            final ColorTextUnit ctu = colorTextUnits.get(i);
            final int backColor = ctu.getBackgroundColor();
            final int tColor = ctu.getTextColor();
            final int size = ctu.textSize;
            final int bold = ctu.bold ? 1 : 0;

            boolean shouldHaveBackground = true;
            tempTextAspect = getLastItem(textForegroundAspect);

            if (tempTextAspect == null) {
                tempTextAspect = new ColorTextGroup();
                tempTextAspect.color = tColor;
                tempTextAspect.startIndex = 0;
                textForegroundAspect.add(tempTextAspect);

            } else if (!tempTextAspect.hasEnd() && tempTextAspect.color != tColor) {

                // The open run ends at the previous unit because unit i is the first unit with the
                // new value.
                tempTextAspect.endIndex = i - 1;

                tempTextAspect = new ColorTextGroup();
                tempTextAspect.color = tColor;
                tempTextAspect.startIndex = i;
                textForegroundAspect.add(tempTextAspect);
            }
            // The last unit closes whatever run is still open, so every run has an end before the
            // span loops read endIndex.
            if (i == colorTextUnits.size() -1) {
                tempTextAspect = getLastItem(textForegroundAspect);
                tempTextAspect.endIndex = i;
            }



            // Size runs use the same open, close and finish steps as the foreground runs.
            SizeTextGroup tempTextSizeAspect = getLastItem(textSizeAspect);
            if (tempTextSizeAspect == null) {
                tempTextSizeAspect = new SizeTextGroup();
                tempTextSizeAspect.size = size;
                tempTextSizeAspect.startIndex = 0;
                textSizeAspect.add(tempTextSizeAspect);
            } else if (!tempTextSizeAspect.hasEnd() && tempTextSizeAspect.size != size) {
                tempTextSizeAspect.endIndex = i - 1;

                tempTextSizeAspect = new SizeTextGroup();
                tempTextSizeAspect.size = size;
                tempTextSizeAspect.startIndex = i;
                textSizeAspect.add(tempTextSizeAspect);
            }
            if (i == colorTextUnits.size() -1) {
                tempTextSizeAspect = getLastItem(textSizeAspect);
                tempTextSizeAspect.endIndex = i;
            }


            // Bold is stored as 1 or 0 in a SizeTextGroup's size field so the same run logic can
            // group it.
            SizeTextGroup tempTextBoldAspect = getLastItem(textBoldAspect);
            if (tempTextBoldAspect == null) {
                tempTextBoldAspect = new SizeTextGroup();
                tempTextBoldAspect.size = bold;
                tempTextBoldAspect.startIndex = 0;
                textBoldAspect.add(tempTextBoldAspect);
            } else if (!tempTextBoldAspect.hasEnd() && tempTextBoldAspect.size != bold) {
                tempTextBoldAspect.endIndex = i - 1;

                tempTextBoldAspect = new SizeTextGroup();
                tempTextBoldAspect.size = bold;
                tempTextBoldAspect.startIndex = i;
                textBoldAspect.add(tempTextBoldAspect);
            }
            if (i == colorTextUnits.size() -1) {
                tempTextBoldAspect = getLastItem(textBoldAspect);
                tempTextBoldAspect.endIndex = i;
            }



            // Background runs follow the same steps, but a change here also clears
            // shouldHaveBackground, which decides which unit receives the separator text.
            final ColorTextGroup tempBackgroundAspect = getLastItem(textBackgroundAspect);
            if (tempBackgroundAspect == null) {
                final ColorTextGroup tempBackgroundAspect1 = new ColorTextGroup();
                tempBackgroundAspect1.color = backColor;
                tempBackgroundAspect1.startIndex = 0;
                textBackgroundAspect.add(tempBackgroundAspect1);
            } else if (!tempBackgroundAspect.hasEnd() && tempBackgroundAspect.color != backColor) {

                tempBackgroundAspect.endIndex = i - 1;

                final ColorTextGroup tempBackgroundAspect2 = new ColorTextGroup();
                tempBackgroundAspect2.color = backColor;
                tempBackgroundAspect2.startIndex = i;
                textBackgroundAspect.add(tempBackgroundAspect2);
                shouldHaveBackground = false;

            }

            if (i == colorTextUnits.size() -1) {
                final ColorTextGroup tempBackgroundAspect3 = getLastItem(textBackgroundAspect);
                tempBackgroundAspect3.endIndex = i;
            }


            // No separator follows the last unit.
            if (i == colorTextUnits.size() - 1) {
                continue;
            }

            // The separator normally goes at the end of this unit's own text, so it falls inside
            // this unit's spans. When a new background run starts at this unit, the separator goes
            // in front of the next unit's text instead. Either way the caller's units are changed
            // in place, so a second call on the same list inserts separators again.
            if (shouldHaveBackground) {

                ctu.text = ctu.text + fullTextModifiable;
            }
            else {
                final ColorTextUnit tempTextMark = colorTextUnits.get(i + 1);
                tempTextMark.text = fullTextModifiable + tempTextMark.text;
            }



        }

        // This second pass records each unit's character range in the combined text; the span
        // loops then turn a run of units i..j into the range from unit i's start to unit j's end.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < colorTextUnits.size(); i++) {
            final ColorTextUnit tempTextMark = colorTextUnits.get(i);
            tempTextMark.setStartIndex(sb.length());
            sb.append(tempTextMark.text);
            tempTextMark.setEndIndex(sb.length());

        }
        final SpannableString spannableString = new SpannableString(sb);
        ColorTextGroup colorTextGroup;
        int endIndex;
        int startIndex;
        int styleUnit;
        int k;
        // Example: units "ab" and "c" in one background run cover characters 0 to 3 (exclusive),
        // including any separator already added to those texts.
        for (k = 0; k < textBackgroundAspect.size(); ++k) {
            colorTextGroup = textBackgroundAspect.get(k);
            endIndex = colorTextGroup.endIndex;
            startIndex = colorTextGroup.startIndex;
            styleUnit = colorTextGroup.color;
            spannableString.setSpan(new BackgroundColorSpan(styleUnit), colorTextUnits.get(startIndex).getStartIndex(), colorTextUnits.get(endIndex).getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }


        for (k = 0; k < textForegroundAspect.size(); ++k) {
            colorTextGroup = textForegroundAspect.get(k);
            endIndex = colorTextGroup.endIndex;
            startIndex = colorTextGroup.startIndex;
            styleUnit = colorTextGroup.color;
            spannableString.setSpan(new ForegroundColorSpan(styleUnit), colorTextUnits.get(startIndex).getStartIndex(), colorTextUnits.get(endIndex).getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        SizeTextGroup textSizeColorGroup;
        for (k = 0; k < textSizeAspect.size(); ++k) {
            textSizeColorGroup = textSizeAspect.get(k);
            endIndex = textSizeColorGroup.endIndex;
            startIndex = textSizeColorGroup.startIndex;
            styleUnit = textSizeColorGroup.size;
            // The true flag makes AbsoluteSizeSpan read the unit's textSize as dp rather than
            // pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(styleUnit, true), colorTextUnits.get(startIndex).getStartIndex(), colorTextUnits.get(endIndex).getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        SizeTextGroup textBoldColorGroup;
        for (k = 0; k < textBoldAspect.size(); ++k) {
            textBoldColorGroup = textBoldAspect.get(k);
            endIndex = textBoldColorGroup.endIndex;
            startIndex = textBoldColorGroup.startIndex;
            styleUnit = textBoldColorGroup.size;
            // Only runs whose value is 1 get a bold StyleSpan; runs of non-bold units get no span
            // at all.
            if (styleUnit != 1) {
                continue;
            }
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), colorTextUnits.get(startIndex).getStartIndex(), colorTextUnits.get(endIndex).getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
    /**
     * Concatenates the strings and, unless targetIndex is -1, gives every item a
     * TextAppearanceSpan: the target item bold at DeviceUtil.dpToPx(15f), the others normal at
     * DeviceUtil.dpToPx(14f), all in the one color chosen by the colored flag. A targetIndex
     * outside the list still spans every item, just with none bold.
     */
    public static SpannableString highlightItem(ArrayList<String> baseStringList , int targetIndex , boolean colored) {

        StringBuffer sb = new StringBuffer();
        for (String baseUnitString : baseStringList) {
            sb.append(baseUnitString);
        }
        SpannableString spannableString = new SpannableString(sb);
        // With -1 the concatenated text is returned with no spans.
        if (targetIndex != -1) {

            int highlightStart = 0;
            for (int i = 0 ; i < baseStringList.size() ; i++) {
                String baseUnitString;
                // A null item counts as zero characters when the span offsets are computed.
                if (baseStringList.get(i) == null) {
                    baseUnitString = "";
                }
                else {

                    baseUnitString = baseStringList.get(i);
                }
                int appearance;
                int highlightedColor;
                int baseSize;

                if (i == targetIndex) {
                    appearance = Typeface.BOLD ;
                }
                else {
                    appearance = Typeface.NORMAL;
                }
                if (colored) {
                    highlightedColor = CC.googleRed;
                }
                else {
                    highlightedColor = CC.black;
                }
                if (i == targetIndex) {
                    baseSize = DeviceUtil.dpToPx(15f);
                }
                else {
                    baseSize = DeviceUtil.dpToPx(14f);
                }
                spannableString.setSpan(new TextAppearanceSpan(null,
                                appearance,
                                baseSize,
                                ColorStateList.valueOf(highlightedColor),
                                null),
                        highlightStart,
                        baseUnitString.length() + highlightStart,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // highlightStart is the running offset of the next item. Example: items of length
                // 3 and 2 get spans over 0 to 3 and 3 to 5.
                highlightStart += baseUnitString.length();
            }
        }
        return spannableString;
    }
    /**
     * Same spans as highlightItem, and every item, not only the target, also gets a
     * BackgroundColorSpan in backgroundColor.
     */
    public static SpannableString highlightItemWithBackground(ArrayList<String> baseStringList , int targetIndex , boolean colored, int backgroundColor) {

        StringBuffer sb = new StringBuffer();
        for (String baseUnitString : baseStringList) {
            sb.append(baseUnitString);
        }
        SpannableString spannableString = new SpannableString(sb);
        if (targetIndex != -1) {

            int highlightStart = 0;
            for (int i = 0 ; i < baseStringList.size() ; i++) {
                String baseUnitString;
                if (baseStringList.get(i) == null) {
                    baseUnitString = "";
                }
                else {

                    baseUnitString = baseStringList.get(i);
                }
                int appearance;
                int highlightedColor;
                int baseSize;

                if (i == targetIndex) {
                    appearance = Typeface.BOLD ;
                }
                else {
                    appearance = Typeface.NORMAL;
                }
                if (colored) {
                    highlightedColor = CC.googleRed;
                }
                else {
                    highlightedColor = CC.black;
                }
                if (i == targetIndex) {
                    baseSize = DeviceUtil.dpToPx(15f);
                }
                else {
                    baseSize = DeviceUtil.dpToPx(14f);
                }
                spannableString.setSpan(new TextAppearanceSpan(null,
                                appearance,
                                baseSize,
                                ColorStateList.valueOf(highlightedColor),
                                null),
                        highlightStart,
                        baseUnitString.length() + highlightStart,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new BackgroundColorSpan(backgroundColor), highlightStart, baseUnitString.length() + highlightStart  , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                highlightStart += baseUnitString.length();
            }
        }
        return spannableString;
    }

    /**
     * True for null or for a list of size 0.
     */
    public static <T> boolean isListEmpty(List<T> aList) {
        boolean result;
        result = aList == null || aList.size() == 0;
        return result;
    }
    public static boolean isIntArrayEmpty(int[] aIntArray) {
        boolean result;
        result = aIntArray == null || aIntArray.length == 0;
        return result;
    }
    public static boolean isObjectArrayEmpty(Object[] aArray)   {
        boolean  result;
        result = (aArray == null || aArray.length == 0);
        return result;
    }
    /**
     * Whitespace-only text counts as blank, so " " returns true.
     */
    public static boolean isBlank(String str) {
        boolean result;
        result = (str == null || str.trim().length() == 0);
        return result;
    }

    /**
     * True only when Double.parseDouble accepts str and str also contains the StringFogRuntime.b
     * string; text that fails to parse returns false.
     */
    public static boolean isDecimal(String str) {
        try {
            Double.parseDouble(str);
            return str.contains(StringFogRuntime.b(new byte[]{}));
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * Integer.parseInt rejects surrounding spaces, fractions and values beyond the int range, so "
     * 7", "1.5" and "2147483648" all return false; null also throws NumberFormatException and so
     * returns false.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    public static boolean isNumeric(String value) {
        boolean result;
        // The integer check runs first, so isDecimal is reached only for text that is not a plain
        // int.
        result = isInteger(value) || isDecimal(value);
        return result;
    }
    public static boolean isEmptyOrInteger(String valueStr) {

        boolean result;
        // valueStr must be non-null because equals is called on it; a value equal to the
        // StringFogRuntime.b string counts as true without parsing.
        if (valueStr.equals(StringFogRuntime.b(new byte[]{}))) {
            return true;
        }
        try {
            Integer.parseInt(valueStr);
            result = true;
        } catch (NumberFormatException e) {
            result = false;
        }
        return result;
    }


    public static String concatWithDefaultSeparator(String target, String operand) {
        // Uses the StringFogRuntime.b string as the separator.
        return concatWithSeparator(target,operand,StringFogRuntime.b(new byte[]{}));
    }
    public static String concatWithSeparator(String target, String operand, String separator) {
        // When operand is null, empty or equal to the StringFogRuntime.b string, target is
        // returned unchanged with no separator. Example: target "a", operand "b", separator "-"
        // gives "a-b".
        if (!TextUtils.isEmpty(operand) && !StringFogRuntime.b(new byte[]{}).equals(operand)) {
            target = target + separator + operand;
        }
        return target;
    }
    public static String concatWithEmptySeparator(String target, String operand) {
        return concatWithSeparator(target,operand,"");
    }



    /**
     * Returns null for both a null and an empty list, so a null result does not tell those apart
     * from a null last element.
     */
    public static <T> T getLastItem(List<T> list) {
        if (isListEmpty(list)) {
            return null;
        }
        return list.get(list.size() - 1);
    }
    public static String sanitizeText(String wrappedText) {
        // sanitizeText, sanitizeOrEmpty and sanitizeTextStrict all map null, empty text and the
        // StringFogRuntime.b string to "" and return any other text unchanged.
        if (TextUtils.isEmpty(wrappedText)) {
            return "";
        } else if (TextUtils.equals(wrappedText, StringFogRuntime.b(new byte[]{}))) {
            return "";
        }

        return wrappedText;
    }
    public static String sanitizeOrEmpty(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.equals(StringFogRuntime.b(new byte[]{}), text)) {
            return "";
        }
        return text;
    }
    public static String sanitizeTextStrict(String text) {
        if (TextUtils.isEmpty(text) || StringFogRuntime.b(new byte[]{}).equals(text)) {
            return "";
        }
        return text;
    }
    public static String roundToThreeDecimalsString(double input) {
        // Double.toString gives the shortest decimal form before rounding, so the BigDecimal
        // starts from what the double prints as, not its exact binary value. Example: 1.5 becomes
        // "1.500" then "1.5", and 100.0 becomes "100" because toPlainString avoids exponent form
        // after stripTrailingZeros. NaN or infinite input makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(Double.toString(input)).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
    public static double roundToThreeDecimals(double input) {
        // Same HALF_UP rounding but returns a double, so 2.71828 gives 2.718.
        return new BigDecimal(Double.toString(input)).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }
    /**
     * Joins the element texts with separator between them and sets spans per element. Each
     * element's range covers its own text plus the separator after it, so the separator takes that
     * element's style. Null or empty input gives an empty SpannableString.
     */
    public static SpannableString buildSpannableWithSeparator(String separator , List<Element> elements) {
        // Check for null or empty input elements
        if (elements == null || elements.isEmpty()) {
            return new SpannableString("");
        }

// Concatenate the text from all elements
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            sb.append(elements.get(i).getText());
            if (i != elements.size() - 1) {
                sb.append(separator);
            }
        }

// Create a SpannableString from the concatenated text
        SpannableString spannableString = new SpannableString(sb.toString());

// Define initial start index
        int startIndex = 0;

// Apply spans to the SpannableString
        for (int i = 0; i < elements.size();i++) {
            // Example: texts "ab" and "c" with separator ", " give "ab, c"; the first range is 0
            // to 4 and the last is 4 to 5, since no separator follows the last element.
            Element element = elements.get(i);
            // Calculate end index for the current element
            int endIndex = startIndex + element.getText().length() + (i == elements.size() -1 ? 0 : separator.length());

            // Apply text size span if specified
            if (element.getTextSize() != -1) {
                // A text size of -1 means no size span; other sizes go through DeviceUtil.dpToPx,
                // and AbsoluteSizeSpan without the dip flag reads that value as pixels.
                spannableString.setSpan(new AbsoluteSizeSpan(DeviceUtil.dpToPx(element.getTextSize())),
                        startIndex, endIndex, 0);
            }

            // Apply foreground color span if specified
            if (element.getTextColor() != -1 || !Integer.valueOf(element.getTextColor()).equals(element.getBackgroundColor())) {
                spannableString.setSpan(new ForegroundColorSpan(element.getTextColor()),
                        startIndex, endIndex, 0);
            }

            // Apply background color span if specified
            if (element.getBackgroundColor() != -1) {
                // A background color of -1 means no background span.
                spannableString.setSpan(new BackgroundColorSpan(element.getBackgroundColor()),
                        startIndex, endIndex, 0);
            }

            // Apply bold style if specified
            if (element.isBold()) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                        startIndex, endIndex, 0);
            }
            // The next element starts where this range ended, separator included.
            startIndex = endIndex;
        }
        return spannableString;
    }
    public static String formatDoubleNoTrailingZeros(double inputDouble) {
        // Formats to three places, then strips trailing fraction zeros and a bare point. Example:
        // 2.5 gives "2.500" then "2.5", and 3.0 gives "3.000", "3." and finally "3".
        String output = formatDouble(3,inputDouble);
        int decimalStartInd = output.indexOf('.');
        if (decimalStartInd == -1) {
            return output;
        }
        // The length guard stops the loop at the character after the point, so integer digits
        // before it are never removed.
        while (output.length() > decimalStartInd+1 && output.charAt(output.length() - 1) == '0') {
            output = output.substring(0 , output.length() - 1);
        }
        if (output.length() > decimalStartInd && output.charAt(output.length()-1) == '.') {
            output = output.substring(0 , output.length() - 1);
        }
        return output;
    }
    @Deprecated
    public static String trimTrailingZeros(String inputDouble) {
        String output = inputDouble;
        int decimalStartInd = output.indexOf('.');
        // Text with no point is returned unchanged, so zeros in a whole number such as "100" stay.
        if (decimalStartInd == -1) {
            return output;
        }
        while (output.length() > decimalStartInd+1 && output.charAt(output.length() - 1) == '0') {
            output = output.substring(0 , output.length() - 1);
        }
        if (output.length() > decimalStartInd && output.charAt(output.length()-1) == '.') {
            output = output.substring(0 , output.length() - 1);
        }
        return output;
    }
    //assumes double
    public static String trimTrailingZerosIfDecimal(String inputDouble) {
        // Trims only when the input contains the StringFogRuntime.b string; otherwise the input is
        // returned as given.
        if (inputDouble.contains(StringFogRuntime.b(new byte[]{}))) {
            return trimTrailingZeros(inputDouble);
        } else {
            return inputDouble;
        }
    }

    public static String nullToEmpty(String input) {
        if (input == null) {
            return "";
        }
        return input;
    }


    /**
     * Same span rules as buildSpannableWithSeparator but with no separator, so each range is just
     * the element's text. The list must be non-null. Sizes are converted by the fully qualified
     * DeviceUtil from another package, not the same-package DeviceUtil used elsewhere in this
     * class.
     */
    public static SpannableString buildSpannable(List<Element> elements) {
        StringBuilder sb = new StringBuilder();
        for(Element e : elements) {
            sb.append(e.getText());
        }
        SpannableString spannableString = new SpannableString(sb.toString());
        int startIndex = 0;
        for (Element e : elements) {
            int endIndex = startIndex + e.getText().length();
            if (e.getTextSize() != -1) {
                spannableString.setSpan(new AbsoluteSizeSpan(com.quatatia.util.DeviceUtil.dpToPx(e.getTextSize())), startIndex, endIndex, 0);
            }
            if (e.getTextColor() != -1 || !Integer.valueOf(e.getTextColor()).equals(e.getBackgroundColor())) {
                spannableString.setSpan(new ForegroundColorSpan(e.getTextColor()), startIndex,endIndex , 0);
            }
            if (e.getBackgroundColor() != -1) {
                spannableString.setSpan(new BackgroundColorSpan(e.getBackgroundColor()),startIndex,endIndex , 0);
            }
            if (e.isBold()) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),startIndex,endIndex,0);
            }
            startIndex = endIndex;
        }
        return spannableString;
    }

    //measures every tag, then gives each row its widest width and each column its tallest height
    public static void measureAndAlignTags(final List<List<StyledStringTag>> tagGrid, int textSizeDp,int horizontalPaddingDp, int verticalPaddingDp ,  int safeZonePx) {

        // One paint and two Rect objects are reused as scratch space by every meaure call, which
        // avoids allocating them per tag.
        final TextPaint textPaint = new TextPaint();
        final Rect textBound = new Rect();
        final Rect painterBound = new Rect();
        textPaint.setTextSize(DeviceUtil.dpToPx(textSizeDp));
        // Every tag is measured before either alignment pass, because both passes read the width
        // and height fields those calls leave behind.
        for (int rowNumber = 0; rowNumber < tagGrid.size(); rowNumber++) {
            List<StyledStringTag> tagRow = tagGrid.get(rowNumber);
            for (int columnNumber = 0; columnNumber < tagRow.size(); columnNumber++) {
                final StyledStringTag ttk = tagRow.get(columnNumber);
                ttk.meaure(ttk, textPaint, textBound, painterBound, safeZonePx, horizontalPaddingDp, verticalPaddingDp);
            }
        }
        // Example: a row with widths 40 and 60 ends with both tags at 60.
        for (int rowNumber = 0; rowNumber < tagGrid.size(); rowNumber++) {
            List<StyledStringTag> tagRow = tagGrid.get(rowNumber);
            int maxWidth = 0;
            for (int columnNumber = 0; columnNumber < tagRow.size(); columnNumber++) {
                final StyledStringTag ttk = tagRow.get(columnNumber);
                maxWidth = Math.max(maxWidth , ttk.width);
            }
            for (int columnNumber = 0; columnNumber < tagRow.size(); columnNumber++) {
                tagRow.get(columnNumber).width = maxWidth;
            }
        }

        // The column count comes from the first row, so the grid needs at least one row and every
        // row needs at least as many tags as the first. Example: column heights 20 and 30 both
        // become 30.
        for (int colNumber = 0; colNumber < tagGrid.get(0).size(); colNumber++) {
            int maxHeight = 0;
            for (int rNumber = 0; rNumber < tagGrid.size(); rNumber++) {
                final StyledStringTag ttk = tagGrid.get(rNumber).get(colNumber);
                final int ki =  ttk.height;
                maxHeight = Math.max(maxHeight , ki);
            }
            for (int rNumber = 0; rNumber < tagGrid.size(); rNumber++) {
                tagGrid.get(rNumber).get(colNumber).height = maxHeight;
            }
        }


    }
    /**
     * Appends each tag's idString with the separator only between items; an empty list gives "".
     */
    public static <T extends StringIdTag> String joinIdStrings(final List<T> stringTags , final String aSeparator ) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0 ; i < stringTags.size() ; i++) {
            final StringIdTag stringTag = stringTags.get(i);
            sb.append(stringTag.idString);
            if (i != stringTags.size() - 1) {
                sb.append(aSeparator);
            }
        }
        return sb.toString();
    }
    /**
     * Same joining as joinIdStrings but over the name field.
     */
    public static  <T extends StringIdTag> String joinNameFields(final List<T> stringTags , final String aSeparator ) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0 ; i < stringTags.size() ; i++) {
            final StringIdTag stringTag = stringTags.get(i);
            sb.append(stringTag.name);
            if (i != stringTags.size() - 1) {
                sb.append(aSeparator);
            }
        }
        return sb.toString();
    }
    /**
     * Null objects and objects whose String.valueOf is empty are dropped first, so separators
     * appear only between kept items. Example: "a", null, "", "b" with "," gives "a,b".
     */
    public static String joinNonEmptyObjects(String separator , ArrayList<Object> nodes) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<Object> nonEmptyNodes = new ArrayList<>();
        for (int i = 0 ; i < nodes.size() ; i++) {
            Object param = nodes.get(i);
            String keyString = String.valueOf(param);
            if (param != null &&
                    !TextUtils.isEmpty(keyString)) {
                nonEmptyNodes.add(param);
            }
        }

        for (int j = 0 ; j < nonEmptyNodes.size() ; j++) {
            final Object object = nonEmptyNodes.get(j);
            final String keyString = String.valueOf(object);
            stringBuilder.append(keyString);
            if (j != nonEmptyNodes.size() - 1) {
                stringBuilder.append(separator);
            }
        }
        return stringBuilder.toString();
    }
    /**
     * TextUtils.isEmpty drops null and "" but keeps whitespace-only strings.
     */
    public static String joinNonEmptyStrings(String separator , List<String> nodes) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> nonEmptyNodes = new ArrayList<>();
        for (int i = 0 ; i < nodes.size() ; i++) {
            String param = nodes.get(i);
            if (!TextUtils.isEmpty(param)) {
                nonEmptyNodes.add(param);
            }
        }
        for (int j = 0 ; j < nonEmptyNodes.size() ; j++) {
            final String object = nonEmptyNodes.get(j);
            final String keyString = String.valueOf(object);
            stringBuilder.append(keyString);
            if (j != nonEmptyNodes.size() - 1) {
                stringBuilder.append(separator);
            }
        }
        return stringBuilder.toString();
    }
    /**
     * With filtering on, null and "" entries are dropped as in joinNonEmptyStrings; with it off,
     * every entry keeps its position so the separator count stays fixed.
     */
    public static String joinStringsOptionalFilter(String separator , List<String> nodes , boolean shouldFilterEmpty) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> nonEmptyNodes = new ArrayList<>();
        for (int i = 0 ; i < nodes.size() ; i++) {
            String param = nodes.get(i);
            if (shouldFilterEmpty) {
                if (!TextUtils.isEmpty(param)) {
                    nonEmptyNodes.add(param);
                }
            }
            else {
                // sanitizeOrEmpty maps null, "" and the StringFogRuntime.b string to "" here.
                nonEmptyNodes.add(sanitizeOrEmpty(param));
            }
        }
        for (int j = 0 ; j < nonEmptyNodes.size() ; j++) {
            final String object = nonEmptyNodes.get(j);
            final String keyString = String.valueOf(object);
            stringBuilder.append(keyString);
            if (j != nonEmptyNodes.size() - 1) {
                stringBuilder.append(separator);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Trims each non-null name and skips null ones.
     */
    public static String joinTrimmedStrings(final ArrayList<String> names) {
        StringBuilder sb = new StringBuilder();
        // A separator follows every non-null name except the one at the last index, so when the
        // final entry is null the text ends with the separator added after the previous name,
        // which is why the trailing check below exists.
        for (int i = 0 ; i < names.size() ; i++) {
            if (names.get(i) != null) {
                sb.append(names.get(i).trim());
                if (i != names.size() - 1) {
                    sb.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }
        String finalString = sb.toString();

        // Drop a trailing separator
        if (finalString.endsWith(StringFogRuntime.b(new byte[]{}))) {
            finalString = finalString.substring(0, finalString.length() - 3);
        }
        return finalString;
    }

    /**
     * Null entries are appended by StringBuffer as the text "null".
     */
    public static String joinStrings(final List<String> joinables , final String aSeparator) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0 ; i < joinables.size() ; i++) {
            sb.append(joinables.get(i));
            if (i != joinables.size() - 1) {
                sb.append(aSeparator);
            }
        }
        return sb.toString();
    }
    /**
     * Joins the getId values of the items with the separator between them.
     */
    public static <T extends StringIdTagable> String joinIds(final List<T> joinables , final String aSeparator) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0 ; i < joinables.size() ; i++) {
            sb.append(joinables.get(i).getId());
            if (i != joinables.size() - 1) {
                sb.append(aSeparator);
            }
        }
        return sb.toString();
    }
    /**
     * Joins the getName values of the items with the separator between them.
     */
    public static <T extends StringIdTagable> String joinNames(final List<T> joinables , final String aSeparator) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0 ; i < joinables.size() ; i++) {
            sb.append(joinables.get(i).getName());
            if (i != joinables.size() - 1) {
                sb.append(aSeparator);
            }
        }
        return sb.toString();
    }
    /**
     * Gives the same result as joinNonEmptyObjects for the same input.
     */
    public static String joinNonEmptyObjectList(String separator , ArrayList<Object> nodes) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<Object> nonEmptyNodes = new ArrayList<>();
        for (int i = 0 ; i < nodes.size() ; i++) {
            Object param = nodes.get(i);
            String keyString = String.valueOf(param);
            if (param != null &&
                    !TextUtils.isEmpty(keyString)) {
                nonEmptyNodes.add(param);
            }
        }

        for (int j = 0 ; j < nonEmptyNodes.size() ; j++) {
            final Object object = nonEmptyNodes.get(j);
            final String keyString = String.valueOf(object);
            stringBuilder.append(keyString);
            if (j != nonEmptyNodes.size() - 1) {
                stringBuilder.append(separator);
            }
        }
        return stringBuilder.toString();
    }
    @Deprecated
    public static String joinNonEmptyVarargs(String separator , Object ... nodes) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<Object> nonEmptyNodes = new ArrayList<>();
        for (int i = 0 ; i < nodes.length ; i++) {
            Object param = nodes[i];
            String keyString = String.valueOf(param);
            if (param != null &&
                    !TextUtils.isEmpty(keyString)) {
                nonEmptyNodes.add(param);
            }
        }

        for (int j = 0 ; j < nonEmptyNodes.size() ; j++) {
            final Object object = nonEmptyNodes.get(j);
            final String keyString = String.valueOf(object);
            stringBuilder.append(keyString);
            if (j != nonEmptyNodes.size() - 1) {
                stringBuilder.append(separator);
            }
        }
        return stringBuilder.toString();
    }
    @Deprecated
    public static String joinWithEmptyPlaceholders(String separator ,Object ... nodes) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<Object> nonEmptyNodes = new ArrayList<>();
        for (int i = 0 ; i < nodes.length ; i++) {
            Object param = nodes[i];
            String keyString = String.valueOf(param);
            if (param != null &&
                    !TextUtils.isEmpty(keyString)) {
                nonEmptyNodes.add(param);
            }
            else {
                nonEmptyNodes.add("");
            }
        }

        for (int j = 0 ; j < nonEmptyNodes.size() ; j++) {
            final Object object = nonEmptyNodes.get(j);
            final String keyString = String.valueOf(object);
            stringBuilder.append(keyString);
            if (j != nonEmptyNodes.size() - 1) {
                stringBuilder.append(separator);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the trimmed hint of the first field whose trimmed text is empty, or null when every
     * field has text. A field that is checked and found empty must have a hint, because
     * getHint().toString() is called on it.
     */
    public static String findFirstEmptyHint(ArrayList<EditText> editTexts) {
        for (int i = 0 ; i < editTexts.size() ; i++) {
            EditText asdf = editTexts.get(i);
            if (TextUtils.isEmpty(asdf.getText().toString().trim())) {
                return asdf.getHint().toString().trim();
            }
        }
        return null;
    }
    /**
     * Array form of findFirstEmptyHint with the same rules.
     */
    public static String findFirstEmptyHintArray(EditText[] editTexts) {
        for (int i = 0 ; i < editTexts.length ; i++) {
            EditText asdf = editTexts[i];
            if (TextUtils.isEmpty(asdf.getText().toString().trim())) {
                return asdf.getHint().toString().trim();
            }
        }
        return null;
    }
    /**
     * Varargs form over any TextView with the same rules.
     */
    public static String findFirstEmptyHintView(TextView... editTexts) {
        for (int i = 0 ; i < editTexts.length ; i++) {
            TextView asdf = editTexts[i];
            if (TextUtils.isEmpty(asdf.getText().toString().trim())) {
                return asdf.getHint().toString().trim();
            }
        }
        return null;
    }
    //Note: due to rounding rules, will return a string of form "1.000"
    @Deprecated
    public static String formatDouble(int decPlace , double x) {
        // new BigDecimal(x) takes the exact binary value of x, unlike roundToThreeDecimalsString,
        // so 2.675, stored slightly below that value, rounds to "2.67" at two places.
        return new BigDecimal(x).setScale(decPlace, RoundingMode.HALF_UP).toPlainString();
    }


    public static int getDefaultBackgroundColor() {
        // Returns a color resource id, not a color value, so callers must resolve it through
        // resources before drawing with it.
        return R.color.bg_cash;
    }
    public static String getFileName(Uri uri) {
        String result = null;
        // The content resolver is queried only when the scheme equals the StringFogRuntime.b
        // string, and the name is read from the column named by another such string.
        if (uri.getScheme() != null && uri.getScheme().equals(StringFogRuntime.b(new byte[]{}))) {
            Cursor cursor = null;
            try {
                // Any exception from the query is printed and then ignored, so the path-based
                // fallback below still runs; the cursor is closed in finally on every path.
                cursor = ContextKeeper.getAppContext().getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(StringFogRuntime.b(new byte[]{}));
                    if (index != -1) {
                        result = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Fallback: the part of the path after the last '/'. Example: "/docs/report.pdf" gives
        // "report.pdf".
        if (result == null) {
            result = uri.getPath();
            if (result != null) {
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
        }
        // With no name and no path, the StringFogRuntime.b string is used, so the method never
        // returns null.
        if (result == null) {
            result = StringFogRuntime.b(new byte[]{});
        }
        String finalResult = result.trim();
        return finalResult;
    }
    /**
     * Returns a new list with the items, in order, that implement StringSelectable or
     * StringSelectableExt and report isSelected as true. An item that implements both is judged by
     * the StringSelectable check alone. Null or empty input gives an empty list.
     */
    public static <T> ArrayList<T> filterSelected(List<T> stringTags) {
        ArrayList<T> result = new ArrayList<>();
        if (stringTags == null || stringTags.size() == 0) {
            return result;
        }
        for (int i = 0 ; i < stringTags.size() ; i++) {
            T obj = stringTags.get(i);
            if (obj instanceof StringSelectable) {
                if (((StringSelectable) obj).isSelected()) {
                    result.add(obj);
                }
            } else if (obj instanceof StringSelectableExt && ((StringSelectableExt) obj).isSelected()) {
                result.add(obj);
            }
        }
        return result;
    }


    /**
     * Takes one UTF-16 char at a time, converts it with PinyinCharacterParser and keeps the first
     * letter of the result; chars with no conversion are skipped. The word must be non-null.
     */
    public static final String toPinyinInitials(final String word) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0, count = word.length(); i < count; i++) {
            String ch = word.substring(i, i + 1);
            final String pinyin = PinyinCharacterParser.getInstance().toPinyin(ch);
            if (TextUtils.isEmpty(pinyin)) {
                continue;
            }
            sb.append(pinyin.charAt(0));
        }
        return sb.toString();
    }


    /**
     * Picks a size from value tiers, each lower bound inclusive. Example: 12345 is at least 10000
     * but below 100000, so the size is 45; anything below 1000, negatives included, gives 35.
     */
    public static int getTextSizeForValue(double value) {
        int size;
        if (value >= 100000000) {
            size = 85;
        }
        else if (value >= 10000000) {
            size = 75;
        }
        else if (value >= 1000000) {
            size = 65;
        }
        else if (value >= 100000) {
            size = 55;
        }
        else if (value >= 10000) {
            size = 45;
        }
        else if (value >= 1000) {
            size = 40;
        }
        else {
            size = 35;
        }

        // Logs the chosen size before returning it.
        com.weltalia.cloth.util.Logger.logInfo(StringFogRuntime.b(new byte[]{}),String.valueOf(size));
        return size;
    }
    /**
     * Starts from 1000 and raises the estimate for name and idString in turn, then maps the
     * largest value to a size through getTextSizeForValue, so the result is never below the 1000
     * tier of 40.
     */
    public static int estimateTextSize(StringIdTag stringIdTag) {
        double pointerSize = 1000;
        String[] measuredStrings = new String[]{stringIdTag.name, stringIdTag.idString};
        for (int i = 0 ; i < measuredStrings.length ; i++) {
            String val = measuredStrings[i];
            if (DataUtil.isNumeric(val)) {
                boolean isEmptyString = TextUtils.isEmpty(val);
                boolean isDecimal = val.contains(StringFogRuntime.b(new byte[]{}));
                if (isDecimal) {
                    String[] twoParts = val.split(StringFogRuntime.b(new byte[]{}));
                    if (twoParts.length == 2) {
                        // For split text with two parts the estimate is 10 raised to the total
                        // digit count plus one.
                        double msize = Math.max( Math.pow(10 , twoParts[0].length() + twoParts[1].length() + 1), pointerSize);
                        pointerSize = msize;
                    }
                    pointerSize = Math.max(isEmptyString ? 0 : pointerSize, pointerSize);
                }
                else {
                    int intVal = isEmptyString ? 0 : Integer.parseInt(val);
                    pointerSize = Math.max(intVal , pointerSize);
                }
            }
            else {
                // Non-numeric text counts as 10 to the power of twice its length. Example: name
                // "abc" gives 10^6 and idString "xy" gives 10^4, so the estimate stays 10^6 and
                // the size is 65. A five-char text reaches 10^10 and the top size of 85.
                pointerSize = Math.max(Math.pow(10 , 2*val.length()), pointerSize);
            }
        }
        return getTextSizeForValue(pointerSize);
    }
}
