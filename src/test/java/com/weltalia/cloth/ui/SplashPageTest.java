/*
 * Tests the launcher activity. One test checks that the app's launch intent points to SplashPage
 * and that the page shows the app name as its title. It then checks that nothing opens until two
 * seconds of main-looper time pass, after which AskFactoryNewUserPage starts because no factory is
 * saved. The other test pauses and resumes the page within those two seconds and checks that the
 * next page is started only once.
 */
package com.weltalia.cloth.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.ui.login.AskFactoryNewUserPage;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app starts at its launcher, which opens the page its saved factory list calls for. */
@RunWith(RobolectricTestRunner.class)
public class SplashPageTest {

    @Test
    public void launcherShowsSplashThenAsksForAFactoryWhenNoneIsSaved() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashPage.class.getName(), launch.getComponent().getClassName());

        SplashPage splash = Robolectric.buildActivity(SplashPage.class, launch).setup().get();
        TextView title = splash.findViewById(R.id.tvTitleZh);
        assertEquals(splash.getString(R.string.app_name), title.getText().toString());
        // The start is posted with a delay, and Robolectric's main looper does not run it until
        // its clock is moved on.
        assertNull("waits two seconds first", shadowOf(splash).getNextStartedActivity());

        // Moves the looper clock forward two seconds, which runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AskFactoryNewUserPage.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashPausedAndResumedOpensTheNextPageOnce() {
        // Cleared in this test as well, so the result does not depend on which test runs first.
        SPUtil.prefs = null;
        ActivityController<SplashPage> controller = Robolectric.buildActivity(SplashPage.class).setup();
        controller.pause().resume();  // within the two seconds

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SplashPage splash = controller.get();
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        // getNextStartedActivity takes the intent off the queue, so a null here shows that pausing
        // and resuming did not queue a second start.
        assertNull("the next page opens once", shadowOf(splash).getNextStartedActivity());
    }
}
