/*
 * Editable craft row for order submission that is also list item type 1 and a table row of name,
 * sn and price. The temp fields hold a snapshot of inputQty, price, craftName and craftDesc. sync
 * or reSync take the snapshot, hasChange compares against it, deSync restores from it, and
 * textColor shows CC.seJuse while edits differ. copyToSubmit builds the outgoing copy from the
 * snapshot's price and name but from the live inputQty and craftDesc.
 */
package com.weltalia.cloth.entity.ProductionOrderSubmit;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class CraftListBeanNew extends BaseSeletable implements MultiItemEntity, Tablizable {

    public boolean audit;
    public boolean requestFocus = false;
    /**
     * hasSubmited tests against this value 1, and resetSubmitFlag restores it.
     */
    private int itemSubmitStatus = 1;//1 表示未提交
    public String craftName;
    public String craftCode;
    public String sn;
    public String craftDesc;
    public double price;
    public int id;
    public int allowQty;
    public int inputQty;//用户刚刚输入的数量，需跟submitQty比较是否相同
    public int submitQty;

    public int allowQtyInUse;
    public int lastInputQty;//上一次用户输入的值
    public String className;
    public int m;//非0时可操作可提交

    public int tempinputQty;
    public double tempprice;
    public String tempcraftName;
    public String tempcraftDesc;

    /**
     * A craft counts as finished when allowQty is 0. ClassNameBeanNew uses this check to decide
     * whether a class passes.
     */
    public boolean isCraftFinished() {
        return allowQty == 0;
    }

    public boolean allowOperateOrSubmit() {
        return m != 0;
    }

    public boolean hasSubmited() {
        return itemSubmitStatus != 1;
    }

    public int getItemSubmitStatus() {
        return itemSubmitStatus;
    }

    public void resetSubmitFlag() {
        itemSubmitStatus = 1;
    }

    public void setItemSubmitStatus(int itemSubmitStatus) {
        this.itemSubmitStatus = itemSubmitStatus;
    }

    @Override
    public String getString() {
        return craftName;
    }

    public boolean changeFromLastInput() {
        return submitQty != inputQty;
    }

    //拷贝一份用于submit

    public CraftListBeanNew copyToSubmit() {
        CraftListBeanNew craftListBean = new CraftListBeanNew();
        craftListBean.submitQty = inputQty;
        craftListBean.price = tempprice;
        craftListBean.id = id;
        craftListBean.craftCode = craftCode;
        craftListBean.craftName = tempcraftName;
        craftListBean.craftDesc = craftDesc;
        return craftListBean;
    }
    /*
    * 比较有无变化
    * */
    public boolean hasChange() {
        return tempinputQty != inputQty
                || tempprice != price
                || !TextUtils.equals(tempcraftName,craftName)
                || !TextUtils.equals(tempcraftDesc,craftDesc)
                ;
    }

    /*同步，重新记录是否变化
     * */
    public void sync() {
        tempinputQty = inputQty;
        tempprice = price;
        tempcraftName = craftName;
        tempcraftDesc = craftDesc;
    }

    /*重新同步*/
    public void reSync() {
        tempinputQty = inputQty;
        tempprice = price;
        tempcraftName = craftName;
        tempcraftDesc = craftDesc;
    }

    /*反同步，用暂存值恢复当前值*/
    public void deSync() {
        inputQty = tempinputQty;
        price = tempprice;
        craftName = tempcraftName;
        craftDesc = tempcraftDesc;
    }

    /**
     * CC.seJuse while any tracked field differs from the snapshot, otherwise CC.black.
     */
    public int textColor() {
        return hasChange()?CC.seJuse:CC.black;
    }


    public boolean isNotEmptyName() {
        return !TextUtils.isEmpty(craftName);
    }

    /**
     * Any nonzero submitQty counts as submitted, regardless of itemSubmitStatus.
     */
    public boolean isSubmit() {
        return submitQty != 0;
    }

    public boolean allowEditName() {
        return allowEditPrice();
    }
    /**
     * Allowed only while audit is false and submitQty is 0. allowEditName uses the same rule.
     */
    public boolean allowEditPrice() {
        return !audit && !isSubmit();
    }

    /**
     * Resets name, description and price but leaves inputQty and the snapshot, so hasChange
     * reports a change after a filled row is cleared.
     */
    public void clear() {
        craftName = "";
        craftDesc = "";
        price = 0;
    }

    // 由工序SN（可选）、工序名与工序描述拼成的富文本

    public SpannableString fullCraftDescSpanWithLineBreaks(boolean showSn) {
        return DataUtil.buildSpannable(new ArrayList<Element>() {{

            if (showSn) {
                add(Element.of(sn, 16, CC.black, CC.seBai, false));
                add(Element.of(StringFogRuntime.b(new byte[]{84}), 16, CC.black, CC.seBai, false));
            }
            if (!TextUtils.isEmpty(craftName))
                add(Element.of(craftName, 16, CC.black, CC.seBai, false));
            if (!TextUtils.isEmpty(craftDesc)) {
                add(Element.of(StringFogRuntime.b(new byte[]{112}), 15, CC.blueText, CC.seBai, false));
                add(Element.of(StringFogRuntime.b(new byte[]{82}), 15, CC.blueText, CC.seBai, false));
                add(Element.of(craftDesc, 15, CC.blueText, CC.seBai, false));
                add(Element.of(StringFogRuntime.b(new byte[]{83}), 15, CC.blueText, CC.seBai, false));
            }
        }});
    }

    /**
     * Type 1 separates these rows from Archives entries, which report 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getColumn1() {
        return craftName;
    }

    @Override
    public String getColumn2() {
        return sn;
    }

    /**
     * Price as Java's double text, so 12.5 gives 12.5 and 3 gives 3.0.
     */
    @Override
    public String getColumn3() {
        return price + "";
    }

    @Override
    public String getColumn4() {
        return null;
    }
}
