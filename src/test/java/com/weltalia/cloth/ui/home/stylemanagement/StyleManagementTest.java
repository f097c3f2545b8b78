/*
 * Opens the style-class page on a fresh install and checks its default level choice and its add
 * button. It then types a class name, taps add, and expects a showing dialog whose views contain
 * that name.
 */
package com.weltalia.cloth.ui.home.stylemanagement;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The style classes; a typed class name and a tap on 添加 ask to confirm adding it. */
@RunWith(RobolectricTestRunner.class)
public class StyleManagementTest {

    @Test
    public void addingAClassAsksForConfirmation() {
        SPUtil.prefs = null;  // a fresh install
        StyleManagement page = Robolectric.buildActivity(StyleManagement.class).setup().get();
        // Lets work posted during startup finish before checkedId and the button texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.rbBig, page.checkedId);
        assertEquals(View.GONE, page.findViewById(R.id.btnClose).getVisibility());  // only when opened to add one
        TextView add = page.findViewById(R.id.btn_query);
        assertEquals(page.getString(R.string.add), add.getText().toString());

        ((EditText) page.findViewById(R.id.et)).setText("牛仔裤");
        add.performClick();
        // Any dialog the click posts is shown only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog is null if no dialog was ever shown; isShowing below also rejects one
        // that was shown and dismissed again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(ModuleTabHost.shows(dialog.getWindow().getDecorView(), "牛仔裤"));
    }
}
