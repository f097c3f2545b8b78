package com.weltalia.cloth.ui.home.flow.packmanage;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.packmanage.adapter.PackManageAdapter;
import com.weltalia.cloth.ui.home.flow.packmanage.fragment.PackingFagment;
import com.weltalia.cloth.ui.home.flow.packmanage.subpages.PackInputUpdatePage;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The packing tab lists orders; a tapped order opens its action menu. */
@RunWith(RobolectricTestRunner.class)
public class PackManageTest {

    @Test
    public void packingTabListsOrdersAndATapOpensTheMenu() {
        PackingFagment tab = FlowTabHost.open(new PackingFagment());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.et));
        assertNotNull(view.findViewById(R.id.btn_query));
        RecyclerView list = view.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof PackManageAdapter);

        // one order, as the list request's callback adds a loaded page
        PackItem order = new PackItem();
        tab.pageRequest.addItem(order);
        tab.pageRequest.addData(Collections.singletonList(order));
        list.getAdapter().notifyDataSetChanged();
        FlowTabHost.tapFirstRow(tab, list);

        assertNotNull(FlowTabHost.shown(tab, BottomMenuDialog.class));
    }

    /** The pack-record editor, with the order's detail and cut/pack records as its two requests' callbacks hand them. */
    static PackInputUpdatePage openRecordEditor(String packRecord, String... records) {
        SPUtil.prefs = null;
        Gson gson = new Gson();
        PackInputUpdatePage page = Robolectric.buildActivity(PackInputUpdatePage.class,
                new Intent().putExtra("", packRecord)).setup().get();  // the record under its (hidden) extra key
        page.flowDetail = gson.fromJson("{\"order\":{\"taskNo\":\"T1\"},\"pack\":{\"cutNo\":\"5\"}}", FlowDetail.class);
        for (String record : records) {
            page.allRecords.add(gson.fromJson(record, CutInputData.class));
        }
        page.showPackRecord(gson.fromJson(packRecord, FlowPackRecord.class));
        ModuleTabHost.layOut(page.getWindow().getDecorView());
        return page;
    }

    /** A pack record entered without a cut number (cut id 0) matches no cut record; editing it shows its sizes to pack. */
    @Test
    public void editingAPackWithoutItsCutRecordShowsItsSizes() {
        PackInputUpdatePage page = openRecordEditor("{\"id\":1,\"flowId\":1}",
                "{\"id\":1,\"rowTitle\":\"包\",\"cutNo\":\"5\",\"list\":[{\"code\":\"XL\",\"qty\":\"3\"}]}");
        assertTrue(ModuleTabHost.shows(page.recyclerView, "XL"));

        // one-key packing fills each size with what it may pack: this pack's own 3
        page.findViewById(R.id.tvOneKeyToPack).performClick();
        assertEquals("3", page.inputItem.record.sizeListShown.get(0).cutQty);
    }

    /** With packing by sets on, the edited pack's table holds its sizes and quantities. */
    @Test
    public void setPackingShowsTheEditedPacksSizeTable() {
        LinkedTreeMap before = ConfigMaster.getInstance().cache;
        LinkedTreeMap<String, Object> config = new LinkedTreeMap<>();
        config.put("", 1.0);  // the server's config answer; its switch names are hidden
        ConfigMaster.getInstance().withCache(config);
        try {
            PackInputUpdatePage page = openRecordEditor("{\"id\":1,\"cutId\":5,\"flowId\":1}",
                    "{\"id\":5,\"rowTitle\":\"裁\",\"cutNo\":\"5\",\"list\":[{\"code\":\"XL\",\"qty\":\"10\"}]}",
                    "{\"id\":1,\"rowTitle\":\"包\",\"cutNo\":\"5\",\"list\":[{\"code\":\"XL\",\"qty\":\"3\"}]}");
            assertTrue(ModuleTabHost.shows(page.recyclerView, "XL"));
        } finally {
            ConfigMaster.getInstance().withCache(before);
        }
    }
}
