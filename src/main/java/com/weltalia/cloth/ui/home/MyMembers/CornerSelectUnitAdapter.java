/*
 * Binds each StringIdTag to a row whose label text and rounded, outlined background are rebuilt
 * from the tag's selected flag on every bind. The four public color fields hold color resource
 * IDs, which convert resolves through the application context's resources. Changes made through
 * the setters or by direct field writes show only on rows bound after the change.
 */
package com.weltalia.cloth.ui.home.MyMembers;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

/**
 * Shows selectable tags as rounded, outlined labels.
 */
public class CornerSelectUnitAdapter extends BaseQuickAdapter<StringIdTag, BaseViewHolder> {
    /**
     * These fields hold resource IDs, not resolved color values. Selected fill and stroke default
     * to the same resource, so a selected label's outline blends into its fill unless one of them
     * is changed.
     */
    public int selectedFillColor = R.color.se_juse;
    public int selectedStrokeColor = R.color.se_juse;
    public int unselectedFillColor = R.color.white;
    public int unselectedStrokeColor = R.color.bg_cash;

    public CornerSelectUnitAdapter(@Nullable List<StringIdTag> data) {
        super(R.layout.item_text_composepiece, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StringIdTag item) {
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getString());
        textView.setTextSize(14f);
        // Text color is fixed to white when selected and black otherwise, and does not follow the
        // color fields.
        textView.setTextColor(ContextKeeper.getAppContext().getResources().getColor(item.isSelected() ? R.color.white :
                R.color.black));
        final int selectedFillColor_local = item.isSelected() ? this.selectedFillColor :
                this.unselectedFillColor;
        final int selectedStrokeColor_local = item.isSelected() ? this.selectedStrokeColor
                : this.unselectedStrokeColor;
        // A new drawable is built on each bind from the resolved colors: for example, an
        // unselected tag gets a white fill with a bg_cash stroke, and a selected one uses se_juse
        // for both.
        textView.setBackgroundDrawable(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(selectedFillColor_local),
                1, 50, ContextKeeper.getAppContext().getResources().getColor(selectedStrokeColor_local)));
    }

    /**
     * Setters exist only for the selected colors; the unselected colors are changed by writing the
     * public fields directly.
     */
    public void setSelectedFillColor(int selectedFillColor) {
        this.selectedFillColor = selectedFillColor;
    }

    public void setSelectedStrokeColor(int selectedStrokeColor) {
        this.selectedStrokeColor = selectedStrokeColor;
    }
}
