/*
 * Base adapter for rows of the item_cash layout. convert looks up six text views and a divider,
 * applies the two visibility switches, then passes them with a header-adjusted position to the
 * subclass's onBindView. Subclasses override isShowLine and isShowOneItem to change the row, and
 * can call setWeight to resize columns.
 */
package com.weltalia.cloth.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nzkapp.cloth.R;

import java.util.List;

public abstract class BaseRawObjectListAdapterExt<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRawObjectListAdapterExt(List<T> data) {
        super(R.layout.item_cash, data);
    }

    public boolean isShowOneItem() {
        return false;
    }

    public boolean isShowLine() {

        return false;
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        // Layout position counts header views, so subtracting them gives the index into the data;
        // with one header, the first data row (layout position 1) gets 0.
        final int position = helper.getLayoutPosition() - this.getHeaderLayoutCount();
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        View vLine = helper.getView(R.id.vLine);
        // This only ever turns the divider on; when it returns false the divider keeps the
        // visibility it already has.
        if (isShowLine())
            vLine.setVisibility(View.VISIBLE);

        // One-item mode keeps only tv1; tv2 to tv6 are hidden before binding, so onBindView may
        // still set text on them without it showing.
        if (isShowOneItem()) {
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tv5.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);
        }

        onBindView(position, item,
                tv1, tv2, tv3, tv4, tv5, tv6, vLine
        );
    }

    public abstract void onBindView(int position, T item,
                                    TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6,
                                    View vline
    );

    /**
     * Assigns weightArray[i] to viewArray[i], so weightArray needs at least viewArray.length
     * entries; each view's params must be LinearLayout.LayoutParams or the cast throws, and views
     * with no params are skipped.
     */
    public void setWeight(View[] viewArray, int[] weightArray) {

        for (int index = 0; index < viewArray.length; index++) {
            View view = viewArray[index];
            int weight = weightArray[index];
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
