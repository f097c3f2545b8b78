/*
 * Holds one flow-pack record's order, style, bed and pack fields and turns them into a styled text
 * run for display. getInfoInPack first asks cutNoShown whether a bed number should lead the run.
 * It then appends the label, client, class names, style number and delivery date, each joined to
 * the next by a separator element. Cut quantity and pack table name are added only when they are
 * non-empty.
 */
package com.weltalia.cloth.entity.pack;

import android.text.TextUtils;

import com.weltalia.cloth.entity.CustomCraftClass;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowBedKey;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FlowPackDetailData {
    public String id;//流水ID
    public int archivesId;//档案id
    public String packGuid;
    public String packTableName;
    public String orderDesc;//客订标识
    public String clientGuid;//客户ID
    public String orderGuid;
    public int orderUserId;//下单人Id
    public String orderUserName;//下单人
    public String cutId;
    public int orderQty;//订单数量
    public String orderFabric;//订单面料
    public String taskNo;//生产编号
    public String cutNo;//床次
    public int firstFlag;//是否首件
    public String colorName;//颜色
    public int colorId;//颜色Id
    public int bigClassId;//款式Id
    public String bigClassName;//大类名称
    public int subClassId;//品名Id
    public String subClassName;//品名
    public String clientName;//客户简称
    public String styleNo;//款号
    public int factoryId;//工厂Id
    public String factoryName;//工厂名称
    public String cutQty;//床次数量
    public int packTableId;//台板号
    public String issuedDate;//下发日期
    public String deliveryDate;//交货日期
    public String addTime;//添加时间
    public int flowIndex;//流水序号
    public List<UploadedImage> imgs;
    public List<CustomCraftClass> craftList;

    public FlowPackDetailData() {
    }


    /**
     * Returns empty text when cutNo is empty or when FlowBedKey marks it as a special bed number.
     * Otherwise it trims the trailing symbol and appends a suffix from StringFogRuntime.
     */
    public String cutNoShown() {
        if (TextUtils.isEmpty(cutNo)) {
            return "";
        }
        if (FlowBedKey.isSpecialBedNo(cutNo)) {
            return "";
        }
        return FlowBedKey.trimTrailingSymbol(cutNo) + StringFogRuntime.b(new byte[]{});
    }

    public Elements getInfoInPack(String label) {
        ArrayList<Element> list = new ArrayList<>();
        // The bed element and its separator are added only when cutNoShown gives non-empty text,
        // so a missing or special bed number makes the run start at the label.
        String bed = cutNoShown();
        if (!TextUtils.isEmpty(bed)) {
            // The bed number is set at size 15 with the true flag, like the label and the style
            // number, and uses its own CC.cutNoNofirstflag colour.
            list.add(Element.of(bed, 15, CC.cutNoNofirstflag, CC.seBai, true));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        }

        list.add(Element.of(label, 15, CC.black, CC.seBai, true));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));

        list.add(Element.of(clientName, 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));

        list.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));

        // The style number is the only element coloured CC.googleGreen.
        list.add(Element.of(styleNo, 15, CC.googleGreen, CC.seBai, true));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));

        // The delivery date has no separator after it; each optional part below brings its own
        // leading separator, so when cutQty and packTableName are both empty the run ends on the
        // date with nothing trailing.
        list.add(Element.of(deliveryDate, 14, CC.black, CC.seBai, false));
        if (!TextUtils.isEmpty(cutQty)) {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}) + cutQty, 14, CC.black, CC.seBai, false));
        }

        if (!TextUtils.isEmpty(packTableName)) {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            // The pack table name is the only element coloured CC.blueText, and it is placed after
            // the prefix string.
            list.add(Element.of(StringFogRuntime.b(new byte[]{}) + packTableName, 14, CC.blueText, CC.seBai, false));
        }

        return Elements.of(list);
    }

}
