/*
 * Middle tier of the expandable list: one submission batch of a style, holding its crafts.
 * autoLoadList decides once, from the batch time, whether the crafts may react, and passes that
 * flag to every craft as it adds them as sub-items.
 */
package com.weltalia.cloth.entity.empsubmit;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DateUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class EmpSubmitByStyleBatch extends AbstractExpandableItem<EmpSubmitByStyleBatchCraft> implements MultiItemEntity {

    public int id;
    public String time;
    public double amount;

    public ArrayList<EmpSubmitByStyleBatchCraft> craftList;

    @Override
    public int getLevel() {
        return 2;
    }

    public EmpSubmitByStyleBatch() {
        super();
    }

    public String getColumn1() {
        return time + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(amount);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public boolean showDeleteBtn() {
        // True unless DateUtil judges the time, parsed with a pattern from StringFogRuntime.b, to
        // be older than one day.
        return !DateUtil.isOlderThanOneDay(DateUtil.parseDate(time, StringFogRuntime.b(new byte[]{})));
    }

    public void autoLoadList() {
        // Worked out before the empty check, so the time is parsed even when there are no crafts.
        boolean deletable = showDeleteBtn();
        if (DataUtil.isListEmpty(craftList)) {
            return;
        }
        for (int i = 0; i < craftList.size(); i++) {
            EmpSubmitByStyleBatchCraft craft = craftList.get(i);
            craft.setReactable(deletable);
            addSubItem(craft);
        }
    }

}
