/*
 * Binds a list of ColorStringIdTag buttons into page_one_button_rvitem rows, showing each wrapped
 * tag's name in tvArchive.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.ColorStringIdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class FlowDetailButtonAdapter extends BaseQuickAdapter<ColorStringIdTag, BaseViewHolder> {

    public FlowDetailButtonAdapter(List<ColorStringIdTag> buttons) {
        super(R.layout.page_one_button_rvitem, buttons);
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, ColorStringIdTag s) {
        StringIdTag stringIdTag = s.tag;
        TextView textView = viewHolder.getView(R.id.tvArchive);
        textView.setText(stringIdTag.name);
        // Each bind builds a new drawable with a fillColor body, a stroke of width 1, 10 dp
        // corners and a strokeColor outline. The text color is set as well, so each item fully
        // controls the button's look.
        textView.setBackground(ViewUtil.createStrokedDrawable(s.fillColor, 1, DeviceUtil.dpToPx(10), s.strokeColor));
        textView.setTextColor(s.textColor);
    }


}
