/*
 * Builds the wash-warning activity and expects its setup to end in IllegalArgumentException. It
 * then inspects the partly created activity kept by the same controller: the filters, query button
 * and list exist, and warnDay is already filled. A click on the warn-day filter must then throw
 * ARouter's HandlerException.
 */
package com.weltalia.cloth.ui.home.flow.washwarnmanage;

import android.view.View;

import com.alibaba.android.arouter.exception.HandlerException;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

/**
 * Wash warnings. The page lays out its filters and binds their taps; then it stores its warn-day setting
 * under the hidden preference key, which every key shares here, so the config request that follows is sent with a
 * saved account and a hidden (empty) server method, and the client refuses it. A tap on the warn-day filter runs
 * its picker code up to ARouter's check of the hidden route path.
 */
@RunWith(RobolectricTestRunner.class)
public class WashWarnPageTest {

    @Test
    public void showsItsFiltersAndATapRunsThePicker() {
        SPUtil.prefs = null;
        ActivityController<WashWarnPage> controller = Robolectric.buildActivity(WashWarnPage.class);
        // Running setup through the controller keeps the activity reachable via controller.get()
        // after the exception.
        assertThrows(IllegalArgumentException.class, controller::setup);

        WashWarnPage page = controller.get();
        assertNotNull(page.findViewById(R.id.tv_employee));
        assertNotNull(page.findViewById(R.id.tv_washFactory));
        assertNotNull(page.findViewById(R.id.btn_query));
        assertNotNull(page.findViewById(R.id.rcv));
        assertFalse(page.warnDay.isEmpty());

        View warnDay = page.findViewById(R.id.tv_warnday);
        // performClick runs the click listener synchronously, so the exception surfaces here on
        // the test thread.
        assertThrows(HandlerException.class, warnDay::performClick);
    }
}
