/*
 * Grid cells of the function menu: each FuncSubListItem shows an icon and its function name. A tap
 * is forwarded to the hosting Context when that Context implements OnFunctionClickCallback.
 */
package com.weltalia.cloth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.func.FuncSubListItem;
import com.weltalia.cloth.ui.home.homepage.OnFunctionClickCallback;
import com.weltalia.cloth.util.FunctionIconRes;
import com.weltalia.cloth.util.GlideHomeIcomImageFetcher;
import com.nzkapp.cloth.R;

import java.io.File;
import java.util.List;

public class OldBossFunctionAdapter extends BaseQuickAdapter<FuncSubListItem, BaseViewHolder> {
    private File cacheDir;

    public OldBossFunctionAdapter(List<FuncSubListItem> data) {
        super(R.layout.cell_function_choose_old, data);
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    @Override
    public void convert(BaseViewHolder helper, final FuncSubListItem item) {
        final ImageView _iv = helper.getView(R.id.iv);
        final TextView _tvName = helper.getView(R.id.tv);
        // A local icon is looked up by function ID, and 0 means none, so the default icon resource
        // is used. That resource is handed to the loader along with the item's icon URL.
        int res = FunctionIconRes.getIconRes(item.ID);
        if (0 == res){
            res = FunctionIconRes.getDefaultIconRes();
        }
        GlideHomeIcomImageFetcher.loadIcon(this.mContext, item.iconUrl(), res, _iv);
        _tvName.setText(item.FunctionName);
        // The cell is made focusable, and its listener is replaced on every bind so a tap uses the
        // item currently bound.
        helper.getConvertView().setFocusable(true);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When mContext does not implement the callback, the tap does nothing.
                if (mContext instanceof OnFunctionClickCallback) {

                    ((OnFunctionClickCallback) mContext)
                            .onFunctionClick(item.ID, item.FunctionName,
                                    item.FunctionMemo, item);
                }
            }
        });
    }
}
