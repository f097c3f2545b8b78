/*
 * Launch screen. initData makes sure the current factory id is in the remembered list, preloads
 * function icons from cached data, and clears ConfigMaster and UserInfo. onResume schedules run
 * two seconds later on logoView, and onPause cancels it, so leaving early stops navigation. run
 * routes by the number of remembered factories: none goes to AskFactoryNewUserPage, one to
 * LoginPage, and more to FactorySelectPage.
 */
package com.weltalia.cloth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.func.FuncClassListItem;
import com.weltalia.cloth.entity.func.FuncData;
import com.weltalia.cloth.entity.func.FuncItem;
import com.weltalia.cloth.entity.func.FuncSubListItem;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.ui.login.AskFactoryNewUserPage;
import com.weltalia.cloth.ui.login.LoginPage;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

public class SplashPage extends BaseLoadingEnjectActivity implements Runnable {

    public ArrayList<IdTagEntity> factoryList;
    public ImageView iconView;
    public ImageView logoView;
    public TextView titleZhView;
    public TextView titleEnView;
    public Type listType;

    public SplashPage() {
        if (this.factoryList == null) {
            this.factoryList = new ArrayList<>();
        }
        this.listType = new TypeToken<ArrayList<IdTagEntity>>() {
        }.getType();
    }

    @Override
    public void bindViews(Bundle bundle) {

    }

    @Override
    public int setRootView() {
        // Colours the status bar as a side effect of supplying the layout id.
        StatusBarCompat.setStatusBarColor(this, -1, 100);
        return R.layout.pg_splash;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isShowReturnFlag() {
        return false;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public boolean isNeedCheckRecoverMode() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Parses the cached function tree and preloads each sub-item icon at sizes 36 and 30. Any
     * exception, such as malformed JSON or a null list in the tree, clears the cached counters so
     * the same data is not parsed again.
     */
    public final void preloadIcons() {
        try {
            String counters = FactoryScopedCache.getStoredTextWithCounters();
            FuncData data = GsonParser.getGson().fromJson(counters, FuncData.class);
            if (data != null) {
                for (FuncItem item : data.func) {
                    for (FuncClassListItem classItem : item.classList) {
                        for (FuncSubListItem sub : classItem.sublist) {
                            GlideUtils.preloadImage(this, sub.iconUrl(), 36);
                            GlideUtils.preloadImage(this,sub.iconUrl(), 30);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            FactoryScopedCache.clearCounters();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ARouter.openLog();
        ARouter.openDebug();
        this.iconView = (ImageView) findViewById(R.id.ivIcon);

        this.titleZhView = (TextView) findViewById(R.id.tvTitleZh);
        this.titleEnView = (TextView) findViewById(R.id.tvTitleEn);
        this.logoView = (ImageView) findViewById(R.id.ivLogo);

        // The factory list must be built here, because run later routes on its size.
        this.updateFactoryList();
        this.preloadIcons();
        ConfigMaster.getInstance().clear();
        UserInfo.clear();
    }

    public final void updateFactoryList() {
        // The current id is trimmed and lowercased, and saved ids are normalized the same way
        // before comparing.
        String currentFactoryId = SPUtil.getString3(StringFogRuntime.b(new byte[]{})).trim().toLowerCase();
        // With no current id, the saved list is never loaded, so factoryList stays empty and run
        // goes to AskFactoryNewUserPage.
        if (!TextUtils.isEmpty(currentFactoryId)) {
            ArrayList<IdTagEntity> savedFactoryList = (ArrayList<IdTagEntity>) SPUtil.getObject(this.listType, StringFogRuntime.b(new byte[]{}));
            if (!DataUtil.isListEmpty(savedFactoryList)) {
                this.factoryList.addAll(savedFactoryList);
            }
            // Scans for an entry matching the current id. If one is found, the list stays as it
            // is. If none is found, a new entry with the default label is put at the front, so [X]
            // becomes [current, X].
            int i = 0;
            while (true) {
                if (i >= this.factoryList.size()) {
                    IdTagEntity defaultFactory = new IdTagEntity(currentFactoryId, getString(R.string.defaultstring));
                    if (this.factoryList.size() == 0) {
                        this.factoryList.add(defaultFactory);
                    } else {
                        this.factoryList.add(0, defaultFactory);
                    }
                    break;
                }
                if (TextUtils.equals(currentFactoryId, this.factoryList.get(i).Id.trim().toLowerCase())) {
                    break;
                }
                i++;
            }
            // The list is written back even when it did not change.
            SPUtil.putObject(StringFogRuntime.b(new byte[]{}), this.factoryList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts this Runnable with a 2000 ms delay; onPause removes it again.
        this.logoView.postDelayed(this, 2000);
    }

    @Override
    public void onPause() {
        this.logoView.removeCallbacks(this);
        super.onPause();
    }

    @Override
    public void run() {
        // The empty case returns early, so fetchConfig runs only on the LoginPage and
        // FactorySelectPage routes.
        if (DataUtil.isListEmpty(this.factoryList)) {
            this.skipActivity(this, new Intent(this, AskFactoryNewUserPage.class));
            return;
        } else if (this.factoryList.size() == 1) {
            this.skipActivity(this, LoginPage.class);
        } else {
            this.skipActivity(this, FactorySelectPage.class);
        }
        ConfigMaster.getInstance().fetchConfig(null);
    }
}
