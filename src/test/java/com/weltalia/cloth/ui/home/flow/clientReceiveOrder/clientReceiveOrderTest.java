/*
 * Robolectric tests for receiving client orders. The module page is expected to throw on setup, so
 * its new-order tab is hosted in a layout through ModuleTabHost; there a loaded order row, once
 * tapped, opens a menu. The other tests drive the input-item models with empty beans, and check
 * that the split-order page keeps a typed price across an adapter rebind. Tests that build an
 * activity clear SPUtil.prefs first, so none sees preferences left by an earlier test.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.FlowProductDan;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.clientplaceorder.clientSplitOrderDanModel;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter.clientReceiveOrderAdapter;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.fragment.clientReceiveOrderNewFagment;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.ClientCreateFlowInputItem;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.CreateFlowInputItem;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.subpages.clientSplitOrderMakePage;
import com.weltalia.cloth.ui.home.flow.createfloworder.model.FowFabricInputData;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Receive client orders and split them into flow orders. The module page names its tabs by hidden
 * strings (empty lists here) and stops at its first tab; that tab (new client orders) is shown in the page's
 * layout instead: it lists the orders, and a tapped order opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class clientReceiveOrderTest {

    @Test
    public void newOrderTabListsOrdersAndATapOpensTheOrderMenu() {
        SPUtil.prefs = null;
        // The assertion pins that the page cannot finish setup here, which is why the tab is
        // hosted on its own below.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(clientReceiveOrder.class).setup());

        clientReceiveOrderNewFagment tab = new clientReceiveOrderNewFagment();
        // The tab gets an empty argument bundle, and the returned host is used below for the tap
        // and the menu lookup.
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        assertNotNull(tab.getView().findViewById(R.id.tvStyle));
        assertTrue(tab.adapter instanceof clientReceiveOrderAdapter);

        // a page of the server's answer, as the tab's loader adds it
        FlowProductDan order = new FlowProductDan();
        order.id = 6;
        order.taskNo = "KH-0006";
        // The order goes through the tab's page request, as a loaded page would, and the adapter
        // is then told to redraw so the row exists before the tap.
        tab.pageRequest.addItem(order);
        tab.adapter.notifyDataSetChanged();
        // The row index is offset by the header count: with no header the first order sits at
        // position 0, and with one header at position 1.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }

    @Test
    public void aSplitOrderWithoutItsClientOrderFillsNoSizes() {
        // The factory is given empty beans and both flags true, so nothing is filled before the
        // split order is applied.
        ClientCreateFlowInputItem item = ClientCreateFlowInputItem.create2(new FlowOrderBean(), new FlowFinishTime(), true, true);
        // The split order carries no client order, and the call must return without throwing.
        item.fillFromSplitOrder(new clientSplitOrderDanModel());
        assertTrue(item.codeTags.isEmpty());
    }

    @Test
    public void anItemWithoutFinishTimeBuildsItsSubmitMap() {
        CreateFlowInputItem item = CreateFlowInputItem.create(new FlowOrderBean(), null, false, true);
        // With a null flow detail, the fabric input is built from nothing.
        item.fabricInput = FowFabricInputData.fromFlowDetail(null, false);
        // Index 0 with no finish time yields a map of exactly one entry.
        assertEquals(1, item.buildSubmitMap(0).size());
    }

    @Test
    public void aLonePointTypedAsTheSplitOrdersFabricPriceSurvivesARebind() {
        SPUtil.prefs = null;
        clientSplitOrderMakePage page = Robolectric.buildActivity(clientSplitOrderMakePage.class).setup().get();
        clientSplitOrderDanModel dan = new clientSplitOrderDanModel();
        dan.clientOrder = new clientPlaceOrderDetailModel();
        // The split order gets an empty client order, and the second argument is null.
        page.applyFlowDetail(dan, null);
        // Two layout passes, repeated after the rebind, so the bound price row can be found by id.
        ModuleTabHost.layOut(page.getWindow().getDecorView());
        ModuleTabHost.layOut(page.getWindow().getDecorView());
        ((EditText) page.recyclerView.findViewById(R.id.etPrice)).setText(".");
        // Advancing the main looper by a second lets any delayed work posted by the text change
        // run before the rebind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Rebinding makes the row read its stored price back into the field.
        page.adapter.notifyDataSetChanged();
        ModuleTabHost.layOut(page.getWindow().getDecorView());
        ModuleTabHost.layOut(page.getWindow().getDecorView());
        // The field must still show the lone point as typed, not cleared or turned into a number.
        assertEquals(".", ((EditText) page.recyclerView.findViewById(R.id.etPrice)).getText().toString());
    }
}
