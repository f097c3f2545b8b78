/*
 * Models one day's fabric issue record as a table row of item type 6. getColumnSpan1 builds
 * Element pieces for the cut number, style and factory, optional location, supplier and fabric
 * number, and issue time. getColumnSpan2 builds cut quantity, length with rolls, and marker use
 * with loss. Location text appears in the first header and the first cell only while
 * FTPManager.isFabricLocationEnabled returns true, which keeps header and cells in step.
 */
package com.weltalia.cloth.entity.ffr;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 每日使用实体
 */
public class FFRUseDayDetail implements MultiItemEntity, Tablizable {

    public int outId;
    /**
     * 面料放卷数
     */
    public double outRolls;
    /**
     * 库位名称
     */
    public String locationNames;
    /**
     * 外出面料长度
     */
    public double outLength;
    /**
     * 开裁单号
     */
    public String cutNo;
    /**
     * 车缝厂
     */
    public String factoryName;
    /**
     * 款号
     */
    public String styleNo;
    /**
     * 车缝厂ID
     */
    public int factoryId;
    /**
     * 出面料时间
     */
    public String outTime;

    /**
     * 面料供应商
     */
    public String fabricFactoryName;
    /**
     * 面料编号
     */
    public String fabricNo;
    /**
     * 生产任务号
     */
    public String taskNo;
    /**
     * 唛架单件用量
     */
    public double cutMarkerSingleNum;

    /**
     * 损耗
     */
    public double cutUseFabricLoss;

    public int cutQty;

    @Override
    public int getItemType() {
        return 6;
    }

    public static String getHeaderColumn1() {
        // The location title is inserted only when the location feature is on, mirroring
        // getColumnSpan1.
        String locTitle = FTPManager.isFabricLocationEnabled() ? StringFogRuntime.b(new byte[]{}) : "";
        return StringFogRuntime.b(new byte[]{}) + locTitle + StringFogRuntime.b(new byte[]{});
    }

    /**
     * Delegates to DataUtil.formatDoubleNoTrailingZeros; used for all four double fields of
     * getColumnSpan2.
     */
    private String safeTrimZero(double val) {
        return DataUtil.formatDoubleNoTrailingZeros(val);
    }

    public static String getHeaderColumn2() {
        return StringFogRuntime.b(new byte[]{});
    }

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

    public SpannableString getColumnSpan1() {
        ArrayList<Element> elements = new ArrayList<>();
        int colorEmp = CC.black;
        int colorRed = CC.googleRed;

        // Each separator is attached only to a non-empty field, so a missing field yields an empty
        // string rather than a stray separator or the text null. For example, a null cutNo still
        // adds an empty red piece.
        String finalCutNo = TextUtils.isEmpty(cutNo) ?  "" : cutNo + StringFogRuntime.b(new byte[]{});
        String finalSale = TextUtils.isEmpty(styleNo) ? "" : styleNo;
        String finalCuter = TextUtils.isEmpty(factoryName) ? "" : StringFogRuntime.b(new byte[]{}) + factoryName;
        String finalMaterialSupplier = TextUtils.isEmpty(fabricFactoryName) ? "" : fabricFactoryName;
        String finalMaterialNo = TextUtils.isEmpty(fabricNo) ? "" : StringFogRuntime.b(new byte[]{}) + fabricNo;
        // Every occurrence of one substring in outTime is replaced before display.
        String finalOutTime = TextUtils.isEmpty(outTime) ? "" : outTime.replace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));

        elements.add(Element.of(finalCutNo, 14, colorRed, CC.seBai, false));

        String splicingLocStr = "";
        // Location text needs both the feature flag and a non-empty locationNames.
        if (FTPManager.isFabricLocationEnabled() && !TextUtils.isEmpty(this.locationNames)) {
            splicingLocStr = StringFogRuntime.b(new byte[]{}) + this.locationNames + StringFogRuntime.b(new byte[]{});
        }

        elements.add(Element.of(finalSale + finalCuter, 14, colorEmp, CC.seBai, false));
        // This red piece carries a fixed suffix even when no location text was built.
        elements.add(Element.of(splicingLocStr + StringFogRuntime.b(new byte[]{}), 14, colorRed, CC.seBai, false));

        elements.add(Element.of(finalMaterialSupplier + finalMaterialNo + StringFogRuntime.b(new byte[]{}), 14, colorEmp, CC.seBai, false));

        elements.add(Element.of(finalOutTime, 14, colorEmp, CC.seBai, false));

        return DataUtil.buildSpannable(elements);
    }

    public SpannableString getColumnSpan2() {
        ArrayList<Element> elements = new ArrayList<>();

        int colorEmp = CC.black;
        String outLengthStr = safeTrimZero(outLength);
        String rollsStr = safeTrimZero(outRolls);

        String markerStr = safeTrimZero(cutMarkerSingleNum);
        String lossStr = safeTrimZero(cutUseFabricLoss);

        // cutQty is an int, so an unset value shows as 0.
        elements.add(Element.of(this.cutQty + StringFogRuntime.b(new byte[]{}), 14, colorEmp, CC.seBai, false));
        // Length and rolls share one piece, the only one here with the last flag set to true.
        elements.add(Element.of(outLengthStr + StringFogRuntime.b(new byte[]{}) + rollsStr + StringFogRuntime.b(new byte[]{}), 14, colorEmp, CC.seBai, true));
        // Marker use per piece and loss are joined by a fixed separator in one piece.
        elements.add(Element.of(markerStr + StringFogRuntime.b(new byte[]{}) + lossStr, 14, colorEmp, CC.seBai, false));

        return DataUtil.buildSpannable(elements);
    }
}
