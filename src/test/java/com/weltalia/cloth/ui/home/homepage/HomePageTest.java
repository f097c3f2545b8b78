/*
 * Exercises the home activity with Robolectric. Before each test, open resets the cached
 * preferences, saves a factory list, launches HomePage and drains the main looper. One test taps
 * tab labels found by their text and checks which fragment the ViewPager2 shows. The other loads a
 * menu from JSON into the workbench fragment, binds an adapter and lays out the window, then taps
 * the menu item found by its text. It then polls for the activity start that ARouter makes.
 */
package com.weltalia.cloth.ui.home.homepage;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.qr.demo.DeviceListActivity;
import com.weltalia.cloth.adapter.BossFunctionAdapter;
import com.weltalia.cloth.entity.func.FuncData;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.homepage.fragment.SettingFragmentTab;
import com.weltalia.cloth.ui.home.homepage.fragment.WorkbenchFragmentTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.common.PrefsUtils;
import com.weltalia.cloth.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page with its tabs, and the workbench menu that opens a module. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Opened afresh by open before every test, so no test sees another test's tab or pager state.
     */
    HomePage home;

    @Before
    public void open() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        // the factories a person has logged in to, as the settings tab reads them
        PrefsUtils.putString2("REMENBER_FACTORY_LIST", "[{\"Id\":\"t1\",\"desc\":\"一号工厂\"}]");
        home = Robolectric.buildActivity(HomePage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Relies on the tag that ViewPager2's FragmentStateAdapter gives each fragment, "f" plus the
     * item id, which with default ids is the position; for example, the settings page is tag f1.
     */
    Fragment shownTab() {
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        return home.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
    }

    @Test
    public void tabsSwitchBetweenWorkbenchAndSettings() {
        View tabs = home.findViewById(R.id.tablayout);
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        // There are two pages: the workbench at position 0, shown first, and settings at position
        // 1.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertTrue(shownTab() instanceof WorkbenchFragmentTab);

        // The first view showing the settings label is tapped, so this step depends on the tab's
        // text, not on the tab's order.
        ModuleTabHost.tap(ModuleTabHost.texts(tabs, home.getString(R.string.setting)).get(0));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shownTab() instanceof SettingFragmentTab);

        ModuleTabHost.tap(ModuleTabHost.texts(tabs, home.getString(R.string.workbench)).get(0));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void workbenchListsItsMenuAndATapOpensTheModuleRoute() throws InterruptedException {
        WorkbenchFragmentTab workbench = (WorkbenchFragmentTab) shownTab();
        // The JSON nests a class, a sub-group and a function; only func is used, and the
        // function's memo carries the route that the tap must open.
        FuncData menu = new Gson().fromJson("{\"ver\":1,\"func\":[{\"classID\":1,\"className\":\"打印\","
                + "\"classList\":[{\"subID\":2,\"subName\":\"标签\",\"sublist\":[{\"ID\":7,\"FunctionName\":\"标签打印机\","
                + "\"FunctionTitle\":\"标签打印机\",\"FunctionMemo\":\"/BTP/DeviceList\"}]}]}]}", FuncData.class);
        // The items go into the fragment's own list, the same instance passed to the adapter
        // below, so the adapter shows them.
        workbench.funcItems.addAll(menu.func);
        // every preference key is the same hidden "" here: an item's icon reads it as text and as a
        // number, which only an unset key allows, so the home page's own writes are undone first
        SPUtil.getPrefs().edit().clear().commit();
        // what loadFunctions does with the menu it holds (its permission filter reads hidden keys)
        workbench.funcRecycler.setAdapter(new BossFunctionAdapter(workbench.funcItems));
        workbench.funcRecycler.setLayoutManager(new LinearLayoutManager(home));
        for (int pass = 0; pass < 3; pass++) {  // the menu nests lists: each pass lays out one level
            ModuleTabHost.layOut(home.getWindow().getDecorView());
        }

        // Exactly one view with this title is expected once the layout passes have reached the
        // innermost list.
        List<TextView> item = ModuleTabHost.texts(workbench.funcRecycler, "标签打印机");
        assertEquals(1, item.size());
        ModuleTabHost.tap(item.get(0));

        // onFunctionClick routes to the lower-cased memo: the label-printer list (ARouter passes
        // the route through its interceptors on a worker thread first)
        Intent opened = null;
        // Polls up to 250 times at 20 ms, about 5 seconds in all, and idles the main looper each
        // time so the start handed back from the worker thread runs; the loop stops at the first
        // recorded start.
        for (int i = 0; i < 250 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(DeviceListActivity.class.getName(), opened.getComponent().getClassName());
    }
}
