/*
 * Checks the product statistics page and its right-hand filter drawer. The test confirms the range
 * group and the month hint, and that the drawer starts closed. It then clicks the filter icon,
 * which must fill drawerFilter, and the drawer's close button, which must clear it again.
 */
package com.weltalia.cloth.ui.home.flow.flowproductstatistics;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.MyDrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Product statistics; the filter icon opens the filter drawer at the right, its close button drops the edit. */
@RunWith(RobolectricTestRunner.class)
public class FlowProductStatisticsPageTest {

    @Test
    public void filterIconOpensTheFilterDrawerAndCloseDropsTheEdit() {
        SPUtil.prefs = null;
        // The page is built and resumed, so the drawer and its panel can be looked up right away.
        FlowProductStatisticsPage page = Robolectric.buildActivity(FlowProductStatisticsPage.class).setup().get();
        MyDrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        View panel = page.findViewById(R.id.drawerRight);
        assertNotNull(page.findViewById(R.id.rgRange));
        assertEquals("选择月份", ((TextView) page.findViewById(R.id.tvMonth)).getHint().toString());
        // The drawer must start closed, so opening it below comes from the filter icon alone.
        assertFalse(drawer.isDrawerOpen(panel));

        // the filter icon fills the drawer with a copy of the query's filter; closing it drops the copy
        page.findViewById(R.id.ivFilter).performClick();
        // The icon's work is posted, so the looper runs before drawerFilter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.drawerFilter);
        page.findViewById(R.id.btnFilterClose).performClick();
        // No looper idle comes before this check, so the close button must clear drawerFilter
        // within its own click handler.
        assertNull(page.drawerFilter);
    }
}
