package com.weltalia.cloth.ui.home.approvedcraftprice;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
