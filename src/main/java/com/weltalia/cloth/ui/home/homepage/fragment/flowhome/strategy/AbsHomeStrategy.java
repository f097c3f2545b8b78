/*
 * Base for the home tab strategies. Each subclass owns an adapter and the items list it shows,
 * holds only a weak reference to the hosting fragment, and builds its adapter with its own
 * Handler. bindAdapter creates the adapter on first use, then loads when the list is empty or
 * redraws the cached items. release must be called when the fragment is destroyed.
 */
package com.weltalia.cloth.ui.home.homepage.fragment.flowhome.strategy;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.ui.home.homepage.fragment.flowhome.FlowHomeFragmentTab;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 首页逻辑抽象类
 */
public abstract class AbsHomeStrategy {
    public BaseQuickAdapter adapter;
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * After release this is null, and stopRefreshing and showTabMessage become no-ops.
     */
    public WeakReference<FlowHomeFragmentTab> tabRef;
    public Handler handler = new Handler();

    public AbsHomeStrategy(FlowHomeFragmentTab tab) {
        this.tabRef = new WeakReference<>(tab);
    }

    /**
     * 创建Adapter
     */
    public abstract void createAdapter();

    public void bindAdapter(RecyclerView recyclerView) {
        if (adapter == null) {
            createAdapter();
        }
        recyclerView.setAdapter(adapter);
        if (items.isEmpty()) {
            loadData();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clearing the handler with a null token removes all of its pending callbacks and messages.
     */
    public void release() {
        if (this.tabRef != null) {
            this.tabRef.clear();
            this.tabRef = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public void stopRefreshing() {
        if (tabRef != null && tabRef.get() != null) {
            tabRef.get().stopRefreshing();
        }
    }

    public abstract void loadData();

    public void refresh() {
        loadData();
    }

    public void showTabMessage(String text) {
        if (tabRef != null && tabRef.get() != null) {
            tabRef.get().showMessage(text);
        }
    }
}
