package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jzxiang.pickerview.TimePickerDialog;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Piece work entered by the manager. Its entry (ManagerPieceProcessNew) builds its tabs from hidden
 * route paths, so the submit-by-employee screen is opened here as its caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionOrderSubmitByEmpReverseTest {

    @Test
    public void showsTheEmployeeAndDateAndTheDateOpensThePicker() {
        SPUtil.prefs = null;
        ProductionOrderSubmitByEmpReverse page =
                Robolectric.buildActivity(ProductionOrderSubmitByEmpReverse.class).setup().get();
        assertEquals("选择员工", ((TextView) page.findViewById(R.id.tvChooseEmp)).getHint().toString());
        assertTrue(((TextView) page.findViewById(R.id.tvDate)).getText().length() > 0);

        page.findViewById(R.id.tvDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean picker = false;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            picker |= f instanceof TimePickerDialog;
        }
        assertTrue("date picker shown", picker);
    }
}
