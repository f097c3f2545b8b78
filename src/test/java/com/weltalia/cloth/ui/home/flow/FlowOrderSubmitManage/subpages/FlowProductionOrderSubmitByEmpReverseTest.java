package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.ui.home.flow.FlowTabHost;
import com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.fragment.FlowManagerPieceProcessFragment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Flow piece work. Its entry (FlowOrderSubmitManage) builds its tabs from hidden route paths, so the
 * submit-by-employee screen is opened here as its caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowProductionOrderSubmitByEmpReverseTest {

    @Test
    public void submitWithoutEmployeeWarnsAndCloseCancels() {
        SPUtil.prefs = null;
        FlowProductionOrderSubmitByEmpReverse page =
                Robolectric.buildActivity(FlowProductionOrderSubmitByEmpReverse.class).setup().get();
        assertNotNull(page.findViewById(R.id.rcvClassReal));

        page.findViewById(R.id.btnVerify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("warning shown", ShadowToast.getLatestToast());

        page.findViewById(R.id.btnClose).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    /** The piece-work tab's query hands the web service's answer to the screen; with no factory saved it is the request's error. */
    @Test
    public void queryShowsTheRequestsAnswer() {
        FlowManagerPieceProcessFragment tab = FlowTabHost.open(new FlowManagerPieceProcessFragment());
        ((EditText) tab.getView().findViewById(R.id.et)).setText("T2401");
        tab.getView().findViewById(R.id.btn_query).performClick();
        FlowTabHost.idle();

        // the error is the (hidden) method name and ":"
        assertTrue(((FlowTabHost) tab.requireActivity()).messages.contains(":"));
    }
}
