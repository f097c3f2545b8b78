/*
 * Two tests open the audit page with an intent carrying the order as JSON. The first checks that
 * the order was parsed into page.dan, taps the make-order button and expects a showing QMUI
 * confirmation dialog. The second records the sum text and puts a lone "." in the master price
 * field. It then calls onActivityResult directly with request code 10, RESULT_OK and an empty JSON
 * object, and expects the sum text to be unchanged.
 */
package com.weltalia.cloth.ui.home.flow.auditflowcraftprice.subpages;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Audit flow craft prices. Its entry's tab list is hidden, so the audit page is opened as the to-audit
 * tab opens it: with the order as JSON under the (hidden) extra key.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowAuditPriceImplPageTest {

    @Test
    public void submitAsksForConfirmation() {
        SPUtil.prefs = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowAuditPriceImplPage.class)
                .putExtra("", "{\"taskNo\":\"T1\",\"cutNo\":\"C1\"}");
        FlowAuditPriceImplPage page = Robolectric.buildActivity(FlowAuditPriceImplPage.class, intent).setup().get();
        // Checks that setup parsed the JSON extra into the page's dan field, so later steps work
        // on that order.
        assertEquals("T1", page.dan.taskNo);

        page.findViewById(R.id.btnMakerDan).performClick();
        // Idling lets the confirmation dialog created by the click be shown before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A price field holding only a decimal point leaves the sum as it was when a craft edit comes back. */
    @Test
    public void loneDecimalPointKeepsTheSum() {
        SPUtil.prefs = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowAuditPriceImplPage.class)
                .putExtra("", "{\"taskNo\":\"T1\",\"cutNo\":\"C1\"}");
        FlowAuditPriceImplPage page = Robolectric.buildActivity(FlowAuditPriceImplPage.class, intent).setup().get();
        TextView sum = page.findViewById(R.id.tvSum);
        // The sum is captured before the price edit, so the final check compares against what the
        // page itself showed.
        String before = sum.getText().toString();

        ((EditText) page.findViewById(R.id.etmasterPrice)).setText(".");
        shadowOf(Looper.getMainLooper()).idle();
        // Calling the result callback directly means only the page's handling of the returned
        // result runs, without launching the craft edit page.
        page.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("", "{}"));
        // An unchanged text shows that the returned result did not recompute the sum from the
        // unparseable price.
        assertEquals(before, sum.getText().toString());
    }
}
