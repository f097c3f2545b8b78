/*
 * Row model for a back-order list, serializable so it can be passed whole. The two static header
 * methods build the column titles. leftTextSpan and rightTextSpan build the two halves of each row
 * in the same red-or-black color chosen by firstFlag. toProductDan turns the row into a ProductDan
 * carrying the same order fields.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;

public class BackOrderItem implements Tablizable, Serializable {

    public String taskNo;         //单号
    public int id;
    public int firstFlag;         //1 时以红色显示
    public String userName;
    public String issuedDate;      //下单时间
    public String clientName;      //客户名称
    public String styleNo;        //款号
    public String bigClassName;
    public String subClassName;
    public String fabricNo;
    public String cutCode;
    public int orderQty;

    public ArrayList<UploadedImage> imgs;

    /**
     * Joins three fixed strings with DataUtil.joinNonEmptyObjects, which receives the separator as
     * its first argument.
     */
    public static String headerLeftText() {
        ArrayList<Object> strings = new ArrayList<>();
        strings.add(StringFogRuntime.b(new byte[]{}));
        strings.add(StringFogRuntime.b(new byte[]{}));
        strings.add(StringFogRuntime.b(new byte[]{}));

        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), strings);

    }

    /**
     * Same three-title join as headerLeftText, with its own set of fixed strings.
     */
    public static String headerRightText() {
        ArrayList<Object> strings = new ArrayList<>();
        strings.add(StringFogRuntime.b(new byte[]{}));
        strings.add(StringFogRuntime.b(new byte[]{}));
        strings.add(StringFogRuntime.b(new byte[]{}));

        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), strings);

    }

    public BackOrderItem() {
        super();
    }


    /**
     * Builds four runs in one color: taskNo at size 12, then a fixed string, styleNo with its
     * optional cut part, and clientName at size 14.
     */
    public SpannableString leftTextSpan() {
        ArrayList<Element> elements = new ArrayList<>();

        // CC.googleRed when firstFlag equals 1, otherwise CC.black. rightTextSpan uses the same
        // rule, so both halves match.
        int blueOrRedFront = firstFlag() ? CC.googleRed : CC.black;
        int whiteBg = CC.seBai;

        elements.add(Element.of(taskNo, 12, blueOrRedFront, whiteBg, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, blueOrRedFront, whiteBg, false));
        // The cut segment, a fixed string followed by cutCode, is inserted only when cutCode is
        // non-empty; the closing string is always appended. For example, styleNo S1 with an empty
        // cutCode gives S1 followed by the closing string only.
        elements.add(Element.of(styleNo + (TextUtils.isEmpty(cutCode) ? "" : StringFogRuntime.b(new byte[]{}) + cutCode) + StringFogRuntime.b(new byte[]{}), 14, blueOrRedFront, whiteBg, false));
        elements.add(Element.of(clientName, 14, blueOrRedFront, whiteBg, false));
        return DataUtil.buildSpannable(elements);
    }

    public boolean firstFlag() {
        // Only the exact value 1 counts; 0, 2 or any other value gives false.
        return firstFlag == 1;
    }

    /**
     * Builds runs for issuedDate at size 12, a fixed string, the two class names joined by
     * DataUtil.concatWithDefaultSeparator plus a suffix, and fabricNo, all in the firstFlag color.
     */
    public SpannableString rightTextSpan(int position) {
        ArrayList<Element> elements = new ArrayList<>();

        int blueOrRedFront = firstFlag() ? CC.googleRed : CC.black;
        int whiteBg = CC.seBai;

        elements.add(Element.of(issuedDate, 12, blueOrRedFront, whiteBg, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, blueOrRedFront, whiteBg, false));
        elements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}), 14, blueOrRedFront, whiteBg, false));
        elements.add(Element.of(fabricNo, 14, blueOrRedFront, whiteBg, false));
        return DataUtil.buildSpannable(elements);
    }


    @Override
    public String getColumn1() {
        // Returns an empty string, while the other three column getters return null.
        return "";
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Copies every field of this row into a new ProductDan. imgs is assigned by reference, so both
     * objects share the same image list.
     */
    public ProductDan toProductDan() {
        ProductDan productDan = new ProductDan();
        productDan.firstFlag = firstFlag;
        productDan.userName = userName;
        productDan.id = id;
        productDan.taskNo = taskNo;
        productDan.clientName = clientName;
        productDan.bigClassName = bigClassName;
        productDan.subClassName = subClassName;
        productDan.issuedDate = issuedDate;
        productDan.styleNo = styleNo;
        productDan.fabricNo = fabricNo;
        productDan.orderQty = orderQty;
        productDan.cutCode = cutCode;
        productDan.imgs = imgs;

        return productDan;
    }
}
