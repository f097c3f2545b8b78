/*
 * Binds a group row: a title followed by a flexbox of UnClickCheckBox tags, one for each sub item.
 * The tags created for a row are kept in the flexbox's view tag, so a recycled row reuses them.
 * Surplus tags are hidden and only the missing ones are created. Tapping a tag toggles the
 * selected flag on its BaseSeletable and recolours the tag.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter;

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

public class GroupIdTagAdapter extends BaseQuickAdapter<GroupedItemable, BaseViewHolder> {

    protected GroupIdTagAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupedItemable item) {


        final TextView tv = helper.getView(R.id.tvTitle);
        final FlexboxLayout fll = helper.getView(R.id.fll);

        final String groupName = item.getName();

        final List<BaseSeletable> list = item.getSubItems();
        tv.setText(groupName);

        final float titleFontSize = 17;
        tv.setTextSize(titleFontSize);

        // The list is stored on the view, not in the adapter, so each recycled row keeps its own
        // pool of checkboxes already added to fll.
        ArrayList<UnClickCheckBox> checkboxList = (ArrayList<UnClickCheckBox>) fll.getTag();
        if (checkboxList == null) {
            checkboxList = new ArrayList<>();
            fll.setTag(checkboxList);
        }

        final int newCount = list.size();
        final int previousCount = checkboxList.size();

        // Shrinking or equal: with 5 cached and 3 items, indices 0–2 are shown and 3–4 set GONE.
        // Nothing is removed, so they can be reused later.
        if (previousCount >= newCount) {
            for (int i = 0; i < previousCount; i++) {

                UnClickCheckBox checkBox = checkboxList.get(i);
                if (i <= newCount - 1) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < previousCount; i++) {
                UnClickCheckBox checkBox = checkboxList.get(i);
                checkBox.setVisibility(View.VISIBLE);
            }

            // Growing: with 2 cached and 5 items, both cached boxes are shown and 3 new ones are
            // created, added to fll and cached.
            int toBeAdd = newCount - previousCount;
            for (int i = 0; i < toBeAdd; i++) {

                final UnClickCheckBox ucb = new UnClickCheckBox(mContext);

                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = DeviceUtil.dpToPx(3.0F);
                layoutParams.topMargin = DeviceUtil.dpToPx(3.0F);
                layoutParams.leftMargin = DeviceUtil.dpToPx(5.0F);
                layoutParams.rightMargin = DeviceUtil.dpToPx(5.0F);

                ucb.setLayoutParams(layoutParams);
                ucb.setTextSize(titleFontSize);
                fll.addView(ucb);
                checkboxList.add(ucb);
            }

        }

        // From here checkboxList holds at least list.size() boxes, so index j is always present.
        for (int j = 0; j < list.size(); j++) {

            final BaseSeletable seletable = list.get(j);

            final UnClickCheckBox ucb = checkboxList.get(j);
            ucb.setText(seletable.getString());

            int colorId = R.color.black;

            // The initial colour for a selected item is google_red, while the click handler uses
            // colorAccent, so a toggled tag can differ in colour from a freshly bound one.
            if (seletable.isSelected()) {
                colorId = R.color.google_red;
            }

            ucb.setTextColor(ContextKeeper.getAppContext().getResources().getColor(colorId));

            // A new listener is attached on every bind, so a reused box always toggles the item it
            // currently shows.
            ucb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the model first and then repaints from it, so colour, text and check
                    // state follow the stored flag.
                    boolean preSelect = seletable.isSelected();
                    boolean newSelect = !preSelect;

                    seletable.setSelected(newSelect);
                    ucb.setTextColor(ContextKeeper.getAppContext().getResources()
                            .getColor(seletable.isSelected() ? R.color.colorAccent : R.color.black));
                    ucb.setText(seletable.getString());

                    ucb.setChecked(newSelect);

                }
            });

            ucb.setChecked(seletable.isSelected());

        }

    }


}
