/*
 * Checks the packing tab, hosted on its own through FlowTabHost.open. Its client filter, search
 * field, query button and PackManageAdapter list must exist. One empty order is pushed through the
 * paging request and the adapter refreshed. Tapping the first row must then attach a
 * BottomMenuDialog to the tab.
 */
package com.weltalia.cloth.ui.home.flow.packmanage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.packmanage.adapter.PackManageAdapter;
import com.weltalia.cloth.ui.home.flow.packmanage.fragment.PackingFagment;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The packing tab lists orders; a tapped order opens its action menu. */
@RunWith(RobolectricTestRunner.class)
public class PackManageTest {

    @Test
    public void packingTabListsOrdersAndATapOpensTheMenu() {
        // No preference reset or module page is needed; the tab is attached directly and returned
        // with its view created.
        PackingFagment tab = FlowTabHost.open(new PackingFagment());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.et));
        assertNotNull(view.findViewById(R.id.btn_query));
        RecyclerView list = view.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof PackManageAdapter);

        // one order, as the list request's callback adds a loaded page
        PackItem order = new PackItem();
        tab.pageRequest.addItem(order);
        // Both calls match the list callback. tapFirstRow only uses the first row, so one row or
        // two both work.
        tab.pageRequest.addData(Collections.singletonList(order));
        list.getAdapter().notifyDataSetChanged();
        // Taps the first bound row and runs posted work, so the menu is attached before the check.
        FlowTabHost.tapFirstRow(tab, list);

        assertNotNull(FlowTabHost.shown(tab, BottomMenuDialog.class));
    }
}
