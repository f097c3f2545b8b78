/*
 * Builds the piece-rate report with fresh preferences and checks that it starts with the single
 * date shown and the date range hidden, then clicks the by-process option and expects the two to
 * swap.
 */
package com.weltalia.cloth.ui.home.salary.employeesubmitreport;

import android.os.Looper;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The piece-rate report; by order it asks for a month, by craft time for a start and end date. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeSubmitReportTest {

    @Test
    public void choosingByProcessTimeShowsTheDateRange() {
        SPUtil.prefs = null;
        EmployeeSubmitReport page = Robolectric.buildActivity(EmployeeSubmitReport.class).setup().get();
        // These first checks run without draining the main looper, so the starting visibility must
        // already be set by the end of setup.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvDateSimple).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llDate).getVisibility());

        page.findViewById(R.id.rbProcess).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.tvDateSimple).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llDate).getVisibility());
    }
}
