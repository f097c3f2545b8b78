/*
 * An ARouter destination that inflates a fixed placeholder layout and does nothing else. Every
 * BSFragment, item-click and UIRefresh callback is empty, and it reports no extra value.
 * placeholderType is set from the route arguments by the companion Autowired injector.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.nzkapp.cloth.R;

import java.util.HashMap;

@Route(path = "/home/sub/blank/")
public class SimpleBlankPlaceHolderFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    @Autowired
    public int placeholderType;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_simple_placeholdert, null);
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void bindData(View view) {

    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public String getExtraValue() {
        return "";
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Together with the empty getExtraValue, this tells callers the fragment carries no extra
     * value.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onRefresh(HashMap<String, String> extraKVPair) {

    }
}
