package com.weltalia.cloth.ui.home.flow.backwashmanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.fabricmanagement.BackWashItem;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.backwashmanage.adapter.BackWashManageAdapter;
import com.weltalia.cloth.ui.home.flow.backwashmanage.fragment.BackingFagment;
import com.weltalia.cloth.ui.home.flow.backwashmanage.subpages.BackWashInputImplPage;
import com.weltalia.cloth.ui.home.flow.backwashmanage.subpages.BackWashReturnInputPage;
import com.weltalia.cloth.ui.home.flow.backwashmanage.subpages.BackWashUpdatePage;
import com.weltalia.cloth.ui.home.flow.backwashmanage.util.FlowWashReturnUiCreator;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wash-back. The module page names its tabs and tab routes by hidden strings (empty lists here) and stops
 * at its first tab; the backing tab is shown in the page's layout instead: it lists orders, and a tapped order
 * opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BackWashManageTest {

    @Test
    public void backingTabListsOrdersAndATapOpensTheMenu() {
        SPUtil.prefs = null;
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(BackWashManage.class).setup());

        BackingFagment tab = new BackingFagment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.tvWashFactory));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.adapter instanceof BackWashManageAdapter);

        // one order, as the list request's answer adds it
        BackWashItem order = new BackWashItem();
        order.id = 3;
        order.taskNo = "T-3";
        tab.pageRequest.addItem(order);
        tab.pageRequest.addData(Collections.singletonList(order));
        tab.adapter.notifyDataSetChanged();
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
    /** On the wash-back return page, a wash-back quantity over the linked record's 10 pieces is cut to 10. */
    @Test
    public void aWashBackQtyOverTheLinkedRecordIsCutToItsTotal() {
        SPUtil.prefs = null;
        BackWashReturnInputPage page = Robolectric.buildActivity(BackWashReturnInputPage.class).setup().get();
        // the order's detail, and the rows the page's request callback builds from it
        page.flowDetail = new Gson().fromJson("{\"order\":{\"taskNo\":\"T1\"},\"cut\":{},\"sew\":{},\"washSend\":{},"
                + "\"washReturn\":{},\"washBack\":{\"list\":[{\"id\":3,\"washBackQty\":10}]}}", FlowDetail.class);
        UiResult result = FlowWashReturnUiCreator.createWashReturnUi(page.flowDetail, false, false, null,
                page.qtyTags, null);
        page.items.addAll(result.items);
        page.inputItem = (InputItemWashBack) result.inputItem;
        // the wash-back record chosen in the page's record chooser
        page.inputItem.record.setWashBackRecordInReturn(page.flowDetail.washBack.list.get(0));
        page.adapter.notifyDataSetChanged();
        ModuleTabHost.layOut(page.getWindow().getDecorView());

        EditText backQty = page.recyclerView.findViewById(R.id.etWashBackQty);
        backQty.setText("99");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, page.inputItem.record.washBackQtyImpl);
        assertEquals("10", backQty.getText().toString());
    }

    /** The update page's submit hands the web service's answer to the screen; with no factory saved it is the request's error. */
    @Test
    public void updateSubmitShowsTheRequestsAnswer() {
        SPUtil.prefs = null;
        // the record as its caller passes it (the extra's key is hidden)
        Intent intent = new Intent().putExtra("", "{\"id\":3,\"flowId\":1}");
        BackWashUpdatePage page = Robolectric.buildActivity(BackWashUpdatePage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the record's input, as the page's detail request builds it
        page.inputItem = new InputItemWashBack(null, page.record, null);
        ShadowToast.reset();
        page.findViewById(R.id.btnEndInputContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the request's answer shown", ShadowToast.getLatestToast());
    }

    /** The wash-back input list binds a pack record row (5 packed) and shows it. */
    @Test
    public void aPackRecordRowIsShown() {
        SPUtil.prefs = null;
        BackWashInputImplPage page = Robolectric.buildActivity(BackWashInputImplPage.class).setup().get();
        FlowPackRecord pack = new FlowPackRecord();
        pack.flowId = 1;
        pack.packQty = 5;
        page.items.add(pack);
        page.adapter.notifyDataSetChanged();
        ModuleTabHost.layOut(page.getWindow().getDecorView());
        assertEquals("5", ((TextView) page.rcv_actions.findViewById(R.id.tv1)).getText().toString());
    }
}
