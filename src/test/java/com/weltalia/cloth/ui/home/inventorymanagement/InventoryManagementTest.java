/*
 * Proves that setting up the inventory module activity throws ARouter's HandlerException, then
 * runs its stock-list tab inside ModuleTabHost with the list-container layout and an empty Bundle
 * instead. After checking the tab's store field and adapter type, it adds one style to the tab's
 * paging request, refreshes the adapter, taps that row and expects the host to report a shown
 * menu.
 */
package com.weltalia.cloth.ui.home.inventorymanagement;

import android.os.Bundle;

import com.alibaba.android.arouter.exception.HandlerException;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.inventory.InventoryModel;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.inventorymanagement.adapter.InventoryListAdapter;
import com.weltalia.cloth.ui.home.inventorymanagement.fragment.InventoryListFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Inventory management. The module page builds its tabs from hidden route paths, which ARouter refuses
 * here; its first tab (the stock list) is shown in the page's layout instead: it lists the styles in stock, and
 * a tapped style opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryManagementTest {

    @Test
    public void stockTabListsStylesAndATapOpensTheStyleMenu() {
        SPUtil.prefs = null;
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(InventoryManagement.class).setup());

        InventoryListFagment tab = new InventoryListFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_danlist_frgment_container, tab, new Bundle());
        assertNotNull(tab.getView().findViewById(R.id.tvStore));
        assertTrue(tab.adapter instanceof InventoryListAdapter);

        // a page of the server's answer, as the tab's loader adds it
        InventoryModel style = new InventoryModel();
        style.id = 3;
        style.styleNo = "S100";
        tab.pageLizeRequest.addItem(style);
        // The refresh comes before the tap, so the list knows of the added style when tapRow looks
        // for its row.
        tab.adapter.notifyDataSetChanged();
        // Adapter positions count headers first: with no header the style is row 0, and with one
        // header it is row 1.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("style menu", host.shownMenu());
    }
}
