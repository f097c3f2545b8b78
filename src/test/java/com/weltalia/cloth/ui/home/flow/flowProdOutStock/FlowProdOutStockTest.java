/*
 * Checks the out-stock-by-client tab, hosted on its own through FlowTabHost.open. The test
 * confirms the client filter, query button and FpoByClientAdapter list. It then asserts that no
 * TimePickerDialog is attached, clicks the start date and idles the main looper. After that a
 * TimePickerDialog must be attached.
 */
package com.weltalia.cloth.ui.home.flow.flowProdOutStock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.flowProdOutStock.adapter.FpoByClientAdapter;
import com.weltalia.cloth.ui.home.flow.flowProdOutStock.fragment.FpoByClientFagment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Out-stock by client shows its date range and list; tapping the start date opens the date picker. */
@RunWith(RobolectricTestRunner.class)
public class FlowProdOutStockTest {

    @Test
    public void byClientTabShowsItsQueryAndTheStartDateOpensThePicker() {
        // No preference reset is done here; the tab is attached directly, and no module page is
        // built.
        FpoByClientFagment tab = FlowTabHost.open(new FpoByClientFagment());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.btn_query));
        RecyclerView list = view.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof FpoByClientAdapter);
        // Checking for no picker first proves the picker below comes from the click, not from the
        // tab's own start.
        assertNull(FlowTabHost.shown(tab, TimePickerDialog.class));

        view.findViewById(R.id.tvDateStart).performClick();
        // The picker is shown through posted work, so the looper must run before the lookup or the
        // dialog would not yet be attached.
        FlowTabHost.idle();

        assertNotNull(FlowTabHost.shown(tab, TimePickerDialog.class));
    }
}
