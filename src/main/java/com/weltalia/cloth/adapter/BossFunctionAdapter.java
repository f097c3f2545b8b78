/*
 * Outer adapter of a two-level function menu: each FuncItem row shows its class name and a colour
 * swatch, and hosts a nested vertical list of BossFunctionSubAdapter rows built from
 * item.classList. The cache directory and linear-style flag set here are pushed into the nested
 * adapter on each bind, so changes reach a row only when it is rebound.
 */
package com.weltalia.cloth.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.func.FuncItem;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.File;
import java.util.List;

public class BossFunctionAdapter extends BaseQuickAdapter<FuncItem, BaseViewHolder> {
    private File cacheDir;
    private boolean isLinearStyle;

    public BossFunctionAdapter(List<FuncItem> data) {
        super(R.layout.cell_departed_function_choose, data);
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setLinearStyleEnable(boolean isLinearStyle) {
        this.isLinearStyle = isLinearStyle;
        // Logs the new flag value.
        Logger.logInfo(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + isLinearStyle);
    }

    @Override
    public void convert(BaseViewHolder helper, FuncItem item) {
        final TextView _tvClass = helper.getView(R.id.tvClassName);
        final View _vColor = helper.getView(R.id.vColor);
        final RecyclerView _rcvFuncions = helper.getView(R.id.rcvSubFuncions);
        _tvClass.setText(item.className);
        final int color = item.color;
        // The item's colour is used for both the fill and the stroke of the swatch.
        _vColor.setBackgroundDrawable(
                ViewUtil.createStrokedDrawable(color, 1, 8, color));
        // The nested adapter is created once per row view and reused when the row is recycled; the
        // cast assumes any adapter already attached is a BossFunctionSubAdapter.
        BossFunctionSubAdapter adapter = (BossFunctionSubAdapter) _rcvFuncions.getAdapter();
        if (null == adapter) {
            adapter = new BossFunctionSubAdapter(null);
            _rcvFuncions.setLayoutManager(new LinearLayoutManager(this.mContext));
            _rcvFuncions.setAdapter(adapter);
            // Leaves scrolling to the outer list rather than the nested one.
            _rcvFuncions.setNestedScrollingEnabled(false);
        }
        adapter.setCacheDir(cacheDir);
        adapter.setLinearStyleEnable(isLinearStyle);
        // Replaces the nested adapter's list with this item's classes on every bind.
        adapter.setNewData(item.classList);
    }
}
