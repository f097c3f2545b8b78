/*
 * Proves that setting up the production-task module throws ARouter's HandlerException, then runs
 * its task-list tab inside ModuleTabHost with the two-top-button layout and an empty Bundle, taps
 * one added task and expects a shown menu. A third test builds the cut-table adapter from an empty
 * list and checks it stays empty after empty measured data.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.CreateTaskInfiniteAdapter;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.CreateTaskProductDanAdapter;
import com.weltalia.cloth.ui.home.salary.CreateTask.fragment.CreateTaskFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Production tasks. The module page builds its five tabs from hidden route paths, which
 * ARouter refuses here; its first tab (task list) is shown in the module page's own layout instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskTest {

    @Test
    public void moduleTabsNeedTheirHiddenRoutes() {
        SPUtil.prefs = null;
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(CreateTask.class).setup());
    }

    @Test
    public void taskTabListsTasksAndATapOpensTheTaskMenu() {
        SPUtil.prefs = null;
        CreateTaskFagment tab = new CreateTaskFagment();
        // what ARouter gives a fragment it builds (the mode key is hidden)
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_danlist_frgment_twotopbutton, tab, new Bundle());

        // tvCreate is looked up through the host rather than the tab's view, so it may come from
        // the two-top-button layout around the tab.
        assertNotNull(host.findViewById(R.id.tvCreate));
        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof CreateTaskProductDanAdapter);
        assertNotNull(tab.getView().findViewById(R.id.tvDateStart));

        ProductDan dan = new ProductDan();
        dan.taskNo = "T001";
        // The raw cast lets addData take the ProductDan list; it holds only while
        // CreateTaskProductDanAdapter is a BaseQuickAdapter.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        adapter.addData(Collections.singletonList(dan));
        // The tap skips any headers, so it lands on the one added task.
        host.tapRow(list, adapter.getHeaderLayoutCount());

        assertNotNull(host.shownMenu());
    }

    /** A task with no cut records gives an empty cut table. */
    @Test
    public void cutTableOfATaskWithNoCutRecordsIsEmpty() {
        CreateTaskInfiniteAdapter table = new CreateTaskInfiniteAdapter(new ArrayList<>());
        // Passing an empty list to setMeasuredData is the no-records case; getData must then hold
        // nothing.
        table.setMeasuredData(new ArrayList<>());
        assertTrue(table.getData().isEmpty());
    }
}
