/*
 * Expects building the finished-product page to throw ARouter's HandlerException. It then hosts
 * the first in-store tab through ModuleTabHost.open with the container layout and an empty bundle.
 * It checks the department and scan views and that the list found by id uses InStoreAdapter. One
 * InStoreModel is appended directly to that adapter, and a tap on the first data row must make
 * ModuleTabHost report a shown menu. SPUtil.prefs is cleared first so each test starts from fresh
 * preferences.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.finishedprocess.InStoreModel;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.finishedproductmanagement.adapter.InStoreAdapter;
import com.weltalia.cloth.ui.home.finishedproductmanagement.fragment.InStoreListFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Finished-product in/out store. The module page builds its tabs from hidden route paths, which ARouter
 * refuses here; its first tab (orders not yet in store) is shown in the page's layout instead: it lists the
 * in-store orders, and a tapped order opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishedProductManagementTest {

    @Test
    public void inStoreTabListsOrdersAndATapOpensTheOrderMenu() {
        SPUtil.prefs = null;
        // If the page starts building without error, this line fails, so the direct page test can
        // take over.
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(FinishedProductManagement.class).setup());

        InStoreListFagment tab = new InStoreListFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_danlist_frgment_container, tab, new Bundle());
        assertNotNull(tab.getView().findViewById(R.id.tvDept));
        assertNotNull(tab.getView().findViewById(R.id.btnScan));
        // The list is found through the tab's view rather than a field, so the check covers the
        // RecyclerView actually in the layout.
        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof InStoreAdapter);

        // a page of the server's answer, as the tab's loader adds it
        InStoreModel order = new InStoreModel();
        order.inputStoreNo = "RK001";
        // The raw BaseQuickAdapter type allows addData to take the model without generic casts.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Unlike the other tab tests, the order goes straight into the adapter:
        // BaseQuickAdapter.addData appends the item and notifies the inserted range itself, so no
        // separate refresh is needed.
        adapter.addData(java.util.Collections.singletonList(order));
        // The header count is used as the row position, so the tap reaches the first data row even
        // when the adapter has header views.
        host.tapRow(list, adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
}
