/*
 * Starts the order-process page and checks the start-date hint, the query button and the
 * ProcessViewAdapter list. It then taps the start date and looks among the page's fragments for
 * its start date picker with a built dialog.
 */
package com.weltalia.cloth.ui.home.viewprocess;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.ui.home.viewprocess.adapter.ProcessViewAdapter;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View the process of each order; a tap on the start date opens its date picker. */
@RunWith(RobolectricTestRunner.class)
public class ViewProcessManagementTest {

    @Test
    public void showsDateRangeAndListAndATapOnTheStartDateOpensThePicker() {
        SPUtil.prefs = null;
        ViewProcessManagement page = Robolectric.buildActivity(ViewProcessManagement.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView start = page.findViewById(R.id.tvDateStart);
        assertEquals(page.getString(R.string.starttime), start.getHint().toString());
        assertNotNull(page.findViewById(R.id.btn_query));
        assertTrue(((RecyclerView) page.findViewById(R.id.rcv)).getAdapter() instanceof ProcessViewAdapter);

        start.performClick();
        // A fragment transaction commits on the main looper, so a picker added by the click shows
        // up among the fragments only after idling.
        shadowOf(Looper.getMainLooper()).idle();

        boolean picker = false;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // && stops at the first false, so the cast runs only on the fragment that is
            // startDatePicker; getDialog stays null until that fragment has built its dialog, and
            // |= keeps the result true once it is found.
            picker |= f == page.startDatePicker && ((DialogFragment) f).getDialog() != null;
        }
        assertTrue(picker);
    }
}
