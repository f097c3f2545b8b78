/*
 * Checks the QC to-do fragment through FlowTabHost. Its client, search and query views must exist,
 * and its list must use QCAdapter. One QCItem is then given to the fragment's request as a loaded
 * page and the list refreshed. Tapping the first row must make the tab show a BottomMenuDialog.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.QCItem;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.qcmanage.adapter.QCAdapter;
import com.weltalia.cloth.ui.home.flow.qcmanage.fragment.QCToDoFagment;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The to-do tab of QC inspection lists orders; a tapped order opens its action menu. */
@RunWith(RobolectricTestRunner.class)
public class QCManageTest {

    @Test
    public void toDoTabListsOrdersAndATapOpensTheMenu() {
        // The fragment must come back with its view already created, because getView is read
        // immediately.
        QCToDoFagment tab = FlowTabHost.open(new QCToDoFagment());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.et));
        assertNotNull(view.findViewById(R.id.btn_query));
        RecyclerView list = view.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof QCAdapter);

        // one order, as the list request's callback adds a loaded page
        QCItem order = new QCItem();
        tab.request.addItem(order);
        tab.request.addData(Collections.singletonList(order));
        list.getAdapter().notifyDataSetChanged();
        FlowTabHost.tapFirstRow(tab, list);

        // A null here means the tap opened no BottomMenuDialog.
        assertNotNull(FlowTabHost.shown(tab, BottomMenuDialog.class));
    }
}
