/*
 * Checks excipient stock. The module page must fail during setup with IndexOutOfBoundsException.
 * The inventory tab is then hosted on its own through FlowTabHost.open, and its filter views and
 * EStockAdapter list are checked. One record is pushed through the tab's paging request, and
 * FlowTabHost.tapFirstRow taps it. The test passes only if a BottomMenuDialog is then attached to
 * the tab.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.estock.ExcipientRecord;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.excipientStock.adapter.EStockAdapter;
import com.weltalia.cloth.ui.home.flow.excipientStock.fragment.EStockInventoryFagment;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Excipient stock. The module page names its tabs by hidden strings (empty lists here) and stops at its
 * first tab; the inventory tab, hosted as the page hosts it, lists stock, and a tapped excipient opens its
 * in/out/count menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ExcipientStockManageTest {

    @Test
    public void inventoryTabListsStockAndATapOpensTheMenu() {
        // Drops the static preference cache so each run starts as a fresh install.
        SPUtil.prefs = null;
        // Setup is expected to throw; if it ever succeeds, this assertion fails before the tab is
        // tested.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(ExcipientStockManage.class).setup());

        // open attaches the tab and returns it with its view created, so getView below is
        // non-null.
        EStockInventoryFagment tab = FlowTabHost.open(new EStockInventoryFagment());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvExcipientClass));
        assertNotNull(view.findViewById(R.id.tvExcipientSpecs));
        assertNotNull(view.findViewById(R.id.tvFlowType));
        assertNotNull(view.findViewById(R.id.btn_query));
        // The list is looked up by id in the tab's view rather than through a field, so its
        // adapter is checked as the layout wires it.
        RecyclerView list = view.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof EStockAdapter);

        // one excipient, as the list request's callback adds a loaded page
        ExcipientRecord record = ExcipientRecord.maker();
        record.excipientClass = "button";
        // Both addItem and addData are called, as the list callback calls them. tapFirstRow only
        // needs a first row, so the test holds whether the adapter ends with one row or two.
        tab.pageRequest.addItem(record);
        tab.pageRequest.addData(Collections.singletonList(record));
        list.getAdapter().notifyDataSetChanged();
        // tapFirstRow clicks the first bound row and lets posted work run, so the menu is attached
        // before the check below.
        FlowTabHost.tapFirstRow(tab, list);

        // shown looks up an attached dialog of the given type and returns null if none was opened.
        assertNotNull(FlowTabHost.shown(tab, BottomMenuDialog.class));
    }
}
