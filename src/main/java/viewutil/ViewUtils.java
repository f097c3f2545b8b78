/*
 * View helpers: matching a DateRange against leading date fields, and hiding several views at
 * once.
 */
package viewutil;

import android.view.View;

import app.time.DateRange;

public class ViewUtils {

    /**
     * Compares the first n fields of range, in the order year, month, day, hour, with values; for
     * example, two values check only year and month and ignore day and hour.
     */
    public static boolean matchesValues(DateRange range, int... values) {
        boolean result = false;
        switch (values.length) {
            // More than four values fall through to the empty case, so five values give false,
            // just as none do.
            default:
            case 0:
                result = false;
                break;
            case 1:
                result = (range.year == values[0]);
                break;
            case 2:
                result = (range.year == values[0] &&
                        range.month == values[1]);
                break;
            case 3:
                result = (range.year == values[0] &&
                        range.month == values[1] &&
                        range.day == values[2]);
                break;
            case 4:
                result = (
                        range.year == values[0] &&
                                range.month == values[1] &&
                                range.day == values[2] &&
                                range.hour == values[3]
                );
                break;
        }
        return result;
    }

    /**
     * 隐藏视图
     */
    public static void hideViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            view.setVisibility(View.GONE);
        }
    }
}
