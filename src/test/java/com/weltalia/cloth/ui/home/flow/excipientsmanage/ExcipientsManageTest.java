/*
 * Checks the per-order excipient page and its to-do tab. The page's setup must throw
 * IndexOutOfBoundsException. The to-do tab is then hosted through ModuleTabHost.open in the
 * creation page layout, and its client, style and query views are checked. The tab keeps its
 * adapter in listAdapter rather than adapter. One order is added through the paging request, and a
 * tap on the first data row must open the excipient menu.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.ExciManageItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter.ExciManageAdapter;
import com.weltalia.cloth.ui.home.flow.excipientsmanage.fragment.ExciToDoFagment;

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
 * Excipients per order. The module page names its tabs by hidden strings (empty lists here) and stops at
 * its first tab; the to-do tab is shown in the page's layout instead: it lists orders, and a tapped order opens its
 * excipient menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ExcipientsManageTest {

    @Test
    public void toDoTabListsOrdersAndATapOpensTheMenu() {
        // Resets the statically cached preferences so this test does not see another test's saved
        // values.
        SPUtil.prefs = null;
        // The setup failure is asserted so the test notices if the module page starts to come up
        // cleanly.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(ExcipientsManage.class).setup());

        ExciToDoFagment tab = new ExciToDoFagment();
        // The host attaches the tab in the given layout with empty arguments and later reports the
        // menu the tap opens.
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.tvStyle));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.listAdapter instanceof ExciManageAdapter);

        // one order, as the list request's callback adds a loaded page
        ExciManageItem order = new ExciManageItem();
        order.cutNo = "C-7";
        // As in the list callback, the order goes through both addItem and addData. The tap below
        // only uses the first row, so one row or two both satisfy it.
        tab.pageRequest.addItem(order);
        tab.pageRequest.addData(Collections.singletonList(order));
        tab.listAdapter.notifyDataSetChanged();
        // The header count gives the position of the first order row, since headers come first in
        // the adapter.
        host.tapRow(tab.recyclerView, tab.listAdapter.getHeaderLayoutCount());
        // shownMenu is null when the tap opened nothing, and the message then names the missing
        // excipient menu.
        assertNotNull("excipient menu", host.shownMenu());
    }
}
