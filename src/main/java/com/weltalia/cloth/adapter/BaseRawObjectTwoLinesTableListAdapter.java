/*
 * Base adapter whose item_cash rows carry two lines of six text views (tv1–tv6 and _tv1–_tv6),
 * each line with its own FrameLayout and top LinearLayout, optionally styled as a table under a
 * title header. Column titles come from tableTitleColumn1, or else from the string resource ids of
 * tableTitleColumn, and the context constructors turn them into a header row added before any
 * data. convert then runs a fixed sequence: bind hooks for both lines, table styling, the after
 * hooks, then the frame-layout hooks. getDrawable(T) colours table cells by the item's selected
 * state.
 */
package com.weltalia.cloth.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.listener.Selectable;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import java.util.List;

public abstract class BaseRawObjectTwoLinesTableListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Used only to inflate the title header; the one-argument constructor leaves it null and
     * builds no header.
     */
    Context _context;

    /**
     * Field initializers run after super() returns and before this body, so ints and intstring
     * already hold the subclass's titles here.
     */
    public BaseRawObjectTwoLinesTableListAdapter(List<T> data, Context context) {
        super(R.layout.item_cash, data);
        _context = context;
        // 没有文字标题时用资源 id 取标题文字
        if (DataUtil.isObjectArrayEmpty(intstring) && !DataUtil.isIntArrayEmpty(ints)) {
            intstring = new String[ints.length];
            for (int i = 0; i < ints.length; i++) {
                intstring[i] = ContextKeeper.getAppContext().getString(ints[i]);
            }
        }
        // The default tableTitleColumn1 is an empty array, not null, so in table mode with titles
        // shown a header is built even when no titles resolve, and all six of its columns are then
        // hidden.
        if (isTableLize() && intstring != null && isShowTitle()) {
            inflate = LayoutInflater.from(_context).inflate(R.layout.item_cash, null);

            TextView[] tvs = new TextView[6];
            tvs[0] = inflate.findViewById(R.id.tv1);
            tvs[1] = inflate.findViewById(R.id.tv2);
            tvs[2] = inflate.findViewById(R.id.tv3);
            tvs[3] = inflate.findViewById(R.id.tv4);
            tvs[4] = inflate.findViewById(R.id.tv5);
            tvs[5] = inflate.findViewById(R.id.tv6);
            TextView _tv1 = inflate.findViewById(R.id._tv1);
            TextView _tv2 = inflate.findViewById(R.id._tv2);
            TextView _tv3 = inflate.findViewById(R.id._tv3);
            TextView _tv4 = inflate.findViewById(R.id._tv4);
            TextView _tv5 = inflate.findViewById(R.id._tv5);
            TextView _tv6 = inflate.findViewById(R.id._tv6);
            View vLine = inflate.findViewById(R.id.vLine);

            // Header columns follow the title count: with four titles, tv1–tv4 show them on white
            // backgrounds and tv5, tv6 are hidden; titles past the sixth are ignored.
            for (int i = 0; i < tvs.length; i++) {
                if (i < intstring.length) {
                    tvs[i].setText(intstring[i]);
                    tvs[i].setBackground(ViewUtil.createWhiteDrawable());
                    tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultSize());
                } else
                    tvs[i].setVisibility(View.GONE);
            }
            // Subclasses adjust the header here, after the default styling and before it is
            // attached.
            onInitTitle(
                    tvs[0], tvs[1], tvs[2], tvs[3], tvs[4], tvs[5]
                    , vLine
                    , inflate
            );
            // Once the header is added, data rows sit one layout position later than their index
            // in the data.
            this.addHeaderView(inflate);
        }
    }

    public boolean isShowOneItem() {
        return false;
    }

    public boolean isShowLine() {

        return false;
    }


    /**
     * Read only in the context constructors, so changing the result after construction neither
     * adds nor removes the header.
     */
    public boolean isShowTitle() {
        return true;
    }

    /**
     * The inflated title header, or null when none was built.
     */
    View inflate = null;

    @Override
    public void convert(BaseViewHolder helper, T item) {
        UnClickCheckBox ucb = helper.getView(R.id.ucb);
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        FrameLayout fl = helper.getView(R.id.fl);

        UnClickCheckBox _ucb = helper.getView(R.id._ucb);
        TextView _tv1 = helper.getView(R.id._tv1);
        TextView _tv2 = helper.getView(R.id._tv2);
        TextView _tv3 = helper.getView(R.id._tv3);
        TextView _tv4 = helper.getView(R.id._tv4);
        TextView _tv5 = helper.getView(R.id._tv5);
        TextView _tv6 = helper.getView(R.id._tv6);
        FrameLayout _fl = helper.getView(R.id._fl);

        LinearLayout llTop = helper.getView(R.id.llTop);
        LinearLayout _llTop = helper.getView(R.id._llTop);
        View vLine = helper.getView(R.id.vLine);
        // This only turns the divider on; otherwise it keeps the visibility it already has.
        if (isShowLine())
            vLine.setVisibility(View.VISIBLE);

        // One-item mode keeps tv1 alone: tv2–tv6 and the whole second line, _tv1 included, are
        // hidden before any hook runs.
        if (isShowOneItem()) {
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tv5.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);

            _tv1.setVisibility(View.GONE);
            _tv2.setVisibility(View.GONE);
            _tv3.setVisibility(View.GONE);
            _tv4.setVisibility(View.GONE);
            _tv5.setVisibility(View.GONE);
            _tv6.setVisibility(View.GONE);

        }
        // The abstract bind runs first, then the second-line and convertView variants. All of them
        // run before table styling, so in table mode the backgrounds and text sizes they set on
        // titled columns are replaced.
        onBindView(item,
                tv1, tv2, tv3, tv4, tv5, tv6, vLine
        );
        _onBindView(item,
                _tv1, _tv2, _tv3, _tv4, _tv5, _tv6, vLine
        );
        onBindView(item,
                tv1, tv2, tv3, tv4, tv5, tv6, vLine, helper.getConvertView()
        );
        _onBindView(item,
                _tv1, _tv2, _tv3, _tv4, _tv5, _tv6, vLine, helper.getConvertView()
        );
        // Styles both lines: each column that has a title gets getDrawable(item) and the default
        // text size, and the others are hidden; with three titles, tv4–tv6 and _tv4–_tv6
        // disappear.
        if (isTableLize()) {
            TextView[][] tvList = new TextView[][]{
                    {
                            tv1, tv2, tv3, tv4, tv5, tv6
                    },
                    {
                            _tv1, _tv2, _tv3, _tv4, _tv5, _tv6
                    }
            };
            if (intstring != null) {
                for (int i = 0; i < tvList.length; i++) {
                    TextView[] tvs = tvList[i];
                    for (int index = 0; index < tvs.length; index++) {
                        if (index < intstring.length) {
                            // A new drawable is made for every cell, so each one reflects the
                            // item's selected state at bind time.
                            Drawable drawable1 = getDrawable(item);
                            tvs[index].setBackground(drawable1);
                            tvs[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultSize());
                        } else {
                            tvs[index].setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // The after hooks run once table styling is done and can override it for each item.
        onBindViewAfter(item,
                tv1, tv2, tv3, tv4, tv5, tv6, vLine, helper.getConvertView()
        );
        _onBindViewAfter(item,
                _tv1, _tv2, _tv3, _tv4, _tv5, _tv6, vLine, helper.getConvertView()
        );
        // The frame-layout hooks run last and get each line's FrameLayout and top LinearLayout.
        onBindFramelayotu(item, fl, helper.getConvertView(), llTop);
        _onBindFramelayotu(item, _fl, helper.getConvertView(), _llTop);
    }

    /**
     * Resource ids of column titles, used only when tableTitleColumn1 yields none; null by
     * default.
     */
    public int[] tableTitleColumn() {
        return null;
    }

    /**
     * Literal column titles; when non-empty they take precedence over tableTitleColumn.
     */
    public String[] tableTitleColumn1() {
        return new String[0];
    }

    /**
     * Both initializers call overridable methods while the base class is being built, before the
     * subclass's own fields are assigned, so overrides should return values that do not read
     * subclass fields.
     */
    int[] ints = tableTitleColumn();
    String[] intstring = tableTitleColumn1();

    public void onInitTitle(
            TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, View vLine, View inflate) {

    }

    /**
     * Text size in sp, applied to header cells and to styled table cells.
     */
    public int getDefaultSize() {
        return 17;
    }

    public abstract void onBindView(T item,
                                    TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6,
                                    View vLine
    );

    public void onBindView(T item,
                           TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6,
                           View vLine, View convertView
    ) {

    }

    public void onBindViewAfter(T item,
                                TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6,
                                View vLine, View convertView
    ) {

    }

    public void _onBindViewAfter(T item,
                                 TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6,
                                 View vLine, View convertView
    ) {

    }

    public void _onBindView(T item,
                            TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6,
                            View vLine
    ) {

    }

    public void _onBindView(T item,
                            TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6,
                            View vLine, View convertView
    ) {

    }

    public void onBindFramelayotu(T item, FrameLayout fl, View convernView, LinearLayout llTop) {

    }

    public void _onBindFramelayotu(T item, FrameLayout fl, View convernView, LinearLayout llTop) {

    }

    /**
     * Plain white cell background; convert uses getDrawable(T) instead.
     */
    public Drawable getDrawable() {
        return ViewUtil.createWhiteDrawable();
    }

    /**
     * Works like the setWeight of BaseRawObjectListAdapterExt: weightArray needs at least
     * viewArray.length entries, each view must have LinearLayout params or the cast fails, and
     * views with null params are skipped.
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

    /**
     * Turns on the title header and the per-cell table styling; it is read in the context
     * constructors and on every convert.
     */
    public boolean isTableLize() {
        return false;
    }

    /**
     * Builds no header, and resource-id titles are not resolved here, so table styling in convert
     * counts only the titles from tableTitleColumn1.
     */
    public BaseRawObjectTwoLinesTableListAdapter(List<T> data) {
        super(R.layout.item_cash, data);
    }

    /**
     * Same as the data-and-context constructor, but the given layout is inflated for both the rows
     * and the header, so it must contain the same view ids.
     */
    public BaseRawObjectTwoLinesTableListAdapter(int layoutResId, List<T> data, Context context) {
        super(layoutResId, data);
        _context = context;
        if (DataUtil.isObjectArrayEmpty(intstring) && !DataUtil.isIntArrayEmpty(ints)) {
            intstring = new String[ints.length];
            for (int i = 0; i < ints.length; i++) {
                intstring[i] = ContextKeeper.getAppContext().getString(ints[i]);
            }
        }
        if (isTableLize() && intstring != null && isShowTitle()) {
            inflate = LayoutInflater.from(_context).inflate(layoutResId, null);

            TextView[] tvs = new TextView[6];
            tvs[0] = inflate.findViewById(R.id.tv1);
            tvs[1] = inflate.findViewById(R.id.tv2);
            tvs[2] = inflate.findViewById(R.id.tv3);
            tvs[3] = inflate.findViewById(R.id.tv4);
            tvs[4] = inflate.findViewById(R.id.tv5);
            tvs[5] = inflate.findViewById(R.id.tv6);
            TextView _tv1 = inflate.findViewById(R.id._tv1);
            TextView _tv2 = inflate.findViewById(R.id._tv2);
            TextView _tv3 = inflate.findViewById(R.id._tv3);
            TextView _tv4 = inflate.findViewById(R.id._tv4);
            TextView _tv5 = inflate.findViewById(R.id._tv5);
            TextView _tv6 = inflate.findViewById(R.id._tv6);
            View vLine = inflate.findViewById(R.id.vLine);

            for (int i = 0; i < tvs.length; i++) {
                if (i < intstring.length) {
                    tvs[i].setText(intstring[i]);
                    tvs[i].setBackground(ViewUtil.createWhiteDrawable());
                    tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultSize());
                } else
                    tvs[i].setVisibility(View.GONE);
            }
            onInitTitle(
                    tvs[0], tvs[1], tvs[2], tvs[3], tvs[4], tvs[5]
                    , vLine
                    , inflate
            );
            this.addHeaderView(inflate);
        }
    }

    public Drawable getDrawable(T item) {
        // Items that implement Selectable or extend BaseSeletable get a bordered cell whose two
        // colours swap with the selected state, and Selectable is checked first when both apply;
        // any other item gets plain white.
        boolean isSelectable = item instanceof Selectable;
        if (item instanceof BaseSeletable | isSelectable) {
            boolean selected = false;
            if (isSelectable)
                selected = ((Selectable) item).isSelected();
            else
                selected = ((BaseSeletable) item).isSelected();
            // Selected items use bg_cash as the first colour and white as the last; unselected
            // items get the reverse.
            int textColor = selected ? R.color.bg_cash : R.color.white;
            int bkColor = selected ? R.color.white : R.color.bg_cash;
            return ViewUtil.createStrokedDrawable(
                    ContextKeeper.getAppContext().getResources().getColor(textColor), 1, DeviceUtil.dpToPx(0.0F),
                    ContextKeeper.getAppContext().getResources().getColor(bkColor)
            );
        } else
            return ViewUtil.createWhiteDrawable();
    }
}
