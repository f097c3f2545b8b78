/*
 * Represents one process row in a production-schedule view: an expandable list item of type 1 and
 * level 2 whose children are ManagePieceCompleteDetail entries. autoLoadList() syncs each entry of
 * detail from this row and adds it as a child. toManagePieceCompleteBean() copies the craft fields
 * into a new bean. Display text comes from fullCraftDescSpan() and the Tablizable columns,
 * currentColor() caches a blended colour, and hasClicked backs the Clickable interface.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteDetail;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.listener.Clickable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.PercentCalculator;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ProductionScheduleCraftModel extends AbstractExpandableItem<ManagePieceCompleteDetail> implements MultiItemEntity,Tablizable, Clickable {

    //工序名称
    public String craftName;

    public String craftCode;

    //工序类名描述
    public String craftDesc;

    //工序所属大类,如大烫 拷克
    public String className;

    //工序代号 SN
    public String sn;

    //合格数量
    public int submitQty;

    //差序数量
    public int cutQty;
    //主搜索 裁床号
    public String cutNo;
    public String taskNo;

    //差序百分比
    public String percentage;

    public boolean audit;

    public java.util.ArrayList<ManagePieceCompleteDetail> detail;

    /**
     * Float share of submitted to cut quantity, e.g. 30 of 40 gives 0.75; float division makes
     * cutQty 0 give Infinity, or NaN when submitQty is also 0, instead of throwing.
     */
    public float getQuantityPercent() {
        return submitQty / ((float) cutQty);
    }

    /**
     * Adds sn with a fixed text, then the craft name, then the description between two fixed
     * texts, each part only when non-empty; the description pieces use a second colour constant.
     */
    public SpannableString  fullCraftDescSpan() {
        int size = 13;
        int cor1 = CC.black;
        int cor2 = CC.blueText;
        ArrayList<Element> list = new ArrayList<>();
        if (!TextUtils.isEmpty(sn)) {
            list.add(Element.of(sn, size, cor1, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), size, cor1, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(craftName)) {
            list.add(Element.of(craftName, size, cor1, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(craftDesc)) {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), size, cor2, CC.seBai,false));
            list.add(Element.of(craftDesc, size, cor2, CC.seBai,false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), size, cor2, CC.seBai,false));
        }
        return DataUtil.buildSpannable(list);
    }


    @Override
    public String getColumn1() {
        return sn + StringFogRuntime.b(new byte[]{}) + craftName;
    }

    @Override
    public String getColumn2() {
        // Submitted and cut quantities joined by a fixed text.
        return submitQty + StringFogRuntime.b(new byte[]{}) + cutQty;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Linear search for the first item whose craftCode matches, where TextUtils.equals counts two
     * nulls as equal; returns null when nothing matches, and a null list throws on l.size().
     */
    public static ProductionScheduleCraftModel findItemByCraftCode(String craftCode, final List<ProductionScheduleCraftModel> l) {
        for (int i = 0; i < l.size(); i++) {
            ProductionScheduleCraftModel item = l.get(i);
            if (TextUtils.equals(item.craftCode, craftCode)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringFogRuntime.b(new byte[]{}) + sn + '\'' +
                StringFogRuntime.b(new byte[]{}) + craftName + "'}";
    }

    /**
     * Copies the craft fields one by one; percentage, audit, detail and the click and colour state
     * are not carried over.
     */
    public ManagePieceCompleteBean toManagePieceCompleteBean() {
        ManagePieceCompleteBean bean = new ManagePieceCompleteBean();
        bean.craftCode = this.craftCode;
        bean.craftName = this.craftName;
        bean.craftDesc = this.craftDesc;
        bean.className = this.className;
        bean.sn = this.sn;
        bean.submitQty = this.submitQty;
        bean.cutQty = this.cutQty;
        bean.cutNo = this.cutNo;
        bean.taskNo = this.taskNo;
        return bean;
    }


    private float min;
    /**
     * Cache for currentColor(); 0 means no colour has been computed yet.
     */
    private int currentColor;

    /**
     * On the first call, or whenever the cached value is still 0, calls
     * PercentCalculator.blendColors with 0.9 and the two colours; later calls return the cached
     * value and ignore their arguments.
     */
    public int currentColor(int start, final int end) {
        if (currentColor == 0) {
            min = Math.min(1f, submitQty / ((float) cutQty));
            currentColor = PercentCalculator.blendColors(0.9f, start,end);
        }
        return currentColor;
    }

    /**
     * Backs hasClicked() and setHasClick() for the Clickable interface.
     */
    public boolean hasClicked;

    @Override
    public boolean hasClicked() {
        return hasClicked;
    }

    @Override
    public void setHasClick(boolean b) {
        this.hasClicked = b;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    public void autoLoadList(ProductionScheduleModel father) {
        // Nothing is added for a null or empty detail list; otherwise every entry is synced from
        // this row before it becomes a child item.
        if (!DataUtil.isListEmpty(detail)) {
            for (int i = 0; i < detail.size(); i++) {
                ManagePieceCompleteDetail o = detail.get(i);
                o.syncDataFromParent(this);
                addSubItem(o);
            }
        }
    }
}
