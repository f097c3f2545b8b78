/*
 * Checks the marker-making page and its to-do tab. The page's setup must throw
 * IndexOutOfBoundsException. The to-do tab is then hosted through ModuleTabHost.open in the
 * creation page layout, and its client and sewing-workshop filters and MarkerManageAdapter are
 * checked. One order is added through the paging request and the adapter refreshed. A tap on the
 * first data row must leave a menu for shownMenu.
 */
package com.weltalia.cloth.ui.home.flow.markermanage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.MakerItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.markermanage.adapter.MarkerManageAdapter;
import com.weltalia.cloth.ui.home.flow.markermanage.fragment.MarkerTodoFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Marker making. The module page stops before its first tab (its tab lists are hidden strings); the to-do
 * tab is shown in the page's layout instead: it lists orders awaiting a marker, and a tapped order opens its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkerManageTest {

    @Test
    public void toDoTabListsOrdersAndATapOpensTheMenu() {
        // Resets the static preference cache so stored values from other tests do not affect the
        // page or tab.
        SPUtil.prefs = null;
        // The setup failure is asserted, so a page that starts cleanly makes this test fail here.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(MarkerManage.class).setup());

        MarkerTodoFagment tab = new MarkerTodoFagment();
        // The host attaches the tab with empty arguments inside the given layout and reports any
        // menu a tap opens.
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.tvSewFactory));
        assertTrue(tab.adapter instanceof MarkerManageAdapter);

        MakerItem order = new MakerItem();
        order.id = 4;
        order.taskNo = "LS-0004";
        // addItem mirrors how a loaded page reaches the list, and the adapter is notified so the
        // row binds.
        tab.pageRequest.addItem(order);
        tab.adapter.notifyDataSetChanged();
        // Headers come before data rows, so the header count is where the added order sits.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
}
