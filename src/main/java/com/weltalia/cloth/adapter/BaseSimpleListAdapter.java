/*
 * Base adapter for rows of up to five text cells, where the subclass fills the cells for each item
 * in onBindView. The context-taking constructors can also build a title row when isTableLize() is
 * overridden to return true. Its titles come from tableTitleColumn1() or, if that is empty, from
 * the string resources named by tableTitleColumn(). getFillColor and getStrokeColor swap white and
 * bg_cash for items that implement Selectable and are selected. The four-argument setWeight
 * applies such color resources as stroked backgrounds.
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

public abstract class BaseSimpleListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {



	/**
	 * Returns a color resource ID, not a color: bg_cash for a selected Selectable, and white
	 * otherwise, including for items that don't implement Selectable.
	 */
	public int getFillColor(T selectable) {
		if (selectable instanceof Selectable) {
			if (((Selectable) selectable).isSelected()) {
				return R.color.bg_cash;
			} else {
				return R.color.white;
			}

		} else {
			return R.color.white;
		}

	}

	public int getHeadFillColor() {
		return R.color.se_bai;
	}

	/**
	 * Mirrors getFillColor: a selected item gets a white stroke on a bg_cash fill, and every other
	 * item gets a bg_cash stroke on white.
	 */
	public int getStrokeColor(T selectable) {
		if (selectable instanceof Selectable) {
			if (((Selectable) selectable).isSelected()) {
				return R.color.white;
			} else {
				return R.color.bg_cash;
			}

		} else {
			return R.color.bg_cash;
		}

	}

	/**
	 * Stroke for the title row, the same resource as the unselected item stroke.
	 */
	public int getStrokeColor() {
		return R.color.bg_cash;
	}

	public boolean isTableLize() {
		return false;
	}

	public BaseSimpleListAdapter(int layoutResId, List<T> data) {
		super(layoutResId, data);
	}


	public BaseSimpleListAdapter(List<T> data) {
		super(R.layout.item_cash_super_simply, data);
	}

	public int getDefaultTextSize() {
		return 17;
	}

	public void onInitTitle(TextView tvLable0, TextView tvLable1, TextView tvLable2, TextView tvLable3, TextView tvLable4) {

	}

	public abstract void onBindView(T sss, TextView tvLable0, TextView tvLable1, TextView tvLable2, TextView tvLable3, TextView tvLable4);


	public int[] tableTitleColumn() {
		return null;
	}

	public String[] tableTitleColumn1() {
		return new String[]{};
	}

	public void setWeight(View[] TV, int[] Weight) {

		for (int i = 0; i < TV.length; i++) {
			View mTVLable = TV[i];
			int Weight1 = Weight[i];
			mTVLable.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTVLable.getLayoutParams();
			if (null != params) {
				params.weight = (float) Weight1;
				mTVLable.setLayoutParams(params);
			}

		}

	}

	/**
	 * Applies the same weighting as the two-argument form, then gives each view a stroked
	 * background. Both color arguments are resource IDs resolved through the app context, so pass
	 * values such as getStrokeColor(item), not resolved colors.
	 */
	public void setWeight(View[] TV, int[] Weight, int strokeColorRes, int fillColRes) {
		for (int i = 0; i < TV.length; i++) {
			View mTVLable = TV[i];
			int Weight1 = Weight[i];
			mTVLable.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTVLable.getLayoutParams();
			if (null != params) {
				params.weight = (float) Weight1;
				mTVLable.setLayoutParams(params);
			}
			GradientDrawable drawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColRes), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(strokeColorRes));

			mTVLable.setBackground(drawable);

		}

	}


	/**
	 * Both are set by field initializers that call overridable title methods during construction,
	 * so overrides must not depend on subclass fields, which are not yet assigned then.
	 */
	int[] ints = tableTitleColumn();
	String[] intstring = tableTitleColumn1();
	Context _context;
	View inflate = null;


	/**
	 * Passes no table, so the title row, if built, becomes the list header.
	 */
	public BaseSimpleListAdapter(List<T> data, Context context) {
		this(data, context, null);
	}

	public BaseSimpleListAdapter(List<T> data, Context context, ViewGroup table) {
		this(R.layout.item_cash_super_simply, data, context, table);
	}


	// Builds a title row from the title columns (string resources if no strings are given);
	// it goes into the given table, or becomes the list header
	public BaseSimpleListAdapter(int layoutResId, List<T> data, Context context, ViewGroup table) {
		this(layoutResId, data);

		_context = context;
		// Resource titles are used only when DataUtil reports the string titles empty and the IDs
		// present: three IDs with the default empty strings give three resolved titles.
		if (DataUtil.isObjectArrayEmpty(intstring) && !DataUtil.isIntArrayEmpty(ints)) {
			String[] bs = new String[ints.length];
			for (int i = 0; i < ints.length; i++) {
				bs[i] = ContextKeeper.getAppContext().getString(ints[i]);
			}
			intstring = bs;
		}
		// Titles fill tv1–tv5 in order, and cells past the last title are hidden: with three
		// titles, tv4 and tv5 are gone, and titles beyond five are ignored.
		if (isTableLize() && intstring != null) {
			inflate = LayoutInflater.from(_context).inflate(layoutResId, null);
			TextView[] mTVLables = new TextView[]{inflate.findViewById(R.id.tv1), inflate.findViewById(R.id.tv2), inflate.findViewById(R.id.tv3), inflate.findViewById(R.id.tv4), inflate.findViewById(R.id.tv5)};
			for (int i = 0; i < mTVLables.length; i++) {
				TextView TV = mTVLables[i];
				if (TV != null)
					if (i < intstring.length) {
						int fillColRes = getHeadFillColor();
						int strokeColorRes = getStrokeColor();
						GradientDrawable drawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColRes), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(strokeColorRes));
						TV.setText(intstring[i]);
						TV.setBackground(drawable);
						TV.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
						TV.setPadding(0, 0, 0, 0);
					} else {
						TV.setVisibility(View.GONE);
					}
			}
			onInitTitle(mTVLables[0], mTVLables[1], mTVLables[2], mTVLables[3], mTVLables[4]);
			// Without a table, the row is added as a header view and shifts item positions by one.
			// With a table, it is appended at full width and wrapped height.
			if (table == null)
				addHeaderView(inflate);
			else
				table.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		}
	}


	/**
	 * Looks up tv1–tv5 in each row and hands them with the item to onBindView; no position is
	 * passed.
	 */
	@Override
	public void convert(BaseViewHolder helper, T sss) {
		TextView tv1 = helper.getView(R.id.tv1);
		TextView tv2 = helper.getView(R.id.tv2);
		TextView tv3 = helper.getView(R.id.tv3);
		TextView tv4 = helper.getView(R.id.tv4);
		TextView tv5 = helper.getView(R.id.tv5);
		onBindView(sss, tv1, tv2, tv3, tv4, tv5);

	}


}
