package com.weltalia.cloth.ui.home.flow.flowfabricbuyreport;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.ffr.FFRUseInfo;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.fragment.FFRUsageFragment;
import com.weltalia.cloth.ui.home.flow.flowfabricbuyreport.adapter.FFBFourColumnAdapter;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fabric-buy report opens with its filters and list; a tap on the start date opens the date picker. The fabric
 * report's usage tab, hosted as its page hosts it, lists each day of use.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowFabricBuyReportTest {

    @Test
    public void reportShowsFiltersAndTheStartDateOpensThePicker() {
        SPUtil.prefs = null;
        FlowFabricBuyReport page = Robolectric.buildActivity(FlowFabricBuyReport.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.findViewById(R.id.tvFabricFactory));
        assertNotNull(page.findViewById(R.id.tvLocation));
        assertNotNull(page.findViewById(R.id.btn_query));
        RecyclerView list = page.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof FFBFourColumnAdapter);
        TextView start = page.findViewById(R.id.tvDateStart);
        assertFalse(start.getText().toString().isEmpty());

        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.mStartDataPicker, page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TimePickerDialog).findFirst().orElse(null));
    }

    @Test
    public void fabricUsageRowWithoutADateIsShown() {
        FFRUsageFragment tab = FlowTabHost.open(new FFRUsageFragment());
        RecyclerView list = tab.getView().findViewById(R.id.rcv);

        // one day of use that the server sends without its date, as the list request's callback adds it
        FFRUseInfo use = new FFRUseInfo();
        use.cutCount = 7;
        tab.pageRequest.addItem(use);
        tab.pageRequest.addData(Collections.singletonList(use));
        list.getAdapter().notifyDataSetChanged();
        ModuleTabHost.layOut(tab.requireActivity().getWindow().getDecorView());

        assertTrue(ModuleTabHost.shows(list, "7"));
    }
}
