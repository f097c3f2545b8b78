/*
 * Opens the customer picker with two customers as JSON and finds the list inside the brick view.
 * It checks that both rows are shown and reads the second row's name. It then sends a raw tap to
 * the second row and expects the page to finish with RESULT_OK and that customer's guid.
 */
package com.weltalia.cloth.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer picker (/picker/client) lists the customers it is given; a tapped one is returned. */
@RunWith(RobolectricTestRunner.class)
public class ChooseClientPageTest {

    /**
     * Depth-first search in child order for the first RecyclerView at or below v; it returns null
     * when the tree holds none, which the assertNotNull below turns into a failure.
     */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tappedCustomerIsReturned() {
        SPUtil.prefs = null;  // a fresh install
        // the customers travel as JSON under the extra's (hidden, here empty) name
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseClientPage.class)
                .putExtra("", "[{\"ClientGuid\":\"g1\",\"ClientName\":\"甲公司\"},{\"ClientGuid\":\"g2\",\"ClientName\":\"乙公司\"}]");
        ChooseClientPage page = Robolectric.buildActivity(ChooseClientPage.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView clients = list(page.findViewById(R.id.brick));
        assertNotNull(clients);
        // getChildCount counts row views actually laid out, not adapter items, so 2 also proves
        // both rows were bound and placed for the touch below.
        assertEquals(2, clients.getChildCount());
        View second = clients.getChildAt(1);
        assertEquals("乙公司", ((TextView) second.findViewById(R.id.tv1)).getText().toString());

        // a tap on the second customer: the list's touch listener selects it and returns it
        long t = SystemClock.uptimeMillis();
        // Centre of the second row in the list's coordinates, from its laid-out bounds; for
        // example, a row at top 100 with height 80 gives y = 140.
        float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
        clients.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, far under Android's long-press
        // timeout, so it reads as a tap rather than a long press or scroll.
        clients.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("g2", shadowOf(page).getResultIntent().getStringExtra(""));  // name, then guid, under one name
    }
}
