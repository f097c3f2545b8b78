/*
 * Binds each FuncSubListItem to a row of the cell_function_choose_new layout, showing an icon
 * loaded from the item's icon URL, its name, and its sanitized title and memo. Taps on the row's
 * click area go to the adapter's context when that context implements FunctionClickListener.
 */
package com.weltalia.cloth.adapter;

import app.common.ImageLoader;
import app.common.TextSpanUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.func.FuncSubListItem;
import com.nzkapp.cloth.R;

import function.FunctionClickListener;

import java.util.List;

public class NewBossFunctionLinearAdapter extends BaseQuickAdapter<FuncSubListItem, BaseViewHolder> {

    public NewBossFunctionLinearAdapter(List<FuncSubListItem> list) {
        super(R.layout.cell_function_choose_new, list);
    }

    /**
     * The base adapter calls this once per bound row, passing the view holder and that position's
     * item.
     */
    @Override
    public void convert(BaseViewHolder helper, FuncSubListItem functionItem) {
        ImageView iv = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv);
        ImageLoader.loadDefault(mContext, functionItem.iconUrl(), iv);
        tv.setText(functionItem.FunctionName);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvDesc = helper.getView(R.id.tvDesc);
        tvTitle.setText(TextSpanUtils.sanitizeString(functionItem.FunctionTitle));
        helper.getConvertView().setFocusable(true);
        tvDesc.setText(TextSpanUtils.sanitizeString(functionItem.FunctionMemo));
        // The listener is replaced on every bind, so a recycled row reports the item it currently
        // shows.
        helper.getView(R.id.llClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context does not implement FunctionClickListener, the tap does nothing.
                if (mContext instanceof FunctionClickListener) {
                    FunctionClickListener listener = (FunctionClickListener) mContext;
                    listener.onFunctionClick(functionItem.ID, functionItem.FunctionName, functionItem.FunctionMemo, functionItem);
                }
            }
        });
    }
}
