/*
 * Keeps a RadioGroup's buttons in step with the stock types of a bound FStockCheckInputItem and
 * writes the user's choice back to that item. bindItem reuses the existing buttons, removes extra
 * ones and appends new ones, storing each StringIdTag in its button's tag. While it does this, the
 * updating flag is raised so that the check listener installed by the constructor ignores the
 * check changes made in code. When the user checks a button, the listener reads its tag, marks
 * that type as selected on the bound item, and then notifies the OnTypeChangedListener.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.adapter.updater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricstock.FStockCheckInputItem;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

public class RadioGroupDiffUpdater {
    public final RadioGroup radioGroup;
    public OnTypeChangedListener listener;
    public FStockCheckInputItem boundItem;
    /**
     * True only while bindItem rewrites the buttons; the check listener skips every callback while
     * it is set.
     */
    public boolean updating = false;

    public RadioGroupDiffUpdater(RadioGroup radioGroup, OnTypeChangedListener listener) {
        this.radioGroup = radioGroup;
        this.listener = listener;
        setupCheckListener();
    }

    public void setListener(OnTypeChangedListener listener) {
        this.listener = listener;
    }

    //更新布局视图
    public void bindItem(FStockCheckInputItem item) {
        // A null item or null type list leaves both the group and boundItem unchanged.
        if (item == null || item.stockTypes == null) return;

        this.boundItem = item;
        updating = true;

        Context context = radioGroup.getContext();
        final ArrayList<StringIdTag> types = item.stockTypes;
        int currentChildCount = radioGroup.getChildCount();
        int targetSize = types.size();

        // 更新现有按钮
        int minUpdate = Math.min(currentChildCount, targetSize);
        // Clears the old check first, under the updating flag, so the new selection comes only
        // from each type's isSelected.
        radioGroup.clearCheck();

        // For example, with 5 buttons and 3 types, buttons 0 to 2 are rebound here and views 3 and
        // 4 are removed below; with 2 buttons and 4 types, buttons 0 and 1 are rebound and 2 new
        // buttons are appended.
        for (int i = 0; i < minUpdate; i++) {
            StringIdTag type = types.get(i);
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            bindButton(rb, type);
        }

        // 删除多余按钮
        if (currentChildCount > targetSize) {
            radioGroup.removeViews(targetSize, currentChildCount - targetSize);
        }

        // 添加新按钮
        if (targetSize > currentChildCount) {
            for (int i = currentChildCount; i < targetSize; i++) {
                StringIdTag type = types.get(i);
                RadioButton rb = createButton(context);
                // The button is added before bindButton, so its setChecked runs inside the group,
                // which unchecks any other checked button.
                radioGroup.addView(rb);
                bindButton(rb, type);
            }
        }

        updating = false;
    }

    public final void bindButton(RadioButton rb, StringIdTag type) {
        rb.setText(type.getString());
        rb.setTag(R.id.tag_stock_type_object, type);
        // If several types report selected, each setChecked unchecks the previous button in the
        // group, so only the last one stays checked.
        rb.setChecked(type.isSelected());
    }

    public final RadioButton createButton(Context context) {
        RadioButton rb = new RadioButton(context);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(30.0F)
        );
        lp.leftMargin = DeviceUtil.dpToPx(20.0F);
        rb.setLayoutParams(lp);
        rb.setTextSize(15.0F);
        // A generated id is needed because the group reports checks by id, and the listener finds
        // the button with findViewById.
        rb.setId(View.generateViewId());
        return rb;
    }

    public final void setupCheckListener() {
        // Replaces any check listener already set on the group. A cleared check reports id -1,
        // which matches no button, so nothing happens.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (updating || boundItem == null) return;
            RadioButton rb = group.findViewById(checkedId);
            if (rb != null) {
                StringIdTag type = (StringIdTag) rb.getTag(R.id.tag_stock_type_object);
                if (type != null) {
                    // The item's selection is changed before the listener runs, so onTypeChanged
                    // sees the new choice.
                    boundItem.changeStockTypeSelected(type);
                    if (listener != null) listener.onTypeChanged();
                }
            }
        });
    }

    public interface OnTypeChangedListener {
        void onTypeChanged();
    }
}
