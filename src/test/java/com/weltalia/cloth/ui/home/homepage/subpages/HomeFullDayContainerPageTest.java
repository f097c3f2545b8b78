/*
 * Checks, under Robolectric, that the one-day drill-down page opens with its title hidden, the
 * start-time hint on its date field, a search box, and a list that already has a layout manager.
 * It also checks that a click on the date field adds a TimePickerDialog. The static preference
 * cache is reset first, and the main looper is drained after setup and after the click so posted
 * work has run before anything is asserted.
 */
package com.weltalia.cloth.ui.home.homepage.subpages;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jzxiang.pickerview.TimePickerDialog;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A dashboard drill-down (one day's figures); its date field opens the date picker. */
@RunWith(RobolectricTestRunner.class)
public class HomeFullDayContainerPageTest {

    @Test
    public void showsTheDayQueryAndTheDateFieldOpensThePicker() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        HomeFullDayContainerPage page = Robolectric.buildActivity(HomeFullDayContainerPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, page.titleView.getVisibility());
        assertEquals(page.getString(R.string.starttime), page.dateStartView.getHint().toString());
        assertNotNull(page.searchEdit);
        assertNotNull(page.recyclerView.getLayoutManager());

        page.dateStartView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean pickerShown = false;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The OR keeps the flag true once any added TimePickerDialog is seen, whatever other
            // fragments come before or after it.
            pickerShown |= f instanceof TimePickerDialog && f.isAdded();
        }
        assertTrue("date picker", pickerShown);
    }
}
