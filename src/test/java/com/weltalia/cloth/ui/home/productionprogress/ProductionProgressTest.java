/*
 * Builds the production-progress activity and checks its drawer, client field and the detail list
 * in the right drawer. It then adds one order to the main list, lays the list out and clicks the
 * order's state text, expecting the adapter to record data index 0 as its click position.
 */
package com.weltalia.cloth.ui.home.productionprogress;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.NewProductionProgressModel;
import com.weltalia.cloth.ui.home.productionprogress.adapter.NewProductionProgressAdapter;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.CompexCreateTaskDetailAdapter;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Production progress; a tap on an order's state selects it and asks for its detail. */
@RunWith(RobolectricTestRunner.class)
public class ProductionProgressTest {

    @Test
    public void listsOrdersAndATapOnTheStateSelectsTheOrder() {
        SPUtil.prefs = null;
        ProductionProgress page = Robolectric.buildActivity(ProductionProgress.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.findViewById(R.id.drawer_layout));
        assertNotNull(page.findViewById(R.id.tvClient));
        // the right drawer holds the order detail
        View drawer = page.findViewById(R.id.drawerRight);
        // Searching inside the drawer picks the drawer's own rcv list rather than the main one
        // with the same id.
        RecyclerView detail = drawer.findViewById(R.id.rcv);
        assertTrue(detail.getAdapter() instanceof CompexCreateTaskDetailAdapter);

        // page.findViewById returns the first rcv in the view tree; the next assertion needs that
        // to be the main order list, not the drawer's.
        RecyclerView list = page.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof NewProductionProgressAdapter);
        NewProductionProgressAdapter adapter = (NewProductionProgressAdapter) list.getAdapter();
        NewProductionProgressModel order = new NewProductionProgressModel();
        order.taskNo = "T100";
        order.title = "T100 款A";
        order.stateName = "车缝";
        order.stateLen = 20;
        order.firstLen = 80;
        adapter.addData(Collections.singletonList(order));
        // findViewByPosition sees only rows that have been laid out, so the list gets a fixed 1080
        // by 1920 layout pass first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        int position = adapter.getHeaderLayoutCount();
        TextView state = list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv2);
        assertEquals("车缝", state.getText().toString());
        state.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // clickPosition holds 0, the order's index in the data, while the row clicked sat at
        // adapter position getHeaderLayoutCount(), which is also 0 only when there is no header.
        assertEquals(0, adapter.clickPosition);
    }
}
