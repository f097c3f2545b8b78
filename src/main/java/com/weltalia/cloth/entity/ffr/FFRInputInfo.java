/*
 * Row model for a two-column fabric input table. getColumnSpan1 stacks factory and location,
 * fabric factory, the fabric number in bold, and quantity with rolls. getColumnSpan2 stacks stock
 * number, operator and time. Both build Element pieces for DataUtil.buildSpannable, while the
 * plain getColumn methods return empty strings. The first header and the first cell line both go
 * through FTPManager, so location display follows its settings.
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

public class FFRInputInfo implements MultiItemEntity, Tablizable {

    public int inputId;
    public String taskNo;
    public int flowId;
    public String styleNo;
    public int fabricId;
    public String fabricNo;
    public int inputType;
    public String inputTypeName;
    public String comment;

    public String inputStockNo;
    public int factoryId;
    public String factoryName;
    public int fabricFactoryId;
    public String fabricFactoryName;
    public String locationId;
    public String locationName;

    /**
     * Quantities are numbers here and go straight to DataUtil.formatDoubleNoTrailingZeros without
     * any text parsing.
     */
    public double fabricNum;
    public double rollNum;

    public double remainLength;
    public double remainRolls;

    public String optUser;
    public String optTime;

    public double price;

    public static String getHeaderColumn1() {
        // The first header comes from FTPManager.buildDisplayText with its flag set to true,
        // followed by a decoded suffix.
        return FTPManager.buildDisplayText(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), true) + StringFogRuntime.decode(new byte[]{});
    }

    public static String getHeaderColumn2() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public int getItemType() {
        return 6;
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
        ArrayList<Element> elementArrayList = new ArrayList<>();
        int black = CC.black;

        // Null or empty names become empty text, so the concatenations below never print "null".
        String factory = !TextUtils.isEmpty(factoryName) ? factoryName : "";
        String fabricFactory = !TextUtils.isEmpty(fabricFactoryName) ? fabricFactoryName : "";
        String fabricNoText = !TextUtils.isEmpty(fabricNo) ? fabricNo : "";
        // For example, fabricNum 35.0 and rollNum 2.0 are formatted here for the fourth line.
        String fabricNumText = DataUtil.formatDoubleNoTrailingZeros(fabricNum);
        String rollNumText = DataUtil.formatDoubleNoTrailingZeros(rollNum);

        // 第一行：工厂 + 仓位
        {
            // FTPManager supplies the factory and location elements; a null or empty result leaves
            // out this first line, and the remaining lines still appear.
            java.util.ArrayList<com.weltalia.cloth.util.spanutil.Element> flowElements = com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager.buildSpanElements(factory, locationName,true);
            if (!com.weltalia.cloth.util.DataUtil.isListEmpty(flowElements)) {
                elementArrayList.addAll(flowElements);
            }
        }
        // 第二行：布厂
        String fabricFactoryLine = fabricFactory + StringFogRuntime.decode(new byte[]{});
        elementArrayList.add(Element.of(fabricFactoryLine, 14, black, CC.seBai,false));
        // 第三行：布号（加粗显示）
        String fabricNoLine = fabricNoText + StringFogRuntime.decode(new byte[]{});
        elementArrayList.add(Element.of(fabricNoLine, 14, black, CC.seBai, true));
        // 第四行：数量 + 匹数
        String line4 = fabricNumText + StringFogRuntime.decode(new byte[]{}) + rollNumText;
        elementArrayList.add(Element.of(line4, 14, black, CC.seBai,false));

        return DataUtil.buildSpannable(elementArrayList);
    }

    public SpannableString getColumnSpan2() {
        ArrayList<Element> elementArrayList = new ArrayList<>();
        int black = CC.black;
        String stockNo = "";
        // The stock number prefers inputStockNo and falls back to styleNo; if both are empty, the
        // line holds only its decoded suffix.
        if (!TextUtils.isEmpty(inputStockNo)) {
            stockNo = inputStockNo;
        } else if (!TextUtils.isEmpty(styleNo)) {
            stockNo = styleNo;
        }

        String user = "";
        // A null user or time becomes empty text, so each line is still added.
        if (!TextUtils.isEmpty(optUser)) {
            user = optUser;
        }
        String time = "";
        if (!TextUtils.isEmpty(optTime)) {
            time = optTime;
        }
        // 第一行：库号
        String line1 = stockNo + StringFogRuntime.decode(new byte[]{});
        elementArrayList.add(Element.of(line1, 14, black, CC.seBai,false));
        // 第二行：用户
        String line2 = user + StringFogRuntime.decode(new byte[]{});
        elementArrayList.add(Element.of(line2, 14, black, CC.seBai,false));
        // 第三行：时间
        elementArrayList.add(Element.of(time, 14, black, CC.seBai,false));
        return DataUtil.buildSpannable(elementArrayList);
    }
}
