package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.entity.progress.DateScheduleUnit;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowMessage;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.TestPage;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.CreateFlowDanAdapter;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.ScheduleListAdapter;
import com.weltalia.cloth.ui.home.flow.createfloworder.subpages.CreateFlowDetail;
import com.weltalia.cloth.ui.home.flow.createfloworder.subpages.CreateFlowExciExtPage;
import com.weltalia.cloth.ui.home.flow.createfloworder.subpages.CreateFlowMessage;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "new" tab of flow-order creation lists the orders; a tap on one opens its action menu, and the
 * menu's status action asks for confirmation. CreateFlowOrder names its tabs by hidden strings (empty lists
 * here), so the tab is hosted in the app's blank page as CreateFlowOrder would host it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFlowOrderNewAddTest {

    @Test
    public void aTappedOrderOpensItsMenuAndTheStatusActionAsks() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        TestPage host = Robolectric.buildActivity(TestPage.class).setup().get();
        CreateFlowOrderNewAdd tab = new CreateFlowOrderNewAdd();
        tab.setArguments(new Bundle());  // what ARouter's navigation() gives a fragment
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.et));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.adapter instanceof CreateFlowDanAdapter);

        // a page of the server's answer, as the tab's loader adds it
        ProductDanNew order = new Gson().fromJson("{\"id\":7,\"taskNo\":\"FL-0007\",\"styleNo\":\"S100\"}", ProductDanNew.class);
        tab.pageRequest.addItem(order);
        tab.adapter.notifyDataSetChanged();
        assertEquals(1, tab.adapter.getData().size());

        ModuleTabHost.tapRow(host.getWindow().getDecorView(), tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        BottomMenuDialog menu = FlowTabHost.shown(tab, BottomMenuDialog.class);
        assertNotNull("action menu", menu);

        // the menu ends with status, finish, cancel
        List<TextView> rows = ModuleTabHost.texts(menu.getView());
        rows.get(rows.size() - 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(ModuleTabHost.shows(ask.getWindow().getDecorView(), "FL-0007"));
    }

    /** An order's message page, for an order that has no cut yet (the server's answer carries no cut), lists its detail. */
    @Test
    public void messageOfAnOrderWithoutCutListsItsDetail() {
        SPUtil.prefs = null;
        CreateFlowMessage page = Robolectric.buildActivity(CreateFlowMessage.class).setup().get();
        FlowMessage message = new Gson().fromJson("{\"order\":{\"taskNo\":\"FL-0007\"},"
                + "\"washSend\":{},\"washReturn\":{},\"washBack\":{}}", FlowMessage.class);
        page.showFlowMessage(message);  // as the page's two requests' callbacks hand it
        assertFalse(page.messageAdapter.getData().isEmpty());  // the page lists the order
    }

    /** An order's progress page shows its shrinkage step when the server sends that step without a wash list. */
    @Test
    public void progressOfAShrinkStepWithoutWashesShowsTheStep() {
        SPUtil.prefs = null;
        CreateFlowDetail page = Robolectric.buildActivity(CreateFlowDetail.class).setup().get();
        FlowDetail detail = new Gson().fromJson("{\"order\":{\"taskNo\":\"FL-0007\"},"
                + "\"plateVideoOnce\":{},\"plateVideoTwice\":{},"
                + "\"plateShrink\":{\"flowName\":\"缩水\",\"flowIndex\":3}}", FlowDetail.class);
        page.populateItems(detail, -1);  // as the page's two requests' callbacks hand it
        ModuleTabHost.layOut(page.getWindow().getDecorView());
        assertTrue(ModuleTabHost.shows(page.recyclerView, "缩水"));
    }

    /** A schedule row view recycled from the fabric step to the excipient step, then to an ordinary step, shows each. */
    @Test
    public void aRecycledScheduleRowShowsEachStepItIsBoundTo() {
        TestPage host = Robolectric.buildActivity(TestPage.class).setup().get();
        List<DateScheduleUnit> units = Arrays.asList(new DateScheduleUnit(12, "面料", 0, "2024-01-01"),
                new DateScheduleUnit(5, "辅料", 0, "2024-01-02"), new DateScheduleUnit(1, "裁床", 3, "2024-01-04"));
        ScheduleListAdapter adapter = new ScheduleListAdapter(units, host.getSupportFragmentManager(), new Handler());
        BaseViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(host), 0);
        adapter.bindViewHolder(row, 0);  // the fabric step hides its row
        adapter.bindViewHolder(row, 1);  // the same view, as the list recycles it
        assertEquals(View.VISIBLE, row.itemView.getVisibility());
        adapter.bindViewHolder(row, 2);  // the excipient step hid the day field
        assertEquals(View.VISIBLE, row.getView(R.id.tvSdDay).getVisibility());
    }

    /** Entries saved on the excipient page reach the order page when the page is left with the back button. */
    @Test
    public void backAfterSavedEntriesReturnsThem() {
        SPUtil.prefs = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExciExt.class).putExtra("", -1);  // index: add mode
        ExciExt page = Robolectric.buildActivity(ExciExt.class, intent).setup().get();
        page.exciList = new ArrayList<>(List.of(new ExciItem()));
        page.hasResult = true;  // as the save dialog leaves them
        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, page.resultAtFinish);
    }

    /** Android hands the caller the result that is set when finish() first runs. */
    public static class ExciExt extends CreateFlowExciExtPage {
        int resultAtFinish = Activity.RESULT_CANCELED;

        @Override
        public void finish() {
            if (!isFinishing()) resultAtFinish = shadowOf(this).getResultCode();
            super.finish();
        }
    }
}
