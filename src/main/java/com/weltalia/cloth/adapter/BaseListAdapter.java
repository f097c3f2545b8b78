/*
 * ListView adapter base that holds an optional list and refreshes the view after each change; a
 * null list counts as empty. Subclasses supply getView.
 */
package com.weltalia.cloth.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Activity mContext;
    protected List<T> mList;
    protected ListView mListView;

    @Override // android.widget.Adapter
    public abstract View getView(int i, View view, ViewGroup viewGroup);

    public BaseListAdapter(Context context) {
        // Because of this cast, the context must be an Activity or construction throws
        // ClassCastException.
        this.mContext = (Activity) context;
    }

    /**
     * Does nothing until setList has supplied a list; otherwise it appends to that same list
     * object.
     */
    public void addList(List<T> list) {
        if (this.mList != null) {
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the list instead of emptying it, so getCount returns 0 and addList does nothing until
     * setList is called again.
     */
    public void clear() {
        this.mList = null;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public int getCount() {
        if (this.mList != null) {
            return this.mList.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        if (this.mList == null) {
            return null;
        }
        return this.mList.get(position);
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return this.mList;
    }

    public ListView getListView() {
        return this.mListView;
    }

    /**
     * The size check skips empty lists, but index must still fall between 0 and size minus 1.
     */
    public void remove(int index) {
        if (this.mList != null && this.mList.size() > 0) {
            this.mList.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setListView(ListView list) {
        this.mListView = list;
    }

    /**
     * Copies the items into a new ArrayList, so later addList and remove calls can grow and shrink
     * it.
     */
    public void setList(T[] items) {
        ArrayList<T> list = new ArrayList<>(items.length);
        Collections.addAll(list, items);
        setList(list);
    }
}
