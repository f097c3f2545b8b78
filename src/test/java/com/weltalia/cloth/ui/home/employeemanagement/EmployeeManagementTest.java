/*
 * Checks the employee page's list adapter, search field and starting segment. It then simulates a
 * finger tap on the segment bar and expects both the page's segmentIndex and the adapter's
 * displayMode to become 2. tapAt builds a down/up pair of motion events at one horizontal position
 * and the view's vertical centre, dispatches them straight to the view and drains the main looper.
 * That way the tab change and the list reload have run before the assertions.
 */
package com.weltalia.cloth.ui.home.employeemanagement;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The employee list opens on its first tab; a tap on the segment bar switches the tab. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeManagementTest {

    /**
     * Both events share down time t, and the up event is stamped 50 ms later, a short press.
     * Metastate 0 means no modifier keys. For example, a view 300 px high receives the tap at y =
     * 150.
     */
    static void tapAt(View v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void segmentTapSwitchesTheEmployeeListTab() {
        SPUtil.prefs = null;  // a fresh install
        EmployeeManagement page = Robolectric.buildActivity(EmployeeManagement.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof EmpManageAdapter);
        assertEquals(View.VISIBLE, page.findViewById(R.id.et).getVisibility());
        assertEquals(0, page.segmentIndex);

        // the bar holds three tabs: a tap on its last third selects the third, and the list reloads
        View segment = page.findViewById(R.id.segment);
        // With a width of zero, every tap would land at x = 0 inside the first tab, so the bar
        // must already be laid out.
        assertTrue(segment.getWidth() > 0);
        // For example, on a 600 px bar, 600 × 5/6 = 500, which is the middle of the last third
        // (400 to 600) and away from its edges.
        tapAt(segment, segment.getWidth() * 5 / 6f);
        assertEquals(2, page.segmentIndex);
        // The adapter's displayMode is checked alongside the index, so the tap must both move the
        // segment and reach the list's adapter.
        assertEquals(2, page.adapter.displayMode);
    }
}
