/*
 * Base for BaseQuickAdapter lists whose rows sit in weighted columns, with an optional header of
 * up to three titles. Titles come from tableTitleColumn1 or, failing that, from the string
 * resources listed by tableTitleColumn. When isTableLize returns true, the constructor inflates a
 * header row, styles it, passes it to onInitTitle and attaches it. Color hooks pick resource ids
 * by selection state.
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
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public abstract class Base3ColumnWithPicBtnListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    Context _context;
    /**
     * Field initializers run after the BaseQuickAdapter constructor but before this class's
     * constructor body, so subclass overrides of tableTitleColumn and tableTitleColumn1 run before
     * the subclass's own fields are set and should return constants.
     */
    int[] ints = tableTitleColumn();
    String[] intstring = tableTitleColumn1();
    View inflate = null;

    /**
     * views and weigths are parallel arrays: weigths needs at least views.length entries, and each
     * view's params must be LinearLayout.LayoutParams or the cast fails. Every view is made
     * visible.
     */
    public void setWeight(View[] views, int[] weigths) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int w = weigths[i];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.weight = w;
                v.setLayoutParams(lp);
            }
        }
    }

    public Base3ColumnWithPicBtnListAdapter(List<T> datas, Context context, ViewGroup headerViewWrapper) {
        this(R.layout.item_cash_wrap_with_picbtn, datas, context, headerViewWrapper);
    }

    public Base3ColumnWithPicBtnListAdapter(int layoutResId, List<T> datas, Context context, ViewGroup headerViewWrapper) {
        super(layoutResId, datas);
        this._context = context;
        // fall back to string resources when no literal titles are given
        if (DataUtil.isObjectArrayEmpty(this.intstring) && !DataUtil.isIntArrayEmpty(this.ints)) {
            // Example: ints holding two string ids yields a two-entry title array, each entry
            // looked up through the app context.
            this.intstring = new String[this.ints.length];
            for (int i = 0; i < this.ints.length; i++) {
                this.intstring[i] = ContextKeeper.getAppContext().getString(this.ints[i]);
            }
        }
        // isTableLize is false by default, so the base class builds no header unless a subclass
        // overrides it; like the title hooks, it runs before subclass fields are set.
        if (isTableLize() && this.intstring != null) {
            this.inflate = LayoutInflater.from(this._context).inflate(R.layout.item_cash_wrap_3column_without_picbtn, null);
            TextView tv1 = (TextView) this.inflate.findViewById(R.id.tv1);
            TextView tv2 = (TextView) this.inflate.findViewById(R.id.tv2);
            TextView tv3 = (TextView) this.inflate.findViewById(R.id.tv3);
            // There are exactly three title slots: titles past the third are ignored and each
            // missing title hides its slot, so two titles leave tv3 GONE.
            for (int i2 = 0; i2 < 3; i2++) {
                TextView tv = null;
                if (i2 == 0) {
                    tv = tv1;
                } else if (i2 == 1) {
                    tv = tv2;
                } else if (i2 == 2) {
                    tv = tv3;
                }
                if (tv != null) {
                    if (i2 < this.intstring.length) {
                        tv.setText(this.intstring[i2]);
                        tv.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(getHeadFillColor()), 1, DeviceUtil.dpToPx(0.0f), ContextKeeper.getAppContext().getResources().getColor(getStrokeColor())));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                        tv.setPadding(0, 0, 0, 0);
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
            }
            // Runs after the default styling, so a subclass can adjust text or visibility last.
            onInitTitle(tv1, tv2, tv3);
            // Without a wrapper, the header scrolls with the list as the adapter's header view;
            // otherwise it is added to the given container at full width.
            if (headerViewWrapper == null) {
                addHeaderView(this.inflate);
            } else {
                headerViewWrapper.addView(this.inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public boolean isTableLize() {
        return false;
    }

    /**
     * Same sizing as the setWeight above, plus a background built from fillColor and borderColor,
     * which are color resource ids resolved through the app context.
     */
    public void setWeight(View[] views, int[] weigths, int borderColor, int fillColor) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int w = weigths[i];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.weight = w;
                v.setLayoutParams(lp);
            }
            v.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColor), 1, DeviceUtil.dpToPx(0.0f), ContextKeeper.getAppContext().getResources().getColor(borderColor)));
        }
    }

    public int[] tableTitleColumn() {
        return null;
    }

    public String[] tableTitleColumn1() {
        return new String[0];
    }

    public void onInitTitle(TextView tv1, TextView tv2, TextView tv3) {
    }

    /**
     * Unselected items, and any item that is not Selectable, get a white fill with a bg_cash
     * stroke; getStrokeColor(T) returns the inverse, so a selected row swaps the two colors.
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
