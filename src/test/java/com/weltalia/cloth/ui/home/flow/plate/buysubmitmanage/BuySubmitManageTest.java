/*
 * Checks the to-do tab of sample-room submissions with Robolectric. The module activity's launch
 * is expected to throw IndexOutOfBoundsException, so the fragment is hosted alone through
 * ModuleTabHost in the order-creation layout. Besides the search views, the tab must keep
 * tvSelect1 gone. One submission is then fed to the page request and the adapter refreshed, and
 * tapping the first data row must show a menu.
 */
package com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage.adapter.BuySubmitAdapter;
import com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage.fragment.BuySubmitTodoFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Sample-room submissions (fabric buying shown). The module page names its tabs by hidden strings (empty
 * lists here) and stops at its first tab; the to-do tab is shown in the page's layout instead: it lists
 * submissions, and a tapped one opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySubmitManageTest {

    @Test
    public void toDoTabListsSubmissionsAndATapOpensTheMenu() {
        SPUtil.prefs = null;
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(BuySubmitManage.class).setup());

        BuySubmitTodoFagment tab = new BuySubmitTodoFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.et));
        assertNotNull(view.findViewById(R.id.btn_query));
        // GONE rather than INVISIBLE is required, so this view must take no space in the tab's
        // layout.
        assertEquals(View.GONE, view.findViewById(R.id.tvSelect1).getVisibility());
        assertTrue(tab.adapter instanceof BuySubmitAdapter);

        // one submission, as the list request's answer adds it
        DevelopSubmitPlateCarItem item = new DevelopSubmitPlateCarItem();
        item.id = 5;
        tab.pageRequest.addItem(item);
        // The adapter is notified on its own, so the list rebinds and has a row for the item
        // before tapRow looks for it.
        tab.adapter.notifyDataSetChanged();
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("submission menu", host.shownMenu());
    }
}
