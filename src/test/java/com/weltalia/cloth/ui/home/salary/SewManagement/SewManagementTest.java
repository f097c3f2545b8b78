package com.weltalia.cloth.ui.home.salary.SewManagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.salary.SewManagement.adapter.ToStartSewDanAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.fragment.ToStartSewFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Sewing records. The module page builds its tabs from hidden route paths, which ARouter
 * refuses here; its first tab (orders to start) is shown in a page of the same kind instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SewManagementTest {

    @Test
    public void moduleTabsNeedTheirHiddenRoutes() {
        SPUtil.prefs = null;
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(SewManagement.class).setup());
    }

    @Test
    public void toStartTabListsOrdersAndATapOpensTheOrderMenu() {
        SPUtil.prefs = null;
        ToStartSewFagment tab = new ToStartSewFagment();
        // what ARouter gives a fragment it builds (the mode key is hidden)
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_danlist_frgment_container, tab, new Bundle());

        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof ToStartSewDanAdapter);
        assertNotNull(tab.getView().findViewById(R.id.tvClient));

        ProductDan dan = new ProductDan();
        dan.taskNo = "T001";
        ((ToStartSewDanAdapter) list.getAdapter()).addData(java.util.Collections.singletonList(dan));
        host.tapRow(list, ((ToStartSewDanAdapter) list.getAdapter()).getHeaderLayoutCount());

        assertNotNull(host.shownMenu());
    }

    @Test
    public void aFailedTemplateChangeKeepsTheOrdersTemplate() {
        SPUtil.prefs = null;  // no factory code: the change request fails
        // the route's extras share the hidden key "": the dan, and the picked template's id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SewManageUpdatePage.class)
                .putExtra("", "{\"taskNo\":\"T001\",\"tableId\":3,\"tableName\":\"衬衫\"}");
        SewManageUpdatePage page = Robolectric.buildActivity(SewManageUpdatePage.class, intent).setup().get();
        ModuleTabHost.idle();

        page.onActivityResult(14, Activity.RESULT_OK, new Intent().putExtra("", 7));
        ModuleTabHost.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        List<TextView> actions = ModuleTabHost.texts(confirm.getWindow().getDecorView(), "");
        ModuleTabHost.tap(actions.get(actions.size() - 1));  // the confirm action
        ModuleTabHost.idle();

        assertEquals(3, page.dan.tableId);
        assertEquals("衬衫", page.dan.tableName);
    }
}
