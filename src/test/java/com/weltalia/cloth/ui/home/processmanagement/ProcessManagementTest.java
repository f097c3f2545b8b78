/*
 * Proves that setting up the process module activity throws ARouter's HandlerException, then runs
 * its unfinished-dans tab inside ModuleTabHost with the list-container layout and an empty Bundle.
 * It checks the rcv list's PMListAdapter and the start-date field, appends one dan through the
 * adapter, taps its row and expects the host to report a shown menu. Each test clears the static
 * preference cache itself, so neither depends on the other's run order.
 */
package com.weltalia.cloth.ui.home.processmanagement;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.progress.ProgressDan;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.processmanagement.adapter.PMListAdapter;
import com.weltalia.cloth.ui.home.processmanagement.fragment.PMListFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Process management. The module page builds its two tabs from hidden route paths, which
 * ARouter refuses here; its first tab (unfinished dans) is shown in the module page's own layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessManagementTest {

    @Test
    public void moduleTabsNeedTheirHiddenRoutes() {
        SPUtil.prefs = null;
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(ProcessManagement.class).setup());
    }

    @Test
    public void danTabListsDansAndATapOpensTheDanMenu() {
        SPUtil.prefs = null;
        PMListFagment tab = new PMListFagment();
        // what ARouter gives a fragment it builds (the type key is hidden)
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_danlist_frgment_container, tab, new Bundle());

        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof PMListAdapter);
        assertNotNull(tab.getView().findViewById(R.id.tvDateStart));

        ProgressDan dan = new ProgressDan();
        dan.id = 7;
        dan.taskNo = "P007";
        // The raw cast lets addData take the ProgressDan list; it fails with ClassCastException if
        // PMListAdapter stops being a BaseQuickAdapter.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        adapter.addData(Collections.singletonList(dan));
        // The tapped position is offset by the header count, so the dan is the first data row.
        host.tapRow(list, adapter.getHeaderLayoutCount());

        assertNotNull(host.shownMenu());
    }
}
