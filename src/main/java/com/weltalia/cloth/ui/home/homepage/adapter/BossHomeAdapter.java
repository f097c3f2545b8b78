/*
 * Binds a home-page list of four row types: type 0 loads a multi-line chart from JSON, types 1 and
 * 3 share one table layout filled together with the constructor's table text, and type 2 is a
 * two-option switch. Tapping an option edits the adapter's own row list in place. It adds the
 * chosen option's rows, drops the other option's rows, marks the new selection on the units, then
 * redraws the whole list.
 */
package com.weltalia.cloth.ui.home.homepage.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.home.viewdata.GroupTable;
import com.weltalia.cloth.entity.home.viewdata.HomeBarData;
import com.weltalia.cloth.entity.home.viewdata.SectionChangeUnit;
import com.weltalia.cloth.view.TablizedMultiTextView;
import com.nzkapp.cloth.R;
import com.quatatia.view.MPChartMultilineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BossHomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Handed to every table row together with its data; only the constructor sets it.
     */
    public String tableText;

    public BossHomeAdapter(List<MultiItemEntity> data,String s) {
        super(data);
        addItemType(0, R.layout.item_barchart);
        addItemType(3, R.layout.item_multicolumn_text);
        addItemType(2, R.layout.item_home_opts_change);
        addItemType(1, R.layout.item_multicolumn_text);
        tableText = s;
    }

    /**
     * Returns the adapter's live row list itself, so the click handler's edits change what is
     * shown.
     */
    public static List dataForAdd(BossHomeAdapter adapter) {
        return adapter.mData;
    }

    /**
     * Returns the same list as dataForAdd; both names lead to one shared list.
     */
    public static List dataForRemove(BossHomeAdapter adapter) {
        return adapter.mData;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from each item's type, so every cast below holds only if items of
        // that type have the matching class.
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 0: {
                HomeBarData data = (HomeBarData) item;
                MPChartMultilineView chart = helper.getView(R.id.chartWrapper);
                chart.loadData(data.json);
                break;
            }
            case 1:
            case 3: {
                GroupTable data = (GroupTable) item;
                TablizedMultiTextView tablizedMultiTextWrapper = helper.getView(R.id.tablizedMultiTextWrapper);
                tablizedMultiTextWrapper.setTag(data);
                tablizedMultiTextWrapper.bindModelWithHomeTableText(data, tableText);
                break;
            }
            case 2:
                bindOptionButtons(helper, item);
                break;
        }
    }

    public final void bindOptionButtons(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        RadioGroup llOption = helper.getView(R.id.llOption);
        RadioButton ucbQuantity = helper.getView(R.id.ucbQuantity);
        RadioButton ucbJine = helper.getView(R.id.ucbJine);

        DetailPart<ArrayList<SectionChangeUnit>> detailPart = (DetailPart<ArrayList<SectionChangeUnit>>) item;
        ArrayList<SectionChangeUnit> units = detailPart.data;
        // With any count other than two, the buttons are left as they are, since only two buttons
        // exist to fill.
        if (units.size() == 2) {
            List<RadioButton> views = Arrays.asList(ucbQuantity, ucbJine);

            for (int j = 0; j < units.size(); j++) {
                SectionChangeUnit unit = units.get(j);
                RadioButton button = views.get(j);

                // With touch-mode focus off, the first tap fires the click listener instead of
                // only taking focus.
                button.setFocusable(false);
                button.setFocusableInTouchMode(false);
                button.setText(unit.name);
                // The tag carries the option's index, which the listener reads back to find the
                // tapped unit.
                button.setTag(j);
                button.setChecked(unit.isSelected());


                // 选中的选项加入其数据行，其余选项的数据行移除
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with A selected and B tapped (tag 1), A is deselected and each
                        // row equal to one of A's rows is removed, then B is selected and its rows
                        // are appended at the end of the list.
                        int index = (int) v.getTag();
                        for (int i = 0; i < units.size(); i++) {
                            SectionChangeUnit sectionChangeUnit = units.get(i);
                            sectionChangeUnit.setSelected(i == index);

                            ArrayList list = sectionChangeUnit.list;
                            if (i == index) {
                                dataForAdd(BossHomeAdapter.this).addAll(list);
                            } else {
                                dataForRemove(BossHomeAdapter.this).removeAll(list);
                            }
                        }

                        // A full refresh is needed because rows were added and removed without
                        // per-position notifications.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
