package com.weltalia.cloth.ui.home.fabricmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.FabricCall;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.fabricmanagement.adapter.CallFabricAdapter;
import com.weltalia.cloth.ui.home.fabricmanagement.fragment.CallFabricListFagment;
import com.weltalia.cloth.ui.home.fabricmanagement.subpage.CallFabricForDanmakelmplPage;
import com.weltalia.cloth.ui.home.fabricmanagement.subpage.FabricNoPicker;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fabric management. The module page builds its three tabs from hidden route paths, which ARouter
 * refuses here; its first tab (fabric calls) is shown in the page's layout instead: it lists the calls, and a
 * tapped call opens its action menu. Its sub-pages (the call of a fabric, the fabric number picker) open as pages.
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

    /** A long press on a row of the filtered fabric number list acts on that row, not on the row at its place in the full list. */
    @Test
    public void aLongPressInTheFilteredFabricNoListActsOnTheShownRow() {
        SPUtil.prefs = null;
        FabricNoPicker page = Robolectric.buildActivity(FabricNoPicker.class).setup().get();
        page.enableCRUD = true;
        page.sizes.add(StringIdTag.maker("1", "B01"));
        page.sizes.add(StringIdTag.maker("2", "B02"));
        page.adapter.notifyDataSetChanged();
        EditText search = new EditText(page);
        page.adapter.bindSearchEdittext(search);
        search.setText("B02");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, page.adapter.getData().size());

        // the shown row's long press, then the menu's delete item: the confirmation names the row
        page.onItemLongClickDelegate(page.adapter, null, 0);
        ModuleTabHost.idle();
        BottomMenuDialog menu = (BottomMenuDialog) page.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog");
        ModuleTabHost.texts(menu.getView()).get(1).performClick();
        ModuleTabHost.idle();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ModuleTabHost.shows(confirm, "B02"));
        assertFalse(ModuleTabHost.shows(confirm, "B01"));
    }
}
