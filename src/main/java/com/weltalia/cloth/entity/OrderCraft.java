/*
 * A craft line of an order, with name, description, price and audit state, plus temp copies used
 * to detect unsaved edits. sync() copies the current values into the temp fields, and hasChange()
 * and textColor() compare against them, so sync must run after loading or saving for change
 * tracking to start clean. Static helpers filter lists by non-empty name, sum prices through
 * BigDecimal and build submit payloads, while the span builders produce styled display text. Price
 * and name editing are blocked once the craft is audited or has a nonzero submitted quantity.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderCraft extends BaseSeletable implements Tablizable, MultiItemEntity, Cloneable {

    public int id;
    /**
     * Gson fills this from either the "sn" or the "index" JSON key.
     */
    @SerializedName(value = "sn", alternate = "index")
    public int index;
    public String craftName; //工艺项目
    public String craftCode;
    public String craftDesc;
    public double price;
    public boolean isHeader = false;

    //临时存储数据
    public String tempcraftName;
    public String tempcraftDesc;
    public double tempprice;

    private boolean isSubmit;
    public String className; //工艺分类
    public int submitQty;  //提交数量，提交过的工序就不能再改价格了
    /**
     * Gson fills this from either the "audit" or the "isAudit" JSON key.
     */
    @SerializedName(value = "audit", alternate = "isAudit")
    public boolean audit;

    //临时存储
    public boolean tempAudit;

    public boolean craftTemplate;

    public String percentage;
    public int cutQty;

    /**
     * Refills crafts in place from crafts0: all copies every item, otherwise only named crafts are
     * kept; filterCrafts does the same into a new list.
     */
    public static void buildCraftShown(ArrayList<OrderCraft> crafts, ArrayList<OrderCraft> crafts0, boolean all) {
        crafts.clear();
        if (all) {
            crafts.addAll(crafts0);
        } else {
            for (OrderCraft craft : crafts0) {
                if (craft.isNotEmptyName()) {
                    crafts.add(craft);
                }
            }
        }
    }

    public boolean isNotEmptyName() {
        return !TextUtils.isEmpty(craftName);
    }

    /**
     * Any nonzero submitQty, negative included, counts as submitted.
     */
    public boolean isSubmit() {
        return submitQty != 0;
    }

    @Override
    public OrderCraft clone()
    {
        try {
            // Object.clone makes a shallow copy, so the copy shares field references with the
            // original; if cloning is refused the method returns null.
            OrderCraft craft = (OrderCraft) super.clone();
            return craft;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Per-craft payload of id, price and audit flag sent on submit.
     */
    public static class SubmitData {
        public long id;
        public double price;
        public boolean audit;

        public SubmitData(long id, double price, boolean audit) {
            this.id = id;
            this.price = price;
            this.audit = audit;
        }
    }

    /**
     * Unnamed crafts are skipped and null input gives an empty list; the int id widens to long.
     */
    public static ArrayList<SubmitData> buildSubmitList(List<OrderCraft> crafts) {
        ArrayList<SubmitData> out = new ArrayList<>();
        if (crafts != null) {
            for (OrderCraft craft : crafts) {
                if (craft.isNotEmptyName()) {
                    out.add(new SubmitData(craft.id, craft.price, craft.audit));
                }
            }
        }
        return out;
    }

    public static ArrayList<OrderCraft> filterCrafts(List<OrderCraft> crafts, boolean showAll) {
        ArrayList<OrderCraft> shown = new ArrayList<>();
        if (crafts != null) {
            if (showAll) {
                shown.addAll(crafts);
            } else {
                for (OrderCraft craft : crafts) {
                    if (craft.isNotEmptyName()) {
                        shown.add(craft);
                    }
                }
            }
        }

        return shown;
    }

    public static BigDecimal sumPrice(ArrayList<OrderCraft> shown) {
        // Converting each double through Double.toString keeps the printed decimal, so prices 0.1
        // and 0.2 sum to 0.3 rather than 0.30000000000000004.
        BigDecimal sum = new BigDecimal(Double.toString(0));
        if (!DataUtil.isListEmpty(shown)) {
            for (OrderCraft crafte : shown) {
                BigDecimal price = new BigDecimal(Double.toString(crafte.price));
                sum = sum.add(price);
            }
        }

        return sum;
    }

    /**
     * Same BigDecimal sum as sumPrice, turned back into a double and appended to a decoded prefix.
     */
    public static String sumPriceWithDesc(ArrayList<OrderCraft> shown) {
        BigDecimal sum = new BigDecimal(Double.toString(0));
        if (!DataUtil.isListEmpty(shown)) {
            for (OrderCraft crafte : shown) {
                BigDecimal price = new BigDecimal(Double.toString(crafte.price));
                sum = sum.add(price);
            }
        }

        return StringFogRuntime.b(new byte[]{}) + sum.doubleValue();
    }


    /**
     * A name can be typed in only while it is still empty.
     */
    public boolean canEditName() {
        return TextUtils.isEmpty(craftName);
    }


    /**
     * Joins index, name and price with decoded strings between and after them.
     */
    public String craftInfo() {
        return index + StringFogRuntime.b(new byte[]{}) + craftName + StringFogRuntime.b(new byte[]{}) + price + StringFogRuntime.b(new byte[]{});
    }

    public void autoSelect() {
        // Selection mirrors the audit flag.
        setSelected(audit);
    }

    public boolean hasChange() {
        // Any difference in name, description, price or audit against the values stored by sync
        // counts as a change; TextUtils.equals treats two nulls as equal, and prices are compared
        // with exact double equality.
        return !TextUtils.equals(tempcraftName,craftName) || !TextUtils.equals(craftDesc,tempcraftDesc) || tempprice != price || tempAudit != audit;
    }

    public void sync() {
        tempcraftName = craftName;
        tempcraftDesc = craftDesc;
        tempprice = price;
        tempAudit = audit;
    }

    /**
     * Delegates with a text size of 15.
     */
    public SpannableString fullCraftDescSpan(boolean withIndex) {
        return fullCraftDescSpan(withIndex, 15);
    }

    /**
     * Same layout as fullCraftDescSpan but with a fixed size of 16 and one extra element after the
     * name when audit is true; parts go in order index, name, audit marker, then description
     * between two decoded strings.
     */
    public SpannableString fullCraftDescSpanWithState(boolean withIndex) {
        ArrayList<Element> elements = new ArrayList<>();

        int nameColor = CC.black;
        int auditColor = CC.black;
        int descColor = CC.blueText;
        int bgColor = CC.seBai;
        if (withIndex) {
            elements.add(Element.of((index + ""), 16, nameColor, bgColor, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, nameColor, bgColor, false));
        }

        if (!TextUtils.isEmpty(craftName)) {
            elements.add(Element.of(craftName, 16, nameColor, CC.seBai, false));
        }

        if (audit) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, auditColor, CC.seBai, false));
        }

        if (!TextUtils.isEmpty(craftDesc)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, descColor, CC.seBai, false));
            elements.add(Element.of(craftDesc, 16, descColor, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, descColor, CC.seBai, false));
        }

        return DataUtil.buildSpannable(elements);
    }

    /**
     * Each part is appended only when present, so an empty name or description leaves no gap
     * element; buildSpannable joins the elements in list order.
     */
    public SpannableString fullCraftDescSpan(boolean withIndex, int textSize) {
        ArrayList<Element> elements = new ArrayList<>();

        int indexColor = CC.black;
        int nameColor = CC.black;
        int descColor = CC.blueText;
        int bgColor = CC.seBai;
        if (withIndex) {
            elements.add(Element.of((index + ""), textSize, nameColor, bgColor, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, indexColor, bgColor, false));
        }

        if (!TextUtils.isEmpty(craftName)) {
            elements.add(Element.of(craftName, textSize, nameColor, CC.seBai, false));
        }

        if (!TextUtils.isEmpty(craftDesc)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, descColor, CC.seBai, false));
            elements.add(Element.of(craftDesc, textSize, descColor, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, descColor, CC.seBai, false));
        }

        return DataUtil.buildSpannable(elements);
    }

    /**
     * Temp values are left as they were, so hasChange reports a change afterwards whenever the
     * earlier values were not already empty and zero.
     */
    public void clear() {
        craftName = "";
        craftDesc = "";
        price = 0;
    }

    /**
     * Also resets tempcraftName, tempprice and audit, but not tempcraftDesc or tempAudit, so
     * hasChange can still be true afterwards, for example when tempAudit is true.
     */
    public void clearTurbo() {
        craftName = "";
        craftDesc = "";
        price = 0;
        tempcraftName = "";
        tempprice = 0;
        audit = false;
    }


    /**
     * Price is editable only when the craft is not audited and submitQty is 0; allowEditName
     * applies the same rule.
     */
    public boolean allowEditPrice() {
        return !audit && !isSubmit();
    }

    public boolean allowEditName() {
        return allowEditPrice();
    }

    /**
     * Copies only name, price and description; index, audit and the temp values stay unchanged.
     */
    public void syncData(OrderCraft craft) {
        craftName = craft.craftName;
        price = craft.price;
        craftDesc = craft.craftDesc;
    }


    public String showPrice() {
        // A zero price shows as empty text; other prices use the default double form, so 12 shows
        // as "12.0".
        if (price == 0) {
            return "";
        }

        return "" + price;
    }

    public int textColor() {
        // Highlights rows whose values differ from the last sync.
        return hasChange() ? CC.seJuse : CC.black;
    }

    //已审批的工序金额颜色
    public int textColorInApprovedPrice() {
        return audit ? CC.seJuse : CC.black;
    }

    @Override
    public String getString() {
        return craftName;
    }

    @Override
    public String getColumn1() {
        return craftName;
    }

    /**
     * Columns are name, index and price, in that order.
     */
    @Override
    public String getColumn2() {
        return index + "";
    }

    @Override
    public String getColumn3() {
        return price + "";
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        // Item type 1 separates craft rows from other multi-item entries.
        return 1;
    }
}
