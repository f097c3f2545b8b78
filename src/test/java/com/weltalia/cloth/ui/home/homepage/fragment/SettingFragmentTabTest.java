/*
 * Tests the settings tab of HomePage against SoapServer running in the same JVM. Before each test,
 * open starts the server, routes HTTP to it through the JVM proxy properties, saves a user name,
 * user id and factory list, and shows page 1. After each test, close clears those properties and
 * stops the server. Each test taps a button and then reads the tab's texts, waits for a dialog,
 * checks SoapServer's records or takes the next activity start from Robolectric's application
 * shadow.
 */
package com.weltalia.cloth.ui.home.homepage.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.homepage.HomePage;
import com.weltalia.cloth.ui.login.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.common.PrefsUtils;
import com.weltalia.cloth.util.SPUtil;
import host.server.SoapServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab's buttons; its update check asks the web service (the stand-in here). */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTabTest {

    /**
     * The settings tab's root view; openSettings sets it before each test, and one test replaces
     * it after opening the page a second time.
     */
    View settings;

    @Before
    public void open() throws Exception {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        // start(0) is paired with port() below, so the proxy points at whatever port the server
        // reports.
        SoapServer.start(0);
        // pointed at the stand-in through settings only: the factory code, and the JVM's proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(SoapServer.port()));
        PrefsUtils.putString2("system_user_name", "t1");
        PrefsUtils.putString2("userid", "u1");
        PrefsUtils.putString2("REMENBER_FACTORY_LIST", "[{\"Id\":\"t1\",\"desc\":\"一号工厂\"}]");
        settings = openSettings();
    }

    /**
     * Switches the pager to page 1 without smooth scrolling and drains the looper so the settings
     * fragment is created. The root of its logout button is returned, so lookups search the whole
     * window.
     */
    static View openSettings() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.btnLogout).getRootView();
    }

    @After
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        SoapServer.stop();
    }

    /**
     * Clicks a view and drains the main looper, so any dialog or activity start posted by the
     * click is in place before asserting.
     */
    void tap(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheLoggedInFactoryAndVersion() {
        assertTrue(((TextView) settings.findViewById(R.id.tvDel)).getText().toString().contains("一号工厂"));
        assertTrue(((TextView) settings.findViewById(R.id.tvVersion)).getText().toString().endsWith("1.0"));
    }

    /** With no factory list saved the tab still opens, naming no factory. */
    @Test
    public void opensWithNoSavedFactoryList() {
        PrefsUtils.edit2().remove("REMENBER_FACTORY_LIST").commit();
        SPUtil.edit2().clear().commit();  // drop what the first opening saved, as on a fresh install
        // settings now points at the newly opened page's view, whose label may hold only its
        // prefix with no factory name after it.
        settings = openSettings();
        String del = ((TextView) settings.findViewById(R.id.tvDel)).getText().toString();
        assertTrue(del.startsWith("当前登录工厂"));
        assertFalse(del.contains("一号工厂"));
    }

    @Test
    public void updateCheckShowsTheDownloadDialogWithTheServersAnswer() throws Exception {
        tap(R.id.tvUpdateCheck);
        Dialog dialog = null;
        // Waits up to 100 rounds of 50 ms, sleeping for the server's answer on another thread and
        // advancing the looper clock by the same amount. A dialog without btnDialogConfirm is
        // discarded, so only the update dialog ends the loop.
        for (int i = 0; i < 100 && (dialog == null || !dialog.isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.findViewById(R.id.btnDialogConfirm) == null) dialog = null;
        }
        assertNotNull("update dialog", dialog);
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString());
    }

    @Test
    public void confirmedCancelRemovesTheAccountOnTheServer() throws Exception {
        // Exactly one user is held before the tap, so reaching zero below shows that the
        // cancellation request arrived.
        assertEquals(1, SoapServer.records("users").size());
        tap(R.id.tvDel);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text inside the question dialog's own window, and the
        // first match is tapped.
        ModuleTabHost.tap(ModuleTabHost.texts(ask.getWindow().getDecorView(), "确定").get(0));
        for (int i = 0; i < 100 && SoapServer.records("users").size() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // the header names the user (preference "userid"), and the service no longer holds that account
        assertEquals(0, SoapServer.records("users").size());
    }

    @Test
    public void logoutOpensTheLoginPage() {
        tap(R.id.btnLogout);
        // getNextStartedActivity takes the next recorded activity start, which the logout tap must
        // have produced.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPage.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyOpensThePolicyAndCancelAsksFirst() {
        tap(R.id.tvPrivacy);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // startsWith lets the policy address carry extra query text after it.
        assertTrue(view.getDataString().startsWith("http://www.apphost.example/privacy.htm"));

        tap(R.id.tvDel);
        // Only the question dialog is checked here; nothing is confirmed, so no request follows.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
