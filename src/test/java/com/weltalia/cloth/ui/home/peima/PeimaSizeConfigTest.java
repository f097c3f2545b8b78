/*
 * Opens the size picker with fresh preferences, taps size 22 once and size 30 twice, presses the
 * confirm button and reads the result the activity sets before finishing. The cell helper finds a
 * size's row by its title text, and the result checks expect 22 in the returned JSON and 30 left
 * out.
 */
package com.weltalia.cloth.ui.home.peima;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/**
 * The size picker of the size/colour assortment (/picker/peima/sizepicker, which PeimaConfig opens);
 * tapped sizes come back as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class PeimaSizeConfigTest {

    /**
     * Only the list's attached children are searched, so a size outside the laid-out rows is
     * reported as missing; every row must have a TextView tv_title or the cast fails.
     */
    static View cell(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        throw new AssertionError("no size " + text);
    }

    @Test
    public void tappedSizesAreReturned() {
        SPUtil.prefs = null;  // a fresh install
        PeimaSizeConfig page = Robolectric.buildActivity(PeimaSizeConfig.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sizes = page.findViewById(R.id.rcv);
        assertTrue(sizes.getChildCount() > 0);

        cell(sizes, "22").performClick();
        cell(sizes, "30").performClick();
        cell(sizes, "30").performClick();  // a second tap takes the size back
        page.findViewById(R.id.btnSure).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // the chosen sizes, as JSON under the result's (hidden, here empty) extra name
        String chosen = shadowOf(page).getResultIntent().getStringExtra("");
        // Matching 22 together with its quotes finds the JSON string itself, so a size such as 122
        // or 220 would not count.
        assertTrue(chosen, chosen.contains("\"22\""));
        assertTrue(chosen, !chosen.contains("\"30\""));
    }
}
