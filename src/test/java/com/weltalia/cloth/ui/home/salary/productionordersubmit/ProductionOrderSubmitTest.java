/*
 * Starts the piece-work submit page under Robolectric, checks its segment control and quantity
 * field, and follows a tap on the scan button to the activity the page asks to start.
 */
package com.weltalia.cloth.ui.home.salary.productionordersubmit;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An employee scans an order and submits piece work. */
@RunWith(RobolectricTestRunner.class)
public class ProductionOrderSubmitTest {

    @Test
    public void scanButtonOpensTheScanner() {
        SPUtil.prefs = null;
        ProductionOrderSubmit page = Robolectric.buildActivity(ProductionOrderSubmit.class).setup().get();
        assertNotNull(page.findViewById(R.id.segment));
        assertEquals("请输入数量", ((EditText) page.findViewById(R.id.et)).getHint().toString());

        page.findViewById(R.id.btn_scan).performClick();
        // Robolectric holds posted main-looper work until idled, so anything the click posted runs
        // here; started activities are only recorded, and getNextStartedActivity gives null if
        // none was, which fails on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomViewFinderScannerActivity.class.getName(), next.getComponent().getClassName());
    }
}
