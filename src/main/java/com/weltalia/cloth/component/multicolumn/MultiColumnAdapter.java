/*
 * Binds each option to a grid cell and marks it selected when its id is in a set the caller owns.
 * Taps on a cell go to a listener. The set is read each time a cell is bound, and the adapter
 * never changes it, so the caller changes the set and then asks for a redraw.
 */
package com.weltalia.cloth.component.multicolumn;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.util.CC;
import com.nzkapp.cloth.R;

import java.util.List;
import java.util.Set;

class MultiColumnAdapter<T extends MultiColumnOption>
        extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * This is the caller's own set instance, so changes made by the dropdown are seen at the next
     * bind without handing the set over again.
     */
    private final Set<String> selectedIds;
    /**
     * Fixed when the adapter is built, so switching between single and multiple selection needs a
     * new adapter.
     */
    private final boolean multiSelect;
    private final OnOptionClick<T> clickListener;
    private final int normalColor;
    private final int selectedColor;

    public MultiColumnAdapter(List<T> data, Set<String> selectedIds,
                              boolean multiSelect, OnOptionClick<T> clickListener) {
        super(R.layout.item_multi_column_option, data);
        this.selectedIds = selectedIds;
        this.multiSelect = multiSelect;
        this.clickListener = clickListener;
        // Both colors are resolved once here and reused for every bind.
        this.selectedColor = CC.getColorById(R.color.flow_make_primary);
        this.normalColor = CC.getColorById(R.color.flow_make_text_main);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, T item) {
        TextView tvOption = holder.getView(R.id.tvOption);
        ImageView ivCheck = holder.getView(R.id.ivCheck);
        boolean selected = selectedIds.contains(item.optionId());
        tvOption.setText(item.optionLabel());
        tvOption.setTextColor(selected ? selectedColor : normalColor);
        tvOption.getPaint().setFakeBoldText(selected);
        holder.itemView.setSelected(selected);
        // In single-select mode the check icon stays gone even for the selected option, which is
        // marked only by color, bold text and the selected state.
        ivCheck.setVisibility(multiSelect && selected ? View.VISIBLE : View.GONE);
        if (multiSelect) {
            ivCheck.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
        }
        // The listener is set again on every bind because holders are reused for other items, and
        // the lambda captures the item just bound.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onOptionClicked(item);
            }
        });
    }

    public interface OnOptionClick<T> {
        void onOptionClicked(T option);
    }
}
