/*
 * Proves that setting up the client-created task module throws IndexOutOfBoundsException, then
 * runs its task-list tab inside ModuleTabHost with the page_createfloworder_impl layout and an
 * empty Bundle. It checks the rcv list's adapter type and the client field, appends one task
 * through the adapter, taps its row and expects the host to report a shown menu.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.ClientCreateTaskProductDanAdapter;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.fragment.ClientCreateTaskFagment;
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
 * Client-created tasks. The module page's tab titles and tab routes are hidden strings that
 * come out as empty lists here, so selecting its first tab fails; that tab (task list) is shown in
 * the module page's own layout instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientCreateTaskTest {

    @Test
    public void moduleHasNoTabsWithItsHiddenTitles() {
        SPUtil.prefs = null;
        // Unlike the other module tests, the expected failure here is an
        // IndexOutOfBoundsException, not ARouter's HandlerException.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(ClientCreateTask.class).setup());
    }

    @Test
    public void taskTabListsTasksAndATapOpensTheTaskMenu() {
        SPUtil.prefs = null;
        ClientCreateTaskFagment tab = new ClientCreateTaskFagment();
        // what ARouter gives a fragment it builds (the mode key is hidden)
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());

        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof ClientCreateTaskProductDanAdapter);
        assertNotNull(tab.getView().findViewById(R.id.tvClient));

        ProductDan dan = new ProductDan();
        dan.taskNo = "K001";
        // The raw cast lets addData take the ProductDan list; it holds only while
        // ClientCreateTaskProductDanAdapter is a BaseQuickAdapter.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        adapter.addData(Collections.singletonList(dan));
        // The tap is offset by the header count, so it lands on the one added task.
        host.tapRow(list, adapter.getHeaderLayoutCount());

        assertNotNull(host.shownMenu());
    }
}
