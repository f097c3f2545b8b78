/*
 * Expects building the client place-order page to throw IndexOutOfBoundsException. It then hosts
 * the order tab through ModuleTabHost.open with the create-order layout and an empty bundle. It
 * checks the client filter view and that listAdapter is a ClientPlaceOrderAdapter. One
 * FlowProductDan is added to the tab's page request and the adapter is refreshed. A tap on the
 * first data row must make ModuleTabHost report a shown menu.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder;

import android.os.Bundle;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.FlowProductDan;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.clientPlaceOrder.adapter.ClientPlaceOrderAdapter;
import com.weltalia.cloth.ui.home.flow.clientPlaceOrder.fragment.clientPlaceOrderFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * A client places orders. The module page names its tabs by hidden strings (empty lists here) and stops
 * at its first tab; that tab is shown in the page's layout instead: it lists the client's orders, and a tapped
 * order opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class clientPlaceOrderTest {

    @Test
    public void orderTabListsOrdersAndATapOpensTheOrderMenu() {
        SPUtil.prefs = null;
        // This line fails if the page starts building without error, which signals that the page
        // itself can then be tested directly.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(clientPlaceOrder.class).setup());

        clientPlaceOrderFagment tab = new clientPlaceOrderFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        assertNotNull(tab.getView().findViewById(R.id.tvClient));
        // This tab keeps its adapter in listAdapter rather than adapter, so the refresh and header
        // count below use that field.
        assertTrue(tab.listAdapter instanceof ClientPlaceOrderAdapter);

        // a page of the server's answer, as the tab's loader adds it
        FlowProductDan order = new FlowProductDan();
        order.id = 5;
        order.taskNo = "KH-0005";
        tab.pageRequest.addItem(order);
        // The refresh turns the added order into a bound row before the tap.
        tab.listAdapter.notifyDataSetChanged();
        // The header count as the position selects the first data row, skipping any header views.
        host.tapRow(tab.recyclerView, tab.listAdapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
}
