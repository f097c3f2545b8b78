package com.weltalia.cloth.ui.home.homepage;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.qr.demo.DeviceListActivity;
import com.weltalia.cloth.adapter.BossFunctionAdapter;
import com.weltalia.cloth.entity.func.FuncData;
import com.weltalia.cloth.ui.home.homepage.fragment.SettingFragmentTab;
import com.weltalia.cloth.ui.home.homepage.fragment.WorkbenchFragmentTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.common.PrefsUtils;
import com.weltalia.cloth.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: the home page with its tabs, and the workbench menu that opens a module. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    HomePage home;

    @Before
    public void open() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        // the factories a person has logged in to, as the settings tab reads them
        PrefsUtils.putString2("REMENBER_FACTORY_LIST", "[{\"Id\":\"t1\",\"desc\":\"一号工厂\"}]");
        home = Robolectric.buildActivity(HomePage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<TextView> texts(View v, String text, List<TextView> found) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), text, found);
        }
        return found;
    }

    static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment shownTab() {
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        return home.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
    }

    @Test
    public void tabsSwitchBetweenWorkbenchAndSettings() {
        View tabs = home.findViewById(R.id.tablayout);
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertTrue(shownTab() instanceof WorkbenchFragmentTab);

        tap(texts(tabs, home.getString(R.string.setting), new ArrayList<>()).get(0));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shownTab() instanceof SettingFragmentTab);

        tap(texts(tabs, home.getString(R.string.workbench), new ArrayList<>()).get(0));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void workbenchListsItsMenuAndATapOpensTheModuleRoute() throws InterruptedException {
        WorkbenchFragmentTab workbench = (WorkbenchFragmentTab) shownTab();
        FuncData menu = new Gson().fromJson("{\"ver\":1,\"func\":[{\"classID\":1,\"className\":\"打印\","
                + "\"classList\":[{\"subID\":2,\"subName\":\"标签\",\"sublist\":[{\"ID\":7,\"FunctionName\":\"标签打印机\","
                + "\"FunctionTitle\":\"标签打印机\",\"FunctionMemo\":\"/BTP/DeviceList\"}]}]}]}", FuncData.class);
        workbench.funcItems.addAll(menu.func);
        // every preference key is the same hidden "" here: an item's icon reads it as text and as a
        // number, which only an unset key allows, so the home page's own writes are undone first
        SPUtil.getPrefs().edit().clear().commit();
        // what loadFunctions does with the menu it holds (its permission filter reads hidden keys)
        workbench.funcRecycler.setAdapter(new BossFunctionAdapter(workbench.funcItems));
        workbench.funcRecycler.setLayoutManager(new LinearLayoutManager(home));
        for (int pass = 0; pass < 3; pass++) {  // the menu nests lists: each pass lays out one level
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<TextView> item = texts(workbench.funcRecycler, "标签打印机", new ArrayList<>());
        assertEquals(1, item.size());
        tap(item.get(0));

        // onFunctionClick routes to the lower-cased memo: the label-printer list (ARouter passes
        // the route through its interceptors on a worker thread first)
        Intent opened = null;
        for (int i = 0; i < 250 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(DeviceListActivity.class.getName(), opened.getComponent().getClassName());
    }
}
