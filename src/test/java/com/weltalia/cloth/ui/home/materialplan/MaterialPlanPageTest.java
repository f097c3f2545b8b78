/*
 * Proves that setting up both the material plan and the material buy activities throws ARouter's
 * HandlerException, then runs the plan page's first tab inside ModuleTabHost with the
 * list-container layout and an empty Bundle. It checks the query button and that the rcv list uses
 * an MPListAdapter, appends one order through the adapter, taps its row and expects the host to
 * report a shown menu.
 */
package com.weltalia.cloth.ui.home.materialplan;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.progress.MaterialDan;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.materialbuy.MaterialBuyPage;
import com.weltalia.cloth.ui.home.materialplan.adapter.MPListAdapter;
import com.weltalia.cloth.ui.home.materialplan.fragment.MPListFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Material plan and material buy. Both module pages build their tabs from hidden route paths, which
 * ARouter refuses here; the plan page's first tab (orders without a plan) is shown in the page's layout instead:
 * it lists the orders, and a tapped order opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialPlanPageTest {

    @Test
    public void planTabListsOrdersAndATapOpensTheOrderMenu() {
        SPUtil.prefs = null;
        // Each setup sits in its own lambda, so the buy page is still tried after the plan page
        // has thrown.
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(MaterialPlanPage.class).setup());
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(MaterialBuyPage.class).setup());

        MPListFagment tab = new MPListFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_danlist_frgment_container, tab, new Bundle());
        assertNotNull(tab.getView().findViewById(R.id.btn_query));
        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof MPListAdapter);

        // a page of the server's answer, as the tab's loader adds it
        MaterialDan order = new MaterialDan();
        order.taskNo = "T001";
        order.styleNo = "S100";
        // The raw cast lets addData take the MaterialDan list without naming the adapter's item
        // type; it holds only while MPListAdapter is a BaseQuickAdapter.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        adapter.addData(java.util.Collections.singletonList(order));
        // The tapped position skips any headers, so the single order is the first data row.
        host.tapRow(list, adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
}
