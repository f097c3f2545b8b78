package com.weltalia.cloth.ui.home.customcraft;

import android.content.Intent;
import android.os.Looper;

import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.PrefsUtils;
import host.server.SoapServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom craft for a re-made dan, older page: it asks the web service for the dans of the routed-in style. */
@RunWith(RobolectricTestRunner.class)
public class RedanCustomCraftTest {

    @After
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        SoapServer.stop();
    }

    @Test
    public void theStylesDansShowAsRows() throws Exception {
        SPUtil.prefs = null;  // a fresh install
        SoapServer.start(0);
        // pointed at the stand-in through settings only: the factory code, and the JVM's proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(SoapServer.port()));
        PrefsUtils.putString2("system_user_name", "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedanCustomCraft.class)
                .putExtra("danIn", "{\"taskNo\":\"R9\",\"styleNo\":\"ST-88\",\"clientName\":\"Harbor Apparel\"}");
        RedanCustomCraft page = Robolectric.buildActivity(RedanCustomCraft.class, intent).setup().get();
        for (int i = 0; i < 100 && page.listAdapter.getData().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        ModuleTabHost.layOut(page.getWindow().getDecorView());

        // the seed's dan of style ST-88
        assertTrue(ModuleTabHost.shows(page.recyclerView, "T2401"));
    }
}
