/*
 * Builds the pack-warning activity and checks its title bar, client field and PackWarnAdapter. It
 * then adds one warning row, lays the list out, clicks that row and expects a BottomMenuDialog
 * among the page's fragments. Static preferences are cleared first, and the main looper is drained
 * after setup, layout and click so posted work has finished.
 */
package com.weltalia.cloth.ui.home.packWarn;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.PackWarnItem;
import com.weltalia.cloth.ui.home.packWarn.adapter.PackWarnAdapter;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pack warning: the warning list; a tap on an order opens its menu. */
@RunWith(RobolectricTestRunner.class)
public class packWarnPageTest {

    @Test
    public void listShowsAndATapOpensTheOrderMenu() {
        SPUtil.prefs = null;
        packWarnPage page = Robolectric.buildActivity(packWarnPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.findViewById(R.id.ctb));
        assertNotNull(page.findViewById(R.id.tvClient));
        assertTrue(page.recyclerView.getAdapter() instanceof PackWarnAdapter);

        PackWarnItem item = new PackWarnItem();
        item.taskNo = "T001";
        item.diffTime = "2天";
        item.diffTimeColor = "#FF9800";  // the server sends each row its colour
        page.adapter.addData(Collections.singletonList(item));
        // findViewByPosition only finds rows the layout manager has laid out, so the list is
        // measured and laid out at a fixed 1080 by 1920 before the row is looked up.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        page.recyclerView.getLayoutManager().findViewByPosition(page.adapter.getHeaderLayoutCount()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        boolean shown = false;
        // Unlike the date-picker checks, this accepts any BottomMenuDialog in the list without
        // asking whether it is added.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) shown |= f instanceof BottomMenuDialog;
        assertTrue(shown);
    }
}
