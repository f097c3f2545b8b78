/*
 * Builds Android styled text from lists of segments, joins lists and values into delimited
 * strings, parses and rounds numbers, and finds the hint of the first blank input field. The span
 * builders first concatenate all segment texts, then walk the segments again with a running
 * character offset, so each span covers exactly the characters its segment contributed.
 * buildSpannableFromItems goes further: it groups consecutive items with equal colour, size or
 * boldness into runs, uses getLastItem to find the run still open, and applies one span per run.
 * The rounding helpers use BigDecimal with HALF_UP to three places, and the formatting ones then
 * strip trailing zeros. No state is shared between calls except the DEFAULT_VALUE constant.
 */
package app.common;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.StringIdTagable;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.nzkapp.cloth.R;
import com.quatatia.util.PinyinCharacterParser;

import app.style.LabelItem;
import app.style.SelectionRange;
import app.style.SelectionState;
import app.style.TextStyle;
import app.util.ScreenUtils;
import ui.ExtendedSelectable;
import ui.StringSelectable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TextSpanUtils {

    /**
     * Zero, used as the first index, as the size tested by the emptiness checks and as the "not
     * bold" value in run tracking.
     */
    public final static int DEFAULT_VALUE = 0;

    /**
     * Joins the items' texts with separator s and styles them in four independent passes over
     * runs. A run is a stretch of consecutive items with the same value, recorded as first and
     * last item index. Runs are closed lazily: when item i differs from the open run, that run
     * ends at i - 1 and a new one starts at i, and the final item closes whatever run is open.
     * Example: text colours red, red, blue give runs [0..1] and [2..2]. Returns null for a null or
     * empty list. The items' text fields are modified in place, so passing the same list twice
     * adds the separator again.
     */
    @Deprecated
    public static SpannableString buildSpannableFromItems(String s, List<TextStyle> items) {
        if (isListEmpty(items)) return null;
        // A null separator falls back to "->".
        if (s == null) s = "->";
        ArrayList<SelectionState> bgRanges = new ArrayList<>();//背景色区间
        ArrayList<SelectionState> fgRanges = new ArrayList<>();//文本色区间
        ArrayList<SelectionRange> stRanges = new ArrayList<>();//文本大小区间
        ArrayList<SelectionRange> bdRanges = new ArrayList<>();//文本是否加粗区间

        for (int i = 0; i < items.size(); i++) {
            TextStyle item = items.get(i);
            int bgColor = item.getBackgroundColor();
            int fgColor = item.getTextColor();
            int size = item.textSize;
            int bold = item.bold ? 1 : DEFAULT_VALUE;

            // Only the newest run can still be open, so comparing against the last run is enough;
            // hasEnd keeps a run that is already closed from being closed again.
            SelectionState last1 = getLastItem(fgRanges);
            if (last1 == null) {
                last1 = new SelectionState();
                last1.value = fgColor;
                last1.start = DEFAULT_VALUE;
                fgRanges.add(last1);
            } else {
                if (!last1.hasEnd() && last1.value != fgColor) {
                    last1.end = i - 1;
                    last1 = new SelectionState();
                    last1.value = fgColor;
                    last1.start = i;
                    fgRanges.add(last1);
                }
            }
            // The final item closes the last run at its own index; with a single item every run
            // becomes [0..0].
            if (i == items.size() - 1) {
                last1 = getLastItem(fgRanges);
                Objects.requireNonNull(last1);
                last1.end = i;
            }

            // Size runs. item.textSize is used directly as a dp size for AbsoluteSizeSpan.
            SelectionRange last3 = getLastItem(stRanges);
            if (last3 == null) {
                last3 = new SelectionRange();
                last3.value = size;
                last3.start = DEFAULT_VALUE;
                stRanges.add(last3);
            } else {
                if (!last3.hasEnd() && last3.value != size) {
                    last3.end = i - 1;
                    last3 = new SelectionRange();
                    last3.value = size;
                    last3.start = i;
                    stRanges.add(last3);
                }
            }
            if (i == items.size() - 1) {
                last3 = getLastItem(stRanges);
                Objects.requireNonNull(last3);
                last3.end = i;
            }

            SelectionRange last4 = getLastItem(bdRanges);
            if (last4 == null) {
                last4 = new SelectionRange();
                last4.value = bold;
                last4.start = DEFAULT_VALUE;
                bdRanges.add(last4);
            } else {
                if (!last4.hasEnd() && last4.value != bold) {
                    last4.end = i - 1;
                    last4 = new SelectionRange();
                    last4.value = bold;
                    last4.start = i;
                    bdRanges.add(last4);
                }
            }
            if (i == items.size() - 1) {
                last4 = getLastItem(bdRanges);
                Objects.requireNonNull(last4);
                last4.end = i;
            }

            // append stays true unless this item starts a new background run; it decides on which
            // side the separator between this item and the next is placed.
            boolean append = true;
            SelectionState last2 = getLastItem(bgRanges);
            if (last2 == null) {
                last2 = new SelectionState();
                last2.value = bgColor;
                last2.start = DEFAULT_VALUE;
                bgRanges.add(last2);
            } else {
                if (!last2.hasEnd() && last2.value != bgColor) {
                    last2.end = i - 1;
                    last2 = new SelectionState();
                    last2.value = bgColor;
                    last2.start = i;
                    bgRanges.add(last2);
                    append = false;
                }
            }
            if (i == items.size() - 1) {
                last2 = getLastItem(bgRanges);
                Objects.requireNonNull(last2);
                last2.end = i;
            }

            // Unless this is the last item, the separator goes after this item's text. When this
            // item opened a new background run, the separator is put at the front of the next
            // item's text instead, so it falls inside that next item's range and takes its
            // styling. No separator follows the last item.
            if (i != items.size() - 1) {
                if (append) {
                    item.text += s;
                } else {
                    TextStyle next = items.get(i + 1);
                    next.text = s + next.text;
                }
            }
        }
        // Records each item's character range in the joined string: setPadding gets the offset
        // where its text starts, setRadius the offset where it ends. Example with separator "->"
        // and equal backgrounds: "A->", "B->", "C" give ranges [0,3), [3,6), [6,7), so a red run
        // over items 0..1 spans [0,6).
        StringBuilder finalStr = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            TextStyle item = items.get(i);
            item.setPadding(finalStr.length());
            finalStr.append(item.text);
            item.setRadius(finalStr.length());
        }

        // Each run's span goes from its first item's stored start to its last item's stored end.
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join it, but not text
        // inserted at its end.
        SpannableString res = new SpannableString(finalStr);
        for (SelectionState range : bgRanges) {
            int end = range.end;
            int start = range.start;
            int color = range.value;
            TextStyle startItem = items.get(start);
            TextStyle endItem = items.get(end);
            res.setSpan(new BackgroundColorSpan(color), startItem.getPadding(),
                    endItem.getRadius(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        for (SelectionState range : fgRanges) {
            int end = range.end;
            int start = range.start;
            int color = range.value;
            TextStyle startItem = items.get(start);
            TextStyle endItem = items.get(end);
            res.setSpan(new ForegroundColorSpan(color), startItem.getPadding(),
                    endItem.getRadius(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        for (SelectionRange range : stRanges) {
            int end = range.end;
            int start = range.start;
            int size = range.value;
            TextStyle startItem = items.get(start);
            TextStyle endItem = items.get(end);
            res.setSpan(new AbsoluteSizeSpan(size, true), startItem.getPadding(),
                    endItem.getRadius(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Runs with value 1 get a bold StyleSpan; runs of non-bold items get no span at all.
        for (SelectionRange range : bdRanges) {
            int end = range.end;
            int start = range.start;
            int bold = range.value;
            TextStyle startItem = items.get(start);
            TextStyle endItem = items.get(end);
            if (bold == 1) {
                res.setSpan(new StyleSpan(Typeface.BOLD), startItem.getPadding(),
                        endItem.getRadius(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return res;
    }


    /**
     * Concatenates the strings and, unless select is -1, gives each one its own
     * TextAppearanceSpan. The selected index is bold at 15dp and the rest are normal at 14dp, with
     * sizes converted to pixels. oddOrEven picks one text colour for every segment. Example: ["a",
     * "bc", "d"] with select 1 gives normal [0,1), bold [1,3), normal [3,4). With select -1 the
     * text carries no spans.
     */
    public static SpannableString createHighlightedText(ArrayList<String> content, int select, boolean oddOrEven) {

        StringBuffer sb = new StringBuffer();
        for (String s : content) {
            sb.append(s);
        }

        SpannableString ss = new SpannableString(sb);
        if (select != -1) {
            int start = 0;
            for (int i = 0; i < content.size(); i++) {
                String s = content.get(i);
                if (s == null) s = "";
                //set typeface,bold or normal
                int typeface = (i == select ? Typeface.BOLD : Typeface.NORMAL);
                //set text color by the flag
                int textColor = (oddOrEven ? ColorRes.googleRed : ColorRes.black);
                //set text size
                int textSize = (i == select ? DeviceUtils.dpToPx(15) : DeviceUtils.dpToPx(14));
                ss.setSpan(new TextAppearanceSpan(null, typeface, textSize,
                                ColorStateList.valueOf(textColor), null),
                        start, start + s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // start advances by each segment's length, so the next span begins where this
                // segment ended.
                start += s.length();
            }
        }
        return ss;
    }

    /**
     * Applies the same per-segment styling as createHighlightedText, plus a BackgroundColorSpan in
     * colour moon over every segment, so the whole text gets that background; with select -1
     * neither span is applied.
     */
    public static SpannableString createHighlightedTextWithBackground(ArrayList<String> content, int select, boolean oddOrEven, final int moon) {

        StringBuffer sb = new StringBuffer();
        for (String s : content) {
            sb.append(s);
        }

        SpannableString ss = new SpannableString(sb);
        if (select != -1) {
            int start = DEFAULT_VALUE;
            for (int i = 0; i < content.size(); i++) {
                String s = content.get(i);
                if (s == null) s = "";
                //set typeface,bold or normal
                int typeface = (i == select ? Typeface.BOLD : Typeface.NORMAL);
                //set text color by the flag
                int textColor = (oddOrEven ? ColorRes.googleRed : ColorRes.black);
                //set text size
                int textSize = (i == select ? DeviceUtils.dpToPx(15) : DeviceUtils.dpToPx(14));
                ss.setSpan(new TextAppearanceSpan(null, typeface, textSize,
                                ColorStateList.valueOf(textColor), null),
                        start, start + s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new BackgroundColorSpan(moon), start, start + s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start += s.length();
            }
        }
        return ss;
    }

    /**
     * list empty check
     */
    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == DEFAULT_VALUE;
    }

    /**
     * array empty check
     */
    public static boolean isIntArrayEmpty(int[] arr) {
        return arr == null || arr.length == DEFAULT_VALUE;
    }

    /**
     * array empty check
     */
    public static boolean isArrayEmpty(Object[] arr) {
        return arr == null || arr.length == DEFAULT_VALUE;
    }

    /**
     * True only when s parses as a double and also contains a dot: "3.5" and "3." pass, "1e5"
     * parses but fails, and "abc" fails.
     */
    public static boolean isDecimalString(String s) {
        try {
            Double.parseDouble(s);
            return s.contains(".");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Accepts only values in int range, so "2147483648" returns false even though it is all
     * digits.
     */
    public static boolean isIntegerString(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A long digit string such as "2147483648" fails both checks, since it has no dot, and so is
     * not numeric here.
     */
    public static boolean isNumericString(String s) {
        return isIntegerString(s) || isDecimalString(s);
    }

    /**
     * Accepts a lone "-" as well as any string that parses as an int; s must not be null, because
     * equals is called on it.
     */
    public static boolean isIntegerOrMinus(String s) {
        if (s.equals("-")) return true;
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * get the last item from list
     */
    public static <T> T getLastItem(List<T> list) {
        // Returning null for an empty list is what buildSpannableFromItems relies on to detect
        // that no run exists yet.
        if (isListEmpty(list)) return null;
        return list.get(list.size() - 1);
    }


    /**
     * Only null, empty or exactly "0" become ""; "0.0" or "00" are returned unchanged.
     */
    public static String blankIfZero(final String originalText) {
        if (TextUtils.isEmpty(originalText)) return "";
        else if (TextUtils.equals(originalText, "0")) return "";
        else return originalText;
    }


    /**
     * Double.toString gives the shortest decimal form of the double, so rounding works on the
     * digits a user would see. Example: 1.23456 becomes 1.235; 100.0 becomes 100.000,
     * stripTrailingZeros turns that into 1E+2, and toPlainString prints "100". NaN or infinity
     * make the BigDecimal constructor throw NumberFormatException.
     */
    public static String formatTrimmedDecimal(double trimmed) {
        final java.math.BigDecimal trimmedBigDecimal =
                new java.math.BigDecimal(Double.toString(trimmed));
        final java.math.BigDecimal roundedTrimmedDecimal = trimmedBigDecimal.setScale(3,
                java.math.RoundingMode.HALF_UP);
        return roundedTrimmedDecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * Uses the same HALF_UP rounding to three places but returns a double, e.g. 2.34567 gives
     * 2.346; the returned double can still carry binary representation error.
     */
    public static double roundToThreeDecimals(double value) {
        BigDecimal bd = new BigDecimal(Double.toString(value));
        return bd.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 根据传入的内容生成相应的带Span修饰的文字
     */
    public static SpannableString joinStyledSegments(String s, List<LabelItem> items) {
        // A null or empty list yields an empty SpannableString, whereas buildSpannableFromItems
        // returns null in that case.
        if (items == null || items.isEmpty()) return new SpannableString("");
        StringBuilder finalStr = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            LabelItem item = items.get(i);
            finalStr.append(item.getTextOrEmpty());
            // 到最后一位 不需要追加分割符
            if (i != items.size() - 1) finalStr.append(s);
        }
        SpannableString res = new SpannableString(finalStr.toString());

        // Each item's span range covers its text plus the separator after it, except for the last
        // item. Example with separator "/" and texts "ab", "c": the string is "ab/c" and the
        // ranges are [0,3) and [3,4).
        int offsetIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            LabelItem item = items.get(i);
            // 下一区块的起始位置
            int nextAreaOffsetIndex =
                    offsetIndex + item.getTextOrEmpty().length() + (i == items.size() - 1 ? 0 :
                            s.length());
            // A value of -1 means "not set" for these getters. getStartColor is converted with
            // dpToPx and applied as a text size, getEndColor as a text colour, getIconRes as a
            // background colour, and isClickable adds bold. Flag 0 is passed for each span.
            if (item.getStartColor() != -1)
                res.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(item.getStartColor())),
                        offsetIndex, nextAreaOffsetIndex, 0);
            if (item.getEndColor() != -1 || !Integer.valueOf(item.getEndColor()).equals(item.getIconRes()))
                res.setSpan(new ForegroundColorSpan(item.getEndColor()),
                        offsetIndex, nextAreaOffsetIndex, 0);
            if (item.getIconRes() != -1)
                res.setSpan(new BackgroundColorSpan(item.getIconRes()),
                        offsetIndex, nextAreaOffsetIndex, 0);
            if (item.isClickable())
                res.setSpan(new StyleSpan(Typeface.BOLD),
                        offsetIndex, nextAreaOffsetIndex, 0);
            // The next item's range starts where this one ended.
            offsetIndex = nextAreaOffsetIndex;
        }
        return res;
    }


    /**
     * Formats to exactly three places with formatDecimalPlaces, then drops trailing zeros and a
     * dangling dot. Example: 2.5 gives "2.500" and then "2.5"; 3.0 gives "3.000", then "3.", then
     * "3".
     */
    public static String formatTrimmedDouble(double trimmedFeeValue) {
        final String formattedStr = formatDecimalPlaces(3, trimmedFeeValue);
        final int indexOfDecimalPoint = formattedStr.indexOf('.');

        // 如果不包含小数点直接返回
        if (indexOfDecimalPoint == -1) return formattedStr;
        String trimmedResult = formattedStr;

        // 截掉尾部的"0"
        while (trimmedResult.length() > indexOfDecimalPoint + 1
                && trimmedResult.charAt(trimmedResult.length() - 1) == '0') {
            trimmedResult = trimmedResult.substring(0, trimmedResult.length() - 1);
        }
        // 如果尾部的字符是".",去掉"."
        if (trimmedResult.length() > indexOfDecimalPoint
                && trimmedResult.charAt(trimmedResult.length() - 1) == '.') {
            trimmedResult = trimmedResult.substring(0, trimmedResult.length() - 1);
        }
        return trimmedResult;
    }


    /**
     * 去除字符串尾部的零
     *
     * @param str the input string
     * @return 去除尾部零之后的结果
     */
    @Deprecated
    public static String trimTrailingZeros(String str) {
        // Without a point the string is returned as is, so integer zeros such as those in "100"
        // are kept. Example: "1.2300" becomes "1.23" and "10.00" becomes "10". str must not be
        // null.
        final int indexOfDecimalPoint = str.indexOf('.');

        if (indexOfDecimalPoint == -1) return str;

        while (str.length() > indexOfDecimalPoint + 1 && str.charAt(str.length() - 1) == '0') {
            str = str.substring(0, str.length() - 1);
        }

        if (str.length() > indexOfDecimalPoint && str.charAt(str.length() - 1) == '.') {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

    /**
     * 字符串包含小数点时去除尾部的零
     *
     * @param str the input string
     * @return 去除尾部零之后的结果
     */
    public static String trimIfDecimal(String str) {
        return str.contains(".") ? trimTrailingZeros(str) : str;
    }

    /**
     * 根据一组内容生成相应的带Span修饰的文字
     */
    public static SpannableString buildStyledText(List<LabelItem> labelItems) {
        // Works like joinStyledSegments but with no separator, so each item's range covers only
        // its own text, and getStartColor is converted through ScreenUtils.dp2px.
        // nextAreaOffsetIndex advances by each text's length, and the span runs from the previous
        // offset to the new one. Example: "ab", "c" give ranges [0,2) and [2,3).
        StringBuilder finalStr = new StringBuilder();
        for (LabelItem desc : labelItems) finalStr.append(desc.getTextOrEmpty());

        SpannableString res = new SpannableString(finalStr.toString());
        int nextAreaOffsetIndex = 0;

        for (LabelItem desc : labelItems) {
            final String text = desc.getTextOrEmpty();
            int thisAreaOffsetIndex = nextAreaOffsetIndex;
            nextAreaOffsetIndex += text.length();
            if (desc.getStartColor() != -1)
                res.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(desc.getStartColor())),
                        thisAreaOffsetIndex, nextAreaOffsetIndex, 0);
            if (desc.getEndColor() != -1 || !Integer.valueOf(desc.getEndColor())
                    .equals(desc.getIconRes()))
                res.setSpan(new ForegroundColorSpan(desc.getEndColor()), thisAreaOffsetIndex,
                        nextAreaOffsetIndex, 0);
            if (desc.getIconRes() != -1)
                res.setSpan(new BackgroundColorSpan(desc.getIconRes()), thisAreaOffsetIndex,
                        nextAreaOffsetIndex, 0);
            if (desc.isClickable())
                res.setSpan(new StyleSpan(Typeface.BOLD), thisAreaOffsetIndex, nextAreaOffsetIndex,
                        0);
        }
        return res;
    }

    /**
     * 将所有的tag宽度和高度调整一致
     */
    public static void equalizeTagSizes(List<List<StyledStringTag>> perRowTags, int eltNameTextSizeSp) {
        // One TextPaint at the given sp size and the two Rects are reused for every tag. All
        // measuring happens first, because the two equalizing passes read the width and height
        // that meaure produces.
        int maxHeight = DeviceUtils.spToPx(40), minHeight = DeviceUtils.dpToPx(20), padding = DeviceUtils.spToPx(5);
        TextPaint textPaint = new TextPaint();
        Rect bounds = new Rect();
        Rect tail = new Rect();
        textPaint.setTextSize(DeviceUtils.spToPx(eltNameTextSizeSp));

        for (int i = 0; i < perRowTags.size(); i++) {
            List<StyledStringTag> tags = perRowTags.get(i);
            for (int j = 0; j < tags.size(); j++) {
                StyledStringTag tag = tags.get(j);
                tag.meaure(tag, textPaint, bounds, tail, padding, maxHeight, minHeight);
            }
        }

        // Within each row, every tag gets the widest width found in that row.
        for (int i = 0; i < perRowTags.size(); i++) {
            List<StyledStringTag> tags = perRowTags.get(i);
            int maxW = DEFAULT_VALUE;
            for (int j = 0; j < tags.size(); j++) {
                StyledStringTag tag = tags.get(j);
                maxW = Math.max(maxW, tag.width);
            }
            for (int j = 0; j < tags.size(); j++) {
                StyledStringTag tag = tags.get(j);
                tag.width = maxW;
            }
        }

        // Then, for each column index, every tag in that column gets the tallest height among all
        // rows. The column count comes from row 0, so the list must not be empty and every row
        // needs at least as many tags as row 0, or get throws IndexOutOfBoundsException.
        int cols = perRowTags.get(0).size();
        for (int i = 0; i < cols; i++) {
            int maxH = DEFAULT_VALUE;
            for (int j = 0; j < perRowTags.size(); j++) {
                StyledStringTag tag = perRowTags.get(j).get(i);
                maxH = Math.max(maxH, tag.height);
            }
            for (int j = 0; j < perRowTags.size(); j++) {
                StyledStringTag tag = perRowTags.get(j).get(i);
                tag.height = maxH;
            }
        }
    }

    /**
     * 根据传入的内容生成相应的字符序列
     */
    public static <T extends StringIdTag> String joinIdStrings(List<T> elements, String divider) {
        // The divider goes only between elements. An empty list gives "", and a null idString is
        // appended as "null" by StringBuffer.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < elements.size(); i++) {
            T itemTag = elements.get(i);
            sb.append(itemTag.idString);
            if (i != elements.size() - 1) sb.append(divider);//到最后一位 不需要追加分割符
        }
        return sb.toString();
    }

    /**
     * 根据传入的内容生成相应的字符序列
     */
    public static <T extends StringIdTag> String joinNames(List<T> elements, String divider) {
        // Performs the same join over the name field.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < elements.size(); i++) {
            T itemTag = elements.get(i);
            sb.append(itemTag.name);
            if (i != elements.size() - 1) sb.append(divider);//到最后一位 不需要追加分割符
        }
        return sb.toString();
    }

    /**
     * 将非空的字段用分割符拼接起来
     */
    public static String joinNonEmptyObjects(String divider, ArrayList<Object> seq) {
        // Skips null elements and those whose String.valueOf is empty, then puts the divider only
        // between the kept ones, so no doubled or trailing divider appears. Example: ["a", "",
        // null, 3] with "," gives "a,3". String.valueOf runs before the null test but does not
        // throw, because it returns "null" for null.
        StringBuilder sb = new StringBuilder();
        ArrayList<Object> filterList = new ArrayList<>();
        for (int i = 0; i < seq.size(); i++) {
            Object obj = seq.get(i);
            String text = String.valueOf(obj);
            if (obj == null || TextUtils.isEmpty(text)) continue;
            filterList.add(obj);
        }
        for (int i = 0; i < filterList.size(); i++) {
            sb.append(filterList.get(i));
            if (i != filterList.size() - 1) sb.append(divider);//到最后一位 不需要追加分割符
        }
        return sb.toString();
    }

    /**
     * 将非空的字段用分割符拼接起来
     */
    public static String joinNonEmptyStrings(String token, List<String> items) {
        // Filters first, so the token never appears twice in a row: ["a", "", null, "b"] with ","
        // gives "a,b". The literal string "null" is kept.
        StringBuilder sb = new StringBuilder();
        ArrayList<String> strings = new ArrayList<>();
        for (String item : items) if (!TextUtils.isEmpty(item)) strings.add(item);
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i));
            if (i != strings.size() - 1) sb.append(token);//到最后一位 不需要追加分割符
        }
        return sb.toString();
    }

    /**
     * 结合whiteMode决定是否进行空值过滤操作
     */
    public static String joinSanitizedStrings(String divider, List<String> items, boolean whiteMode) {
        // With whiteMode, null and empty items are dropped. Otherwise each item is passed through
        // sanitizeString and kept, as "" if blank, so positions survive. Example: ["a", null, "b"]
        // with "," gives "a,b" with whiteMode and "a,,b" without.
        StringBuilder sb = new StringBuilder();
        ArrayList<String> itemList = new ArrayList<>();
        for (String item : items) {
            if (whiteMode) {
                //白名单模式进行空值判断 不为空才加入
                if (!TextUtils.isEmpty(item)) itemList.add(item);
            } else {
                //否则将空值替换为空字符串后加入
                itemList.add(sanitizeString(item));
            }
        }
        for (int i = 0; i < itemList.size(); i++) {
            sb.append(itemList.get(i));
            if (i != itemList.size() - 1) {
                sb.append(divider);//到最后一位 不需要追加分割符
            }
        }
        return sb.toString();
    }

    /**
     * 简单的分割功能 分割字段为指定的子句
     * eg：name1-name2-name3
     */
    public static String joinWithDash(ArrayList<String> items) {
        // Null items are skipped, but the separator is still decided by index, so a null last item
        // leaves " - " after the previous one; the endsWith check removes that single trailing
        // separator. Example: ["a ", "b", null] builds "a - b - " and returns "a - b". An item
        // that trims to "" still gets a separator.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                sb.append(items.get(i).trim());//to eliminate space character
                //不为最后一位的话加入子句
                if (i != items.size() - 1) sb.append(" - ");
            }
        }

        String temp = sb.toString();
        if (temp.endsWith(" - ")) {
            return temp.substring(0, temp.length() - 3);
        }
        return temp;
    }


    /**
     * 简单的分割功能 分割字段为指定的子句
     * eg：name1-name2-name3
     */
    public static String joinStrings(List<String> items, String divider) {
        // Plain join with the divider between items; null entries appear as "null".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            sb.append(items.get(i));
            if (i != items.size() - 1) sb.append(divider);
        }
        return sb.toString();
    }

    /**
     * 简单的分割功能 分割字段为指定的子句
     * eg：id1-id2-id3
     */
    public static <T extends StringIdTagable> String joinIds(List<T> items, String divider) {
        // Joins the getId results with the divider, with none after the last.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            T t = items.get(i);
            sb.append(t.getId());
            if (i != items.size() - 1) sb.append(divider);
        }
        return sb.toString();
    }

    /**
     * 简单的分割功能 分割字段为指定的子句
     * eg：name1-name2-name3
     */
    public static <T extends StringIdTagable> String joinTagNames(List<T> items, String divider) {
        // Performs the same join over getName.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            T t = items.get(i);
            sb.append(t.getName());
            if (i != items.size() - 1) sb.append(divider);
        }
        return sb.toString();
    }

    /**
     * 将非空的字段用分割符拼接起来
     */
    public static String joinNonEmptyValues(String seperator, ArrayList<Object> args) {
        // Applies the same filtering as joinNonEmptyObjects: nulls and values that print as empty
        // are dropped before joining, e.g. [1, "", 2] with "/" gives "1/2".
        StringBuilder sb = new StringBuilder();
        ArrayList<Object> validArrayList = new ArrayList<>();
        for (int i = 0; i < args.size(); i++) {
            Object obj = args.get(i);
            String text = String.valueOf(obj);
            if (obj == null) continue;
            if (TextUtils.isEmpty(text)) continue;
            validArrayList.add(obj);
        }
        for (int i = 0; i < validArrayList.size(); i++) {
            sb.append(validArrayList.get(i));
            if (i != validArrayList.size() - 1) sb.append(seperator);//到最后一位 不需要追加分割符
        }
        return sb.toString();
    }

    /**
     * 分割符为seperator 将非空的字段拼接起来
     */
    @Deprecated
    public static String joinNonEmptyVarargs(String seperator, Object... venders) {
        // Varargs form of the same filter and join; calling it with no values returns "".
        StringBuilder sb = new StringBuilder();
        ArrayList<Object> validArrayList = new ArrayList<>();
        for (int i = 0; i < venders.length; i++) {
            Object obj = venders[i];
            String text = String.valueOf(obj);
            if (obj == null) continue;
            if (TextUtils.isEmpty(text)) continue;
            validArrayList.add(obj);
        }
        for (int i = 0; i < validArrayList.size(); i++) {
            sb.append(validArrayList.get(i));
            if (i != validArrayList.size() - 1) sb.append(seperator);//到最后一位 不需要追加分割符
        }
        return sb.toString();
    }

    /**
     * 根据传入的值合并为一个字符串 空值以空字符串代替
     */
    @Deprecated
    public static String joinVarargsKeepEmpty(String seperator, Object... venders) {
        // Keeps every position and turns null or empty values into "", so ("-", "a", null, "b")
        // gives "a--b".
        StringBuilder sb = new StringBuilder();
        ArrayList<Object> validArrayList = new ArrayList<>();
        for (int i = 0; i < venders.length; i++) {
            Object obj = venders[i];
            String text = String.valueOf(obj);
            if (obj == null) {
                validArrayList.add("");
            } else {
                if (TextUtils.isEmpty(text)) {
                    validArrayList.add("");
                } else {
                    validArrayList.add(obj);
                }
            }
        }
        for (int i = DEFAULT_VALUE; i < validArrayList.size(); i++) {
            sb.append(validArrayList.get(i));
            if (i != validArrayList.size() - 1) { // To not add one more separator after the last one
                sb.append(seperator);
            }
        }

        return sb.toString();
    }

    /**
     * 遍历传入的editText数组,查找其中的第一个为空的对象,并返回它的hint值
     */
    public static String findFirstEmptyEditHint(ArrayList<EditText> editTexts) {
        // Returns the trimmed hint of the first field whose trimmed text is empty, so
        // whitespace-only text counts as empty. Returns null when every field has content. The
        // blank field must have a hint, because getHint() is dereferenced directly.
        int len = editTexts.size();
        for (int i = 0; i < len; i++) {
            EditText et = editTexts.get(i);
            String content = et.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return et.getHint().toString().trim();
            }
        }
        return null;
    }

    /**
     * 遍历查找第一个值为空的textView,并返回它的hint值
     */
    public static String findFirstEmptyViewHint(int[] resIds, BaseViewHolder helper) {
        // Views are looked up through the holder by id, in array order, and the same first-blank
        // rule as findFirstEmptyEditHint applies.
        for (int i = 0; i < resIds.length; i++) {
            TextView tv = helper.getView(resIds[i]);
            String content = tv.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return tv.getHint().toString().trim();
            }
        }
        return null;
    }

    /**
     * 遍历传入的editText数组,查找其中的第一个为空的对象,并返回它的hint值
     */
    public static String findFirstEmptyEditArrayHint(EditText[] editTextArray) {
        // Array form of findFirstEmptyEditHint, with the same trimming and return rules.
        int len = editTextArray.length;
        for (int i = 0; i < len; i++) {
            EditText et = editTextArray[i];
            String content = et.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return et.getHint().toString().trim();
            }
        }
        return null;
    }

    /**
     * 遍历传入的textView数组,查找其中的第一个为空的对象,并返回它的hint值
     */
    public static String findFirstEmptyTextHint(TextView[] arr) {
        // Applies the same first-blank check to any TextView.
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            TextView et = arr[i];
            String content = et.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return et.getHint().toString().trim();
            }
        }
        return null;
    }

    /**
     * Method formats the value exactly "parameter" digits after point
     *
     * @param initialValue  the number of digits after the point
     * @param specificValue the value to be formatted
     * @return the formatted value
     */

    @Deprecated
    public static String formatDecimalPlaces(int initialValue, double specificValue) {
        // new BigDecimal(double) uses the exact binary value rather than the decimal shown by
        // Double.toString, so halfway cases can round down: 1.005 is stored just below 1.005 and
        // gives "1.00" at scale 2. toPlainString keeps exponent notation out of the result. NaN or
        // infinity throw NumberFormatException.
        return new java.math.BigDecimal(specificValue)
                .setScale(initialValue, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 返回列表中被选中的元素
     */
    public static <T> ArrayList<T> filterSelected(List<T> list) {
        // Null or empty input gives an empty list, and the order of the input is kept. An item
        // counts if it is a StringSelectable reporting isSelected, or else an ExtendedSelectable
        // reporting it. For an item that implements both, only the StringSelectable check is
        // consulted. Items of any other type are never selected.
        ArrayList<T> selected = new ArrayList<>();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                T item = list.get(i);
                if (item instanceof StringSelectable) {
                    if (((StringSelectable) item).isSelected()) {
                        selected.add(item);
                    }
                } else if (item instanceof ExtendedSelectable && ((ExtendedSelectable) item).isSelected()) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    /**
     * 净化字符串
     * 将空值和"null"字符串替换为空字符串
     */
    public static String sanitizeString(String str) {

        // Only the exact string "null" matches; "NULL" or " null" are returned unchanged.
        if (TextUtils.isEmpty(str)) return "";
        if (TextUtils.equals("null", str)) return "";
        return str;
    }


    /**
     * 将字段的汉字拼音首字母提取出来生成新的字符串
     */
    public static final String toPinyinInitials(String source) {
        // Looks at one UTF-16 char at a time and keeps the first character of whatever the parser
        // returns for it. Characters the parser maps to an empty result are dropped. source must
        // not be null.
        final StringBuilder sb = new StringBuilder();
        final int length = source.length();
        for (int i = DEFAULT_VALUE; i < length; ++i) {
            final String character = source.substring(i, i + 1);
            final String pinyin = PinyinCharacterParser.getInstance().toPinyin(character);
            if (TextUtils.isEmpty(pinyin)) continue;
            sb.append(pinyin.charAt(DEFAULT_VALUE));
        }
        return sb.toString();
    }

    /**
     * 根据总数返回指定的宽度 使在一个一致的格式化表里面得到统一
     */
    public static int widthForTotal(double total) {
        // Widths step up with the magnitude of total, and each bound is inclusive: below 1000
        // gives 35, exactly 1000 gives 40, 12345 gives 45, and 1E8 or more gives 85.
        int width = 35;
        if (total >= 1E8) width = 85;
        else if (total >= 1E7) width = 75;
        else if (total >= 1E6) width = 65;
        else if (total >= 100000) width = 55;
        else if (total >= 10000) width = 45;
        else if (total >= 1000) width = 40;
        LogUtils.logVerboseSafe("getProperWidthByTotal", String.valueOf(width));
        return width;
    }

    /**
     * 计算指定一个标签的名称和id的宽度
     */
    public static int computeTagWidth(StringIdTag eltTag) {
        // Starting at 1000 means the result is never below width 40. Each of name and idString
        // turns into a magnitude, and the largest wins. A decimal with one point counts as 10 to
        // the power of its digit count plus one, so "12.34" gives 10^5 and width 55. An integer
        // counts as its own value, so "250000" gives width 55. Any other text counts as 10 to
        // twice its length, so "abc" gives 10^6 and width 65.
        double biggestNumericTotal = 1000;
        String[] items = new String[]{eltTag.name, eltTag.idString};
        for (String item : items) {
            if (isNumericString(item)) {
                boolean isEmpty = TextUtils.isEmpty(item);
                if (item.contains(".")) {
                    String[] parts = item.split("\\.");
                    if (parts.length == 2)
                      biggestNumericTotal = Math.max(Math.pow(10, parts[0].length() + parts[1].length() + 1),
                            biggestNumericTotal);
                    biggestNumericTotal = Math.max(isEmpty ? 0 : biggestNumericTotal, biggestNumericTotal);
                } else {
                    biggestNumericTotal = Math.max(isEmpty ? 0 : Integer.parseInt(item), biggestNumericTotal);
                }
            } else {
                biggestNumericTotal = Math.max(Math.pow(10, item.length() * 2),
                        biggestNumericTotal);
            }
        }
        return widthForTotal(biggestNumericTotal);
    }

    /**
     * Returns the colour resource id R.color.bg_cash, not a resolved colour value.
     */
    public static int getDefaultBackgroundColor() {
        return R.color.bg_cash;
    }

}
