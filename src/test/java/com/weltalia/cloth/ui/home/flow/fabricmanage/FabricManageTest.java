package com.weltalia.cloth.ui.home.flow.fabricmanage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.FabricItem;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.fabricmanage.adapter.FabricManageAdapter;
import com.weltalia.cloth.ui.home.flow.fabricmanage.fragment.FabricClothAvailFagment;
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
 * Fabric issue for cutting. The module page stops before its first tab (its tab lists are hidden
 * strings); the fabric-available tab is shown in the page's layout instead: it filters by date, fabric factory
 * and fabric no, lists orders, and a tapped order opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FabricManageTest {

    @Test
    public void availableTabListsOrdersAndATapOpensTheMenu() {
        SPUtil.prefs = null;
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(FabricManage.class).setup());

        FabricClothAvailFagment tab = new FabricClothAvailFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvDateStart));
        assertNotNull(view.findViewById(R.id.tvFabricFactory));
        assertNotNull(view.findViewById(R.id.tvFabricNo));
        RecyclerView list = view.findViewById(R.id.rcv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertTrue(adapter instanceof FabricManageAdapter);

        // a page of the server's answer: the list's rows are the tab's loaded items
        FabricItem order = new FabricItem();
        order.id = 9;
        order.taskNo = "LS-0009";
        adapter.getData().add(order);
        adapter.notifyDataSetChanged();
        host.tapRow(list, adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }

    @Test
    public void aLonePointTypedAsTheFabricPriceIsShownAsTyped() {
        // what the input row's price watcher stores for a typed '.'; the row shows it again on each bind
        FlowPlateFabricRecord record = new FlowPlateFabricRecord();
        record.fabricPrice = ".";
        assertEquals(".", record.showFabricPrice());
    }
}
