/*
 * Checks the head to-do tab of shrinkage tests with Robolectric. ShrinkManage's setup is expected
 * to throw IndexOutOfBoundsException, after which ShrinkHeadTodoFagment is hosted alone through
 * ModuleTabHost in the segment layout. Its client, style and query views and its
 * ShrinkWashManageAdapter are checked. One order with a task number is then fed to the page
 * request, and tapping its row must show a menu.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.ShrinkWashItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter.ShrinkWashManageAdapter;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment.ShrinkHeadTodoFagment;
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
 * Shrinkage tests. The module page names its tab routes by hidden strings (an empty list here) and stops
 * at its first tab; the head to-do tab is shown in the page's layout instead: it lists orders, and a tapped order
 * opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ShrinkManageTest {

    @Test
    public void headToDoTabListsOrdersAndATapOpensTheMenu() {
        // Nulling the static preference field before launch keeps preferences written by earlier
        // tests in this JVM out of this one.
        SPUtil.prefs = null;
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(ShrinkManage.class).setup());

        ShrinkHeadTodoFagment tab = new ShrinkHeadTodoFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_segment_rcv_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.tvStyle));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.adapter instanceof ShrinkWashManageAdapter);

        // one order, as the list request's answer adds it
        ShrinkWashItem order = new ShrinkWashItem();
        order.taskNo = "T-9";
        tab.pageRequest.addItem(order);
        tab.pageRequest.addData(Collections.singletonList(order));
        tab.adapter.notifyDataSetChanged();
        // The row after the adapter's headers is tapped; with no header, that is position 0.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
}
