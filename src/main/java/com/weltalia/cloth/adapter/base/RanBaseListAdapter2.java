/*
 * Generic BaseAdapter for list rows of type T that all come from the one layout returned by
 * genRootViewId. getView inflates a row only when no recycled view is passed in. It then calls
 * bindView(view, position), which hands the item to the abstract bindView and then to the
 * bindExtraView hook, and finally calls onExtraInit. The items live in mList, which may be null;
 * getCount reports 0 rows in that case. get() caches child lookups in a SparseArray kept as the
 * row's tag, so binding a recycled row again skips findViewById.
 */
package com.weltalia.cloth.adapter.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class RanBaseListAdapter2<T> extends BaseAdapter {
    /**
     * Null when the context-only constructor is used, until setmList supplies a list.
     */
    protected ArrayList<T> mList;
    protected Context mContext;

    public abstract void bindView(View v, T vo);

    /**
     * Looks the item up by position twice, so position must be a valid index into mList; getView
     * only asks for positions below getCount.
     */
    public void bindView(View v, int position) {
        bindView(v, mList.get(position));
        bindExtraView(v, mList.get(position), position);
    }

    /**
     * Empty hook run after the abstract bindView; override it when binding also needs the row
     * position.
     */
    public void bindExtraView(View v, T t, int position) {

    }

    public abstract int genRootViewId();


    public RanBaseListAdapter2(Context context) {
        this.mContext = context;
    }

    public RanBaseListAdapter2(ArrayList<T> Ts, Context context) {
        this.mList = Ts;
        this.mContext = context;
    }

    public void showToast(String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
    }

    public ArrayList<T> getmList() {
        return mList;
    }

    public void setmList(ArrayList<T> mList) {
        this.mList = mList;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id, View v) {
        // The cache sits in the row's plain tag, so nothing else may call setTag(Object) on a row
        // view passed here, or this cast fails; keyed tags from setTag(id, ...) are stored
        // separately and do not clash.
        SparseArray<View> holder = (SparseArray<View>) v.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            v.setTag(holder);
        }
        View child = holder.get(id);
        // A miss, including an id whose lookup stored null, falls back to findViewById, so ids
        // absent from the row are searched again on each call.
        if (child == null) {
            child = v.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(int id, View v) {
        return (T) v.getTag(id);
    }

    /**
     * Android requires the key to be an application resource id, otherwise View.setTag(int,
     * Object) throws IllegalArgumentException.
     */
    public <T> void setTag(int id, View v, T object) {
        v.setTag(id, object);
    }

    public void setTextAndVisible(String str, TextView view) {
        // Null or empty text collapses the view with GONE instead of leaving a blank gap.
        if (TextUtils.isEmpty(str)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(str);
        }
    }

    public void setTextAndVisible(String[] str, TextView[] view) {
        // Pairs items only up to the shorter length; with 3 strings and 2 views, the third string
        // is ignored and any surplus views keep their old state.
        for (int i = 0; i < Math.min(str.length, view.length); i++) {
            String s = str[i];
            TextView t = view[i];
            if (TextUtils.isEmpty(s)) {
                t.setVisibility(View.GONE);
            } else {
                t.setVisibility(View.VISIBLE);
                t.setText(s);
            }
        }
    }

    public void setTextAndVisible(ArrayList<String> str, TextView[] view) {
        for (int i = 0; i < Math.min(str.size(), view.length); i++) {
            String s = str.get(i);
            TextView t = view[i];
            if (TextUtils.isEmpty(s)) {
                t.setVisibility(View.GONE);
            } else {
                t.setVisibility(View.VISIBLE);
                t.setText(s);
            }
        }
    }

    public void onExtraInit(View view, int position) {

    }

    @Override
    public int getCount() {
        if (mList==null){
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are bound again in full, so every bindView must set each field, or stale
        // values from an earlier item remain.
        if (convertView == null) {
            convertView = newView(parent);
        }
        bindView(convertView, position);
        // Runs after binding, so anything it sets overrides what bindView wrote.
        onExtraInit(convertView, position);
        return convertView;
    }

    public View newView(ViewGroup vg) {
        return LayoutInflater.from(mContext).inflate(genRootViewId(), null);
    }
}
