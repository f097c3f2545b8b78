/*
 * Shows each tag's string as centered text in a wrap-width item. A selected tag is drawn in the
 * CC.hpManagerRedjuse color with fake bold, and the others in CC.black at normal weight.
 */
package com.weltalia.cloth.ui.home.homepage.adapter;

import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.CC;
import com.nzkapp.cloth.R;

import java.util.List;

public class FlowHomeChangeHeaderAdapter extends BaseQuickAdapter<StringIdTag, BaseViewHolder> {

    public FlowHomeChangeHeaderAdapter(@Nullable List<StringIdTag> data) {
        super(R.layout.item_text_wrapwidth, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StringIdTag item) {
        TextView tv = helper.getView(R.id.tv1);
        tv.setText(item.getString());

        int packcolor = item.isSelected() ? CC.hpManagerRedjuse : CC.black;
        tv.setTextColor(packcolor);
        tv.setGravity(Gravity.CENTER);
        // Bold is set both ways on every bind, so a recycled view never keeps a previous item's
        // weight.
        tv.getPaint().setFakeBoldText(item.isSelected());
    }
}
