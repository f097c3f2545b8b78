/*
 * Builds the submit-by-employee screen and checks its employee hint, a prefilled date, and that a
 * date click adds a TimePickerDialog. A second test builds a ChooserWithGroups with two groups,
 * one without employees, and checks that the chooser's allEmps holds only the employee of the
 * other group. ChooserWithGroups takes its groups from a static field that the test fills before
 * building the activity.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jzxiang.pickerview.TimePickerDialog;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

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

    /**
     * The employee chooser holding the groups its caller sends. Its route's extra keys are hidden (all empty here),
     * so the groups and the craft would share one extra and the craft's parse would fail; the groups are set right
     * after injection instead.
     */
    public static class ChooserWithGroups extends ChooseEmpOrderSubmitByEmp {
        /**
         * Static because Robolectric constructs the activity itself, so the test can only hand it
         * the groups before building; the value stays until the next assignment.
         */
        static ArrayList<GroupedIdTag> sent;

        @Override
        public void initData(Bundle savedInstanceState) {
            super.initData(savedInstanceState);
            // The assignment follows super.initData, so it replaces whatever injection left in
            // groupedEmps.
            groupedEmps = sent;
        }
    }

    /** The chooser skips a group with no employee list, and the next group still names its employee. */
    @Test
    public void chooserSkipsAGroupWithoutEmployees() {
        SPUtil.prefs = null;
        // Group A gets no employee list while group B gets one employee, E7 with id 7 and one
        // duty, so the chooser must skip A without failing.
        GroupedIdTag a = new GroupedIdTag();
        a.name = "A";
        GroupedIdTag b = new GroupedIdTag();
        b.name = "B";
        IdTag emp = new IdTag(7, "E7");
        emp.duty = new ArrayList<>(Arrays.asList("车工"));
        b.emps = new ArrayList<>(Arrays.asList(emp));
        ChooserWithGroups.sent = new ArrayList<>(Arrays.asList(a, b));

        ChooserWithGroups chooser = Robolectric.buildActivity(ChooserWithGroups.class).setup().get();
        assertEquals(1, chooser.allEmps.size());
        // dName carries the group name B, showing that the one entry came from the second group.
        assertEquals("B", chooser.allEmps.get(0).dName);
    }
}
