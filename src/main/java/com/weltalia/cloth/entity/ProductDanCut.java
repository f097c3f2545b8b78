/*
 * Describes one cut of an order as a list row of item type 2; Gson's SerializedName alternate lets
 * cutCode be read from either "cutCode" or "cutNo" in JSON. getColumn1Flow() combines the cut code
 * with specSewFactoryGroupShowInfo() into a SpannableString via DataUtil.buildSpannable. The
 * Tablizable columns give the code with its groups, the quantity as text and the cut time.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class ProductDanCut implements MultiItemEntity, Tablizable {

    @SerializedName(value = "cutCode", alternate ="cutNo")
    public String cutCode;

    public int cutQty;

    public String cutTime;

    public String sewSpecFactoryName;
    public String sewGroups;

    @Override
    public int getItemType() {
        return 2;
    }

    @NonNull
    public String getCutInfo() {
        return cutCode + StringFogRuntime.b(new byte[]{});
    }

    @Override
    public String getColumn1() {
        return cutCode + StringFogRuntime.b(new byte[]{}) + sewGroups;
    }

    public SpannableString getColumn1Flow() {
        String text = specSewFactoryGroupShowInfo();
        int size = 13;

        ArrayList<Element> args = new ArrayList<>();
        args.add(Element.of(cutCode + StringFogRuntime.b(new byte[]{}), size, CC.cutNoNofirstflag, CC.seBai, true));
        args.add(Element.of(StringFogRuntime.b(new byte[]{}) + text, size, CC.black, CC.seBai, false));
        return DataUtil.buildSpannable(args);
    }

    /**
     * Returns the factory name even when groups are empty and adds no surrounding text; groups
     * follow a fixed text only when set.
     */
    public String specSewFactoryGroupShowInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append(sewSpecFactoryName);
        if(!TextUtils.isEmpty(sewGroups)){
            sb.append(StringFogRuntime.b(new byte[]{}));
            sb.append(sewGroups);
        }
        return sb.toString();
    }

    @Override
    public String getColumn2() {
        return cutQty + "";
    }

    @Override
    public String getColumn3() {
        return cutTime;
    }

    @Override
    public String getColumn4() {
        return null;
    }


}
