package com.weltalia.cloth.ui.home.approvedcraftprice;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.watcher.GenericTextiableDecimalNumerDigitLimitedWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list of craft prices to approve; the query button reloads it from the first page. */
@RunWith(RobolectricTestRunner.class)
public class ApprovedCraftPriceTest {

    @Test
    public void queryReloadsTheListFromTheFirstPage() {
        SPUtil.prefs = null;
        ApprovedCraftPrice page = Robolectric.buildActivity(ApprovedCraftPrice.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.segment).getVisibility());
        assertEquals("客户", ((TextView) page.findViewById(R.id.tvClient)).getHint().toString());

        page.pageRequest.pageIndex = 3;
        page.pageRequest.setLoading(false);
        page.findViewById(R.id.btn_query).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.pageRequest.pageIndex);
        assertTrue(page.pageRequest.getItems().isEmpty());
    }

    /** The detail page opens on the order the list hands it and shows that order in its top row. */
    @Test
    public void detailShowsTheOrderItIsHanded() {
        SPUtil.prefs = null;
        // the order, under the route's (hidden) extra key
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovedCraftPriceDetail.class)
                .putExtra("", "{\"taskNo\":\"T2401\",\"styleNo\":\"ST-88\",\"clientName\":\"Harbor Apparel\"}");
        ApprovedCraftPriceDetail page = Robolectric.buildActivity(ApprovedCraftPriceDetail.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ModuleTabHost.shows(page.findViewById(R.id.llTop), "T2401"));
    }

    /** Typing "05" in a price field cuts it to "0", and the price handed on is that "0" too. */
    @Test
    public void priceFieldCutToOneDigitHandsOnTheCutText() {
        EditText price = new EditText(RuntimeEnvironment.getApplication());
        List<String> handedOn = new ArrayList<>();
        // wired as the detail page wires each craft's price field
        GenericTextiableDecimalNumerDigitLimitedWatcher<OrderCraft> watcher = new GenericTextiableDecimalNumerDigitLimitedWatcher<>();
        watcher.setCallback(new MultiInputCallback<String, OrderCraft>() {
            @Override public void afterTextChanged(String content) { handedOn.add(content); }
            @Override public void afterTextChangedNull() { handedOn.add(null); }
        });
        watcher.setEditText(price);
        price.addTextChangedListener(watcher);

        price.setText("05");
        assertEquals("0", price.getText().toString());
        assertEquals("0", handedOn.get(handedOn.size() - 1));
    }
}
