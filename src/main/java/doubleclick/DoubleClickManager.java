/*
 * Adds double-click handling to an app through shared static state and Activity lifecycle
 * callbacks. initWithListener creates the ViewTracker dispatcher, stores the interval, clears the
 * tracked activities and registers the callbacks; the static helpers then pass views to that
 * dispatcher. It must run before addDoubleClick or addDoubleClickListener, which use
 * clickDispatcher without a null check. applyDoubleClick, by contrast, silently does nothing until
 * then.
 */
package doubleclick;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import listener.ClickListenerHolder;
import app.view2.ViewTracker;
import app.view2.ViewTrackerListener;

public class DoubleClickManager {

    public static ViewTrackerListener clickDispatcher;
    /**
     * Activity instances whose window has already been scanned. The list is cleared on each init
     * and an entry is removed when its activity is destroyed.
     */
    public static List<Activity> activities = new ArrayList<>();
    public static long doubleClickInterval = 1000L;

    public static ViewTrackerListener getClickDispatcher(){
        return clickDispatcher;
    }

    public static List getActivities(){
        return activities;
    }

    public static void applyDoubleClick(View view, long clickInterval) {
        if (clickDispatcher!=null){
            clickDispatcher.scanViews(view, clickInterval);
        }
    }

    public static void addDoubleClick(View view, long clickInterval) {
        addDoubleClickListener(view, clickInterval, null);
    }

    public static void addDoubleClickListener(View view, long clickInterval, ClickListenerHolder holder) {
        clickDispatcher.onAction(view, clickInterval, holder);
    }

    public static void init(Application application, final long clickInterval){
        initWithListener(application, clickInterval, null);
    }

    public static void initWithListener(Application application, final long clickInterval, final Class lisenner) {
        // Each call replaces the dispatcher and registers one more set of lifecycle callbacks on
        // the application.
        clickDispatcher = new ViewTracker(lisenner);
        doubleClickInterval = clickInterval;
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                getClickDispatcher().attach(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // attach runs on every resume, but the window is scanned only on the first resume
                // of each activity instance. Coming back from another screen therefore does not
                // rescan.
                getClickDispatcher().attach(activity);
                if (!getActivities().contains(activity)) {
                    // Uses the interval captured from this init call, not the doubleClickInterval
                    // field.
                    getClickDispatcher().scanWindow(clickInterval);
                    getActivities().add(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                getClickDispatcher().release();
                // Dropping the destroyed instance means a new instance of the same Activity class
                // is scanned again on its first resume.
                getActivities().remove(activity);
            }
        });
    }

}
