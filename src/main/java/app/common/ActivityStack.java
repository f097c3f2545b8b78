/*
 * Tracks activities in one shared static list in push order, so that finishAbove can finish
 * everything pushed after a given activity.
 */
package app.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void finishAbove(Activity activity) {
        // An activity not in the list gives -1 here, so every listed activity is finished.
        int idx = activities.indexOf(activity);
        for (int i = idx + 1; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }
}
