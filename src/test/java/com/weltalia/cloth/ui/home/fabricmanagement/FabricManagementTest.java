package com.weltalia.cloth.ui.home.fabricmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.weltalia.cloth.entity.fabricmanagement.FabricCall;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.fabricmanagement.adapter.CallFabricAdapter;
import com.weltalia.cloth.ui.home.fabricmanagement.fragment.CallFabricListFagment;
import com.weltalia.cloth.ui.home.fabricmanagement.subpage.CallFabricForDanmakelmplPage;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Fabric management. The module page builds its three tabs from hidden route paths, which ARouter
 * refuses here; its first tab (fabric calls) is shown in the page's layout instead: it lists the calls, and a
 * tapped call opens its action menu. Its sub-page for the call of a fabric opens as a page.
 */
@RunWith(RobolectricTestRunner.class)
public class FabricManagementTest {

    @Test
    public void callTabListsCallsAndATapOpensTheCallMenu() {
        SPUtil.prefs = null;
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(FabricManagement.class).setup());

        CallFabricListFagment tab = new CallFabricListFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_danlist_frgment_container, tab, new Bundle());
        assertNotNull(tab.getView().findViewById(R.id.tvFabricFactory));
        assertNotNull(tab.getView().findViewById(R.id.tvDateStart));
        assertTrue(tab.adapter instanceof CallFabricAdapter);

        // a page of the server's answer, as the tab's loader adds it
        FabricCall call = new FabricCall();
        call.taskNo = "T001";
        call.fabricNo = "B01";
        tab.pageRequest.addItem(call);
        tab.adapter.notifyDataSetChanged();
        host.tapRow(tab.rcv, tab.adapter.getHeaderLayoutCount());
        assertNotNull("call menu", host.shownMenu());
    }

    /** A lone decimal point for the amount leaves the fabric call page open with a message, instead of crashing it. */
    @Test
    public void aLonePointForTheAmountKeepsTheCallPageOpen() {
        SPUtil.prefs = null;
        Intent intent = new Intent().putExtra("", "{\"factoryName\":\"华纺\",\"fabricFactoryId\":\"2\","
                + "\"fabricNo\":\"B01\",\"fabricNoId\":\"5\",\"fabricUnit\":\"米\"}");
        CallFabricForDanmakelmplPage page = Robolectric.buildActivity(CallFabricForDanmakelmplPage.class, intent).setup().get();
        page.etFabricNum.setText(".");
        page.btnSure.performClick();
        List<TextView> actions = ModuleTabHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        actions.removeIf(t -> !(t instanceof QMUIButton));
        actions.get(1).performClick();
        ModuleTabHost.idle();
        assertFalse(page.isFinishing());
    }
}
