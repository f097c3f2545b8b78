/*
 * Hosts the to-verify tab in TestPage with an empty bundle, commits it synchronously and drains
 * the looper, then checks its filter views and adapter. One order parsed by Gson is added to the
 * tab's page request and the adapter is refreshed. A tap on the first data row must open a
 * BottomMenuDialog, found among the tab's sibling fragments. The menu's four text rows are read
 * and the third, delete, is clicked. The newest dialog must then be showing and contain the
 * order's task number.
 */
package com.weltalia.cloth.ui.home.flow.approvedfloworder.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.TestPage;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.approvedfloworder.adapter.VerifyFlowDanAdapter;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "to verify" tab of flow-order approval lists the orders; a tap opens the order's menu and its
 * delete action asks first, naming the order. ApprovedFloworder names its tabs by hidden strings (empty
 * lists here), so the tab is hosted in the app's blank page as ApprovedFloworder would host it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFlowOrderNoVerifyTest {

    @Test
    public void aTappedOrderOpensItsMenuAndDeleteAsksFirst() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        TestPage host = Robolectric.buildActivity(TestPage.class).setup().get();
        CreateFlowOrderNoVerify tab = new CreateFlowOrderNoVerify();
        tab.setArguments(new Bundle());  // what ARouter's navigation() gives a fragment
        // commitNow attaches the tab synchronously, so getView() and the adapter field are set
        // before the checks below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvSewFactoryGroup));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.adapter instanceof VerifyFlowDanAdapter);

        // a page of the server's answer, as the tab's loader adds it
        ProductDanNew order = new Gson().fromJson("{\"id\":9,\"taskNo\":\"FL-0009\",\"styleNo\":\"S200\"}", ProductDanNew.class);
        tab.pageRequest.addItem(order);
        tab.adapter.notifyDataSetChanged();
        // A data size of one shows that the item added through the page request reached the
        // adapter's list.
        assertEquals(1, tab.adapter.getData().size());

        // The window's decor view is passed so the tap is dispatched through the whole view tree.
        // The row index is the header count, which selects the first data row.
        ModuleTabHost.tapRow(host.getWindow().getDecorView(), tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        BottomMenuDialog menu = FlowTabHost.shown(tab, BottomMenuDialog.class);
        assertNotNull("order menu", menu);

        // detail, edit, delete, cancel
        List<TextView> rows = ModuleTabHost.texts(menu.getView());
        // The delete click below depends on this order of four rows; if the menu gains or reorders
        // entries, index 2 would hit a different action.
        assertEquals(4, rows.size());
        rows.get(2).performClick();
        // The delete handler may post its dialog to the main thread, so the looper is drained
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // shows searches the dialog's view tree for the task number, which proves the question
        // names this order and not another.
        assertTrue(ModuleTabHost.shows(ask.getWindow().getDecorView(), "FL-0009"));
    }
}
