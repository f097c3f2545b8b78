/*
 * Converts density-independent lengths into whole pixels from the display metrics of a Resources
 * object; the Context variant only unwraps its Resources and delegates.
 */
package app.display;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {
    public static int dipToPixelsWithResources(float f, Resources resources) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the cast truncates, so 3 dp at density 1.5
        // gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(1, f, resources.getDisplayMetrics());
    }
  public static  int dipToPixels(float dip, Context context) {
    return dipToPixelsWithResources(dip, context.getResources());
  }

}
