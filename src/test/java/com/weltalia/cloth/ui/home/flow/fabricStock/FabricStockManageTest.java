/*
 * Checks fabric stock. The module page must throw IndexOutOfBoundsException during setup. The
 * in-goods tab is then hosted on its own with FlowTabHost.open, and the test confirms its factory,
 * fabric, start-date and query views plus an FStockListAdapter list. One input record built by
 * maker() is pushed through the paging request and the adapter refreshed. Tapping the first row
 * must attach a BottomMenuDialog to the tab.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.FStockListAdapter;
import com.weltalia.cloth.ui.home.flow.fabricStock.fragment.FStockInGoodFagment;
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
 * Fabric stock. The module page names its tabs by hidden strings (empty lists here) and stops at its first
 * tab; the in-goods tab, hosted as the page hosts it, lists stock records, and a tapped record opens its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FabricStockManageTest {

    @Test
    public void inGoodsTabListsRecordsAndATapOpensTheMenu() {
        // Clears the static preference cache so the page and tab read no saved filters from an
        // earlier test.
        SPUtil.prefs = null;
        // A clean setup would fail this assertion, so the test reports any change in how the
        // module page starts.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(FabricStockManage.class).setup());

        // open attaches the tab and returns it with its view already created.
        FStockInGoodFagment tab = FlowTabHost.open(new FStockInGoodFagment());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvFabricFactory));
        assertNotNull(view.findViewById(R.id.tvFabric));
        assertNotNull(view.findViewById(R.id.tvDateStart));
        assertNotNull(view.findViewById(R.id.btn_query));
        // The list is found by its layout id, so the adapter check covers what the tab's layout
        // actually wired up.
        RecyclerView list = view.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof FStockListAdapter);

        // one record, as the list request's callback adds a loaded page
        FabricInputRecord record = FabricInputRecord.maker();
        // A fabric number gives the bound row visible text.
        record.fabricNo = "F-1";
        // Both calls mirror the list callback. tapFirstRow needs only the first row, so it does
        // not matter whether they produce one row or two.
        tab.pageRequest.addItem(record);
        tab.pageRequest.addData(Collections.singletonList(record));
        list.getAdapter().notifyDataSetChanged();
        // Clicks the first bound row and runs posted work, so the menu dialog is attached before
        // the lookup below.
        FlowTabHost.tapFirstRow(tab, list);

        assertNotNull(FlowTabHost.shown(tab, BottomMenuDialog.class));
    }
}
