package com.weltalia.cloth.ui.home.flow.approvedfloworder.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.ui.home.TestPage;
import com.weltalia.cloth.ui.home.flow.approvedfloworder.adapter.VerifyFlowDanAdapter;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 43: the "to verify" tab of flow-order approval lists the orders; a tap opens the order's menu and its
 * delete action asks first, naming the order. ApprovedFloworder names its tabs by hidden strings (empty
 * lists here), so the tab is hosted in the app's blank page as ApprovedFloworder would host it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFlowOrderNoVerifyTest {

    static List<TextView> texts(View v, List<TextView> found) {
        if (v instanceof TextView) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void aTappedOrderOpensItsMenuAndDeleteAsksFirst() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        TestPage host = Robolectric.buildActivity(TestPage.class).setup().get();
        CreateFlowOrderNoVerify tab = new CreateFlowOrderNoVerify();
        tab.setArguments(new Bundle());  // what ARouter's navigation() gives a fragment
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
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.adapter.getData().size());

        tab.recyclerView.findViewHolderForAdapterPosition(tab.adapter.getHeaderLayoutCount()).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomMenuDialog menu = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomMenuDialog) menu = (BottomMenuDialog) f;
        }
        assertNotNull("order menu", menu);

        // detail, edit, delete, cancel
        List<TextView> rows = texts(menu.getView(), new ArrayList<>());
        assertEquals(4, rows.size());
        rows.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        boolean namesTheOrder = false;
        for (TextView t : texts(ask.getWindow().getDecorView(), new ArrayList<>())) {
            namesTheOrder |= t.getText().toString().contains("FL-0009");
        }
        assertTrue(namesTheOrder);
    }
}
