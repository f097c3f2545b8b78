/*
 * Opens the member list page and checks its filter field. The clear icon is hidden until text is
 * typed, and typing turns on the adapter's searching mode once the typing pause has passed.
 * Tapping the icon empties the field, hides the icon and turns searching off.
 */
package com.weltalia.cloth.ui.home.MyMembers;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.ui.home.MyMembers.adapter.MyMemberSentAdapter;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My team's member list; typing in its filter shows the clear mark, a tap on it clears the filter. */
@RunWith(RobolectricTestRunner.class)
public class MyMembersMentTest {

    @Test
    public void filterShowsItsClearMarkAndATapClearsIt() {
        SPUtil.prefs = null;  // a fresh install
        MyMembersMent page = Robolectric.buildActivity(MyMembersMent.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.adapter instanceof MyMemberSentAdapter);
        // The query bar stays hidden on this page.
        assertEquals(View.GONE, page.findViewById(R.id.llQuery).getVisibility());
        EditText filter = page.findViewById(R.id.etFilter);
        View clear = page.findViewById(R.id.ivFabricDelete);
        assertEquals(View.GONE, clear.getVisibility());

        filter.setText("张");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));  // the filter waits 200 ms for typing to pause
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertTrue(page.adapter.searching);

        clear.performClick();
        // Runs the text-change work that the clear tap triggered before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", filter.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertTrue(!page.adapter.searching);
    }
}
