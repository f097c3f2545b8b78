/*
 * Leaf row of the expandable list: one craft within a batch, with its quantity, price and amount.
 * The enclosing batch sets reactable while loading, and the Clickable methods keep a separate
 * clicked flag. Text comes from the column getters and from fullCraftDescSpan, which includes only
 * the parts that are present. descModel returns the header subclass instead of a plain row.
 */
package com.weltalia.cloth.entity.empsubmit;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.listener.Clickable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class EmpSubmitByStyleBatchCraft implements MultiItemEntity, Tablizable, Clickable {

    public int id;
    public int batch;
    public int submitQty;
    public String sn;
    public String craftCode;
    public String craftName;
    public String craftDesc;
    public double price;
    public double amount;

    /**
     * Package-private and read through hasClicked; it is independent of reactable.
     */
    boolean hasClicked = false;
    /**
     * Stays false until EmpSubmitByStyleBatch.autoLoadList copies in its showDeleteBtn result.
     */
    private boolean reactable = false;

    public EmpSubmitByStyleBatchCraft() {
    }

    public boolean isReactable() {
        return reactable;
    }

    public void setReactable(boolean reactable) {
        this.reactable = reactable;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Returns an EmpSubmitByStyleBatchCraftDesc typed as this class, and its isHeader is true.
     */
    public static EmpSubmitByStyleBatchCraft descModel() {
        EmpSubmitByStyleBatchCraft craft = new EmpSubmitByStyleBatchCraftDesc();
        return craft;
    }

    @Override
    public boolean hasClicked() {
        return hasClicked;
    }

    @Override
    public void setHasClick(boolean hasClicked) {
        this.hasClicked = hasClicked;
    }

    @Override
    public String getColumn1() {
        // A null sn or craftName shows as the text null here, unlike fullCraftDescSpan, which
        // skips empty parts.
        return sn+ StringFogRuntime.b(new byte[]{84})+craftName+ StringFogRuntime.b(new byte[]{112})+submitQty;
    }

    @Override
    public String getColumn2() {
        return DataUtil.formatDoubleNoTrailingZeros(price)+ StringFogRuntime.b(new byte[]{112})+DataUtil.formatDoubleNoTrailingZeros(amount);
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }


    public boolean isHeader(){
        return false;
    }

    /**
     * Builds size-15 runs on a white background. Each of sn, craftName and craftDesc is added only
     * when non-empty, with craftDesc shown in blue between two bracketing strings.
     */
    public SpannableString fullCraftDescSpan() {
        ArrayList<Element> elements = new ArrayList<>();

        int blackFront = CC.black;
        int blueFront = CC.blueText;
        int whiteBg = CC.seBai;

        if (!TextUtils.isEmpty(sn)) {
            elements.add(Element.of(sn,15,blackFront, whiteBg,false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{84}),15,blackFront, whiteBg,false));
        }

        if (!TextUtils.isEmpty(craftName)) {
            elements.add(Element.of(craftName,15,blackFront, whiteBg,false));
        }

        if (!TextUtils.isEmpty(craftDesc)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{82}),15,blueFront, whiteBg,false));
            elements.add(Element.of(craftDesc,15,blueFront, whiteBg,false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{83}),15,blueFront, whiteBg,false));
        }

        // The separator goes before the quantity only if something came before it. For example,
        // all three text fields empty gives just submitQty, such as 5, while sn A1 and craftName
        // Cut give A1, separator, Cut, separator, 5.
        if (!DataUtil.isListEmpty(elements)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{112}),15,blackFront, whiteBg,false));
        }
        // submitQty is always the last run, so the span is never empty.
        elements.add(Element.of(submitQty+"",15,blackFront, whiteBg,false));

        return DataUtil.buildSpannable(elements);

    }

}
