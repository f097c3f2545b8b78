/*
 * Describes one fabric stock summary row for a multi-type list (item type 6) that is also a
 * Tablizable table row. The plain column getters return empty strings. The visible cells come from
 * getColumnSpan1 to getColumnSpan3, each building size 14 Element pieces and joining them with
 * DataUtil.buildSpannable, while the static header getters supply matching titles.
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
 * 库存汇总信息
 */
public class FFRStockInfo implements MultiItemEntity, Tablizable {

    /**
     * 车缝厂ID
     */
    public int factoryId;
    /**
     * 车缝厂
     */
    public String factoryName;

    /**
     * 面料ID
     */
    public int fabricId;

    /**
     * 面料编码
     */
    public String fabricNo;

    public String fabricGuid;
    /**
     * 供应商ID
     */
    public int fabricFactoryId;
    /**
     * 面料供应商
     */
    public String fabricFactoryName;

    /**
     * 库位ID
     */
    public String locationId;

    /**
     * 库位
     */
    public String locationName;

    /**
     * 面料库数量
     */
    public double fabricStockNum;

    /**
     * 面料卷数
     */
    public double rollStockNum;
    /**
     * 增加时间
     */
    public String addTime;

    @Override
    public int getItemType() {
        return 6;
    }

    /**
     * The first header is built by FTPManager.buildDisplayText, with a trailing piece appended.
     */
    public static String getHeaderColumn1() {
        return FTPManager.buildDisplayText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), true)
                + StringFogRuntime.b(new byte[]{});
    }

    public static String getHeaderColumn2() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String getHeaderColumn3() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Always empty; cell text comes from the span methods.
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

    /**
     * Factory and location pieces come from FTPManager.buildSpanElements. They are followed by the
     * supplier name with a suffix, then the fabric number, which is the only piece with the last
     * flag set to true.
     */
    public SpannableString getColumnSpan1() {
        ArrayList<Element> spans = new ArrayList<>();

        int colorEmp = CC.black;
        // Null names become empty strings so that the concatenation below never shows the text
        // null; for example, a null supplier yields only the suffix.
        String initFactoryName = TextUtils.isEmpty(factoryName) ? "" : factoryName;
        String initFabricFactoryName = TextUtils.isEmpty(fabricFactoryName) ? "" : fabricFactoryName;
        String initFabricNo = TextUtils.isEmpty(fabricNo) ? "" : fabricNo;

        ArrayList<Element> headerSpans = FTPManager.buildSpanElements(initFactoryName, locationName, true);
        // Header pieces are added only when DataUtil.isListEmpty reports the list as non-empty.
        if (!DataUtil.isListEmpty(headerSpans)) spans.addAll(headerSpans);
        spans.add(Element.of(initFabricFactoryName + StringFogRuntime.b(new byte[]{}), 14, colorEmp, CC.seBai, false));
        spans.add(Element.of(initFabricNo, 14, colorEmp, CC.seBai, true));
        return DataUtil.buildSpannable(spans);
    }

    public SpannableString getColumnSpan2() {
        ArrayList<Element> spans = new ArrayList<>();
        // The stock quantity here, and the roll count in getColumnSpan3, are doubles passed
        // through DataUtil.formatDoubleNoTrailingZeros.
        spans.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(fabricStockNum), 14, CC.black, CC.seBai, false));
        return DataUtil.buildSpannable(spans);
    }

    public SpannableString getColumnSpan3() {
        ArrayList<Element> spans = new ArrayList<>();
        spans.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(rollStockNum), 14, CC.black, CC.seBai, false));
        return DataUtil.buildSpannable(spans);
    }
}
