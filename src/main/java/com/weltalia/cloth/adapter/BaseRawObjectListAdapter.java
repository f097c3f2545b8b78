/*
 * Base for BaseQuickAdapter lists whose rows hold up to six text cells and a divider view. convert
 * looks these up on each row and hands them, with the item and holder, to onBindView. With
 * isAddHeader set, the row layout is also inflated once as a header and given to onInitTitle.
 * setWeight and tablizeViews size and outline the cells, coloring them by the item's selection
 * state.
 */
package com.weltalia.cloth.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.listener.Selectable;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public abstract class BaseRawObjectListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    Context _context;
    public View inflate = null;
    /**
     * Wraps the header view so onInitTitle can reach its cells by id.
     */
    private BaseViewHolder headeHolder;

    public abstract void onBindView(T t, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view, BaseViewHolder baseViewHolder);

    /**
     * Constructors without a Context leave _context null and never add a header.
     */
    public BaseRawObjectListAdapter(List<T> datas) {
        super(R.layout.item_cash_wrap_simply_min23, datas);
    }

    public BaseRawObjectListAdapter(int layoutResId, List<T> datas) {
        super(layoutResId, datas);
    }

    public BaseRawObjectListAdapter(List<T> datas, Context context) {
        this(datas, context, null);
    }

    /**
     * Passes false for isAddHeader, so this path adds no header either.
     */
    public BaseRawObjectListAdapter(List<T> datas, Context context, ViewGroup headerViewWrapper) {
        this(R.layout.item_cash_wrap_simply_min23, datas, context, headerViewWrapper, false);
    }

    public BaseRawObjectListAdapter(int layoutResId, List<T> datas, Context context, ViewGroup headerViewWrapper, boolean isAddHeader) {
        super(layoutResId, datas);
        this._context = context;
        if (isAddHeader) {
            // The header reuses the row layout, so its cells share ids and sizes with the rows.
            this.inflate = LayoutInflater.from(context).inflate(layoutResId, null);
            this.headeHolder = new BaseViewHolder(this.inflate);
            onInitTitle(this.headeHolder);
            if (headerViewWrapper == null) {
                addHeaderView(this.inflate);
            } else {
                headerViewWrapper.addView(this.inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, T t) {
        // The row layout is expected to contain vLine and tv1 through tv6.
        View vLine = holder.getView(R.id.vLine);
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        TextView tv2 = (TextView) holder.getView(R.id.tv2);
        TextView tv3 = (TextView) holder.getView(R.id.tv3);
        TextView tv4 = (TextView) holder.getView(R.id.tv4);
        TextView tv5 = (TextView) holder.getView(R.id.tv5);
        TextView tv6 = (TextView) holder.getView(R.id.tv6);
        onBindView(t, tv1, tv2, tv3, tv4, tv5, tv6, vLine, holder);
    }

    public void setWeight(View[] views, int[] weigths, T t) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int w = weigths[i];
            // 8 is View.GONE and 0 is View.VISIBLE: weights {2, 0, 1} hide the middle view and
            // split the row 2:1 between the others. A zero weight leaves the hidden view's params
            // unchanged.
            v.setVisibility(w == 0 ? 8 : 0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (!(lp == null || w == 0)) {
                lp.weight = w;
                v.setLayoutParams(lp);
            }
        }
    }

    /**
     * Only cells whose indexValue entry is non-zero are styled. The getFillColor result is passed
     * first to createStrokedDrawable and the getStrokeColor result last, the same argument order
     * as in the three-column adapter. Text size is set only on TextView cells.
     */
    public void tablizeViews(View[] vs, int[] indexValue, T t) {
        for (int i = 0; i < vs.length; i++) {
            View v = vs[i];
            if (indexValue[i] != 0) {
                int borderColor = getFillColor(t);
                int fillColor = getStrokeColor(t);
                v.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(borderColor), 1, DeviceUtil.dpToPx(0.0f), ContextKeeper.getAppContext().getResources().getColor(fillColor)));
                if (v instanceof TextView) {
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                }
            }
        }
    }

    public String[] tableTitleColumn1() {
        return new String[0];
    }

    public void onInitTitle(BaseViewHolder holder) {
    }

    /**
     * Same selection rule as the three-column adapter: white fill with a bg_cash stroke, swapped
     * when a Selectable item is selected.
     */
    public int getFillColor(T t) {
        if (!(t instanceof Selectable) || !((Selectable) t).isSelected()) {
            return R.color.white;
        }
        return R.color.bg_cash;
    }

    public int getStrokeColor(T t) {
        if (!(t instanceof Selectable) || !((Selectable) t).isSelected()) {
            return R.color.bg_cash;
        }
        return R.color.white;
    }

    public int getStrokeColor() {
        return R.color.bg_cash;
    }

    public int getHeadFillColor() {
        return R.color.se_bai;
    }

    public int getDefaultTextSize() {
        return 17;
    }
}
