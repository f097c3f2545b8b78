/*
 * Builds the department scan page on fresh preferences. It checks that the start date field
 * carries the start-time hint, that the order field is shown and that no fragment is attached yet.
 * It then taps the start date and expects exactly one fragment, a TimePickerDialog, that is added
 * and whose dialog is showing.
 */
package com.weltalia.cloth.ui.home.departmentscancode;

import android.os.Looper;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The department scan page; a tap on the start date opens its date picker. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentScanCodeTest {

    @Test
    public void startDateTapOpensTheDatePicker() {
        SPUtil.prefs = null;  // a fresh install
        DepartmentScanCode page = Robolectric.buildActivity(DepartmentScanCode.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView start = page.findViewById(R.id.tvDateStart);
        // The expected hint is read from the page's own string resources, so the check follows the
        // current locale's text instead of a fixed literal.
        assertEquals(page.getString(R.string.starttime), start.getHint().toString());
        assertTrue(page.findViewById(R.id.et).isShown());  // an order is looked up first
        // An empty fragment list before the tap means the single fragment counted afterwards can
        // only come from the tap.
        assertTrue(page.getSupportFragmentManager().getFragments().isEmpty());

        start.performClick();
        // The picker is attached through a fragment transaction that runs on the main looper, so
        // idling lets it be added before the fragment count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        // The cast fails with ClassCastException if the only fragment is not the picker, which
        // makes the fragment's type part of the check.
        TimePickerDialog picker = (TimePickerDialog) page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(picker.isAdded());
        assertTrue(picker.getDialog().isShowing());
    }
}
