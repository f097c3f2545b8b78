/*
 * Builds the cutting-records activity with fresh preferences and checks that it starts with the
 * search row shown and the date range hidden. It then taps the segment control at a fixed point
 * and expects segmentIndex 2 and a visible date range, draining the main looper so the change has
 * run.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.weltalia.cloth.ui.home.salary.CutManageMent.adapter.CutProductDanAdapter;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.CellTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cutting records list; its segments pick the list and show the date range for the later ones. */
@RunWith(RobolectricTestRunner.class)
public class CutManagementTest {

    @Test
    public void listShowsAndTheThirdSegmentShowsTheDateRange() {
        SPUtil.prefs = null;
        CutManagement page = Robolectric.buildActivity(CutManagement.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.<CellTitleBar>findViewById(R.id.ctb));
        RecyclerView list = page.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof CutProductDanAdapter);
        assertEquals(View.VISIBLE, page.searchLayout.getVisibility());
        assertEquals(View.GONE, page.dateLayout.getVisibility());

        SegmentControl segment = page.findViewById(R.id.segment);
        // Fixed 400 by 40 bounds make the touch coordinates below independent of how the page
        // would be measured.
        segment.layout(0, 0, 400, 40);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point, x 250 and y 20, make one tap; the test
        // expects SegmentControl to map that point to index 2.
        segment.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 20, 0));
        segment.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, page.segmentIndex);
        assertEquals(View.VISIBLE, page.dateLayout.getVisibility());
    }
}
