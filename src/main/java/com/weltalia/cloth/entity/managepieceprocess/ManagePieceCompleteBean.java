/*
 * Second-level expandable node of a list tree: one craft step of a cut order, whose children are
 * ManagePieceCompleteDetail rows. The incoming details, read by Gson from the JSON key details or
 * detail, get the step's craft, audit, task and cut fields copied into them and are then attached
 * as sub-items. removeItems detaches them again. The two span methods build the styled header text
 * for the step, and hasClicked records whether the row has been clicked, through the Clickable
 * contract.
 */
package com.weltalia.cloth.entity.managepieceprocess;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.listener.Clickable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ManagePieceCompleteBean extends AbstractExpandableItem<ManagePieceCompleteDetail> implements MultiItemEntity, Tablizable, Clickable {

    public String sn;
    public String craftCode;
    public String craftName;
    public String craftDesc;
    public String className;

    public String taskNo;
    public String cutNo;

    public boolean audit;
    public int submitQty;
    public int cutQty;

    /**
     * Gson fills this list from either JSON key, details or detail.
     */
    @SerializedName(value = "details", alternate = {"detail"})
    public ArrayList<ManagePieceCompleteDetail> details;

    public boolean hasClicked;  // 是否是点击过的

    @Override
    public int getItemType() {
        // Type 2 matches the level 2 returned by getLevel; the header rows use type 1 and the
        // detail rows use type 6.
        return 2;
    }

    @Override
    public String getColumn1() {
        // When audit is true, a fixed piece is appended after the craft name.
        return sn + StringFogRuntime.b(new byte[]{}) + craftName + (audit ? StringFogRuntime.b(new byte[]{}) : "");
    }

    @Override
    public String getColumn2() {
        // Joins the submitted quantity and the cut quantity with a fixed piece, for example 40 and
        // 100.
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
    public int getLevel() {
        // Level 2 places this node below ManagePieceCompleteHeaderBean, which reports level 1, in
        // the adapter's expand-and-collapse tree.
        return 2;
    }

    @Override
    public boolean hasClicked() {
        return hasClicked;
    }

    @Override
    public void setHasClick(boolean b) {
        hasClicked = b;
    }

    /**
     * Styled header in this order: sn followed by a fixed piece, the craft name, the highlighted
     * description group, a fixed piece, then the count supplied by the caller. An empty sn,
     * craftName or craftDesc drops its own pieces. Example: noCompleteAmount 3 makes the text end
     * with 3.
     */
    public SpannableString headerSpan(int noCompleteAmount) {
        List<Element> elements = new ArrayList<>();
        int defaultTextColor = CC.black;
        int highlightTextColor = CC.blueText;

        // sn 和 craft name，craftDesc
        if (!TextUtils.isEmpty(sn)) {
            elements.add(Element.of(sn, 0xd, defaultTextColor, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xd, defaultTextColor, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(craftName)) {
            elements.add(Element.of(craftName, 0xd, defaultTextColor, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(craftDesc)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xd, highlightTextColor, CC.seBai, false));
            elements.add(Element.of(craftDesc, 0xd, highlightTextColor, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xd, highlightTextColor, CC.seBai, false));
        }

        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xd, defaultTextColor, CC.seBai, false));

        // 未完工数量
        elements.add(Element.of("" + noCompleteAmount, 0xd, defaultTextColor, CC.seBai, false));

        return DataUtil.buildSpannable(elements);
    }

    /**
     * Starts the same way as headerSpan but ends without a count. An audit marker piece follows
     * the craft name only when craftName is non-empty and audit is true.
     */
    public SpannableString fullCraftDescSpan() {
        List<Element> elements = new ArrayList<>();
        int defaultTextColor = CC.black;
        int highlightTextColor = CC.blueText;

        // sn 和 craft name，craftDesc
        if (!TextUtils.isEmpty(sn)) {
            elements.add(Element.of(sn, 0xd, defaultTextColor, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xd, defaultTextColor, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(craftName)) {
            elements.add(Element.of(craftName, 0xd, defaultTextColor, CC.seBai, false));
            if (audit) {
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xd, defaultTextColor, CC.seBai, false));
            }
        }
        if (!TextUtils.isEmpty(craftDesc)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xd, highlightTextColor, CC.seBai, false));
            elements.add(Element.of(craftDesc, 0xd, highlightTextColor, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xd, highlightTextColor, CC.seBai, false));
        }

        return DataUtil.buildSpannable(elements);
    }


    /**
     * Copies craftCode, craftName, audit, taskNo and cutNo from this step into each detail, then
     * adds that detail as a sub-item.
     */
    public void autoLoadList() {
        // With null or empty details, nothing is attached.
        if (DataUtil.isListEmpty(details)) {
            return;
        }

        for (int i = 0; i < details.size(); ++i) {
            ManagePieceCompleteDetail detail = details.get(i);
            detail.craftCode = craftCode;
            detail.craftName = craftName;
            detail.audit = audit;
            detail.taskNo = taskNo;
            detail.cutNo = cutNo;
            addSubItem(detail);
        }
    }

    /**
     * A null or empty argument is ignored and the current details are kept. Otherwise the details
     * field is replaced and the new items are attached; sub-items attached earlier stay attached
     * unless removeItems ran first.
     */
    public void fillData(ArrayList<ManagePieceCompleteDetail> details) {
        if (DataUtil.isListEmpty(details)) {
            return;
        }
        // A new list is made, so clearing this.details later leaves the caller's list untouched.
        this.details = new ArrayList<>();
        this.details.addAll(details);
        autoLoadList();
    }

    /**
     * Detaches each entry of the details list from the sub-items, then empties that list; only
     * sub-items that are in details are removed.
     */
    public void removeItems() {
        if (DataUtil.isListEmpty(details)) {
            return;
        }

        for (int i = 0; i < details.size(); ++i) {
            ManagePieceCompleteDetail detail = details.get(i);
            removeSubItem(detail);
        }
        // Clearing after the loop keeps the list intact while it is walked; clearing before the
        // loop would leave nothing to detach.
        details.clear();
    }
}
