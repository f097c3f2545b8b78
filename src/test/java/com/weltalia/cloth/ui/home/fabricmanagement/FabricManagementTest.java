/*
 * Expects building the fabric management page to throw ARouter's HandlerException. It then hosts
 * the call-list tab through ModuleTabHost.open with the container layout and an empty argument
 * bundle. With the tab attached, it checks the factory and start date views and the adapter type.
 * It adds one FabricCall to the tab's page request and refreshes the adapter. A tap on the first
 * data row must then make ModuleTabHost report a shown menu.
 */
package com.weltalia.cloth.ui.home.fabricmanagement;

import android.os.Bundle;

import com.alibaba.android.arouter.exception.HandlerException;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.FabricCall;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.fabricmanagement.adapter.CallFabricAdapter;
import com.weltalia.cloth.ui.home.fabricmanagement.fragment.CallFabricListFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Fabric management. The module page builds its three tabs from hidden route paths, which ARouter
 * refuses here; its first tab (fabric calls) is shown in the page's layout instead: it lists the calls, and a
 * tapped call opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FabricManagementTest {

    @Test
    public void callTabListsCallsAndATapOpensTheCallMenu() {
        SPUtil.prefs = null;
        // Expecting the throw makes this line fail if the page ever builds without error, which
        // signals that the page itself can then be tested directly.
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(FabricManagement.class).setup());

        CallFabricListFagment tab = new CallFabricListFagment();
        // open returns only after the tab is attached, so getView() and the tab's adapter and list
        // fields are set for the checks below.
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_danlist_frgment_container, tab, new Bundle());
        assertNotNull(tab.getView().findViewById(R.id.tvFabricFactory));
        assertNotNull(tab.getView().findViewById(R.id.tvDateStart));
        assertTrue(tab.adapter instanceof CallFabricAdapter);

        // a page of the server's answer, as the tab's loader adds it
        FabricCall call = new FabricCall();
        call.taskNo = "T001";
        call.fabricNo = "B01";
        tab.pageRequest.addItem(call);
        // The adapter is refreshed so the added call becomes a bound row before the tap looks for
        // it.
        tab.adapter.notifyDataSetChanged();
        // The tapped position is the header count, so the tap reaches the first data row rather
        // than a header; with no headers that is position 0.
        host.tapRow(tab.rcv, tab.adapter.getHeaderLayoutCount());
        assertNotNull("call menu", host.shownMenu());
    }
}
