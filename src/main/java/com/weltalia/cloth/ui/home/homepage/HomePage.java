/*
 * Runs the app's main screen: a bottom tab bar drives a ViewPager2 whose fragment for each tab is
 * picked by the tab's text, and the title bar carries a factory selector. The chosen factory lives
 * in factoryId and factoryName. Picking a factory opens a routed screen with request code 20, and
 * its result updates those fields and the title, then is pushed to every still-reachable
 * FactoryChangeHandler. Function taps from the tabs come back through onFunctionClick, which
 * builds a route from the English function name and forwards the current factory with it.
 */
package com.weltalia.cloth.ui.home.homepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cy.tablayoutniubility.FragPageAdapterVp2NoScroll;
import com.cy.tablayoutniubility.TabAdapterNoScroll;
import com.cy.tablayoutniubility.TabLayoutNoScroll;
import com.cy.tablayoutniubility.TabMediatorVp2NoScroll;
import com.cy.tablayoutniubility.TabNoScrollViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.TabBean;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.func.FuncSubListItem;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.homepage.fragment.SalaryHomeFragmentTab;
import com.weltalia.cloth.ui.home.homepage.fragment.SettingFragmentTab;
import com.weltalia.cloth.ui.home.homepage.fragment.WorkbenchFragmentTab;
import com.weltalia.cloth.ui.home.homepage.fragment.flowhome.FlowHomeFragmentTab;
import com.weltalia.cloth.ui.home.homepage.listener.FactoryChangeHandler;
import com.weltalia.cloth.ui.home.homepage.listener.FactoryChangeListener;
import com.weltalia.cloth.ui.home.homepage.util.StorageHelper;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@Route(path = "/home/main")
public class HomePage extends ArouterActivity implements OnFunctionClickCallback, FactoryChangeListener {

    public static final String tag = StringFogRuntime.b(new byte[]{});

    public TabLayoutNoScroll mTablayout;
    public ViewPager2 mViewPager2;
    /**
     * Holds handlers weakly so this activity does not keep them from being collected; cleared
     * references are skipped when a factory change is dispatched.
     */
    public HashSet<WeakReference<FactoryChangeHandler>> changeHandlers = new HashSet<>();
    public List<TabBean> tabBean = new ArrayList<>();
    public CellTitleBar titleBar;
    /**
     * A TypeToken subclass keeps the generic type ArrayList<IdTagEntity> available at runtime for
     * Gson, which a plain class literal cannot express because of erasure.
     */
    public Type listType = new TypeToken<ArrayList<IdTagEntity>>() {
    }.getType();

    /**
     * Static accessor used by the nested runnables in initFactorySelector to reach the title bar.
     */
    public static CellTitleBar titleBarOf(HomePage page) {
        return page.titleBar;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes null because no saved state comes with a new intent delivered to a running
        // instance.
        initData(null);
    }

