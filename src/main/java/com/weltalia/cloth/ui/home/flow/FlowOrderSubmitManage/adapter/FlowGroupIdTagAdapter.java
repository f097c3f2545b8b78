/*
 * Binds one group row: it sets the group title and fills a FlexboxLayout with one check box per
 * sub-item. The check boxes are cached in a list stored in the layout's tag, so a recycled holder
 * reuses them instead of rebuilding. Extra boxes are hidden and missing ones are created, so the
 * cache always holds at least as many boxes as there are sub-items. Each box takes its text,
 * colour and checked state from its sub-item, and a click toggles that sub-item's selected flag,
 * so selection lives in the data objects rather than in the views.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.GroupedItemable;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import java.util.ArrayList;
import java.util.List;

public class FlowGroupIdTagAdapter extends BaseQuickAdapter<GroupedItemable, BaseViewHolder> {


    /**
     * Protected, so only this package or a subclass can create the adapter.
     */
    protected FlowGroupIdTagAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GroupedItemable groupedItemable) {
        TextView textView = baseViewHolder.getView(R.id.tvTitle);
        final FlexboxLayout flexboxLayout = baseViewHolder.getView(R.id.fll);
        final String groupName = groupedItemable.getName();
        List<BaseSeletable> subItems = groupedItemable.getSubItems();
        textView.setText(groupName);
        textView.setTextSize(17);
        // Check boxes created earlier are cached in the layout's tag and reused
        ArrayList<UnClickCheckBox> rcyViews = (ArrayList<UnClickCheckBox>) flexboxLayout.getTag();
        // On the first bind of this layout there is no cache yet, so an empty list is made and
        // stored on the tag where later binds of the same view will find it.
        if (rcyViews == null) {
            rcyViews = new ArrayList<>();
            flexboxLayout.setTag(rcyViews);
        }
        int tagNeedNum = subItems.size();
        int tagViewNum = rcyViews.size();
        // There are enough cached boxes: the first tagNeedNum are shown and the rest are hidden.
        // For example, with 5 cached and 3 needed, indices 0 to 2 are visible and 3 to 4 are GONE.
        if (tagViewNum >= tagNeedNum) {
            for (int i = 0; i < tagViewNum; i++) {
                rcyViews.get(i).setVisibility(i <= tagNeedNum - 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            // There are too few boxes: all existing ones are shown and the shortfall is created.
            // For example, with 2 cached and 5 needed, 3 new boxes are added.
            for (int i = 0; i < tagViewNum; i++) {
                rcyViews.get(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < tagNeedNum - tagViewNum; i++) {
                final UnClickCheckBox checkBox = new UnClickCheckBox(mContext);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams
                        (FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = DeviceUtil.dpToPx(3);
                layoutParams.topMargin = DeviceUtil.dpToPx(3);
                layoutParams.leftMargin = DeviceUtil.dpToPx(5);
                layoutParams.rightMargin = DeviceUtil.dpToPx(5);
                checkBox.setLayoutParams(layoutParams);
                checkBox.setTextSize(17);
                // Each new box is added to both the layout and the cache, so cache index i stays
                // the i-th box shown.
                flexboxLayout.addView(checkBox);
                rcyViews.add(checkBox);
            }
        }
        // Box i is paired with sub-item i; the branches above make sure rcyViews has at least
        // subItems.size() entries.
        for (int i = 0; i < subItems.size(); i++) {
            final BaseSeletable seletable = subItems.get(i);
            final UnClickCheckBox checkBox = rcyViews.get(i);
            checkBox.setText(seletable.getString());
            int colorId = seletable.isSelected() ? R.color.google_red : R.color.black;
            checkBox.setTextColor(ContextKeeper.getAppContext().getResources().getColor(colorId));
            // The listener is replaced on every bind, so a reused box acts on the sub-item it
            // shows now and not on one from an earlier bind.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The data object is flipped first, and then the box's colour, text and
                    // checked state are refreshed from it.
                    boolean seleted = !seletable.isSelected();
                    seletable.setSelected(seleted);
                    checkBox.setTextColor(ContextKeeper.getAppContext().getResources().getColor(
                            seletable.isSelected() ? R.color.colorAccent : R.color.black));
                    checkBox.setText(seletable.getString());
                    checkBox.setChecked(seleted);
                }
            });
            checkBox.setChecked(seletable.isSelected());
        }

    }
}
