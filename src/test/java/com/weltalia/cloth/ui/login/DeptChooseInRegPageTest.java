/*
 * Launches the registration department picker with two departments as JSON and checks one row per
 * department. It then taps sure without choosing a row and reads the department handed back in the
 * result.
 */
package com.weltalia.cloth.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.empdept.EmpDept;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user picks the department to register in; sure hands the picked one back. */
@RunWith(RobolectricTestRunner.class)
public class DeptChooseInRegPageTest {

    @Test
    public void showsTheDepartmentsAndSureReturnsThePickedOne() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        // what AskFactoryNewUserPage passes: the departments as JSON (the extra's key is a hidden string)
        String depts = "[{\"deptCode\":\"D1\",\"deptName\":\"裁床\",\"className\":[{\"className\":\"裁剪\","
                + "\"craftList\":[{\"craftCode\":\"C1\",\"craftName\":\"拉布\",\"sn\":\"1\"}]}]},"
                + "{\"deptCode\":\"D2\",\"deptName\":\"车缝\",\"deptEmployee\":true}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeptChooseInRegPage.class).putExtra("", depts);
        DeptChooseInRegPage page = Robolectric.buildActivity(DeptChooseInRegPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView deptList = page.findViewById(R.id.rcvDept);
        // The count is 2, one row per top-level department, so D1's nested classes and crafts must
        // not add rows to this list.
        assertEquals(2, deptList.getAdapter().getItemCount());

        // No row is tapped first, yet D2 must come back; of the two, only D2's JSON carries
        // deptEmployee true.
        page.findViewById(R.id.btnSure).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result is wrapped in brackets before parsing, so the page must return department
        // objects joined by commas with no list brackets; one pick gives a single object, read
        // back as picked.get(0).
        List<EmpDept> picked = new Gson().fromJson("[" + shadowOf(page).getResultIntent().getStringExtra("") + "]",
                new TypeToken<List<EmpDept>>() {}.getType());
        assertEquals("D2", picked.get(0).deptCode);
    }
}
