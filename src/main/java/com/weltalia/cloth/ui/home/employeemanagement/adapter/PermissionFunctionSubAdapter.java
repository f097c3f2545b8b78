/*
 * Binds each sub-group of a function class as a titled block whose functions are laid out as
 * wrapping chips. The colour swatch in the row layout is hidden at this level. On first bind, the
 * inner list gets an item adapter and a flexbox layout manager; on later reuse, only its data is
 * replaced.
 */
package com.weltalia.cloth.ui.home.employeemanagement.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.weltalia.cloth.entity.func.FuncClassListItem;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

/**
 * 员工功能模块选择子模块
 */
public class PermissionFunctionSubAdapter extends BaseQuickAdapter<FuncClassListItem, BaseViewHolder> {
    public PermissionFunctionSubAdapter(List<FuncClassListItem> data) {
        super(R.layout.cell_departed_function_choose_sub, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FuncClassListItem item) {
        TextView mTvClassName = helper.getView(R.id.tvClassName_1);
        View vColor = helper.getView(R.id.vColor_1);
        // The swatch is hidden on every bind, so a reused view never shows it.
        vColor.setVisibility(View.GONE);
        RecyclerView rcvSubFuncions = helper.getView(R.id.rcvSubFuncions_1);

        // String concatenation turns a null subName into the text "null" rather than throwing.
        mTvClassName.setText(StringFogRuntime.decode(new byte[]{}) + item.subName);
        PermissionFunctionItemAdapter itemAdapter = null;
        RecyclerView.Adapter adapter = rcvSubFuncions.getAdapter();
        // If the inner list has no adapter, or one of another type, a fresh item adapter is
        // installed.
        if(adapter != null && adapter instanceof PermissionFunctionItemAdapter){
            itemAdapter = (PermissionFunctionItemAdapter)adapter;
        }
        if(itemAdapter == null){
            itemAdapter = new PermissionFunctionItemAdapter(null);
            rcvSubFuncions.setAdapter(itemAdapter);
            // The flexbox layout wraps the chips onto new lines as the row width runs out.
            rcvSubFuncions.setLayoutManager(new FlexboxLayoutManager(mContext));
        }
        // The sub-group's function list replaces whatever the reused adapter held before.
        itemAdapter.setNewData(item.sublist);
    }
}
