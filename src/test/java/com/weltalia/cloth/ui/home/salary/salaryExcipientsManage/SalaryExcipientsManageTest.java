/*
 * Checks that the excipients module page cannot start while its tab lists are empty, then hosts
 * its to-do tab alone through ModuleTabHost. The tab must build a list with factory, client and
 * style filters and a query button. One hand-made item is added to the tab's adapter and its row
 * tapped, after which a menu must be shown.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.ExciManageItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.fragment.SalaryExciToDoFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

/**
 * Excipients issue. The module page reads its tab titles and tab routes from hidden string
 * lists, which are empty here, so it has no tab to show; its to-do tab is shown in a page of the
 * same kind instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryExcipientsManageTest {

    @Test
    public void moduleHasNoTabsWithoutItsHiddenLists() {
        SPUtil.prefs = null;
        // setup runs create, start, resume and the first layout in one call, so the exception may
        // come from any of these steps; only its type is pinned.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(SalaryExcipientsManage.class).setup());
    }

    @Test
    public void toDoTabListsOrdersAndATapOpensTheOrderMenu() {
        SPUtil.prefs = null;
        SalaryExciToDoFagment tab = new SalaryExciToDoFagment();
        // what ARouter gives a fragment it builds (the index key is hidden)
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());

        // The fragment has a view only once open has attached it; getView returns null before
        // that.
        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertNotNull(adapter);
        assertNotNull(tab.getView().findViewById(R.id.tvFactory));
        assertNotNull(tab.getView().findViewById(R.id.tvClient));
        assertNotNull(tab.getView().findViewById(R.id.tvStyle));
        assertNotNull(tab.getView().findViewById(R.id.btn_query));
        ExciManageItem item = new ExciManageItem();
        item.taskNo = "T001";
        adapter.addData(Collections.singletonList(item));
        // addData places the item after any header rows, so its adapter position equals
        // getHeaderLayoutCount(): 0 with no header, 1 with one.
        host.tapRow(list, adapter.getHeaderLayoutCount());

        assertNotNull(host.shownMenu());
    }
}
