/*
 * Renders each permission function as a tappable chip that shows an icon and the function name,
 * and lets the user toggle its selection. The selected flag lives on the FuncSubListItem itself.
 * Every bind re-derives the chip's background and text colour from that flag. A tap flips the flag
 * and repaints the same views directly, without notifying the adapter, so the choice stays with
 * the data item.
 */
package com.weltalia.cloth.ui.home.employeemanagement.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.func.FuncSubListItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.GlideUtils;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class PermissionFunctionItemAdapter extends BaseQuickAdapter<FuncSubListItem, BaseViewHolder> {
    public PermissionFunctionItemAdapter(List<FuncSubListItem> data) {
        super(R.layout.cell_function_permission, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, FuncSubListItem item) {
        ImageView iv = viewHolder.getView(R.id.iv);
        View root = viewHolder.getView(R.id.llroot);
        TextView tv = viewHolder.getView(R.id.tv);

        // The icon URL joins decoded constant segments with the current user's suffix and the item
        // ID, so the address differs per user and per function.
        String url = StringFogRuntime.decode(new byte[]{}) + Constans.getUserSuffix() + StringFogRuntime.decode(new byte[]{}) + item.ID + StringFogRuntime.decode(new byte[]{});
        GlideUtils.loadImageSkipCache(mContext, url, iv);
        tv.setText(item.FunctionName);

        // Appearance is set from the item's flag on every bind, because the holder may have been
        // showing another item before.
        root.setBackgroundResource(item.isSelected() ? R.drawable.bg_roundrect_foncol_juse : R.drawable.bg_roundrect_foncol);
        tv.setTextColor(item.isSelected() ?  CC.seJuse: CC.black);

        viewHolder.getConvertView().setFocusable(true);
        // The listener is replaced on each bind and captures this bind's item and views, so a
        // recycled holder toggles only the item it currently shows.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                root.setBackgroundResource(item.isSelected() ? R.drawable.bg_roundrect_foncol_juse : R.drawable.bg_roundrect_foncol);
                tv.setTextColor(item.isSelected() ?  CC.seJuse: CC.black);
            }
        });
    }
}
