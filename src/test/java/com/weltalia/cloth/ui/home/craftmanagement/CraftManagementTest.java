package com.weltalia.cloth.ui.home.craftmanagement;

import android.os.Looper;

import com.google.gson.Gson;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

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
}
