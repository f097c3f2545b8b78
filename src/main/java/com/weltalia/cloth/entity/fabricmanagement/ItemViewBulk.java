/*
 * One row of the bulk-order table, supplying cell text, colours and header labels for ten columns.
 * Each columnN method pairs with the static headerColumnN of the same number. column4Span and
 * getSpannable give styled variants for the delivery date and the flow labels. The Tablizable
 * getters return empty text and getItemType returns 1, so the row content comes from the columnN
 * methods. currentColor and getSpannable compute their result once and cache it on the instance.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.PercentCalculator;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemViewBulk extends BaseSeletable implements Tablizable {

    public int id;
    public int rowIndex;
    public String styleNo;//款号
    public String bigClassName;//大类
    public String subClassName;//小类
    public String clientName;
    public int orderQty;//制单数量
    public int cutQty;//裁床数量
    public String latestFlowName;//最新流程
    public String deliveryDate;//交货日期
    public String taskNo;
    public String cutNo;
    /**
     * Source for getSpannable; each entry's cb and cf strings are colour values for
     * Color.parseColor.
     */
    public List<ColorTextUnit> flowTextLabelList;
    public int factoryId;//工厂id
    public String factoryName;//工厂名称
    public String createOrderUserName;
    public String orderDiffTime;//制单后多长时间了
    public String washBackDiffTime;//洗后回货时间
    /**
     * textColorNormal returns black when this is 0 and googleRed for any other value.
     */
    public int firstFlag;

    /**
     * Blends color4 and color5 at ratio 0.9 once and caches the result, so later calls return the
     * cached colour even when given other arguments. Zero means not yet computed, so a blend that
     * comes out as 0 is recomputed on every call.
     */
    public int currentColor(int color4, int color5) {
        if (currentColor == 0) {
            // Math.min(1.0F, 75.0F) is always 1.0F, which is the value getMin then reports.
            min = Math.min(1.0F, 75.0F);
            currentColor = PercentCalculator.blendColors((float) 0.9, color4, color5);
        }
        return currentColor;
    }

    private int currentColor;
    private float min;
    private SpannableString spannable;

    public String getClassName() {
        return DataUtil.concatWithDefaultSeparator(bigClassName, subClassName);
    }

    /**
     * The factory name is appended after constant separator text only when ConfigMaster reports
     * the switch off and the name is non-empty. A null factoryName is skipped because
     * TextUtils.isEmpty treats null as empty.
     */
    public String getClassNameFactoryComposeString() {
        //根据开关判断是否显示工厂名称
        String factoryShowString;
        if (ConfigMaster.getInstance().isSwitchOff()) {
            factoryShowString = factoryName;
        } else {
            factoryShowString = "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getClassName());
        if (!TextUtils.isEmpty(factoryShowString)) {
            stringBuilder.append(StringFogRuntime.b(new byte[]{}));
            stringBuilder.append(factoryShowString);
        }
        return stringBuilder.toString();
    }

    public int textColorNormal() {
        if (firstFlag == 0) {
            return CC.black;
        }
        return CC.googleRed;
    }

    /**
     * rowIndex + "" turns the int into text; for example, 3 gives "3".
     */
    public String column1() {
        return rowIndex + "";
    }

    public String column2() {
        return styleNoFactoryComposeString();
    }

    public String column3() {
        return getClassNameFactoryComposeString();
    }

    public String column4() {
        return deliveryDate;
    }

    /**
     * Builds the delivery date with a constant suffix at size 15, then the task number at size 13,
     * both in black on seBai.
     */
    public SpannableString column4Span() {
        ArrayList<Element> elementList = new ArrayList<>();
        int black = CC.black;
        elementList.add(Element.of(deliveryDate + StringFogRuntime.b(new byte[]{}), 15, black, CC.seBai, false));
        elementList.add(Element.of(taskNo, 13, black, CC.seBai, false));
        return DataUtil.buildSpannable(elementList);
    }

    public String column5() {
        // A null clientName is written as "null" by concatenation. The creator name, wrapped in
        // constant text, is added only when it is non-empty.
        return clientName + (TextUtils.isEmpty(createOrderUserName) ? "" : (StringFogRuntime.b(new byte[]{}) + createOrderUserName + StringFogRuntime.b(new byte[]{})));
    }

    public String column6() {
        return orderQty + "";
    }

    public String column7() {
        // A zero cut quantity shows constant text instead of "0".
        return cutQty == 0 ? StringFogRuntime.b(new byte[]{}) : (cutQty + "");
    }

    public String column8() {
        return latestFlowName;
    }

    /**
     * 洗后回货时间
     */
    public String column9() {
        // Null or empty text falls back to a constant.
        return TextUtils.isEmpty(washBackDiffTime) ? StringFogRuntime.b(new byte[]{}) : washBackDiffTime;
    }

    /**
     * 制单后的时间
     */
    public String column10() {
        // Uses the same fallback rule as column9, applied to the time elapsed since the order was
        // made.
        return TextUtils.isEmpty(orderDiffTime) ? StringFogRuntime.b(new byte[]{}) : orderDiffTime;
    }

    /**
     * The Tablizable getters all return empty text; the columnN methods carry the actual row
     * content.
     */
    @Override
    public String getColumn1() {
        return "";
    }

    @Override
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        return "";
    }

    @Override
    public String getString() {
        return "";
    }

    public String styleNoFactoryComposeString() {
        return styleNo;
    }


    /**
     * Type 1 here, whereas ItemViewExcipentWarn reports 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public float getMin() {
        return min;
    }

    /**
     * Builds the spannable only when flowTextLabelList is non-empty and no non-empty cache exists.
     * With an empty list it returns the previous cache, which is null on first use. Once cached,
     * later changes to the list are not picked up.
     */
    public SpannableString getSpannable() {
        if (!DataUtil.isListEmpty(flowTextLabelList) && (spannable == null || spannable.length() <= 0)) {
            String splitDot = StringFogRuntime.b(new byte[]{});
            ArrayList<Element> elementList = new ArrayList<>();
            Element element;
            for (int i = 0; i < flowTextLabelList.size(); i++) {
                ColorTextUnit oneItem = flowTextLabelList.get(i);
                // A cb equal to the constant maps to seOrange. Any other cb, and every cf, goes to
                // Color.parseColor, which throws IllegalArgumentException on unparseable text.
                int backColor = Objects.equals(oneItem.cb, StringFogRuntime.b(new byte[]{})) ?
                        CC.seOrange : Color.parseColor(oneItem.cb);
                element = Element.of(oneItem.text,
                        14,
                        Color.parseColor(oneItem.cf),
                        backColor,
                        false);
                elementList.add(element);
            }
            // The label elements are joined with constant separator text.
            spannable = DataUtil.buildSpannableWithSeparator(splitDot, elementList);
        }
        return spannable;
    }

    /**
     * Headers come from the app context's string resources, so ContextKeeper must already hold a
     * context when they are called.
     */
    public static String headerColumn1() {
        return ContextKeeper.getAppContext().getString(R.string.xu);
    }

    public static String headerColumn2() {
        return ContextKeeper.getAppContext().getString(R.string.kuanhao);
    }

    public static String headerColumn3() {
        return ContextKeeper.getAppContext().getString(R.string.leibie);
    }

    public static String headerColumn4() {
        return ContextKeeper.getAppContext().getString(R.string.deliveryDate);
    }

    /**
     * Header 5 is constant text rather than a string resource.
     */
    public static String headerColumn5() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String headerColumn6() {
        return ContextKeeper.getAppContext().getString(R.string.orderQty);
    }

    public static String headerColumn7() {
        return ContextKeeper.getAppContext().getString(R.string.cutQty);
    }

    public static String headerColumn8() {
        return ContextKeeper.getAppContext().getString(R.string.jindu);
    }

    public static String headerColumn9() {
        return ContextKeeper.getAppContext().getString(R.string.washBack);
    }

    public static String headerColumn10() {
        return ContextKeeper.getAppContext().getString(R.string.haoshi);
    }
}
