package com.weltalia.cloth.ui.home.flow.flowscanordersubmit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.ProductionOrderSubmit.ProductionOrderSubmitModelNew;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flow scan-submit; an empty query only warns, the scan button opens the scanner. */
@RunWith(RobolectricTestRunner.class)
public class FowScanorderSubmitTest {

    @Test
    public void emptyQueryWarnsAndScanOpensTheScanner() {
        SPUtil.prefs = null;
        FowScanorderSubmit page = Robolectric.buildActivity(FowScanorderSubmit.class).setup().get();

        page.findViewById(R.id.btn_query).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_scan).getVisibility());

        page.findViewById(R.id.btn_scan).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomViewFinderScannerActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Scans text in the scanner the page opens; the scanner closes and hands the code back. */
    private static String scan(String text) {
        SPUtil.prefs = null;
        FowScanorderSubmit page = Robolectric.buildActivity(FowScanorderSubmit.class).setup().get();
        page.findViewById(R.id.btn_scan).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        CustomViewFinderScannerActivity scanner =
                Robolectric.buildActivity(CustomViewFinderScannerActivity.class, next).setup().get();

        scanner.returnBarcodeResult(text);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        return shadowOf(scanner).getResultIntent().getStringExtra("result");
    }

    /** A scanned code with a malformed percent escape is handed back raw instead of closing the scanner. */
    @Test
    public void aScanWithABrokenPercentEscapeIsHandedBackRaw() {
        // the (hidden, here empty) separator leaves "%" as the code, which is kept undecoded
        assertEquals("%", scan("a%bcdefghijk"));
    }

    /** A scan with nothing after the separator is handed back with an empty code instead of crashing. */
    @Test
    public void aScanWithNothingAfterTheSeparatorIsHandedBackEmpty() {
        // with the (hidden, here empty) prefix and separator, "a" is the prefix part and nothing follows
        assertEquals("", scan("a"));
    }

    /** An order the server sends without a class list shows the all-crafts class alone. */
    @Test
    public void anOrderWithoutClassesShowsTheAllCraftsClass() {
        SPUtil.prefs = null;
        FowScanorderSubmit page = Robolectric.buildActivity(FowScanorderSubmit.class).setup().get();

        // the server's answer to the query, handed to the page as the query's callback does
        ProductionOrderSubmitModelNew order = new Gson().fromJson(
                "{\"taskNo\":\"T1\",\"styleNo\":\"S1\",\"cutNo\":\"3\",\"cutQty\":20}", ProductionOrderSubmitModelNew.class);
        FowScanorderSubmit.setOrderSubmitModel(page, order);
        FowScanorderSubmit.refreshOrderViewsStatic(page, order);
        FowScanorderSubmit.resetAllowQtyStatic(page, order);

        assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
        assertEquals(1, page.classList.size());
        assertTrue(page.classList.get(0).isSelected());
    }
}