    @Override
    public int setRootView() {
        return R.layout.pg_newhome;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    /**
     * An empty factoryId means no factory is chosen yet, and offerFactory then returns null.
     */
    public String factoryName = "";
    public String factoryId = "";

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void addFactoryChangeHandler(FactoryChangeHandler listener) {
        changeHandlers.add(new WeakReference<>(listener));
        // dispatch the last chosen factory to the new observer after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFactoryChanged(factoryId, factoryName);
            }
        }, 300);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

        titleBar = findViewById(R.id.ctb);
        mViewPager2 = findViewById(R.id.view_pager);
        mTablayout = findViewById(R.id.tablayout);
        mTablayout.setBackgroundColor(CC.getColorById(R.color.se_super_blue_light_ext));


        FragPageAdapterVp2NoScroll<TabBean> vp2FragAdapterTalentedType = new FragPageAdapterVp2NoScroll<TabBean>(this) {

            @Override
            public Fragment createFragment(TabBean data, int position) {
                Fragment fragment = null;
                // The fragment is chosen by comparing the tab's text with string resources:
                // homepage text gives the salary or flow home fragment depending on the user's
                // version, settings text gives the settings fragment, and any other text gives the
                // workbench. With tabs [workbench, setting], position 0 falls to the else branch.
                if (TextUtils.equals((getString(R.string.homepage)), data.getText())) {
                    fragment = UserInfo.userInfo().isSalaryVersion() ?
                            SalaryHomeFragmentTab.newInstance(StringFogRuntime.b(new byte[]{}), getList().get(position).getText())
                            : FlowHomeFragmentTab.newInstance(StringFogRuntime.b(new byte[]{}), getList().get(position).getText());

                } else if (TextUtils.equals((getString(R.string.setting)), data.getText())) {
                    fragment = SettingFragmentTab.newInstance(StringFogRuntime.b(new byte[]{}), getList().get(position).getText());
                } else {
                    fragment = WorkbenchFragmentTab.getInstance(StringFogRuntime.b(new byte[]{}), getList().get(position).getText());
                }
                return fragment;
            }

            @Override
            public int getTabLayoutID(int position, TabBean o) {
                return R.layout.item_tab_main;
            }

            @Override
            public void bindDataToTab(TabNoScrollViewHolder holder, int position, TabBean data, boolean isSelect) {
                TextView tv = holder.getView(R.id.tv);

                // The selected tab gets green text and its selected icon, and the others get black
                // text and the normal icon.
                if (isSelect) {
                    tv.setTextColor(CC.btnGreenNormal);
                    holder.setImageResource(R.id.iv, data.getResID_selected());
                } else {
                    tv.setTextColor(CC.black);
                    holder.setImageResource(R.id.iv, data.getResID_normal());
                }

                tv.setText(data.getText());

            }
        };

        // The mediator links the tab layout to the pager and returns the tab adapter, which must
        // receive the same list as the page adapter so tabs and pages line up.
        TabAdapterNoScroll tabNoScrollAdapter = new TabMediatorVp2NoScroll<>(mTablayout, mViewPager2).setAdapter(vp2FragAdapterTalentedType);

        // The home tab is optional, so the tab list holds two or three entries and their positions
        // shift.
        if (UserInfo.userInfo().showHomePage())
            tabBean.add(new TabBean(getString(R.string.homepage), R.drawable.homepage_noselect, R.drawable.homepage_select));

        // [workbench] is always included
        tabBean.add(new TabBean(getString(R.string.workbench), R.drawable.cons_noselect, R.drawable.cons_select));

        // [settings] is always included
        tabBean.add(new TabBean(getString(R.string.setting), R.drawable.setting_nocons, R.drawable.setting_cons));

        vp2FragAdapterTalentedType.setList(tabBean);
        tabNoScrollAdapter.setList(tabBean);
        // The tab bar is hidden when there is a single tab; the entries added above always number
        // at least two.
        mTablayout.setVisibility(tabBean.size() > 1 ? View.VISIBLE : View.GONE);

        titleBar.setCenterText(getPageName());
        titleBar.setCenterTextVisible(true);
        titleBar.setLeftText("");
        titleBar.setLeftIconRealVisible(true);

        initFactorySelector();
    }

    @Override
    public void onResume() {
        super.onResume();
        titleBar.setCenterText(getPageName());
    }

    /**
     * The same list instance is handed to the selector screen on click, so it carries whatever the
     * config callback last loaded.
     */
    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();

    public final void initFactorySelector() {
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The switch result decides whether the factory selector text is shown.
                boolean visible = ConfigMaster.getInstance().isSwitchOff();
                titleBarOf(HomePage.this).setRightText2Visible(visible);
                if (visible) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            stringIdTags.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            // With exactly one factory it is selected automatically, and the
                            // selector is hidden and its click action removed, since there is
                            // nothing to choose.
                            if (tags.size() == 1) {
                                titleBarOf(HomePage.this).setRightText2(tags.get(0).name);
                                factoryName = tags.get(0).name;
                                factoryId = tags.get(0).idString;
                                titleBarOf(HomePage.this).setRightText2Visible(false);
                                titleBarOf(HomePage.this).setRightText2Action(null);
                            }
                            stringIdTags.addAll(tags);
                        }
                    });
                }
            }
        });
        // Sets the selector's text and click action right away, independent of when the config
        // callbacks above run.
        titleBar.setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}));
                        postcard.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        postcard.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        // Passes the current factory so the selector screen can mark it.
                        postcard.withString(StringFogRuntime.b(new byte[]{}), factoryId);
                        postcard.withBoolean(StringFogRuntime.b(new byte[]{}), false);
                        postcard.withObject(StringFogRuntime.b(new byte[]{}), stringIdTags);
                        postcard.withInt(StringFogRuntime.b(new byte[]{}), 4);
                        // Request code 20 matches the result branch in onActivityResult that
                        // applies the chosen factory.
                        postcard.navigation(HomePage.this, 20);
                    }
                });
    }

    @Override
    public String getPageName() {
        return getString(com.nzkapp.cloth.R.string.app_name);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public StringIdTag offerFactory() {
        boolean empty = TextUtils.isEmpty(factoryId);
        return empty ? null : StringIdTag.maker(factoryId, factoryName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Android 11 and above, request 101 reports by toast whether storage permission was
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (requestCode == 101) {
                if (StorageHelper.hasStoragePermission(HomePage.this)) {
                    Toast.makeText(HomePage.this, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomePage.this, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (resultCode == RESULT_OK && requestCode == 20) {
            String cusName =
                    data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String cusId =
                    data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty id is stored as "" and an empty name is replaced by a fixed default text,
            // so later reads never see null.
            factoryId = TextUtils.isEmpty(cusId) ? "" : cusId;
            factoryName = TextUtils.isEmpty(cusName) ? StringFogRuntime.b(new byte[]{}) : cusName;
            titleBar.setRightText2(factoryName);

            if (!this.changeHandlers.isEmpty()) {
                Iterator<WeakReference<FactoryChangeHandler>> iterator = changeHandlers.iterator();
                while (iterator.hasNext()) {
                    WeakReference<FactoryChangeHandler> ref = iterator.next();
                    // Skips references whose handler has been collected.
                    if (ref != null && ref.get() != null) {
                        ref.get().onFactoryChanged(factoryId, factoryName);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears cached requests through RanRequestMaster before the base teardown.
        RanRequestMaster.clearAll();
        super.onDestroy();
    }

    @Override
    public void onFunctionClick(int funCode, String funName, String funEnName, FuncSubListItem subListItem) {
        // The route is a fixed prefix plus the lowercased English function name plus a fixed
        // suffix; for funEnName "Cutting" the middle part is "cutting".
        String targetRoute = StringFogRuntime.b(new byte[]{}) + funEnName.toLowerCase() + StringFogRuntime.b(new byte[]{});
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), funEnName + StringFogRuntime.b(new byte[]{}) + targetRoute);

        List<String> disables = new ArrayList<>();
        disables.add(StringFogRuntime.b(new byte[]{}));
        // routes that are blocked from opening
        if (disables.contains(targetRoute)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }

        // Stores the code as text, so 12 becomes "12".
        UserInfo.setCurrentFunctionCode(funCode + "");

        // The boolean extra is true unless the route is one of these six.
        List<String> disables2 = new ArrayList<>();
        disables2.add(StringFogRuntime.b(new byte[]{}));
        disables2.add(StringFogRuntime.b(new byte[]{}));
        disables2.add(StringFogRuntime.b(new byte[]{}));
        disables2.add(StringFogRuntime.b(new byte[]{}));
        disables2.add(StringFogRuntime.b(new byte[]{}));
        disables2.add(StringFogRuntime.b(new byte[]{}));

        ARouter.getInstance().build(targetRoute)
                .withString(StringFogRuntime.b(new byte[]{}), funName)
                .withString(StringFogRuntime.b(new byte[]{}), getString(R.string.kingjeanssystem))
                .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(factoryName) ? "" : factoryName)
                .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(factoryId) ? "" : factoryId)
                .withBoolean(StringFogRuntime.b(new byte[]{}), !disables2.contains(targetRoute))
                .navigation();
    }
}
