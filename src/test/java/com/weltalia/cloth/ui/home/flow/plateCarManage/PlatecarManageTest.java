/*
 * Checks the head to-do tab of sample sewing with Robolectric. PlatecarManage's setup is expected
 * to throw IndexOutOfBoundsException, so PlaterCarHeadTodoFagment is hosted alone through
 * ModuleTabHost in the segment layout. The tab must show client, style and query views and use
 * PlateCarManageAdapter. One order fed to its page request then gives a row whose tap must show a
 * menu.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.PlateCarItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.plateCarManage.adapter.PlateCarManageAdapter;
import com.weltalia.cloth.ui.home.flow.plateCarManage.fragment.PlaterCarHeadTodoFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Sample sewing. The module page names its tab routes by hidden strings (an empty list here) and stops
 * at its first tab; the head to-do tab is shown in the page's layout instead: it lists orders, and a tapped order
 * opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatecarManageTest {

    @Test
    public void headToDoTabListsOrdersAndATapOpensTheMenu() {
        SPUtil.prefs = null;
        // assertThrows also fails when setup completes normally, so any change in how this
        // activity's setup ends shows up here.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(PlatecarManage.class).setup());

        PlaterCarHeadTodoFagment tab = new PlaterCarHeadTodoFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_segment_rcv_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.tvStyle));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.adapter instanceof PlateCarManageAdapter);

        // one order, as the list request's answer adds it
        PlateCarItem order = new PlateCarItem();
        order.id = 7;
        order.taskNo = "T-7";
        tab.pageRequest.addItem(order);
        tab.adapter.notifyDataSetChanged();
        // The tap position is the header count, which is the first data row and holds the order
        // just added.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
}
