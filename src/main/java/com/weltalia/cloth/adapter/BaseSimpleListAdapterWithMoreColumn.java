/*
 * Base for list adapters whose rows hold up to nine TextViews (ids tv1 to tv9), which are passed
 * to the subclass's onBindView on every bind. Column titles come from tableTitleColumn1, or, when
 * that yields none, from the string resources listed by tableTitleColumn; both are read during
 * field initialization. When isTableLize returns true and a Context constructor is used, the
 * constructor inflates a second copy of the row layout as a header. It fills one header cell per
 * title with a stroked background, then adds the header to the adapter or places it into a
 * caller-supplied ViewGroup. The setWeight helpers let subclasses size and hide columns in a
 * LinearLayout row.
 */
package com.weltalia.cloth.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

/**
 * 适配器中更多的列
 */
public abstract class BaseSimpleListAdapterWithMoreColumn<T> extends
        BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Set by field initialization, which runs after the superclass constructor and before any
     * constructor body here. A subclass override of tableTitleColumn therefore runs before the
     * subclass's own fields are initialized and must not depend on them.
     */
    int[] titleResIds = tableTitleColumn();

    /**
     * Returns string resource ids for the header columns; null by default, meaning no resource
     * titles.
     */
    public int[] tableTitleColumn() {
        return null;
    }

    /**
     * Initialized at the same point as titleResIds. The default empty array lets the resource ids,
     * if any, supply the titles instead.
     */
    String[] titles = tableTitleColumn1();

    public String[] tableTitleColumn1() {
        return new String[]{};
    }

    /**
     * Set only by the constructor taking layoutResId, data, context and group, which the other
     * Context constructors delegate to; otherwise it stays null.
     */
    Context context;

    /**
     * Uses the default row layout; sets no Context and builds no header.
     */
    public BaseSimpleListAdapterWithMoreColumn(
            List<T> data) {
        super(R.layout.item_cash_super_simply, data);
    }

    public BaseSimpleListAdapterWithMoreColumn(int layoutResId,
                                               List<T> data) {
        super(layoutResId, data);
    }

    /**
     * The inflated title row; null unless isTableLize returned true and titles was non-null.
     */
    View headerView = null;

    /**
     * Passing no group makes the header an adapter header rather than a view in a separate
     * container.
     */
    public BaseSimpleListAdapterWithMoreColumn(
            List<T> data, Context context) {

        this(data, context, null);
    }

    public BaseSimpleListAdapterWithMoreColumn(
            List<T> data, Context context,
            ViewGroup group) {
        this(R.layout.item_cash_super_simply, data, context, group);
    }

    public BaseSimpleListAdapterWithMoreColumn(int layoutResId,
                                               List<T> data, Context context,
                                               ViewGroup group) {
        super(layoutResId, data);

        this.context = context;
        // Resource titles are resolved through the application context only when tableTitleColumn1
        // gave none. For example, two ids produce two strings in the same order.
        if (DataUtil.isObjectArrayEmpty(titles)
                && !DataUtil.isIntArrayEmpty(titleResIds)) {

            titles = new String[titleResIds.length];

            for (int i = 0; i < titleResIds.length; i++) {

                titles[i] = ContextKeeper.getAppContext().getString(
                        titleResIds[i]);
            }
        }

        // isTableLize is a virtual call from the constructor, so overrides must not rely on
        // subclass fields.
        if (isTableLize()) {
            // Only reached when tableTitleColumn1 returns null and no resource ids replaced it;
            // then no header is built.
            if (null == titles) {
                return;
            }

            TextView[] tvs = new TextView[9];
            // The header reuses the row layout, so its columns line up with the item columns. It
            // is inflated without a parent, and this.context must be non-null here.
            headerView = LayoutInflater.from(this.context).inflate(layoutResId,
                    null);
            tvs[0] = headerView.findViewById(R.id.tv1);
            tvs[1] = headerView.findViewById(R.id.tv2);
            tvs[2] = headerView.findViewById(R.id.tv3);
            tvs[3] = headerView.findViewById(R.id.tv4);
            tvs[4] = headerView.findViewById(R.id.tv5);
            tvs[5] = headerView.findViewById(R.id.tv6);
            tvs[6] = headerView.findViewById(R.id.tv7);
            tvs[7] = headerView.findViewById(R.id.tv8);
            tvs[8] = headerView.findViewById(R.id.tv9);
            // With three titles, tv1 to tv3 show them on the header background and tv4 to tv9 are
            // set to GONE. Ids that the layout lacks give null and are skipped.
            for (int i = 0; i < tvs.length; i++) {

                TextView _line = tvs[i];
                if (null == _line) {
                    continue;
                } else {
                    if (i < titles.length) {
                        final int fillColorRes = getHeadFillColor();
                        final int strokeColorRes = getStrokeColor();
                        // Fill and stroke colour resources are resolved through the application
                        // context, not this.context.
                        GradientDrawable drawable = ViewUtil.createStrokedDrawable(
                                (ContextKeeper.getAppContext().getResources()
                                        .getColor(fillColorRes)),
                                1, DeviceUtil.dpToPx(0f),
                                (ContextKeeper.getAppContext().getResources()
                                        .getColor(strokeColorRes)));
                        _line.setText(titles[i]);
                        _line.setBackground(drawable);
                        _line.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                        // Clears whatever padding the layout gave the cell.
                        _line.setPadding(0, 0, 0, 0);
                    } else {
                        _line.setVisibility(View.GONE);
                    }

                }
            }

            // Subclass hook to adjust the header cells after the defaults are applied; entries are
            // null for ids missing from the layout.
            onInitTitle(tvs[0], tvs[1], tvs[2], tvs[3], tvs[4],
                    tvs[5], tvs[6], tvs[7], tvs[8]);
            // Without a group, the header becomes the list's header row through addHeaderView.
            // With a group, it is added to that container at full width and wrapped height,
            // outside the adapter.
            if (null == group) {
                addHeaderView(headerView);
            } else {
                group.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }


        }

    }

    /**
     * Header text size, applied in sp units.
     */
    public int getDefaultTextSize() {
        return 15;
    }

    /**
     * Colour resource id for the header cell fill; it is resolved with getColor when the header is
     * built.
     */
    public int getHeadFillColor() {
        return R.color.se_bai;
    }

    /**
     * Colour resource id for the header cell stroke.
     */
    public int getStrokeColor() {
        return R.color.bg_cash;
    }

    /**
     * A selected Selectable item gets a white stroke; any other item gets bg_cash.
     */
    public int getStrokeColor(T t) {
        if (t instanceof Selectable && ((Selectable) t)
                .isSelected()) {
            return R.color.white;
        }
        return R.color.bg_cash;
    }

    /**
     * The mirror of getStrokeColor(T): a selected Selectable item is filled with bg_cash, and any
     * other item is filled white.
     */
    public int getFillColor(T t) {
        if (t instanceof Selectable && ((Selectable) t)
                .isSelected()) {
            return R.color.bg_cash;
        }
        return R.color.white;
    }

    // item 是否画格子
    public boolean isTableLize() {
        return false;
    }

    /**
     * 初始化 header
     */
    public void onInitTitle(TextView tv1, TextView tv2,
                            TextView tv3, TextView tv4, TextView tv5,
                            TextView tv6, TextView tv7, TextView tv8,
                            TextView tv9) {

    }

    /**
     * A view whose index is past the end of weights is hidden. Each other view is made visible,
     * gets its weight when it has layout params, and gets a stroked background. For example, nine
     * views with weights {2,1,1} show three columns sized 2:1:1 and hide six. Views must sit in a
     * LinearLayout, because their params are cast to LinearLayout.LayoutParams.
     */
    public static void setWeight(View[] views, float[] weights,
                                 int strokeColorRes, int fillColorRes) {

        for (int i = 0; i < views.length; i++) {
            final View _view = views[i];
            if (i >= weights.length) {
                _view.setVisibility(View.GONE);
                continue;
            }
            final float _weight = weights[i];

            _view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams _params = (LinearLayout.LayoutParams) _view.getLayoutParams();
            if (null != _params) {
                _params.weight = _weight;
                _view.setLayoutParams(_params);
            }

            _view.setBackground(ViewUtil.createStrokedDrawable(
                    (ContextKeeper.getAppContext().getResources()
                            .getColor(fillColorRes)),
                    1, DeviceUtil.dpToPx(0f),
                    (ContextKeeper.getAppContext().getResources()
                            .getColor(strokeColorRes))));

        }
    }

    /**
     * Same visibility and weight handling as the four-argument version, but backgrounds are left
     * untouched.
     */
    public static void setWeight(View[] views, float[] weights) {

        for (int i = 0; i < views.length; i++) {
            final View _view = views[i];
            if (i >= weights.length) {
                _view.setVisibility(View.GONE);
                continue;
            }
            final float _weight = weights[i];

            _view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams _params = (LinearLayout.LayoutParams) _view.getLayoutParams();
            if (null != _params) {
                _params.weight = _weight;
                _view.setLayoutParams(_params);
            }

        }
    }

    /**
     * Instance form taking int weights, which are widened to float when assigned.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            final View _view = views[i];
            if (i >= weights.length) {
                _view.setVisibility(View.GONE);
                continue;
            }
            final int _weight = weights[i];

            _view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams _params = (LinearLayout.LayoutParams) _view.getLayoutParams();
            if (null != _params) {
                _params.weight = _weight;
                _view.setLayoutParams(_params);
            }

        }
    }

    /**
     * Called from convert for every bound row; a TextView whose id is absent from the row layout
     * arrives as null.
     */
    public abstract void onBindView(T item, TextView tv1, TextView tv2,
                                    TextView tv3, TextView tv4, TextView tv5,
                                    TextView tv6, TextView tv7, TextView tv8,
                                    TextView tv9);

    @Override
    public void convert(BaseViewHolder holder, T item) {
        final TextView _tv1 = holder.getView(R.id.tv1);
        final TextView _tv2 = holder.getView(R.id.tv2);
        final TextView _tv3 = holder.getView(R.id.tv3);
        final TextView _tv4 = holder.getView(R.id.tv4);
        final TextView _tv5 = holder.getView(R.id.tv5);
        final TextView _tv6 = holder.getView(R.id.tv6);
        final TextView _tv7 = holder.getView(R.id.tv7);
        final TextView _tv8 = holder.getView(R.id.tv8);
        final TextView _tv9 = holder.getView(R.id.tv9);
        onBindView(item, _tv1, _tv2, _tv3, _tv4, _tv5, _tv6, _tv7, _tv8, _tv9);
    }
}
