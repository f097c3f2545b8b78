package com.weltalia.cloth.ui.home.flow.auditflowcraftprice.subpages;

import android.content.Intent;
import android.os.Looper;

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
        assertEquals("T1", page.dan.taskNo);

        page.findViewById(R.id.btnMakerDan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
