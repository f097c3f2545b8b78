/*
 * Draws a segmented selector with one text cell per StringIdTag. A selected cell is filled with
 * CC.bgSegmentSelected and uses CC.seBai text; an unselected cell uses CC.seWhite and black text.
 * Every cell is outlined in CC.bgSegmentSelected. Corner rounding depends only on the cell's
 * layout position, so a reorder or resize of the list changes which cells are rounded.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public class PlateCarSegmentAdapter extends BaseQuickAdapter<StringIdTag, BaseViewHolder> {
    public PlateCarSegmentAdapter(@Nullable List<StringIdTag> data) {
        super(R.layout.page_one_segment_rvitem, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StringIdTag item) {
        TextView tv1 = helper.getView(R.id.tv1);


        tv1.setText(item.name);
        // The drawable is rebuilt on every bind from the fill color, a width of 4, the position's
        // corner radii and the stroke color. This way selection changes show after a rebind.
        tv1.setBackground(
                ViewUtil.createCornerRadiiDrawable(
                        backgroundColorOf(item),
                        4,
                        cornerRadiiOf(helper),
                        strokeColorOf(item)
                )
        );

        tv1.setTextColor(
                item.isSelected()
                        ?
                        CC.seBai
                        :
                        CC.black
        );
    }

    public final int backgroundColorOf(StringIdTag data) {
        return data.isSelected()
                ?
                CC.bgSegmentSelected
                :
                CC.seWhite;
    }

    public final int strokeColorOf(StringIdTag data) {
        return CC.bgSegmentSelected;
    }

    /**
     * Eight values, two per corner. Position 0 sets the first pair to 20, position 2 the second
     * pair, position 5 the third and position 3 the fourth. Every other position, including 1 and
     * 4, gets all zeros. For example, the cell at position 2 rounds only the corner that the
     * second pair stands for.
     */
    public final float[] cornerRadiiOf(BaseViewHolder helper) {

        if (helper.getLayoutPosition() == 0) {
            return new float[]{
                    20, 20,
                    0, 0,
                    0, 0, 0, 0
            };
        } else if (helper.getLayoutPosition() == 2) {
            return new float[]{
                    0, 0,
                    20, 20,
                    0, 0, 0, 0
            };
        } else if (helper.getLayoutPosition() == 3) {
            return new float[]{
                    0, 0,
                    0, 0,
                    0, 0, 20, 20
            };
        } else if (helper.getLayoutPosition() == 5) {
            return new float[]{
                    0, 0,
                    0, 0,
                    20, 20, 0, 0
            };
        } else
            return new float[]{
                    0, 0,
                    0, 0,
                    0, 0, 0, 0
            };
    }
}
