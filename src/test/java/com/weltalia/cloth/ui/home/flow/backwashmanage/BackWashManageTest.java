/*
 * Expects building the wash-back page to throw IndexOutOfBoundsException. It then hosts the
 * backing tab through ModuleTabHost.open with the create-order layout and an empty bundle. It
 * checks the client, wash factory and query views and the adapter type. One BackWashItem is given
 * to the tab's page request through both addItem and addData, and the adapter is refreshed. A tap
 * on the first data row must make ModuleTabHost report a shown menu.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.BackWashItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.backwashmanage.adapter.BackWashManageAdapter;
import com.weltalia.cloth.ui.home.flow.backwashmanage.fragment.BackingFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Wash-back. The module page names its tabs and tab routes by hidden strings (empty lists here) and stops
 * at its first tab; the backing tab is shown in the page's layout instead: it lists orders, and a tapped order
 * opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BackWashManageTest {

    @Test
    public void backingTabListsOrdersAndATapOpensTheMenu() {
        SPUtil.prefs = null;
        // This line fails if the page starts building without error, which signals that the page
        // itself can then be tested directly.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(BackWashManage.class).setup());

        BackingFagment tab = new BackingFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        // The view is read once after open returns, which is safe because open attaches the tab
        // before returning.
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.tvWashFactory));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.adapter instanceof BackWashManageAdapter);

        // one order, as the list request's answer adds it
        BackWashItem order = new BackWashItem();
        // The id and task number give the order enough data to be bound as a row; other fields
        // keep their defaults.
        order.id = 3;
        order.taskNo = "T-3";
        tab.pageRequest.addItem(order);
        tab.pageRequest.addData(Collections.singletonList(order));
        // The adapter is refreshed so the order appears as a bound row before the tap looks for
        // it.
        tab.adapter.notifyDataSetChanged();
        // The header count as the position selects the first data row rather than a header.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
}
