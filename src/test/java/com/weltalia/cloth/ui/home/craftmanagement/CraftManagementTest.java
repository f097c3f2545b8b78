package com.weltalia.cloth.ui.home.craftmanagement;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The craft library of a template: each craft shows as a row with its class and price. */
@RunWith(RobolectricTestRunner.class)
public class CraftManagementTest {

    @Test
    public void aCraftShowsAsARowWithItsClassAndPrice() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        CraftManagement page = Robolectric.buildActivity(CraftManagement.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the server's answer for the template, handed to the list as the page's request callback does
        Craft craft = new Gson().fromJson("{\"craftName\":\"上领\",\"className\":\"领子\",\"price\":0.5,\"isValid\":1}", Craft.class);
        page.pageRequest.addItems(new ArrayList<>(Collections.singletonList(craft)));
        page.pageRequest.setHeader(null);
        page.craftAdapter.notifyDataSetChanged();
        ModuleTabHost.layOut(page.getWindow().getDecorView());

        assertTrue(ModuleTabHost.shows(page.rcv, "领子"));
        assertTrue(ModuleTabHost.shows(page.rcv, "0.5"));
    }

    /** A tap on an available craft offers its actions; its delete asks for confirmation. */
    @Test
    public void anAvailableCraftsSheetOffersItsDelete() {
        SPUtil.prefs = null;
        CraftManagement page = Robolectric.buildActivity(CraftManagement.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Craft craft = new Gson().fromJson("{\"craftName\":\"上领\",\"className\":\"领子\",\"price\":0.5,\"isValid\":1}", Craft.class);
        page.pageRequest.addItems(new ArrayList<>(Collections.singletonList(craft)));
        page.pageRequest.setHeader(null);
        page.craftAdapter.notifyDataSetChanged();
        ModuleTabHost.layOut(page.getWindow().getDecorView());

        // a tap on the row: the list's touch listener opens the craft's sheet
        View row = page.rcv.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        page.rcv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.rcv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof QMUIBottomSheet);
        ModuleTabHost.layOut(sheet.getWindow().getDecorView());
        List<TextView> delete = ModuleTabHost.texts(sheet.getWindow().getDecorView(), "删除");
        assertFalse("the sheet offers delete", delete.isEmpty());

        ModuleTabHost.tap(delete.get(0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof QMUIDialog);
        assertTrue(confirm.isShowing());
    }
}
