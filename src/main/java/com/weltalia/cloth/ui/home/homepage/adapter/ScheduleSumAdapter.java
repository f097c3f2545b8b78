/*
 * Binds each SumItemBulkView into a three-column row on one layout, filling tv1 to tv3 from the
 * item's columns 1 to 3. The first cell gets a stroked background built from the blue_light and
 * bg_cash colors, and the other two get ViewUtil's state drawable. The data list may be null at
 * construction, as the @Nullable parameter allows.
 */
package com.weltalia.cloth.ui.home.homepage.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.fabricmanagement.SumItemBulkView;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public class ScheduleSumAdapter extends BaseQuickAdapter<SumItemBulkView, BaseViewHolder> {

    public ScheduleSumAdapter(@Nullable List<SumItemBulkView> data) {
        super(R.layout.item_schedulesum, data);
        // Stable ids stay off, because items carry no unique key to build them from. Setting this
        // in the constructor keeps it ahead of any observers. getItemId only forwards to super.
        setHasStableIds(false);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper
            , SumItemBulkView item) {
        TextView tvDetailTop = helper.getView(R.id.tv1);
        TextView tvDetail = helper.getView(R.id.tv2);
        TextView tvDetailBottom = helper.getView(R.id.tv3);

        tvDetailTop.setText(item.getColumn1());
        tvDetail.setText(item.getColumn2());
        tvDetailBottom.setText(item.getColumn3());

        // All three backgrounds are assigned on every bind, so a recycled row never keeps the
        // background set for the item it showed before.
        tvDetailTop.setBackgroundDrawable(ViewUtil.createStrokeDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.blue_light),ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash)));
        tvDetail.setBackgroundDrawable(ViewUtil.createStateDrawable());
        tvDetailBottom.setBackgroundDrawable(ViewUtil.createStateDrawable());


    }
}
