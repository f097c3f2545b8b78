/*
 * Craft entry of an order, selectable by craftName. It can make a trimmed copy for submission and
 * a rich-text label. changeFromLastInput compares the entered inputQty with submitQty, and
 * copyToSubmit moves inputQty into the copy's submitQty.
 */
package com.weltalia.cloth.entity.ProductionOrderSubmit;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class CraftListBean extends BaseSeletable {

    private String craftDesc;
    public int allowQty;
    public String craftName;
    public String craftCode;
    public String sn;
    public int id;
    public int submitQty;
    public int inputQty;
    public String className;
    /**
     * Starts at 1 and changes only through setItemSubmitStatus.
     */
    private int itemSubmitStatus =1;

    public int getItemSubmitStatus() {
        return itemSubmitStatus;
    }

    public void setItemSubmitStatus(int itemSubmitStatus) {
        this.itemSubmitStatus = itemSubmitStatus;
    }

    @Override
    public String getString() {
        return craftName;
    }
    /**
     * True when inputQty differs from submitQty; 5 entered against 3 submitted gives true.
     */
    public boolean changeFromLastInput(){
        return submitQty !=inputQty;
    }
    //拷贝一份用于submit

    public CraftListBean copyToSubmit(){
        CraftListBean craftListBean = new CraftListBean();
        craftListBean.submitQty = inputQty;
        craftListBean.id = id;
        craftListBean.craftCode = craftCode;
        craftListBean.craftName = craftName;
        craftListBean.craftDesc = craftDesc;
        return craftListBean;
    }

    // 由工序SN、工序名与工序描述拼成的富文本

    public SpannableString fullCraftDescSpan() {
        return DataUtil.buildSpannable(new ArrayList<Element>(){{

            add(Element.of(sn,15, CC.black, CC.seBai,false));
            add(Element.of(StringFogRuntime.b(new byte[]{84}),15, CC.black, CC.seBai,false));
            if(!TextUtils.isEmpty(craftName))
                add(Element.of(craftName,15, CC.black, CC.seBai,false));
            if(!TextUtils.isEmpty(craftDesc)){
                add(Element.of(StringFogRuntime.b(new byte[]{112}),14, CC.blueText, CC.seBai,false));
                add(Element.of(StringFogRuntime.b(new byte[]{82}),14,CC.blueText, CC.seBai,false));
                add(Element.of(craftDesc,14, CC.blueText, CC.seBai,false));
                add(Element.of(StringFogRuntime.b(new byte[]{83}),14, CC.blueText, CC.seBai,false));
            }
        }});
    }
}
