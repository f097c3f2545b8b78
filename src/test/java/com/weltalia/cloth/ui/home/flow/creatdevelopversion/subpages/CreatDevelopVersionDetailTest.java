/*
 * Drives the develop-version detail page in Robolectric from start to close. It starts the
 * activity, then hands it a parsed server answer through fillDetail. It lays the list out so its
 * rows bind, checks the row count and the visible excipient text, and presses close. The main
 * looper is idled after setup and after fillDetail so any work the page posts has run before the
 * next step reads the views.
 */
package com.weltalia.cloth.ui.home.flow.creatdevelopversion.subpages;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.progress.DevelopVersionInfo;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The develop-version detail lists the version's stages and excipients; close leaves it. */
@RunWith(RobolectricTestRunner.class)
public class CreatDevelopVersionDetailTest {

    @Test
    public void showsTheVersionAndCloseLeaves() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        // setup() runs the activity through create, start and resume, so the list and adapter
        // exist before fillDetail is called.
        CreatDevelopVersionDetail page = Robolectric.buildActivity(CreatDevelopVersionDetail.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the server's answer, handed to the page as its request callback does
        DevelopVersionInfo info = new Gson().fromJson("{\"develop\":{},\"excipientInfoList\":"
                + "[{\"excipientClass\":\"纽扣\",\"material\":\"铜\",\"supplierName\":\"一号辅料\"}]}", DevelopVersionInfo.class);
        // Calling fillDetail directly skips the network, so no server is needed. The empty develop
        // object still lets the page build its stage rows, and the single-entry list gives exactly
        // one excipient row.
        page.fillDetail(info);
        shadowOf(Looper.getMainLooper()).idle();
        View list = page.recyclerView;  // laid out tall enough for every row
        // Exact specs force a layout pass without a real window. Without it the adapter holds rows
        // but none are bound to views, so the text checks below would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        // six stages (design, buy, pattern, sample sewing, QC, wash), the excipient header, one excipient
        assertEquals(8, page.adapter.getItemCount());
        // shows looks through the list's child views for the text, so it passes only if the
        // excipient row was actually bound. That is why the layout above must come first.
        assertTrue(ModuleTabHost.shows(page.recyclerView, "纽扣"));
        assertTrue(ModuleTabHost.shows(page.recyclerView, "一号辅料"));

        // The page sets no result before finishing, so the result code stays at the activity
        // default, RESULT_CANCELED.
        page.findViewById(R.id.btnClose).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
