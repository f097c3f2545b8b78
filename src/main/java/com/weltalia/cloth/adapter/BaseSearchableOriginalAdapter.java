/*
 * Base list adapter whose rows can be narrowed by a search box. A TextWatcher on the bound
 * EditText reads the trimmed text. After a 200 ms delay on the handler, it refills splittedList
 * with matching items from rawList and shows that list. An empty key cancels pending work and
 * shows rawList again. rawList, the list given at construction, stays the source of every search.
 */
package com.weltalia.cloth.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.listener.StringSelectable;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchableOriginalAdapter<T extends StringSelectable> extends BaseQuickAdapter<T, BaseViewHolder> {
	/**
	 * Created with no Looper argument, so it posts to the Looper of the thread that built the
	 * adapter; build the adapter on the main thread so the delayed setNewData calls run there.
	 */
	private final Handler handler;
	private final List<T> rawList;
	private final List<T> splittedList = new ArrayList<>();
	private boolean isShowSplit = false;

	public BaseSearchableOriginalAdapter(int layoutResId, List<T> data) {
		super(layoutResId, data);
		this.rawList = data;
		this.handler = new Handler();
	}


	public BaseSearchableOriginalAdapter(List<T> data) {
		super(data);
		this.rawList = data;
		this.handler = new Handler();
	}

	// Keeps items whose text contains the key, or whose pinyin initials contain it (also ignoring case)
	private void filterData(String text) {
		splittedList.clear();
		for (int i = 0; i < rawList.size(); i++) {
			T selectable = rawList.get(i);
			String pinyin = DataUtil.toPinyinInitials(selectable.getString());
			// The isEmpty check keeps contains off a null or empty text, while the pinyin tests
			// still run. If toPinyinInitials gives "zs", the key "ZS" fails the plain contains but
			// matches once both sides are upper-cased.
			if ((!TextUtils.isEmpty(selectable.getString()) && selectable.getString().contains(text)) || pinyin.contains(text) || pinyin.toUpperCase().contains(text.toUpperCase())) {
				splittedList.add(selectable);
			}
		}
	}


	public void bindSearchEdittext(EditText editText) {
		if (editText == null)
			return;
		// Removing first means binding the same EditText twice still leaves only one watcher on
		// it.
		clearBind(editText);
		editText.addTextChangedListener(watcher);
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
		// Drops any filter still waiting out its delay, so it can't replace rawList after the
		// unbind.
		handler.removeCallbacksAndMessages(null);
		setNewData(rawList);
	}

	public int getDefaultTextSize() {
		return 15;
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
	 * Weight needs at least TV.length entries, and each view's params must be
	 * LinearLayout.LayoutParams, or this throws. For example, weights {2,1} give the first of two
	 * views two thirds of the leftover space.
	 */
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

}
