/*
 * Checks the to-send tab of send-to-wash with Robolectric. WashManage's setup is expected to throw
 * IndexOutOfBoundsException, so ToSendFagment is hosted alone through ModuleTabHost in the
 * order-creation layout. Client, style and query views and a WashManageAdapter must be present.
 * After one WashItem with an id and a task number goes into the page request and the adapter is
 * refreshed, tapping its row must show a menu.
 */
package com.weltalia.cloth.ui.home.flow.washmanage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.washmanage.adapter.WashManageAdapter;
import com.weltalia.cloth.ui.home.flow.washmanage.fragment.ToSendFagment;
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
 * Send to wash. The module page names its tabs and tab routes by hidden strings (empty lists here) and
 * stops at its first tab; the to-send tab is shown in the page's layout instead: it lists orders, and a tapped
 * order opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WashManageTest {

    @Test
    public void toSendTabListsOrdersAndATapOpensTheMenu() {
        SPUtil.prefs = null;
        // The launch runs inside assertThrows, so the expected exception does not end the test,
        // which goes on without the activity.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(WashManage.class).setup());

        ToSendFagment tab = new ToSendFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.tvStyle));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.adapter instanceof WashManageAdapter);

        // one order, as the list request's answer adds it
        WashItem order = new WashItem();
        order.id = 5;
        order.taskNo = "T-5";
        tab.pageRequest.addItem(order);
        tab.pageRequest.addData(Collections.singletonList(order));
        // The refresh comes after both additions, so the list rebinds with the order in place
        // before its row is tapped.
        tab.adapter.notifyDataSetChanged();
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
}
