package com.weltalia.cloth.ui.home.flow.sewmanage;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.sewmanage.adapter.SewManageAdapter;
import com.weltalia.cloth.ui.home.flow.sewmanage.fragment.ToSewFagment;
import com.weltalia.cloth.ui.home.flow.sewmanage.subpages.SewInputImplPage;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The to-sew tab of the sewing module lists orders; a tapped order opens its action menu. */
@RunWith(RobolectricTestRunner.class)
public class SewManageTest {

    @Test
    public void toSewTabListsOrdersAndATapOpensTheMenu() {
        ToSewFagment tab = FlowTabHost.open(new ToSewFagment());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.et));
        assertNotNull(view.findViewById(R.id.btn_query));
        RecyclerView list = view.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof SewManageAdapter);

        // one order, as the list request's callback adds a loaded page
        SewItem order = new SewItem();
        tab.pageRequest.addItem(order);
        tab.pageRequest.addData(Collections.singletonList(order));
        list.getAdapter().notifyDataSetChanged();
        FlowTabHost.tapFirstRow(tab, list);

        assertNotNull(FlowTabHost.shown(tab, BottomMenuDialog.class));
    }
    /** A new sew record takes its cut's sewing factory, also when another assignment in the list has no cut number. */
    @Test
    public void newSewRecordTakesItsCutsFactoryBesideAnAssignmentWithoutCutNo() {
        SPUtil.prefs = null;
        SewInputImplPage page = Robolectric.buildActivity(SewInputImplPage.class).setup().get();
        page.cutId = "5";
        page.flowDetail = new Gson().fromJson("{\"order\":{\"id\":1,\"taskNo\":\"T1\"},"
                + "\"cutBranchList\":[{\"cutId\":5,\"cut\":{\"sumQty\":3}}],"
                + "\"sew\":{\"cutNo\":\"5\",\"list\":[{\"id\":1,\"sewQty\":3}]},"
                + "\"sewSpec\":{\"list\":[{\"sewSpecFactoryName\":\"B\"},"
                + "{\"cutNo\":\"5\",\"sewSpecFactoryName\":\"A\"}]}}", FlowDetail.class);
        // the cut's one sew record: the page asks whether to edit it or add a new one; add a new one
        page.showConfirmDialog(page, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        List<TextView> actions = ModuleTabHost.texts(ask.getWindow().getDecorView());
        actions.removeIf(t -> !(t instanceof QMUIButton));
        actions.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A", page.inputItem.record.sewFactoryName);
    }
}
