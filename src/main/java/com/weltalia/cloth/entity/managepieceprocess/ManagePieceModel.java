/*
 * Piece-work order data for one cut: identifiers, quantities, style, sewing factory and groups,
 * images, and its completed and not-completed craft steps. headerTablizes turns these fields into
 * three header rows. Each row carries the same image list, and the last row is marked as the
 * bottom row.
 */
package com.weltalia.cloth.entity.managepieceprocess;

import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ManagePieceModel {
    public int orderQty;

    public int id;
    public String taskNo;
    public String cutNo;
    public String clientName;
    public String cutTime;
    public int cutQty;   // 单量
    public String cutCode;
    public String styleNo;
    public String styleName;

    public String sewSpecFactoryName;
    public String sewGroups;

    public List<ManagePieceImgsBean> imgs;  // 设计图集合

    public List<ManagePieceCompleteBean> noComplete; // 未完工节点（具体工序）集合
    public List<ManagePieceCompleteBean> complete; // 已完工节点（具体工序）集合

    public void autoFilter() {
    }

    public ArrayList<Tablizable> headerTablizes() {
        ArrayList<Tablizable> headerTablizes = new ArrayList<>();
        // The first row's first argument joins the cut number and client name with a fixed piece.
        headerTablizes.add(new ManagePieceHeaderModel(cutNo + StringFogRuntime.b(new byte[]{}) + clientName, taskNo, orderQty + "", "", imgs));
        headerTablizes.add(new ManagePieceHeaderModel(styleNo, cutQty + "", orderQty + "", "", imgs));
        String specInfo = specSewFactoryGroupShowInfo();
        // The factory and group text, with a fixed piece before it, is added only when
        // specSewFactoryGroupShowInfo returns non-empty text.
        ManagePieceHeaderModel model = new ManagePieceHeaderModel(styleName + (TextUtils.isEmpty(specInfo) ? "" : StringFogRuntime.b(new byte[]{}) + specInfo),
                StringFogRuntime.b(new byte[]{}), "", "", imgs);
        model.bottom = true;
        headerTablizes.add(model);
        return headerTablizes;
    }

    /**
     * When sewGroups is set, the result is the factory name, a fixed piece, then the groups;
     * otherwise it is only the factory name. StringBuffer appends a null sewSpecFactoryName as the
     * text null, so the result is then non-empty.
     */
    public String specSewFactoryGroupShowInfo() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(sewGroups)) {
            buffer.append(sewSpecFactoryName);
            buffer.append(StringFogRuntime.b(new byte[]{}));
            buffer.append(sewGroups);
        } else {
            buffer.append(sewSpecFactoryName);
        }
        return buffer.toString();
    }


}
