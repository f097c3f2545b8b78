package com.weltalia.cloth.ui.home.employeemanagement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.employeemanagement.subpage.EmployeeBarcodePage;
import com.weltalia.cloth.ui.home.employeemanagement.subpage.EmployeeEditPage;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The employee list opens on its first tab; a tap on the segment bar switches the tab. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeManagementTest {

    static void tapAt(View v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void segmentTapSwitchesTheEmployeeListTab() {
        SPUtil.prefs = null;  // a fresh install
        EmployeeManagement page = Robolectric.buildActivity(EmployeeManagement.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof EmpManageAdapter);
        assertEquals(View.VISIBLE, page.findViewById(R.id.et).getVisibility());
        assertEquals(0, page.segmentIndex);

        // the bar holds three tabs: a tap on its last third selects the third, and the list reloads
        View segment = page.findViewById(R.id.segment);
        assertTrue(segment.getWidth() > 0);
        tapAt(segment, segment.getWidth() * 5 / 6f);
        assertEquals(2, page.segmentIndex);
        assertEquals(2, page.adapter.displayMode);
    }

    /** Saving an employee whose sub-department has a code and no name goes on to the save request instead of crashing. */
    @Test
    public void savingAnEmployeeWithANamelessSubDepartmentGoesThrough() {
        SPUtil.prefs = null;
        // the employee the list hands the edit page, under its (hidden) extra key
        Intent intent = new Intent().putExtra("", "{\"id\":7,\"name\":\"张三\",\"typeName\":\"普通员工\","
                + "\"roleName\":\"员工\",\"deptName\":\"裁床\",\"deptCode\":\"3\",\"depts\":\"5\",\"factoryIds\":\"1\"}");
        EmployeeEditPage page = Robolectric.buildActivity(EmployeeEditPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.btnVerify).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        List<TextView> actions = ModuleTabHost.texts(confirm.getWindow().getDecorView());
        actions.removeIf(t -> !(t instanceof QMUIButton));
        assertEquals(2, actions.size());
        actions.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
    }

    /** An employee opened on the barcode page keeps the sew group it shows: the save sends the employee's group and factory. */
    @Test
    public void theBarcodePageSavesTheEmployeesSewGroup() {
        SPUtil.prefs = null;
        Intent intent = new Intent().putExtra("", "{\"id\":8,\"name\":\"李四\",\"deptName\":\"缝制\",\"deptCode\":\"4\","
                + "\"groups\":\"3组\",\"sewSpecFactoryId\":\"F2\",\"sewSpecFactoryName\":\"二厂\"}");
        EmployeeBarcodePage page = Robolectric.buildActivity(EmployeeBarcodePage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.sewFactoryGroupText.getText().toString().contains("3组"));
        assertEquals("3组", page.sewGroupKey);
        assertEquals("F2", page.sewGroupGuid);
    }
}
