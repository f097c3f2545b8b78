/*
 * Robolectric tests for recording cut bundles. The CutManage page is expected to throw on setup,
 * so its to-cut tab is hosted in a layout through ModuleTabHost. There the test checks the tab's
 * filter views and adapter, and that tapping a loaded order opens a menu. A second test binds a
 * CutInputAdapter in a standalone list to check that a roll-number field holding only a point is
 * shown unchanged.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.CutFabricItem;
import com.weltalia.cloth.entity.fabricmanagement.CutItem;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CutInputAdapter;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CutManageAdapter;
import com.weltalia.cloth.ui.home.flow.cutmanage.fragment.ToCutFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Recording cut bundles. The module page's tab lists are empty here (hidden strings), so it stops at its
 * first tab; the to-cut tab is shown in the page's layout instead: it lists orders to cut, with the sewing
 * workshop filter, and a tapped order opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CutManageTest {

    @Test
    public void toCutTabListsOrdersAndATapOpensTheMenu() {
        SPUtil.prefs = null;
        // This pins that the page stops during setup, which is why the tab is opened directly
        // below.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(CutManage.class).setup());

        ToCutFagment tab = new ToCutFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvSewFactory));
        assertNotNull(view.findViewById(R.id.et));
        assertTrue(tab.adapter instanceof CutManageAdapter);

        // A bare item with only an id and task number is enough for a row to bind and be tapped.
        CutItem order = new CutItem();
        order.id = 7;
        order.taskNo = "LS-0007";
        // The item goes through the tab's page request, as a loaded page would, and the adapter is
        // told to redraw so the row exists before the tap.
        tab.pageLizeRequest.addItem(order);
        tab.adapter.notifyDataSetChanged();
        // The tap lands on the first order, just past any header rows.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }

    @Test
    public void aLonePointInTheRollFieldSurvivesARebind() {
        // The hosted tab is not used further; the host only supplies the activity context for the
        // list below.
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, new ToCutFagment(), new Bundle());
        FlowPlateFabricRecord record = new FlowPlateFabricRecord();
        record.fabricRollNum = ".";
        ArrayList<MultiItemEntity> items = new ArrayList<>();
        // The record is wrapped as a list entity with the flag set to true.
        items.add(CutFabricItem.maker(record, true));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter gets a fresh main-thread Handler and null for its last argument.
        list.setAdapter(new CutInputAdapter(items, new Handler(), null));
        // Layout makes the adapter bind the row, so the roll field exists and holds the record's
        // value.
        ModuleTabHost.layOut(list);
        assertEquals(".", list.<EditText>findViewById(R.id.etRoll).getText().toString());
    }
}
