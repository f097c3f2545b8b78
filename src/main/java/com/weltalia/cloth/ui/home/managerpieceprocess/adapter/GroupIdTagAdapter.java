/*
 * Binds rows that each show a group name followed by a wrapping row of check boxes, one per sub
 * item. The check boxes are kept in a list stored as the FlexboxLayout's tag and reused when a row
 * is bound again: surplus boxes are set to GONE, and missing ones are created and appended.
 * Tapping a box flips the selected flag on its sub item and updates the box's colour, text and
 * checked state.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.adapter;

import app.common.AppContext;
import app.common.DeviceUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.GroupedItemable;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import java.util.ArrayList;
import java.util.List;

public class GroupIdTagAdapter extends BaseQuickAdapter<GroupedItemable, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, GroupedItemable groupedItemable) {
        TextView textView = baseViewHolder.getView(R.id.tvTitle);
        FlexboxLayout fll = baseViewHolder.getView(R.id.fll);
        String name = groupedItemable.getName();
        List<BaseSeletable> subItemable = groupedItemable.getSubItems();
        textView.setText(name);
        textView.setTextSize(17);
        // The created check boxes are cached in the layout's tag and reused
        @SuppressWarnings("unchecked")
        ArrayList<UnClickCheckBox> viewList = (ArrayList<UnClickCheckBox>) fll.getTag();
        // First bind of this layout: no boxes exist yet, so an empty list is attached for later
        // binds to reuse.
        if (null == viewList) {
            viewList = new ArrayList<>();
            fll.setTag(viewList);
        }
        int count = subItemable.size();
        int creatCount = viewList.size();
        // With 5 cached boxes and 3 sub items, boxes 0 to 2 stay visible and boxes 3 and 4 become
        // GONE.
        if (creatCount >= count) {
            for (int i = 0; i < creatCount; i++) {
                viewList.get(i).setVisibility(i <= count - 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            // With 2 cached boxes and 4 sub items, both are shown and 2 more are built; appending
            // keeps box i paired with sub item i.
            for (int i = 0; i < creatCount; i++) {
                viewList.get(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < count - creatCount; i++) {
                UnClickCheckBox checkBox = new UnClickCheckBox(mContext);
                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every new box gets 3dp above and below and 5dp on each side, converted to
                // pixels.
                params.bottomMargin = DeviceUtils.dpToPx(3.0F);
                params.topMargin = DeviceUtils.dpToPx(3.0F);
                params.leftMargin = DeviceUtils.dpToPx(5.0F);
                params.rightMargin = DeviceUtils.dpToPx(5.0F);
                checkBox.setLayoutParams(params);
                checkBox.setTextSize(17);
                fll.addView(checkBox);
                viewList.add(checkBox);
            }
        }
        // Only the first count boxes are bound; hidden ones keep their old text and listener.
        for (int i = 0; i < subItemable.size(); i++) {
            final BaseSeletable subItem = subItemable.get(i);
            final UnClickCheckBox checkBox = viewList.get(i);
            checkBox.setText(subItem.getString());
            checkBox.setTextColor(AppContext.getContext().getResources().getColor(subItem.isSelected() ? R.color.google_red : R.color.black));
            // The listener is replaced on every bind, so a reused box always acts on the sub item
            // it now shows.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is stored on the model, so it survives when the row is bound
                    // again.
                    boolean checked = !subItem.isSelected();
                    subItem.setSelected(checked);
                    checkBox.setTextColor(AppContext.getContext().getResources().getColor(subItem.isSelected() ? R.color.colorAccent : R.color.black));
                    checkBox.setText(subItem.getString());
                    checkBox.setChecked(checked);
                }
            });
            checkBox.setChecked(subItem.isSelected());
        }
    }

    protected GroupIdTagAdapter() {
        // A layout id of 0 is passed to the base adapter.
        super(0);
    }
}
