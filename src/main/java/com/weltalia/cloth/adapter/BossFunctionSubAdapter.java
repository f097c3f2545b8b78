/*
 * Middle level of the function menu: each FuncClassListItem row shows its sub name, hides the
 * colour swatch, and hosts a four-column grid of OldBossFunctionAdapter cells built from
 * item.sublist. The cache directory received from the outer adapter is passed on to the grid on
 * each bind; the linear-style flag is only stored.
 */
package com.weltalia.cloth.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.func.FuncClassListItem;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.File;
import java.util.List;

public class BossFunctionSubAdapter extends BaseQuickAdapter<FuncClassListItem, BaseViewHolder> {

    private File cacheDir;
    private boolean isLinearStyle;

    public BossFunctionSubAdapter(List<FuncClassListItem> data) {
        super(R.layout.cell_departed_function_choose_sub, data);
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setLinearStyleEnable(boolean isLinearStyle) {
        this.isLinearStyle = isLinearStyle;
    }

    @Override
    public void convert(BaseViewHolder helper, FuncClassListItem item) {
        final TextView _tvClass = helper.getView(R.id.tvClassName_1);
        final View _vColor = helper.getView(R.id.vColor_1);
        final RecyclerView _rcvFuncions = helper.getView(R.id.rcvSubFuncions_1);
        // The label is a runtime-decoded string followed by the sub name.
        _tvClass.setText(StringFogRuntime.decode(new byte[]{}) + item.subName);
        _vColor.setVisibility(View.GONE);
        OldBossFunctionAdapter _adapter = null;
        // The instanceof check means an adapter of another type on a recycled view is replaced
        // rather than cast.
        if (null != _rcvFuncions.getAdapter() && _rcvFuncions.getAdapter() instanceof OldBossFunctionAdapter) {
            _adapter = (OldBossFunctionAdapter) _rcvFuncions.getAdapter();
        }
        if (null == _adapter) {
            _adapter = new OldBossFunctionAdapter(null);
            _rcvFuncions.setAdapter(_adapter);
            // Four function cells per grid row.
            _rcvFuncions.setLayoutManager(new GridLayoutManager(mContext, 4));
            _rcvFuncions.setNestedScrollingEnabled(false);
        }
        _adapter.setCacheDir(cacheDir);
        // Rebinding replaces the grid's data with this item's functions.
        _adapter.setNewData(item.sublist);
    }
}
