/*
 * Binds each top-level function class to a row showing its name and a colour swatch, with a
 * vertical list of that class's sub-groups nested inside the row. A recycled row keeps the
 * sub-adapter it was given on its first bind, and later binds only swap that adapter's data. The
 * result is a three-level tree: class, then sub-group, then selectable function.
 */
package com.weltalia.cloth.ui.home.employeemanagement.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.func.FuncItem;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

/**
 * 员工功能模块选择
 */
public class PermissionFunctionAdapter extends BaseQuickAdapter<FuncItem, BaseViewHolder> {
    public PermissionFunctionAdapter(List<FuncItem> data) {
        super(R.layout.cell_departed_function_choose, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FuncItem item) {
        TextView mTvClassName = helper.getView(R.id.tvClassName);
        View vColor = helper.getView(R.id.vColor);
        RecyclerView rcvSubFuncions = helper.getView(R.id.rcvSubFuncions);

        mTvClassName.setText(item.className);
        // The swatch colour comes from the item itself, so each class row can carry its own tint.
        vColor.setBackgroundDrawable(ViewUtil.createStrokedDrawable(item.color, 1, 8, item.color));

        // The sub-adapter and its layout manager are created only when the inner list has no
        // adapter yet, which avoids rebuilding them on every scroll.
        PermissionFunctionSubAdapter subAdapter = (PermissionFunctionSubAdapter)rcvSubFuncions.getAdapter();
        if(subAdapter == null){
            subAdapter = new PermissionFunctionSubAdapter(null);
            rcvSubFuncions.setLayoutManager(new LinearLayoutManager(mContext));
            rcvSubFuncions.setAdapter(subAdapter);
        }
        // Replacing the data on every bind stops a recycled row from showing the previous class's
        // sub-groups.
        subAdapter.setNewData(item.classList);
    }
}
