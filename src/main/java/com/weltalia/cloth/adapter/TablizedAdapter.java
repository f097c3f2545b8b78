/*
 * Base for list adapters that draw records as a table of up to five text columns (tv1 to tv5). On
 * construction it resolves the column titles, inflates one copy of the row layout as a header row
 * and styles it. The header goes either into the adapter as a header view or into a caller-given
 * container. Each row is then styled through convert, which calls the subclass hooks in a fixed
 * order around the shared cell styling.
 */
package com.weltalia.cloth.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.listener.Selectable;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public abstract class TablizedAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Field initializers run inside this class's constructor, after super() returns, so an
     * override of either title method runs before the subclass's own fields are set and must not
     * depend on them.
     */
    int[] ints = tableTitleColumn();
    View inflate = null;
    String[] intstring = tableTitleColumn1();
    Context _context;

    /**
     * Returns string resource ids for the titles; they are used only when tableTitleColumn1 gives
     * no text.
     */
    public int[] tableTitleColumn() {
        return null;
    }

    /**
     * Text titles; their count is the number of visible columns. The default empty array is
     * non-null, so the header is still built, with every column hidden.
     */
    public String[] tableTitleColumn1() {
        return new String[]{};
    }


    public TablizedAdapter(List<T> data) {
        super(R.layout.item_cash_tablize, data);
    }

    public TablizedAdapter(List<T> data, Context context) {
        this(data, context, null);
    }

    public TablizedAdapter(List<T> data, Context context, ViewGroup headerContiner) {
        this(R.layout.item_cash, data, context, headerContiner);
    }

    /**
     * The header is inflated from the same layout as the rows, so its columns line up with the row
     * cells. The two-list-argument constructors skip this block and add no header.
     */
    public TablizedAdapter(int layoutResId, List<T> data, Context context, ViewGroup headerContiner) {
        super(layoutResId, data);
        _context = context;
        // fall back to the string resources when no titles are given as text
        if (DataUtil.isObjectArrayEmpty(intstring) && !DataUtil.isIntArrayEmpty(ints)) {
            // Ids are resolved through the application context, not the passed one; e.g. ints {a,
            // b} becomes a two-entry title array.
            intstring = new String[ints.length];
            for (int i = 0; i < ints.length; i++) {
                intstring[i] = ContextKeeper.getAppContext().getString(ints[i]);
            }
        }
        // Only an override returning null skips the header; convert then also leaves the cell
        // styling alone.
        if (intstring != null) {
            inflate = LayoutInflater.from(_context).inflate(layoutResId, null);
            // A fixed five slots; a layout lacking some of these ids yields null entries, which
            // the loop and onInitTitle must tolerate.
            TextView[] tvheader = new TextView[5];
            tvheader[0] = inflate.findViewById(R.id.tv1);
            tvheader[1] = inflate.findViewById(R.id.tv2);
            tvheader[2] = inflate.findViewById(R.id.tv3);////分别是表头
            tvheader[3] = inflate.findViewById(R.id.tv4);
            tvheader[4] = inflate.findViewById(R.id.tv5);
            // Columns past the title count are hidden; e.g. three titles show tv1 to tv3 and hide
            // tv4 and tv5.
            for (int i = 0; i < 5; i++) {
                TextView tv = tvheader[i];
                if (tv != null) {
                    if (i < intstring.length) {
                        tv.setText(intstring[i]);
                        tv.setBackground(ViewUtil.createWhiteDrawable());
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
            }
            // Called from the constructor, so subclass fields are not yet set when this hook runs.
            onInitTitle(tvheader[0], tvheader[1], tvheader[2], tvheader[3], tvheader[4], inflate);
            // Without a container the header belongs to the adapter and scrolls with the rows;
            // otherwise it is placed in the given view group at full width.
            if (headerContiner == null) {
                addHeaderView(inflate);
            } else {
                headerContiner.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

    }

    public TablizedAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void onInitTitle(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View convertView) {

    }

    /**
     * Sets one layout weight per view and makes each view visible again. weights must be at least
     * as long as tvs, and each view's params must be LinearLayout params, or the index or cast
     * fails.
     */
    public void setWeight(View[] tvs, int[] weights) {
        for (int i = 0; i < tvs.length; i++) {
            View v = tvs[i];
            int w = weights[i];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.weight = w;
                v.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        FrameLayout fl = helper.getView(R.id.fl);
        LinearLayout llTop = helper.getView(R.id.llTop);
        // Single-column mode hides tv2 to tv5 before any hook runs.
        if (isShowOneItem()) {
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tv5.setVisibility(View.GONE);
        }

        onBindView(item, tv1, tv2, tv3, tv4, tv5, helper.getConvertView());
        // This styling runs after onBindView, so it replaces any background that hook set;
        // onBindViewAfter can still change it.
        if (intstring != null) {
            TextView[] tvheader = new TextView[]{tv1, tv2, tv3, tv4, tv5};////分别是表头
            for (int i = 0; i < tvheader.length; i++) {
                TextView tv = tvheader[i];
//                根据列数显示表格
                if (tv != null) {
                    if (i < intstring.length) {
                        // Both getters return colour resource ids, which are resolved to colours
                        // on the next line.
                        int fillColor = getFillColor(item);
                        int strokeColor = getStrokeColor(item);
                        GradientDrawable border_ok_99 = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColor), 1, DeviceUtil.dpToPx(0f), ContextKeeper.getAppContext().getResources().getColor(strokeColor));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        tv.setBackground(border_ok_99);
                    } else {
                        // Nothing in convert makes a hidden column visible again; a hook or
                        // setWeight has to.
                        tv.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Hooks run in a fixed order: onBindView, then styling, then onBindViewAfter, then the
        // frame-layout hook.
        onBindViewAfter(item, tv1, tv2, tv3, tv4, tv5, helper.getConvertView());
        onBindFramelayotu(item, fl, helper.getConvertView(), llTop);
    }


    public void onBindFramelayotu(T item, FrameLayout fl, View convertView, LinearLayout llTop) {

    }

    public void onBindViewAfter(T item, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View convertView) {

    }

    public void onBindView(T item, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View convertView) {

    }

    /**
     * Selected Selectable items get a white border and all others a bg_cash border; getFillColor
     * swaps the two.
     */
    public int getStrokeColor(T item) {
        boolean isCloseAccount = item instanceof Selectable ?
                ((Selectable) item).isSelected() : false;
        return isCloseAccount ? R.color.white : R.color.bg_cash;
    }

    /**
     * Any item that is not Selectable counts as unselected and gets a white fill.
     */
    public int getFillColor(T item) {
        boolean isCloseAccount = item instanceof Selectable ?
                ((Selectable) item).isSelected() : false;
        return isCloseAccount ? R.color.bg_cash : R.color.white;
    }

    public boolean isShowOneItem() {
        return false;
    }
}
