/*
 * Proves that setting up the sewing module activity throws ARouter's HandlerException, then runs
 * its orders-to-start tab inside ModuleTabHost with the list-container layout and an empty Bundle.
 * It checks the rcv list's ToStartSewDanAdapter and the client field, appends one order through
 * that adapter, taps its row and expects the host to report a shown menu. Each test clears the
 * static preference cache itself.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.salary.SewManagement.adapter.ToStartSewDanAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.fragment.ToStartSewFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Sewing records. The module page builds its tabs from hidden route paths, which ARouter
 * refuses here; its first tab (orders to start) is shown in a page of the same kind instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SewManagementTest {

    @Test
    public void moduleTabsNeedTheirHiddenRoutes() {
        SPUtil.prefs = null;
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(SewManagement.class).setup());
    }

    @Test
    public void toStartTabListsOrdersAndATapOpensTheOrderMenu() {
        SPUtil.prefs = null;
        ToStartSewFagment tab = new ToStartSewFagment();
        // what ARouter gives a fragment it builds (the mode key is hidden)
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_danlist_frgment_container, tab, new Bundle());

        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof ToStartSewDanAdapter);
        // The client field is looked up in the tab's own view, so it must come from the tab's
        // layout, not the host's.
        assertNotNull(tab.getView().findViewById(R.id.tvClient));

        ProductDan dan = new ProductDan();
        dan.taskNo = "T001";
        ((ToStartSewDanAdapter) list.getAdapter()).addData(java.util.Collections.singletonList(dan));
        // The tap is offset by the header count, so it lands on the one added order.
        host.tapRow(list, ((ToStartSewDanAdapter) list.getAdapter()).getHeaderLayoutCount());

        assertNotNull(host.shownMenu());
    }
}
