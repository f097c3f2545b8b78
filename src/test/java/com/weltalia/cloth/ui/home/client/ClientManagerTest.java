/*
 * Opens the customer page with an intent carrying the add-mode flag and drains the main looper so
 * work posted during creation has run. It then checks that add mode shows the list and a visible
 * close button. Finally it taps close and expects the page to finish with a cancelled result.
 * SPUtil.prefs is cleared first because these tests treat it as static state that would otherwise
 * carry over between tests.
 */
package com.weltalia.cloth.ui.home.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer list, opened to add customers, closes through its close button. */
@RunWith(RobolectricTestRunner.class)
public class ClientManagerTest {

    @Test
    public void closeButtonOfTheAddModeFinishesThePage() {
        SPUtil.prefs = null;  // a fresh install
        // the add mode flag travels under the extra's (hidden, here empty) name
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClientManager.class).putExtra("", true);
        // setup() drives the activity through create, start and resume, so its views exist before
        // findViewById is called.
        ClientManager page = Robolectric.buildActivity(ClientManager.class, open).setup().get();
        // Runs whatever was posted to the main thread during setup, so the add-mode state and list
        // visibility are read only after that work has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.addMode);
        assertTrue(page.findViewById(R.id.rcv).isShown());
        View close = page.findViewById(R.id.btnClose);
        assertEquals(View.VISIBLE, close.getVisibility());

        // performClick runs the button's click listener synchronously, so isFinishing can be
        // checked on the next line without idling.
        close.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());  // nothing was added
    }
}
