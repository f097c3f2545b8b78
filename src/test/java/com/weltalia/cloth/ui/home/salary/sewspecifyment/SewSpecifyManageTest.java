/*
 * Starts the sewing-group page and checks that its list uses SewSpecProductDanAdapter and that the
 * date row starts hidden. It then taps the segment control with raw touch events and expects
 * segment 1 to be chosen and the date row shown.
 */
package com.weltalia.cloth.ui.home.salary.sewspecifyment;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.ui.home.salary.sewspecifyment.adapter.SewSpecProductDanAdapter;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sewing groups: the orders list; the second segment shows the date range. */
@RunWith(RobolectricTestRunner.class)
public class SewSpecifyManageTest {

    @Test
    public void listShowsAndTheSecondSegmentShowsTheDateRange() {
        SPUtil.prefs = null;
        SewSpecifyManage page = Robolectric.buildActivity(SewSpecifyManage.class).setup().get();
        // Runs whatever startup posted to the main looper before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.findViewById(R.id.tvGroup));
        assertTrue(page.rcv.getAdapter() instanceof SewSpecProductDanAdapter);
        assertEquals(View.GONE, page.llDate.getVisibility());

        // Gives the control a known 400 by 40 size, so the touch coordinates below have a fixed
        // meaning.
        page.segment.layout(0, 0, 400, 40);
        long now = SystemClock.uptimeMillis();
        // x=300, y=20 is three quarters across and halfway down the 400 by 40 control, in its
        // right half, where the test expects the segment at index 1.
        page.segment.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 20, 0));
        page.segment.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, page.segmentIndex);
        assertEquals(View.VISIBLE, page.llDate.getVisibility());
    }
}
