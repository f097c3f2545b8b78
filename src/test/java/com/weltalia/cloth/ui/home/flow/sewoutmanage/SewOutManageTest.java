/*
 * Checks the to-send fragment of outsourced sewing through FlowTabHost. It must show a
 * sewing-factory filter, a search box and a query button, and must back its rcv list with
 * SewOutManageAdapter. After one SewOutItem is given to the page request and the list refreshed, a
 * tap on the first row must show a BottomMenuDialog.
 */
package com.weltalia.cloth.ui.home.flow.sewoutmanage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.SewOutItem;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.sewoutmanage.adapter.SewOutManageAdapter;
import com.weltalia.cloth.ui.home.flow.sewoutmanage.fragment.TodoFagment;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The to-send tab of outsourced sewing lists orders; a tapped order opens its action menu. */
@RunWith(RobolectricTestRunner.class)
public class SewOutManageTest {

    @Test
    public void toSendTabListsOrdersAndATapOpensTheMenu() {
        TodoFagment tab = FlowTabHost.open(new TodoFagment());
        View view = tab.getView();
        // This tab must have a sewing-factory filter; no client filter is checked here.
        assertNotNull(view.findViewById(R.id.tvSewFactory));
        assertNotNull(view.findViewById(R.id.et));
        assertNotNull(view.findViewById(R.id.btn_query));
        RecyclerView list = view.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof SewOutManageAdapter);

        // one order, as the list request's callback adds a loaded page
        SewOutItem order = new SewOutItem();
        // The order is added singly and then as a one-element page, and the list is notified only
        // after both.
        tab.pageRequest.addItem(order);
        tab.pageRequest.addData(Collections.singletonList(order));
        list.getAdapter().notifyDataSetChanged();
        FlowTabHost.tapFirstRow(tab, list);

        assertNotNull(FlowTabHost.shown(tab, BottomMenuDialog.class));
    }
}
