/*
 * Searchable single-text-view list adapter that keeps the list it was built with as rawList and
 * shows either that list or a filtered splittedList. A TextWatcher bound through
 * bindSearchEdittext refilters 200 ms after each edit, matching by substring or by pinyin
 * initials, and empty text restores rawList at once. bindSearchKeyText instead lets a callback
 * fill splittedList. Both delayed paths post to the Handler made in the constructor, so the
 * adapter must be built on a thread that has a Looper.
 */
package com.weltalia.cloth.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.listener.StringSelectable;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchableFixedHeightTextAdapter<T extends StringSelectable> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * The list passed to the constructor: it is also the adapter's initial data, and every reset
     * shows it again.
     */
    final private List<T> rawList;
    private final Handler handler;
    /**
     * Reused result list, cleared and refilled on each filter and set as the adapter data while a
     * filtered view is shown.
     */
    final private List<T> splittedList = new ArrayList<>();

    public boolean isShowLine() {

        return false;
    }

    public boolean isShowOneItem() {
        return false;
    }

    private boolean isShowSplit = false;

    /**
     * An item matches when its string contains the text, or when its pinyin initials contain it;
     * String.contains is case-sensitive.
     */
    private void filterData(String text) {
        splittedList.clear();
        for (int i = 0; i < rawList.size(); i++) {
            T t = rawList.get(i);
            if (!TextUtils.isEmpty(t.getString()) && t.getString().contains(text)
                    ||DataUtil.toPinyinInitials(t.getString()).contains(text)) {
                splittedList.add(t);
            }
        }
    }

    public interface OnSearchEdittext<T> {
        void onRaw(List<T> raw, List<T> current);

        void onFilter(List<T> raw, List<T> current);
    }

    public void bindSearchEdittext(EditText et) {
        if (et == null)
            return;
        // Removing first means that binding the same EditText twice does not attach the watcher
        // twice.
        clearBind(et);
        et.addTextChangedListener(watcher);
    }

    /**
     * With isFilterWord false, after 200 ms splittedList is cleared, filled by the callback's
     * onFilter and shown; with true, pending posts are cancelled and rawList is shown after onRaw.
     */
    public void bindSearchKeyText(boolean isFilterWord, OnSearchEdittext callback) {
        if (!isFilterWord) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splittedList.clear();
                    if (callback != null)
                        callback.onFilter(rawList, splittedList);
                    isShowSplit = true;
                    BaseSearchableFixedHeightTextAdapter.this.setNewData(splittedList);
                }
            }, 200);
        } else {
            isShowSplit = false;
            handler.removeCallbacksAndMessages(null);
            if (callback != null)
                callback.onRaw(rawList, splittedList);
            BaseSearchableFixedHeightTextAdapter.this.setNewData(rawList);

        }
    }


    public void clearBind(EditText et) {
        if (et != null && watcher != null)
            et.removeTextChangedListener(watcher);
    }

    /**
     * Besides unbinding, cancels pending filters and shows the full list again.
     */
    public void clearBindEditTextView(EditText et) {
        if (et == null)
            return;
        if (watcher != null)
            et.removeTextChangedListener(watcher);
        isShowSplit = false;
        handler.removeCallbacksAndMessages(null);
        BaseSearchableFixedHeightTextAdapter.this.setNewData(rawList);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            final String text = s.toString().trim();
            if (TextUtils.isEmpty(text)) {
                isShowSplit = false;
                // Cancels filters posted for earlier text, so none of them can replace rawList
                // after the field is cleared.
                handler.removeCallbacksAndMessages(null);
                BaseSearchableFixedHeightTextAdapter.this.setNewData(rawList);
            } else {
                // Each non-empty edit posts its own filter without cancelling earlier ones; with
                // equal delays they run in order, so the text of the last edit decides what is
                // shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        splittedList.clear();
                        filterData(text);
                        isShowSplit = true;
                        BaseSearchableFixedHeightTextAdapter.this.setNewData(splittedList);
                    }
                }, 200);
            }
        }
    };

    @Override
    public void convert(BaseViewHolder helper, T item) {
        // The layout position is passed on as is, not reduced by the header count.
        final int position = helper.getLayoutPosition();
        convert(position, helper, item);
    }

    public void convert(final int position, BaseViewHolder helper, T item) {
        onBindView(position, item, (TextView) helper.getView(R.id.tv1)
        );
    }

    /**
     * 绑定行内容
     *
     * @param position 位置
     * @param item     数据项
     * @param tv1      textview
     */
    public abstract void onBindView(int position, T item, TextView tv1
    );

    public BaseSearchableFixedHeightTextAdapter(List<T> split) {
        super(R.layout.item_cash_fixedheight, split);
        this.rawList = split;
        this.handler = new Handler();
    }

    public BaseSearchableFixedHeightTextAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
        this.rawList = list;
        this.handler = new Handler();
    }

    /**
     * Gives every view in the array a white background.
     */
    public void tablize(View[] views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
    }


    /**
     * Unlike the setWeight of the other two adapters, this one also makes each view visible before
     * setting its weight; the same length and layout-params rules apply.
     */
    public void setWeight(View[] viewArray, int[] weightArray) {

        for (int index = 0; index < viewArray.length; index++) {
            View view = viewArray[index];
            int weight = weightArray[index];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public List<T> getRawList() {
        return rawList;
    }
}
