/*
 * Opens the supplier page and adds one row straight into its page request instead of waiting for a
 * server answer, then checks that the row is drawn with its name. It then types a search, taps
 * query, and checks that the list has been emptied ahead of the new request's results.
 */
package com.weltalia.cloth.ui.basic;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.basic.BasicDataModel;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The supplier list shows its rows; a search tap reloads the list from the start. */
@RunWith(RobolectricTestRunner.class)
public class SupplierManagerTest {

    @Test
    public void listShowsSuppliersAndASearchReloadsIt() {
        SPUtil.prefs = null;  // a fresh install
        SupplierManager page = Robolectric.buildActivity(SupplierManager.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rcv);

        // one supplier, as the list request's answer adds it
        BasicDataModel supplier = new BasicDataModel();
        supplier.name = "华达布行";
        // addItem changes only the data; the notify and the idle make the list draw the row.
        page.pageRequest.addItem(supplier);
        page.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // getChildCount counts drawn row views, so it depends on the idle above.
        assertEquals(1, list.getChildCount());
        assertEquals("华达布行", ((TextView) list.getChildAt(0).findViewById(R.id.tv1)).getText().toString());

        ((EditText) page.findViewById(R.id.et)).setText("华");
        page.findViewById(R.id.btn_query).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());  // cleared; the request for "华" refills it
    }
}
