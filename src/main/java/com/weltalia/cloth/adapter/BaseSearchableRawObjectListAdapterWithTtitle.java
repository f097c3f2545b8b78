/*
 * Adds to the searchable adapter a fixed row layout of up to six text cells, a divider and a
 * frame, plus an optional title row. The context-taking constructors build that title row when
 * isTableLize() is overridden to return true, filling tv1–tv5 from tableTitleColumn1(). Each bound
 * row goes through convert, which applies the isShowLine and isShowOneItem switches and then hands
 * the views to the subclass's onBindView and onBindFramelayotu. Search runs either through the
 * built-in TextWatcher, which matches text and pinyin initials, or through bindSearchKeyText,
 * where the caller does the matching. The search methods here use this class's own handler,
 * rawList and splittedList, not the superclass's fields of the same names.
 */
package com.weltalia.cloth.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.listener.StringSelectable;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchableRawObjectListAdapterWithTtitle<T extends StringSelectable> extends BaseSearchableOriginalAdapter<T> {
	private final Handler handler;
	private final List<T> rawList;
	private final List<T> splittedList = new ArrayList<>();
	private boolean isShowSplit = false;

	/**
	 * Read in the constructor body, so an override must not depend on a subclass's own fields,
	 * which are not yet assigned at that point.
	 */
	public boolean isTableLize() {
		return false;
	}

	public BaseSearchableRawObjectListAdapterWithTtitle(int layoutResId, List<T> data) {
		super(layoutResId, data);
		this.rawList = data;
		this.handler = new Handler();
	}


	public BaseSearchableRawObjectListAdapterWithTtitle(List<T> data) {
		super(R.layout.item_cash_super_simply, data);
		this.rawList = data;
		this.handler = new Handler();
	}

	// Keeps items whose text contains the key, or whose pinyin initials contain it (also ignoring case)
	private void filterData(String text) {
		splittedList.clear();
		for (int i = 0; i < rawList.size(); i++) {
			T selectable = rawList.get(i);
			String pinyin = DataUtil.toPinyinInitials(selectable.getString());
			if ((!TextUtils.isEmpty(selectable.getString()) && selectable.getString().contains(text)) || pinyin.contains(text) || pinyin.toUpperCase().contains(text.toUpperCase())) {
				splittedList.add(selectable);
			}
		}
	}


	public void bindSearchEdittext(EditText editText) {
		if (editText == null)
			return;
		clearBind(editText);
		editText.addTextChangedListener(watcher);
	}

	/**
	 * Callback for bindSearchKeyText. onFilter gets rawList as the source and the already-cleared
	 * splittedList to fill. onRaw gets the same two lists just before rawList is shown again.
	 */
	public interface OnSearchEdittext<T> {
		public void onRaw(List<T> mList, List<T> arrayList);

		public void onFilter(List<T> mList, List<T> arrayList);
	}

	/**
	 * The caller decides whether the key is empty and does the matching itself in onFilter;
	 * whatever it adds to the second list is shown 200 ms later. With a null callback, the
	 * non-empty branch shows an empty list, because splittedList is cleared and nothing refills
	 * it.
	 */
	public void bindSearchKeyText(boolean isEmpty, final OnSearchEdittext<T> callback) {
		if (isEmpty) {
			isShowSplit = false;
			handler.removeCallbacksAndMessages(null);
			if (callback != null)
				callback.onRaw(rawList, splittedList);
			setNewData(rawList);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					splittedList.clear();
					if (callback != null)
						callback.onFilter(rawList, splittedList);
					isShowSplit = true;
					setNewData(splittedList);
				}
			}, 200);
		}

	}

	public void clearBind(EditText editText) {
		if (editText != null && watcher != null) {
			editText.removeTextChangedListener(watcher);
		}
	}

	public void clearBindEditTextView(EditText editText) {
		if (editText == null)
			return;
		if (watcher != null)
			editText.removeTextChangedListener(watcher);
		isShowSplit = false;
		handler.removeCallbacksAndMessages(null);
		setNewData(rawList);
	}

	public int getDefaultTextSize() {
		return 17;
	}

	public List<T> getRawList() {
		return rawList;
	}

	// Filters 200 ms after the text changes; an empty key restores the full list
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			final String SearchKey = s.toString().trim();
			if (!TextUtils.isEmpty(SearchKey)) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						splittedList.clear();
						filterData(SearchKey);
						isShowSplit = true;
						setNewData(splittedList);
					}
				}, 200);
			} else {
				isShowSplit = false;
				handler.removeCallbacksAndMessages(null);
				setNewData(rawList);
			}
		}
	};

	/**
	 * Called once with the five title cells after their default text, background and size are set,
	 * so an override can restyle them.
	 */
	public void onInitTitle(TextView tvLable0, TextView tvLable1, TextView tvLable2, TextView tvLable3, TextView tvLable4) {

	}

	public abstract void onBindView(int position, T item, TextView tvLable0, TextView tvLable1, TextView tvLable2, TextView tvLable3, TextView tvLable4, TextView tvLable5, View lineView);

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

	public void tablize(View[] TV) {
		for (int i = 0; i < TV.length; i++) {
			TV[i].setBackgroundDrawable(ViewUtil.createWhiteDrawable());
		}
	}

	/**
	 * Both return color resource IDs, which are resolved with getColor when the title row is
	 * built.
	 */
	public int getHeadFillColor() {
		return R.color.se_bai;
	}

	public int getStrokeColor() {
		return R.color.bg_cash;
	}

	/**
	 * Set by a field initializer, which runs before the body of the four-argument constructor, so
	 * an override of tableTitleColumn1 must not rely on subclass fields.
	 */
	String[] intstring = tableTitleColumn1();
	View inflate = null;

	public BaseSearchableRawObjectListAdapterWithTtitle(List<T> data, Context context, ViewGroup table) {
		this(R.layout.item_cash_super_simply, data, context, table);
	}


	// Builds a title row from tableTitleColumn1(); it goes into the given table, or becomes the list header
	public BaseSearchableRawObjectListAdapterWithTtitle(int layoutResId, List<T> data, Context context, ViewGroup table) {
		this(layoutResId, data);
		// The default empty title array still passes the null check; in that case the row is built
		// with all five cells hidden.
		if (isTableLize() && intstring != null) {

			// Inflated from the item layout itself with no parent, so the title cells share their
			// ids with the data cells.
			inflate = LayoutInflater.from(context).inflate(layoutResId, null);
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
			// Without a table, the row becomes the adapter's header view and takes a position in
			// the list. With a table, it is appended to that table at full width and wrapped
			// height.
			if (table == null)
				addHeaderView(inflate);
			else
				table.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		}
	}


	public boolean isShowLine() {
		return false;
	}


	public boolean isShowOneItem() {
		return false;
	}


	@Override
	public void convert(BaseViewHolder helper, T sss) {
		// Passes the holder's layout position, which counts header views, so with the title header
		// added the first data row arrives as 1.
		convert(helper.getLayoutPosition(), helper, sss);
	}

	/**
	 * The row layout must contain tv1–tv6, vLine and fl, since each is looked up and handed on.
	 */
	public void convert(int position, BaseViewHolder helper, T sss) {
		TextView tvLable0 = helper.getView(R.id.tv1);
		TextView tvLable1 = helper.getView(R.id.tv2);
		TextView tvLable2 = helper.getView(R.id.tv3);
		TextView tvLable3 = helper.getView(R.id.tv4);
		TextView tvLable4 = helper.getView(R.id.tv5);
		TextView tvLable5 = helper.getView(R.id.tv6);
		View vLine = helper.getView(R.id.vLine);
		FrameLayout fl = helper.getView(R.id.fl);
		// Only switches the divider on; when isShowLine() is false, the divider keeps whatever
		// visibility the layout or an earlier bind gave it.
		if (isShowLine()) {
			vLine.setVisibility(View.VISIBLE);
		}
		// Leaves only tv1 visible, for rows that show a single value.
		if (isShowOneItem()) {
			tvLable1.setVisibility(View.GONE);
			tvLable2.setVisibility(View.GONE);
			tvLable3.setVisibility(View.GONE);
			tvLable4.setVisibility(View.GONE);
			tvLable5.setVisibility(View.GONE);
		}
		// onBindView runs after the visibility switches, so it can undo them per item;
		// onBindFramelayotu then gets the frame and the whole row view.
		onBindView(position, sss, tvLable0, tvLable1, tvLable2, tvLable3, tvLable4, tvLable5, vLine);
		onBindFramelayotu(sss, fl, helper.getConvertView());
	}

	public void onBindFramelayotu(T sss, FrameLayout fl, View itemView) {

	}
}
