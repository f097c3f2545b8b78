/*
 * Checks the to-sew fragment of the sewing module through FlowTabHost. Its filter views and a
 * SewManageAdapter list must be present. After a SewItem is fed to the page request and the list
 * refreshed, tapping the first row must show a BottomMenuDialog.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.sewmanage.adapter.SewManageAdapter;
import com.weltalia.cloth.ui.home.flow.sewmanage.fragment.ToSewFagment;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The to-sew tab of the sewing module lists orders; a tapped order opens its action menu. */
@RunWith(RobolectricTestRunner.class)
public class SewManageTest {

    @Test
    public void toSewTabListsOrdersAndATapOpensTheMenu() {
        ToSewFagment tab = FlowTabHost.open(new ToSewFagment());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.et));
        assertNotNull(view.findViewById(R.id.btn_query));
        RecyclerView list = view.findViewById(R.id.rcv);
        // The adapter is read from the RecyclerView found by id, so this also checks that the
        // fragment attached its adapter to rcv.
        assertTrue(list.getAdapter() instanceof SewManageAdapter);

        // one order, as the list request's callback adds a loaded page
        SewItem order = new SewItem();
        tab.pageRequest.addItem(order);
        tab.pageRequest.addData(Collections.singletonList(order));
        // notifyDataSetChanged makes the list rebind, so the order's row exists before
        // tapFirstRow.
        list.getAdapter().notifyDataSetChanged();
        FlowTabHost.tapFirstRow(tab, list);

        assertNotNull(FlowTabHost.shown(tab, BottomMenuDialog.class));
    }
}
