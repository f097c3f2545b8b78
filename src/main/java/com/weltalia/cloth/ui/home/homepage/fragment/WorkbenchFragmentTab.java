/*
 * Builds the workbench home tab, which shows a list of functions, an ad image, a login summary
 * and, for some users, a quick-search bar. The function list comes from locally stored JSON; only
 * when none is stored is it fetched from the server, after which the JSON and its version are
 * saved. Both paths fill the shared funcItems list and call loadFunctions. That method needs a
 * stored suffix value, waits for the remote config, filters out the ids the config lists, rebuilds
 * the adapter and either binds or hides the search bar. The search panel is collapsed whenever the
 * tab is hidden or paused.
 */
package com.weltalia.cloth.ui.home.homepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.BossFunctionAdapter;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.func.FuncData;
import com.weltalia.cloth.entity.func.FuncItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.view.WorkbenchSearchView;
import com.nzkapp.cloth.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.File;
import java.util.ArrayList;

/**
 * 子页面
 */
public class WorkbenchFragmentTab extends BSReturnFragment {
    public static final String sceneKey = StringFogRuntime.decode(new byte[]{});
    public final static String configKey = StringFogRuntime.decode(new byte[]{});

    public RecyclerView funcRecycler;
    /**
     * 快速搜索栏
     */
    public WorkbenchSearchView searchView;

    public ImageView adImage;

    /**
     * Shared by the adapter from initViews, the replacement built in loadFunctions and the search
     * view; it is cleared before every refill, so entries are not duplicated.
     */
    public ArrayList<FuncItem> funcItems;
    public BossFunctionAdapter funcAdapter;

    public TextView sumText;

