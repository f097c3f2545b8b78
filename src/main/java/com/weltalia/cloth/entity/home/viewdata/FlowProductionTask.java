/*
 * Production task row, item type 6, whose plain Tablizable column methods return empty. Three
 * ByStatus methods build styled SpannableStrings for a given status code instead. Each adds
 * Element pieces (text, size, two CC values and a boolean) to a list in display order and hands it
 * to DataUtil.buildSpannable. Status codes 1, 5, 20, 60, 70, 80, 85, 90, 100 and 110 choose which
 * fields appear, and any other code takes the default branch. The caller fills the public fields
 * before rendering.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FlowProductionTask  implements MultiItemEntity , Tablizable {

    public String taskNo;

    public String factoryName;

    public String cutNo;
    public String styleNo;

    public String bigClassName;
    public String subClassName;

    public int orderQty;
    public int cutQty;

    public String issuedDate;
    public String deliveryDate;
    public String cutTime;

    public String sewSpecFactoryName;
    public String sewGroups;

    public String washFactoryName;
    public int washSendQty;
    public String washSendTime;

    public int packQty;
    public String packTime;

    public int errQty;
    public int finishQty;
    public String finishTime;

    public int outQty;
    public double outValue;

    public String sewSubFinishTime;

    public String clientName;



    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public String getColumn1() {
        return "";
    }

    /**
     * Always starts with the task number plus constant text at size 12, then the style number at
     * 16, then further pieces at 15. For status 85 this gives taskNo, styleNo, cutNo wrapped in
     * constant text, and bigClassName with subClassName joined by
     * DataUtil.concatWithDefaultSeparator. Statuses 1 and 5 show no cut number.
     */
    public SpannableString getColumn1ByStatus(int status) {
        ArrayList<Element> data = new ArrayList<>();
        data.add(Element.of(taskNo+StringFogRuntime.b(new byte[]{}), 12, CC.black, CC.seBai, false));

        switch (status) {
            case 1:
            case 5:
                data.add(Element.of(styleNo, 16, CC.black, CC.seBai, false));
                break;
            // Only status 20 puts constant text before the cut number; statuses 60 and 70 and the
            // default add it bare.
            case 20:
                data.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, false));
                data.add(Element.of(StringFogRuntime.b(new byte[]{})+cutNo, 15, CC.black, CC.seBai, false));
                break;
            case 60:
            case 70:
                data.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, false));
                data.add(Element.of(cutNo, 15, CC.black, CC.seBai, false));
                break;
            case 80:
            case 85:
            case 90:
            case 100:
            case 110:
                data.add(Element.of(styleNo, 16, CC.black, CC.seBai, false));
                data.add(Element.of(StringFogRuntime.b(new byte[]{})+cutNo+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, false));
                data.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 15, CC.black, CC.seBai, false));
                break;
            // Builds the same pieces as statuses 60 and 70.
            default:
                data.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, false));
                data.add(Element.of(cutNo, 15, CC.black, CC.seBai, false));
                break;
        }
        return DataUtil.buildSpannable(data);
    }

    @Override
    public String getColumn2() {
        return "";
    }

    /**
     * Builds one size-15 piece: constant text, orderQty and qtyUnit, then for most statuses a
     * second figure chosen by status. That figure is cutQty for 20, 60 and the default, packQty
     * for 80, finishQty for 90 and outQty for 100. Statuses 1 and 5 show the order quantity alone.
     */
    public SpannableString getColumn2ByStatus(int status) {
        ArrayList<Element> data = new ArrayList<>();

        String column2;
        switch (status) {
            case 1:
            case 5:
                column2 = StringFogRuntime.b(new byte[]{})+orderQty+HomeUnit.qtyUnit;
                break;
            case 20:
            case 60:
                column2 = StringFogRuntime.b(new byte[]{})+orderQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+cutQty+HomeUnit.qtyUnit;
                break;
            // Status 70 adds a third figure, washSendQty, after cutQty.
            case 70:
                column2 = StringFogRuntime.b(new byte[]{})+orderQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+cutQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+washSendQty+HomeUnit.qtyUnit;
                break;
            case 80:
                column2 = StringFogRuntime.b(new byte[]{})+orderQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+packQty+HomeUnit.qtyUnit;
                break;
            // Status 85 shows finishQty and then errQty.
            case 85:
                column2 = StringFogRuntime.b(new byte[]{})+orderQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+finishQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+errQty+HomeUnit.qtyUnit;
                break;
            case 90:
                column2 = StringFogRuntime.b(new byte[]{})+orderQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+finishQty+HomeUnit.qtyUnit;
                break;
            case 100:
                column2 = StringFogRuntime.b(new byte[]{})+orderQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+outQty+HomeUnit.qtyUnit;
                break;
            case 110:
                // outValue is a double joined by plain string conversion, so 1200 shows as 1200.0
                // before amtUnit, unlike the DataUtil formatting used elsewhere.
                column2 = StringFogRuntime.b(new byte[]{})+orderQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+outValue+HomeUnit.amtUnit;
                break;
            default:
                column2 = StringFogRuntime.b(new byte[]{})+orderQty+HomeUnit.qtyUnit+StringFogRuntime.b(new byte[]{})+cutQty+HomeUnit.qtyUnit;
                break;
        }
        data.add(Element.of(column2, 15, CC.black, CC.seBai, false));
        return DataUtil.buildSpannable(data);
    }

    @Override
    public String getColumn3() {
        return "";
    }

    /**
     * Starts with the issued-date piece, then a delivery-date piece, which is the only piece
     * passed true as the last Element argument, then status-specific time pieces. Time fields go
     * through TextUtils.isEmpty, so a null time becomes empty. Dates, factory names and sewGroups
     * are joined as they are, so a null there shows as the text null.
     */
    public SpannableString getColumn3ByStatus(int status) {
        ArrayList<Element> data = new ArrayList<>();

        String column3 = StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{});

        String deliverColumn3 = StringFogRuntime.b(new byte[]{}) + deliveryDate;

        data.add(Element.of( column3, 15, CC.black, CC.seBai, false));

        switch (status) {
            // Statuses 1 and 5 show only the two date pieces, with no constant text after the
            // delivery date.
            case 1:
            case 5:
                data.add(Element.of(deliverColumn3, 15, CC.black, CC.seBai, true));

                break;
            case 20:
                data.add(Element.of(deliverColumn3+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, true));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(cutTime)? "" :cutTime), 15, CC.black, CC.seBai, false));
                break;
            // Status 70 adds cutTime, washSendTime and washFactoryName as three separate pieces.
            case 70:
                data.add(Element.of(deliverColumn3+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, true));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(cutTime)? "" :cutTime)+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, false));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(washSendTime)? "" :washSendTime)+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, false));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + washFactoryName, 15, CC.black, CC.seBai, false));
                break;
            // Status 60 adds cutTime, then sewSpecFactoryName and sewGroups together in one piece.
            case 60:
                data.add(Element.of(deliverColumn3+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, true));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(cutTime)? "" :cutTime)+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, false));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + sewSpecFactoryName+StringFogRuntime.b(new byte[]{}) + sewGroups, 15, CC.black, CC.seBai, false));
                break;
            case 80:
                data.add(Element.of(deliverColumn3+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, true));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(packTime)? "" :packTime), 15, CC.black, CC.seBai, false));
                break;
            case 85:
            case 90:
                data.add(Element.of(deliverColumn3+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, true));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(finishTime)? "" :finishTime), 15, CC.black, CC.seBai, false));
                break;
            // Statuses 100 and 110 build the same pieces as 85 and 90, ending with finishTime.
            case 100:
            case 110:
                data.add(Element.of(deliverColumn3+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, true));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(finishTime)? "" :finishTime), 15, CC.black, CC.seBai, false));
                break;
            // Any other status shows cutTime, the same as status 20.
            default:
                data.add(Element.of(deliverColumn3+StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, true));
                data.add(Element.of(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(cutTime)? "" :cutTime), 15, CC.black, CC.seBai, false));
                break;
        }
        return DataUtil.buildSpannable(data);
    }

    @Override
    public String getColumn4() {
        return "";
    }


}
