/*
 * Holds one person's piece-work submission for one craft step of a cut order and formats it for
 * display. It derives the largest value a new submission may take from cutQty, sumSubmitQty and
 * this person's submitQty. autoMaxAllowQty caches that limit in maxAllowQty, and
 * changeFromLastInput compares submitQty against the cached value. The remaining methods assemble
 * styled or plain strings from the same fields for list rows and dialog titles.
 */
package com.weltalia.cloth.entity.managepieceprocess;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ManagePieceByRen extends BaseSeletable implements Tablizable {
    public int pcsid;
    public String deptCode;
    public String taskNo;

    public String styleNo;
    public String clientName;
    public String cutNo;
    public String craftCode;
    public String craftName;
    public String craftDesc;
    public int sn;
    public int submitQty;// 我输入的单号工资
    public int sumSubmitQty;// 我的工序总工资
    public int cutQty;// 单号工资
    public int id;// 计件工资id
    public int userId;
    public String userName;
    public String time;// 我的提交时间
    /**
     * Within this class only autoMaxAllowQty writes this field, so it holds 0 until that method
     * has run.
     */
    public int maxAllowQty; // 该工序允许的填写的计价的最大工资值
    // = cutQty - sumSubmitQty + submitQty

    /**
     * 可填写的工资单价最大值
     */
    private int maxAllowQty() {
        // Takes what remains after sumSubmitQty and adds this person's submitQty back. Example:
        // cutQty 100, sumSubmitQty 60 and submitQty 20 give 100 - 60 + 20 = 60.
        return cutQty - sumSubmitQty + submitQty;
    }

    /**
     * Recomputes the limit from the current fields and stores it, so that later reads of
     * maxAllowQty and changeFromLastInput see the new value. Call it again after cutQty,
     * sumSubmitQty or submitQty changes.
     */
    public int autoMaxAllowQty() {
        maxAllowQty = maxAllowQty();
        return maxAllowQty;
    }

    /**
     * Subtracting (cutQty - sumSubmitQty) from the stored limit gives back the submitQty that was
     * in place when the limit was stored. With the limit 60 from the example above, a submitQty
     * changed to 25 gives 25 != 20, so the result is true; an unchanged 20 gives false. If cutQty
     * or sumSubmitQty has changed since the limit was stored, the recovered value moves with them.
     */
    public boolean changeFromLastInput() {
        return submitQty != (maxAllowQty - (cutQty - sumSubmitQty));
    }


    /**
     * Builds the styled line in this fixed order: sn, craft name, highlighted description group,
     * sumSubmitQty against cutQty, time group, a fixed piece, user-name group, then submitQty. An
     * empty craftName, craftDesc, time or userName drops its own pieces. Every piece uses the
     * seBai background.
     */
    public SpannableString fullCraftDescSpan() {
        List<Element> elements = new ArrayList<>();
        int defaultTextColor = CC.black;
        int highlightTextColor = CC.blueText;

        // sn 和 craft name，craftDesc
        elements.add(Element.of(sn + StringFogRuntime.b(new byte[]{}), 0xf, defaultTextColor, CC.seBai, false));
        if (!TextUtils.isEmpty(craftName)) {
            elements.add(Element.of(craftName, 0xf, defaultTextColor, CC.seBai, false));
        }
        // The description and the two fixed pieces around it are added together in the highlight
        // color, or not added at all.
        if (!TextUtils.isEmpty(craftDesc)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xe, highlightTextColor, CC.seBai, false));
            elements.add(Element.of(craftDesc, 0xe, highlightTextColor, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xe, highlightTextColor, CC.seBai, false));
        }

        // 当前已争取提交
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + sumSubmitQty + StringFogRuntime.b(new byte[]{}) + cutQty + StringFogRuntime.b(new byte[]{}), 0xf, defaultTextColor, CC.seBai, false));

        // 时间
        if (!TextUtils.isEmpty(time)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xf, defaultTextColor, CC.seBai, false));
            elements.add(Element.of(time, 0xf, defaultTextColor, CC.seBai, false));
        }

        // This fixed piece is added unconditionally, between the optional time group and the
        // optional user-name group.
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xf, defaultTextColor, CC.seBai, false));


        if (!TextUtils.isEmpty(userName)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xf, defaultTextColor, CC.seBai, false));
            elements.add(Element.of(userName, 0xf, defaultTextColor, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0xf, defaultTextColor, CC.seBai, false));
        }

        // 提交工价
        elements.add(Element.of("" + submitQty, 0xf, defaultTextColor, CC.seBai, false));
        // The pieces are handed to DataUtil.buildSpannable in the order they were added, and it
        // produces the final SpannableString.
        return DataUtil.buildSpannable(elements);
    }

    /**
     * Puts the given title before the craft name, the optional description, the user name and the
     * submitted quantity, all joined by fixed pieces. A null craftName or userName appears as the
     * text null.
     */
    public String changeQtyTitle(String title) {
        return title + StringFogRuntime.b(new byte[]{}) + craftName +
                (TextUtils.isEmpty(craftDesc) ? "" : StringFogRuntime.b(new byte[]{}) + craftDesc) +
                StringFogRuntime.b(new byte[]{}) + userName +
                StringFogRuntime.b(new byte[]{}) + submitQty +
                StringFogRuntime.b(new byte[]{});
    }


    /**
     * Short plain label made of the step number and craft name. The description and a closing
     * fixed piece appear only when craftDesc is non-empty.
     */
    public String snCraftInfo() {
        return sn + StringFogRuntime.b(new byte[]{}) + craftName +
                (TextUtils.isEmpty(craftDesc) ? "" : StringFogRuntime.b(new byte[]{}) + craftDesc + StringFogRuntime.b(new byte[]{}));
    }

    @Override
    public int getItemType() {
        // Type 0 sets this row apart from the other row kinds in the multi-type list, such as 7
        // for BatchHeader.
        return 0;
    }

    @Override
    public String getString() {
        return null;
    }

    @Override
    public String getColumn1() {
        // Joins the client name, cut number, task number and style number; any null field is
        // rendered as the text null.
        return clientName + StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{}) + taskNo + StringFogRuntime.b(new byte[]{}) + styleNo;
    }

    @Override
    public String getColumn2() {
        // Plain-text counterpart of fullCraftDescSpan that includes every field, even empty or
        // null ones.
        return sn + StringFogRuntime.b(new byte[]{}) + craftName + StringFogRuntime.b(new byte[]{}) + sumSubmitQty + StringFogRuntime.b(new byte[]{}) + cutQty + StringFogRuntime.b(new byte[]{})
                + time + StringFogRuntime.b(new byte[]{}) + userName + StringFogRuntime.b(new byte[]{}) + submitQty;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }
}