    @Override
    public String getExtraValue() {
        return getString(com.nzkapp.cloth.R.string.app_name);
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void initViews(View contentView) {
        // Crash reports are tagged with the saved account joined to a stored preference value.
        CrashReport.setUserId(Constans.getSavedAccount() + StringFogRuntime.decode(new byte[]{}) + SPUtil.getString3(StringFogRuntime.decode(new byte[]{})));
        funcRecycler = contentView.findViewById(R.id.rcv);
        adImage = contentView.findViewById(R.id.ivAd);
        searchView = contentView.findViewById(R.id.wsvQuickSearch);
        
        // The cache is skipped, so the ad image is fetched again each time the view is created;
        // its URL includes the user suffix.
        GlideUtils.loadImageSkipCache(getContext(), StringFogRuntime.decode(new byte[]{}) + Constans.getUserSuffix() 
                + StringFogRuntime.decode(new byte[]{}), adImage);

        sumText = contentView.findViewById(R.id.tvSum1);
        funcRecycler.setVisibility(View.VISIBLE);

        funcItems = new ArrayList<>();
        this.funcAdapter = new BossFunctionAdapter(funcItems);
        boolean isLinearStyle = SPUtil.getBoolean3(StringFogRuntime.decode(new byte[]{}));
        funcAdapter.setLinearStyleEnable(isLinearStyle);

        // The nested cache directory is created on first use; the result of mkdirs is not checked.
        File cacheRoot = new File (this.getContext().getExternalFilesDir(null), StringFogRuntime.decode(new byte[]{}));
        File cacheDir = new File (cacheRoot, StringFogRuntime.decode(new byte[]{}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        funcAdapter.setCacheDir(cacheDir);

        funcRecycler.setAdapter(this.funcAdapter);
        sumText.setVisibility(View.VISIBLE);
        // Deferred until the remote config is loaded; the value returned by isSwitchOff is what
        // gets passed to loginInfo.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchOn = ConfigMaster.getInstance().isSwitchOff();
                String text = UserInfo.userInfo().loginInfo(isSwitchOn);
                sumText.setText(text);
            }
        });

        String onlineFuncs = FactoryScopedCache.getStoredTextWithCounters(); //缓存历史功能列表
        // Gson returns null for null or empty input, so having no stored text falls through to the
        // server request.
        FuncData func = GsonParser.getGson().fromJson(onlineFuncs, FuncData.class); //上次保存的功能列表
        if (func == null) { //没有缓存时从服务器获取
            RequestInfo requestInfo = RequestInfo.createEmpty()
                    .setMethod(StringFogRuntime.decode(new byte[]{}))
                    .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
            requestInfo.createTask().execute(new SuperObjectCallback<BsResult<FuncData>>(new TypeToken<BsResult<FuncData>>(){}.getType()) {
                @Override
                public void onSuccess(BsResult<FuncData> data) {
                    // On a result that is not a success nothing is stored or shown, and the list
                    // stays empty.
                    if (data.success()) {
                        FuncData funcData = data.val;
                        String svr = GsonParser.getGson().toJson(funcData); //服务器功能列表
                        FactoryScopedCache.saveProcessedJson(svr); //保存服务器功能列表
                        // The server version is saved next to the list JSON.
                        FactoryScopedCache.saveCount(funcData.ver); //保存服务器版本号
                        funcItems.clear();
                        funcItems.addAll(funcData.func);
                        loadFunctions();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // A null exception falls back to the fixed message.
                    WorkbenchFragmentTab.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                }
            }, this);
        } else {
            funcItems.clear();
            funcItems.addAll(func.func);
            loadFunctions();
        }
    }

    /**
     * Filters funcItems and rebuilds the list UI; if the stored suffix is empty, it only shows a
     * tip and leaves the adapter and list unchanged.
     */
    public void loadFunctions(){
        String userSuffix = FactoryScopedCache.getStoredTextWithBackup();
        if (TextUtils.isEmpty(userSuffix)){
            String noFuncTip = getString(R.string.notify_no_function);
            showMessage(noFuncTip);
            return;
        }
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The config list is read as Doubles and cast to int, so 12.0 becomes 12 and 3.7
                // becomes 3; a missing or empty list filters nothing.
                ArrayList<Double> gray = (ArrayList<Double>) ConfigMaster.getInstance().getFromCache(StringFogRuntime.decode(new byte[]{}));
                ArrayList<Integer> ignoreGray = new ArrayList<>();
                if (!DataUtil.isListEmpty(gray)) {
                    for (double i : gray) {
                        ignoreGray.add((int) i);
                    }
                }
                // Runs before the new adapter is built, so the adapter and search view see the
                // filtered list.
                FuncItem.remove(ignoreGray, funcItems);
                // Replaces the adapter from initViews; the style flag is applied again because the
                // new adapter has none.
                setFuncAdapter(WorkbenchFragmentTab.this, new BossFunctionAdapter(funcItems));
                boolean isLinearStyle = SPUtil.getBoolean3(StringFogRuntime.decode(new byte[]{}));
                getFuncAdapter(WorkbenchFragmentTab.this).setLinearStyleEnable(isLinearStyle);
                funcRecycler.setAdapter(getFuncAdapter(WorkbenchFragmentTab.this));

                // The suffix value is wrapped in fixed text before being passed with the list to
                // actionHasClassfiedFunctions.
                String graySuffix = StringFogRuntime.decode(new byte[]{}) + userSuffix + StringFogRuntime.decode(new byte[]{});
                FuncItem.actionHasClassfiedFunctions(graySuffix, funcItems);
                funcRecycler.getAdapter().notifyDataSetChanged();
                funcRecycler.setLayoutManager(new LinearLayoutManager(WorkbenchFragmentTab.this.getContext()));

                // The search bar gets the same funcItems list when isBetaFactory approves the
                // stored value; otherwise it is hidden.
                if (searchView != null){
                    boolean isKeyBoard = WorkbenchSearchView.isBetaFactory(SPUtil.getString3(StringFogRuntime.decode(new byte[]{})));
                    if (isKeyBoard){
                        searchView.bindFunctions(funcItems);
                    }else{
                        searchView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Stores message2 under the key message1 in the arguments bundle.
     */
    public static WorkbenchFragmentTab getInstance(String message1, String message2) {
        WorkbenchFragmentTab sf = new WorkbenchFragmentTab();
        Bundle bundle = new Bundle();
        bundle.putString(message1, message2);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Collapses the panel only when the tab becomes hidden, not when it is shown again.
        if (hidden && searchView != null) {
            searchView.collapsePanel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchView != null) {
            searchView.collapsePanel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_home, container);
    }

    @Override
    public void bindData(View contentView) {

    }

    /**
     * Used from inside the anonymous Runnable in loadFunctions, with the fragment passed in as
     * owner.
     */
    public static BossFunctionAdapter getFuncAdapter(WorkbenchFragmentTab owner) {
        return owner.funcAdapter;
    }

    public static BossFunctionAdapter setFuncAdapter(WorkbenchFragmentTab owner, BossFunctionAdapter adapter) {
        owner.funcAdapter = adapter;
        return adapter;
    }

    public static TextView getSumText(WorkbenchFragmentTab owner){
        return owner.sumText;
    }
}
