/*
 * Base for lists of StringSelectable items whose rows carry five TextViews and a divider view. The
 * library's convert delegates to a position-aware convert, which applies the isShowLine and
 * isShowOneItem switches before handing the views to the subclass's onBindView. The list given to
 * the constructor is also kept as rawList.
 */
package com.weltalia.cloth.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.listener.StringSelectable;
import com.nzkapp.cloth.R;

import java.util.List;

public abstract class BaseWrapItemListAdapter<T extends StringSelectable> extends
        BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Final, so it stays the constructor's list even if the adapter's data is later replaced.
     */
    @NonNull
    private final List<T> rawList;

    public BaseWrapItemListAdapter(@NonNull List<T> data) {
        super(R.layout.item_cash_wrap_simply, data);
        rawList = data;
    }

    @NonNull
    public List<T> getRawList() {
        return rawList;
    }

    public BaseWrapItemListAdapter(int layoutResId,
                                   @NonNull List<T> data) {
        super(layoutResId, data);
        this.rawList = data;
    }

    public boolean isShowOneItem(){
        return false;
    }

    public boolean isShowLine(){
        return false;
    }

    public void convert(int position, BaseViewHolder helper, T item) {
        final TextView _tv1 = helper.getView(R.id.tv1);
        final TextView _tv2 = helper.getView(R.id.tv2);
        final TextView _tv3 = helper.getView(R.id.tv3);
        final TextView _tv4 = helper.getView(R.id.tv4);
        final TextView _tv5 = helper.getView(R.id.tv5);
        final View _line = helper
                .getView(R.id.vLine);
        // Only ever makes the line visible; when this returns false, the layout's own visibility
        // is left as it is.
        if (isShowLine()){
            _line.setVisibility(View.VISIBLE);
        }
        // Nothing here shows these views again, so a subclass whose answer varies by item must
        // restore their visibility in onBindView.
        if (isShowOneItem()){
            //尝试将 后四个 去掉
            _tv2.setVisibility(View.GONE);
            _tv3.setVisibility(View.GONE);
            _tv4.setVisibility(View.GONE);
            _tv5.setVisibility(View.GONE);
        }
        onBindView(position, item, _tv1, _tv2, _tv3, _tv4,
                _tv5, _line);
    }

    public abstract void onBindView(int position, T t,
                                    TextView tv1, TextView tv2, TextView tv3, TextView tv4,
                                    TextView tv5, View _line);

    @Override
    public void convert(BaseViewHolder helper,
                           T item) {
        // Passes the holder's layout position, which counts any header rows added to the adapter.
        convert(helper.getLayoutPosition(), helper, item);
    }
}
