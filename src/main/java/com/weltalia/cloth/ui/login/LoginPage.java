/*
 * Runs the login screen. It restores remembered accounts and factory entries from shared
 * preferences. It sends the typed credentials, together with a device id, the app version and a
 * stored integer, as one login request. A successful reply has its configuration and function data
 * cached, and then either routes onward or offers an update download. initData wires the views and
 * listeners once, while onResume, onNewIntent and onActivityResult reload the stored factory list
 * into factoryList so it reflects edits made on the factory management and picker screens.
 * loginInProgress blocks overlapping login requests, and both update flows share progressText and
 * progressBar for their progress dialog.
 */
package com.weltalia.cloth.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synovex.debuglog.DebugLogSender;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.weltalia.cloth.adapter.UserAdapter;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.constant.LoginConstantCompact;
import com.weltalia.cloth.entity.DownloadInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.func.FuncData;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.RawStringSuperCallback;
import com.weltalia.cloth.http.callback.SuperNetworkConfig;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.OnMultiClickListener;
import com.weltalia.cloth.network.SuperWebServiceTask;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Deliver;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.GlideHomeIcomImageFetcher;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.reginald.editspinner.EditSpinner;
import com.tencent.bugly.crashreport.CrashReport;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.File;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.utils.PermissionsUtils;

/**
 * Registered with ARouter under this path, so other screens can open it through ARouter navigation
 * as well as through an explicit Intent.
 */
@Route(path = "/home/login")
public class LoginPage extends BaseLoadingEnjectActivity {

    public static final String EXTRA_CLEAR_NET_CACHE = StringFogRuntime.b(new byte[]{});

    public static final String EXTRA_KEEP_NET_CACHE = StringFogRuntime.b(new byte[]{});

    /**
     * Request code for FactoryManagePage, started from showAddFactoryDialog and onClick;
     * onActivityResult reloads the factory list when it sees this code with RESULT_OK.
     */
    public static int CODE_FACTORYMANAGE = 6790;

    public final static String legacyKey = StringFogRuntime.b(new byte[]{});

    public EditSpinner userSpinner;
    /**
     * Still bound, filled and given an adapter, but initData hides its container factoryLayout, so
     * the factory choice the user sees is selectedFactoryText.
     */
    @Deprecated
    public EditSpinner factorySpinner;
    public EditText passwordInput;
    public Button loginButton;
    public TextView versionText;
    public CheckBox rememberPassCheck;
    public LinearLayout bottomLayout;
    public ImageView logoImage;
    @Deprecated
    public LinearLayout factoryLayout;
    public TextView addFactoryText;
    public final static String isRememberPass = StringFogRuntime.b(new byte[]{});
    public final static String NEW_REMENBER_USER_LIST = StringFogRuntime.b(new byte[]{});
    /**
     * Remembered accounts, most recent first; saveFactoryRecord builds each entry from the typed
     * user name and password, and the restore code puts desc back into the user field and Id into
     * the password field.
     */
    public final ArrayList<IdTagEntity> userList = new ArrayList<>();
    /**
     * In-memory copy of the stored factory list; it is cleared and reloaded in onResume,
     * onNewIntent and onActivityResult, and doLogin moves the selected entry to index 0 before
     * saving it back.
     */
    public final ArrayList<IdTagEntity> factoryList = new ArrayList<>();
    public int size = 0;
    /**
     * Copies of the two input fields, taken by the login button listener just before doLogin,
     * which validates these copies rather than the views.
     */
    public String userName = "", password = "";
    /**
     * Gson needs a captured generic type because ArrayList<IdTagEntity>.class does not exist under
     * erasure; SPUtil.getObject uses this to rebuild the element type instead of plain maps.
     */
    public Type listType = new TypeToken<ArrayList<IdTagEntity>>() {
    }.getType();

    /**
     * Request code passed to the ARouter navigation in refreshSelectedFactory; onActivityResult
     * reads the picked id from the result only for this code.
     */
    public static final int REQUEST_CODE_FACTORY_PICKER = 22;
    public TextView selectedFactoryText;
    /**
     * Compared against factory Ids in doLogin after trimming and lower-casing both sides; while it
     * stays empty, no non-blank Id can match, so the stored order is left as it is.
     */
    public String selectedFactoryId = "";

    /**
     * Builds a Bundle holding a single boolean extra set to true, for callers to attach when
     * starting this page; checkLaunchState reads boolean intent extras to decide on cache
     * clearing.
     */
    public static Bundle clearCacheExtras() {
        Bundle b = new Bundle();
        b.putBoolean(StringFogRuntime.b(new byte[]{}), true);
        return b;
    }

    /**
     * Same shape as clearCacheExtras: one boolean extra set to true in a fresh Bundle.
     */
    public static Bundle keepCacheExtras() {
        Bundle b = new Bundle();
        b.putBoolean(StringFogRuntime.b(new byte[]{}), true);
        return b;
    }

    /**
     * Decides whether RanRequestMaster.clearAll wipes every request cache. It clears when the
     * intent carries the first flag, or on first entry, or when the stored string read here is
     * empty and the intent lacks the keep flag. Called from initData and again from onNewIntent,
     * so each new launch intent is judged on its own extras.
     */
    public final void checkLaunchState() {
        boolean isActionStart = getIntent() != null && getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
        // 判断是否是首次安装启动
        boolean isFirstEnter = 222 != SPUtil.getInt2(StringFogRuntime.b(new byte[]{}), 0);
        boolean isLogoutState = TextUtils.isEmpty(SPUtil.getString3(StringFogRuntime.b(new byte[]{})));
        boolean isKeepState = getIntent() != null && getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
        // Writes 222 at once, so only the very first run sees isFirstEnter true; this run still
        // clears because the flag was computed beforehand.
        if (isFirstEnter) {
            SPUtil.putInt2(StringFogRuntime.b(new byte[]{}), 222);
        }
        // Worked case: a later launch with no action flag, an empty stored string and no keep flag
        // gives false || false || (true && true), so caches are cleared; adding the keep flag
        // makes the last term false and the caches survive.
        boolean shouldClear = isActionStart || isFirstEnter || (isLogoutState && !isKeepState);
        String TAG = StringFogRuntime.b(new byte[]{});
        Logger.logInfo(TAG, StringFogRuntime.b(new byte[]{}) + isActionStart + StringFogRuntime.b(new byte[]{}) + isFirstEnter + StringFogRuntime.b(new byte[]{}) + isLogoutState + StringFogRuntime.b(new byte[]{}) + isKeepState + StringFogRuntime.b(new byte[]{}) + "222" + StringFogRuntime.b(new byte[]{}) + shouldClear);
        if (shouldClear) {
            //clean the all caches
            RanRequestMaster.clearAll();
        }
    }

    /**
     * Takes fabricStockMode from ConfigMaster's integer cache. That cache is only current because
     * onResult has just fed it, either from the reply's config or from the saved copy, before
     * calling this.
     */
    public final void applyFabricStockMode(UserInfo user, LinkedTreeMap<String, Object> config) {
        user.fabricStockMode = ConfigMaster.getInstance().getInteger(StringFogRuntime.b(new byte[]{}));
    }

    /**
     * Null-guarded, so a reply without function data preloads nothing. It passes the application
     * context, which outlives this activity, and the activity finishes in completeLogin right
     * after a plain login.
     */
    public final void loadFuncIcons(FuncData funcData) {
        if (funcData != null) {
            GlideHomeIcomImageFetcher.preloadIcons(funcData.func, ContextKeeper.getAppContext());
        }
    }

    /**
     * Set just before the login request is sent and cleared first thing in both onError and
     * onResult, so the validation returns in doLogin never leave it stuck.
     */
    public boolean loginInProgress = false;

    /**
     * Reports whether the active network claims internet capability. It returns false when there
     * is no ConnectivityManager, no active network (its capabilities come back null) or no
     * INTERNET capability. Used by the login error handler to tell a DNS failure with no
     * connection from one with a connection.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context app) {
        ConnectivityManager cm = app.getApplicationContext().getSystemService(ConnectivityManager.class);
        if (cm == null) {
            return false;
        }

        NetworkCapabilities networkCapabilities =
                cm.getNetworkCapabilities(cm.getActiveNetwork());

        return networkCapabilities != null
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Validates the user name and then the password, showing the matching hint and stopping at the
     * first empty one, and ignores calls while a request is in flight. It then reorders the saved
     * factory list. Without a stored value it asks the user to add a factory; otherwise it sends
     * the login request and handles the reply asynchronously.
     */
    public final void doLogin() {
        if (TextUtils.isEmpty(userName)) {
            showMessage(R.string.login_user_hint);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showMessage(R.string.login_password_hint);
            return;
        }
        // Prevent duplicate login requests while one is in-flight.
        if (loginInProgress) {
            return;
        }

        // Move the selected factory to the front of the stored list
        for (int i = 0; i < factoryList.size(); ++i) {
            IdTagEntity item = factoryList.get(i);
            String key1=item.Id.trim().toLowerCase();
            String key2=selectedFactoryId.trim().toLowerCase();
            if (key1.equals(key2)) {
                factoryList.remove(item);
                if (factoryList.size()==0){
                    factoryList.add(item);
                }else {
                    factoryList.add(0, item);
                }

                SPUtil.putObject(StringFogRuntime.b(new byte[]{}), factoryList);
                break;
            }
        }

        // When the preference read here holds no value, no request is sent; the dialog offers
        // FactoryManagePage instead, and loginInProgress stays false.
        if (TextUtils.isEmpty(SPUtil.getString3(StringFogRuntime.b(new byte[]{})))) {
            showAddFactoryDialog();
        } else {
            // Set before the task starts so a second tap during the request returns at the guard
            // above.
            loginInProgress = true;
            // The body carries the user name, the password, a stable device id, the app version
            // name and an integer from FactoryScopedCache; this activity is passed as lifecycle
            // owner.
            SuperWebServiceTask task = RequestInfo.createEmpty()
                    .setLifecycleOwner(this)
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), userName)
                    .putBody(StringFogRuntime.b(new byte[]{}), password)
                    .putBody(StringFogRuntime.b(new byte[]{}), DeviceUtil.getStableId(this))
                    .putBody(StringFogRuntime.b(new byte[]{}), DeviceUtil.getVersionName(this))
                    .putBody(StringFogRuntime.b(new byte[]{}), FactoryScopedCache.getStoredInt())
                    .createTask();
            String TAG = StringFogRuntime.b(new byte[]{});
            // The same TAG opens the loading indicator here and closes it in both callbacks.
            showLoading(StringFogRuntime.b(new byte[]{}), TAG);
            task.executeAsync(new RawStringSuperCallback() {
                @Override
                public void onError(Exception e) {
                    loginInProgress = false;
                    // Maps failures to messages. ConnectException shows the factory code error.
                    // UnknownHostException shows "network not available" when isNetworkAvailable
                    // is false, and the factory code error otherwise. Any other exception shows
                    // its own message, or a fixed text when the exception is null.
                    if (e instanceof ConnectException) {
                        //接口异常
                        showMessage(getString(R.string.erroe_factory_code));
                    } else if (e instanceof UnknownHostException) {
                        //接口异常
                        if (!isNetworkAvailable(getContext())) {
                            showMessage(getString(R.string.network_not_available));
                        } else {
                            showMessage(getString(R.string.erroe_factory_code));
                        }
                    } else {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                    // Dismissal is posted to the main handler so the view work runs on the UI
                    // thread whichever thread delivers the callback.
                    Deliver.getMainHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            dismissLoading(TAG);
                        }
                    });
                }

                @Override
                public void onResult(String result) {
                    loginInProgress = false;
                    if (true) {
                        // The loading indicator is closed before the reply is parsed, so it goes
                        // away whatever the reply contains.
                        Deliver.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading(TAG);
                            }
                        });
                    }
                    Logger.logInfo(TAG, StringFogRuntime.b(new byte[]{}) + result);
                    // Gson maps a JSON object into LinkedTreeMap with nested objects as
                    // LinkedTreeMap, which the casts below rely on; fromJson returns null for an
                    // empty reply, which leads to the final else.
                    LinkedTreeMap<String, Object> item = GsonParser.getGson().fromJson(result, LinkedTreeMap.class);
                    if (item != null) {
                        // Expects the status field to be a JSON boolean; a false status shows the
                        // server's message field.
                        if ((boolean) item.get(StringFogRuntime.b(new byte[]{}))) {
                            LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) item.get(StringFogRuntime.b(new byte[]{}));
                            if (data != null) {
                                // check user-config
                                LinkedTreeMap<String, Object> config = (LinkedTreeMap<String, Object>) data.get(StringFogRuntime.b(new byte[]{}));
                                LinkedTreeMap<String, Object> funcField = (LinkedTreeMap<String, Object>) data.get(StringFogRuntime.b(new byte[]{}));
                                // save configs
                                if (config != null) {
                                    ConfigMaster.getInstance().withCache(config);
                                    FactoryScopedCache.saveObject(config);
                                } else {
                                    String savedConfig = FactoryScopedCache.getStoredText();
                                    if (!TextUtils.isEmpty(savedConfig)) {
                                        LinkedTreeMap<String, Object> configMap = GsonParser.getGson().fromJson(savedConfig, LinkedTreeMap.class);
                                        if (configMap != null && !configMap.isEmpty()) {
                                            ConfigMaster.getInstance().withCache(configMap);
                                        }
                                    }
                                }
                                // save func resource
                                if (funcField != null && funcField.size() != 0) {
                                    String funcJsonStr = GsonParser.getGson().toJson(funcField);
                                    FactoryScopedCache.saveProcessedJson(funcJsonStr);
                                    final FuncData funcData = GsonParser.getGson().fromJson(funcJsonStr, FuncData.class);
                                    FactoryScopedCache.saveCount(funcData.ver);
                                    Deliver.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadFuncIcons(funcData);
                                        }
                                    });
                                }
                                FactoryScopedCache.hasStoredData();
                                // Turns the generic map into UserInfo by writing it back to JSON
                                // and parsing that text as UserInfo.
                                String userInfoString = GsonParser.getGson().toJson(data);
                                UserInfo user = GsonParser.getGson().fromJson(userInfoString, UserInfo.class);
                                applyFabricStockMode(user, config);
                                if (user != null) {
                                    // On the main thread, an empty value under the read key
                                    // completes the login. Any other value is passed to
                                    // showUpdateDialog as the download URL, and in that case the
                                    // login does not complete and the user stays on this screen.
                                    Deliver.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Object obj = data.get(StringFogRuntime.b(new byte[]{}));
                                            String versionCode = obj.toString();
                                            if (TextUtils.isEmpty(versionCode)) {
                                                completeLogin(user);
                                            } else {
                                                showUpdateDialog(versionCode);
                                            }
                                        }
                                    });

                                    // The remember-password preference defaults to true. When it
                                    // is set, the typed account is recorded right here in the
                                    // callback, before the posted runnable runs.
                                    if (SPUtil.getBoolean2(StringFogRuntime.b(new byte[]{}), true)) {
                                        saveFactoryRecord(); //保存用户信息
                                    }
                                }
                            }
                        } else {
                            showMessage((String) item.get(StringFogRuntime.b(new byte[]{})));
                        }
                    } else {
                        // Reached when the reply could not be parsed into a map.
                        showMessage(StringFogRuntime.b(new byte[]{}));
                    }
                }
            }, SuperNetworkConfig.createDefault());
        }
    }

    /**
     * Saves the user, tags crash reports with the selected factory id joined to a stored string,
     * and navigates through ARouter with the system title as an extra. It then finishes this page.
     * The static loginFinished flag is still set afterwards, because finish() only schedules the
     * teardown.
     */
    public final void completeLogin(UserInfo user) {
        user.save();
        CrashReport.setUserId(selectedFactoryId + StringFogRuntime.b(new byte[]{}) + SPUtil.getString3(StringFogRuntime.b(new byte[]{})));
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), getString(R.string.kingjeanssystem))
                .navigation();
        finish();
        SuperWebServiceTask.loginFinished = true;
    }

    /**
     * Records the typed account at the front of userList and persists it. An existing entry that
     * equals it in both fields, ignoring case, is removed first. Example: [(bob,x),(amy,y)] after
     * logging in as AMY/Y becomes [(AMY,Y),(bob,x)]. Because case is ignored, the new casing
     * replaces the old one.
     */
    public final void saveFactoryRecord() {
        IdTagEntity item = new IdTagEntity(userSpinner.getText().toString(), passwordInput.getText().toString());
        int existIndex = -1;
        for (int n = 0; n < userList.size(); ++n) {
            if (TextUtils.equals(userList.get(n).desc.toLowerCase(), item.desc.toLowerCase()) && TextUtils.equals(userList.get(n).Id.toLowerCase(), item.Id.toLowerCase())) {
                existIndex = n;
                break;
            }
        }
        if (existIndex >= 0) {
            userList.remove(existIndex);
        }
        if (userList.size() == 0) {
            userList.add(item);
        } else {
            userList.add(0, item);
        }
        SPUtil.putObject(StringFogRuntime.b(new byte[]{}), userList);
    }

    /**
     * Explains that a factory must be added first. Confirming opens FactoryManagePage for a result
     * under CODE_FACTORYMANAGE, and onActivityResult then reloads the factory list; cancelling
     * only closes the dialog.
     */
    public final void showAddFactoryDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.kindNotice)
                .content(StringFogRuntime.b(new byte[]{}))
                .negativeText(R.string.cancel)
                .positiveText(R.string.sure)
                .positiveColor(getResources().getColor(R.color.colorAccent))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        dialog.dismiss();
                        Intent i = new Intent(LoginPage.this, FactoryManagePage.class);
                        showActivityForResult(i, CODE_FACTORYMANAGE);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Does nothing for an empty URL. Otherwise it shows a confirm-only dialog. Confirming starts
     * an AppUpdater download over the shared OkHttpManager and closes the dialog fragment at once,
     * and progress then appears in a separate AppDialog built from dialog_progress.
     */
    public final void showUpdateDialog(String url) {
        if (!TextUtils.isEmpty(url)) {
            AppDialogConfig config = new AppDialogConfig(this);
            config.setTitle(StringFogRuntime.b(new byte[]{}))
                    .setConfirm(StringFogRuntime.b(new byte[]{}))
                    .setContent(getApplicationContext().getResources().getString(R.string.findNewVer))
                    .setHideCancel(true)
                    .setOnClickConfirm(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AppUpdater.Builder()
                                    .setUrl(url)
                                    .build(getContext())
                                    .setHttpManager(OkHttpManager.getInstance())
                                    .setUpdateCallback(new UpdateCallback() {

                                        @Override
                                        public void onDownloading(boolean isDownloading) {
                                            // A true flag means a download is already under way,
                                            // so only a hint is shown. Otherwise the progress
                                            // layout is inflated and its views are stored in the
                                            // shared fields that updateDownloadProgress writes to.
                                            if (isDownloading) {
                                                showMessage(getString(R.string.downloadhint1));
                                            } else {
                                                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
                                                progressText = view.findViewById(R.id.tvProgress);
                                                progressBar = view.findViewById(R.id.progressBar);
                                                AppDialog.INSTANCE.showDialog(getContext(), view, false);
                                            }
                                        }

                                        @Override
                                        public void onStart(String url) {
                                            // Progress 0 makes updateDownloadProgress show the
                                            // start text rather than a percentage.
                                            updateDownloadProgress(0, 100);
                                        }

                                        @Override
                                        public void onProgress(long progress, long total, boolean isChange) {
                                            // Only changed values are pushed, so repeated
                                            // callbacks with the same value skip the view update.
                                            if (isChange) {
                                                updateDownloadProgress(progress, total);
                                            }
                                        }

                                        @Override
                                        public void onFinish(File file) {
                                            // The finish, error and cancel callbacks all close the
                                            // progress dialog and differ only in the message they
                                            // show.
                                            AppDialog.INSTANCE.dismissDialog();
                                            showMessage(getString(R.string.downloadhint2));
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            AppDialog.INSTANCE.dismissDialog();
                                            showMessage(getString(R.string.downloadhint3));
                                        }

                                        @Override
                                        public void onCancel() {
                                            AppDialog.INSTANCE.dismissDialog();
                                            showMessage(getString(R.string.downloadhint4));
                                        }
                                    })
                                    .start();
                            AppDialog.INSTANCE.dismissDialogFragment(getSupportFragmentManager());
                        }
                    });
            AppDialog.INSTANCE.showDialogFragment(getSupportFragmentManager(), config);
        }
    }

    @Override
    public boolean isSendReturnFlag() {
        return true;
    }

    @Override
    public boolean autoChangeBackground() {
        return false;
    }

    /**
     * Views are looked up in initData, so this stays empty.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public String getPageName() {
        return getString(R.string.login);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public boolean isShowReturnFlag() {
        return false;
    }

    @Override
    public boolean isNeedCheckRecoverMode() {
        //需不需要检测恢复工作模式
        return false;
    }

    /**
     * Asks the server for update information, sending the version name with a fixed prefix and the
     * saved account. The dialog appears only when the result reports success and carries a
     * non-null DownloadInfo, using its memo as content and its download field as the URL. Errors
     * only show a message. It runs from initData on every creation, independently of the login
     * flow.
     */
    public void checkAppUpdate() {
        RequestInfo.createEmpty()
                .setLifecycleOwner(this)
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + DeviceUtil.getVersionName(this)
                )
                .putBody(StringFogRuntime.b(new byte[]{}), Constans.getSavedAccount())
                .createTask()
                .execute(new SuperObjectCallback<BsResult<DownloadInfo>>(new TypeToken<BsResult<DownloadInfo>>() {
                }.getType()) {
                    @Override
                    public void onError(Exception e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onSuccess(BsResult<DownloadInfo> bs) {
                        if (bs.success()) {
                            final DownloadInfo download = bs.val;
                            if (download != null) {
                                AppDialogConfig config = new AppDialogConfig(LoginPage.this);
                                config.setTitle(StringFogRuntime.b(new byte[]{}))
                                        .setConfirm(StringFogRuntime.b(new byte[]{}))
                                        .setContent(download.memo)
                                        .setHideCancel(true)
                                        .setOnClickConfirm(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new AppUpdater.Builder()
                                                        .setUrl(download.download)
                                                        .build(getContext())
                                                        .setHttpManager(OkHttpManager.getInstance())
                                                        .setUpdateCallback(new UpdateCallback() {

                                                            @Override
                                                            public void onDownloading(boolean isDownloading) {
                                                                // Same progress handling as in showUpdateDialog: a
                                                                // hint if a download is already running, otherwise
                                                                // the progress layout is inflated into the shared
                                                                // fields.
                                                                if (isDownloading) {
                                                                    showMessage(StringFogRuntime.b(new byte[]{}));
                                                                } else {
                                                                    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
                                                                    progressText = view.findViewById(R.id.tvProgress);
                                                                    progressBar = view.findViewById(R.id.progressBar);
                                                                    AppDialog.INSTANCE.showDialog(getContext(), view, false);
                                                                }
                                                            }

                                                            @Override
                                                            public void onStart(String url) {
                                                                updateDownloadProgress(0, 100);
                                                            }

                                                            @Override
                                                            public void onProgress(long progress, long total, boolean isChange) {
                                                                if (isChange) {
                                                                    updateDownloadProgress(progress, total);
                                                                }
                                                            }

                                                            @Override
                                                            public void onFinish(File file) {
                                                                AppDialog.INSTANCE.dismissDialog();
                                                                showMessage(StringFogRuntime.b(new byte[]{}));
                                                            }

                                                            @Override
                                                            public void onError(Exception e) {
                                                                AppDialog.INSTANCE.dismissDialog();
                                                                showMessage(StringFogRuntime.b(new byte[]{}));
                                                            }

                                                            @Override
                                                            public void onCancel() {
                                                                AppDialog.INSTANCE.dismissDialog();
                                                                showMessage(StringFogRuntime.b(new byte[]{}));
                                                            }
                                                        })
                                                        .start();
                                                AppDialog.INSTANCE.dismissDialogFragment(getSupportFragmentManager());
                                            }
                                        });
                                AppDialog.INSTANCE.showDialogFragment(getSupportFragmentManager(), config);
                            }
                        }
                    }
                }, null);
    }

    /**
     * Both stay null until an update download inflates the progress layout; until then
     * updateDownloadProgress does nothing.
     */
    public TextView progressText;
    public ProgressBar progressBar;

    /**
     * Computes the percentage as a float and truncates it to int. Example: 3,500,000 of 10,000,000
     * bytes gives 35, and 1 of 3 gives 33. Progress 0 or below shows the start text and leaves the
     * bar alone.
     */
    public final void updateDownloadProgress(long progress, long total) {
        if (progressText != null && progressBar != null) {
            if (progress > 0) {
                int percent = (int) (progress * 1.0f / (float) total * 100);
                progressText.setText(getString(R.string.app_updater_progress_notification_content) + percent + StringFogRuntime.b(new byte[]{}));
                progressBar.setProgress(percent);
            } else {
                progressText.setText(getString(R.string.app_updater_start_notification_content));
            }
        }
    }

    /**
     * Refresh the switch-factory dialog trigger and selected factory label.
     */
    public final void refreshSelectedFactory() {
        // Nothing is shown or wired until initData has found this view.
        if (selectedFactoryText == null) {
            return;
        }
        // Reads the stored list directly rather than factoryList, so the label follows preferences
        // even when factoryList has not been reloaded yet.
        ArrayList<IdTagEntity> factoryEntries = SPUtil.getObject(
                listType,
                StringFogRuntime.b(new byte[]{}));
        String selectedKey = StringFogRuntime.b(new byte[]{});
        String selectedId = "";
        String storedId = SPUtil.getString2(selectedKey, "");
        String selectedName = StringFogRuntime.b(new byte[]{});

        if (!DataUtil.isListEmpty(factoryEntries)) {
            // Matches the stored id exactly and case-sensitively; the first match supplies both
            // the shown name and the id handed to the picker.
            for (IdTagEntity item : factoryEntries) {
                if (TextUtils.equals(item.Id, storedId)) {
                    selectedName = item.desc;
                    selectedId = item.Id;
                    break;
                }
            }

            // If selectedName still equals the string tested here and the list has entries, the
            // first stored entry becomes the selection and its Id is written back, so the next
            // read of the stored id finds a match.
            if (StringFogRuntime.b(new byte[]{}).equals(selectedName) && !factoryEntries.isEmpty()) {
                selectedName = factoryEntries.get(0).desc;
                selectedId = factoryEntries.get(0).Id;
                SPUtil.putString2(StringFogRuntime.b(new byte[]{}), selectedId);
            }
        }

        selectedFactoryText.setText(selectedName);

        // The label opens the picker only when two or more factories are stored. With zero or one,
        // any listener set by an earlier refresh is removed.
        if (!DataUtil.isListEmpty(factoryEntries) && factoryEntries.size() > 1) {
            final ArrayList<StringIdTag> pickList = new ArrayList<>();
            for (IdTagEntity item : factoryEntries) {
                StringIdTag tag = new StringIdTag();
                tag.idString = item.Id;
                tag.name = item.desc;
                pickList.add(tag);
            }

            // Copied into a final local so the lambda keeps the id current at this refresh.
            final String pickedId = selectedId;
            // Opens the ARouter picker for a result under REQUEST_CODE_FACTORY_PICKER, handing it
            // the current id and the converted StringIdTag list; onActivityResult reads the
            // choice.
            selectedFactoryText.setOnClickListener((android.view.View.OnClickListener) view -> {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), pickedId)
                        .withObject(StringFogRuntime.b(new byte[]{}), pickList)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .navigation(LoginPage.this, REQUEST_CODE_FACTORY_PICKER);
            });
        } else {
            selectedFactoryText.setOnClickListener((android.view.View.OnClickListener) null);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Bind views
        userSpinner = (EditSpinner) findViewById(R.id.et_user);
        // Every view must be found before the setup below, which uses them without null checks.
        factorySpinner = (EditSpinner) findViewById(R.id.et_factory);
        passwordInput = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        versionText = (TextView) findViewById(R.id.tvVersion);
        rememberPassCheck = (CheckBox) findViewById(R.id.cbpass);
        bottomLayout = (LinearLayout) findViewById(R.id.llbottom);
        logoImage = (ImageView) findViewById(R.id.imageView);
        factoryLayout = (LinearLayout) findViewById(R.id.llFactory);
        addFactoryText = (TextView) findViewById(R.id.tvAddFactory);
        selectedFactoryText = (TextView) findViewById(R.id.tv_selected_factory);

        // Clear the stored login flag
        SPUtil.putBoolean2(LoginConstantCompact.secondaryLoginValue, false);

        // Setup click listeners
        setOnclick(new int[]{
                R.id.tvAddFactory
        });

        // Configure input focus
        factorySpinner.setFocusable(true);
        // The focus listeners below show the keyboard only when a field gains focus; the delayed
        // block at the end of this method then hides it and moves focus to the button.
        factorySpinner.setFocusableInTouchMode(true);
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        userSpinner.setFocusableInTouchMode(true);
        userSpinner.setFocusable(true);
        userSpinner.setEditable(true);

        // Auto-show keyboard for tablets
        if (DeviceUtil.isTablet(this)) {
            // On tablets the window asks for a visible keyboard and pans instead of resizing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Auto-show keyboard when fields are focused
        for (EditText input : Arrays.asList(passwordInput, userSpinner)) {
            // SHOW_IMPLICIT asks for the keyboard only as a soft request, triggered each time the
            // password or user field gains focus.
            input.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    InputMethodManager imm = v.getContext().getSystemService(InputMethodManager.class);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }

        // Check for app updates and the launch state
        checkAppUpdate();
        // Repeated in onNewIntent, since an instance that is already running receives later launch
        // intents there.
        checkLaunchState();

        // adImage must be set before initAdArea, which loads into it and reads its layout params.
        adImage = findViewById(R.id.iv);
        initAdArea();
        // Restore remembered user list
        ArrayList<IdTagEntity> obj = SPUtil.getObject(listType, StringFogRuntime.b(new byte[]{}));
        // SPUtil may return null when nothing was saved; an empty list keeps the code below
        // uniform.
        if (obj == null) {
            obj = new ArrayList<>();
        }

        if (!DataUtil.isListEmpty(obj)) {
            userList.addAll(obj);
        }

        // The list is written back to preferences right after loading, before any user action.
        SPUtil.putObject(StringFogRuntime.b(new byte[]{}), userList);

        // Submit login when button is clicked
        loginButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The fields are read at click time, so doLogin always sees what is typed at that
                // moment.
                userName = userSpinner.getText().toString();
                password = passwordInput.getText().toString();
                doLogin();
            }
        });

        // Show app version and remember-password preference
        this.versionText.setText(StringFogRuntime.b(new byte[]{}) + DeviceUtil.getVersionName(this));
        // The preference defaults to true when it was never set. Each toggle is saved at once, and
        // onResult and the restore block below both read it.
        rememberPassCheck.setChecked(SPUtil.getBoolean2(StringFogRuntime.b(new byte[]{}), true));
        rememberPassCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.putBoolean2(StringFogRuntime.b(new byte[]{}), isChecked);
            }
        });

        // Restore last selected user
        if (SPUtil.getBoolean2(StringFogRuntime.b(new byte[]{}), true) && !DataUtil.isListEmpty(userList)) {
            // With remembering on and at least one account saved, the newest account fills both
            // fields. The dropdown adapter is attached only in this branch, so with remembering
            // off the user field gets no suggestions.
            IdTagEntity user = userList.get(0);
            passwordInput.setText(user.Id);
            userSpinner.setText(user.desc);
            UserAdapter adapter = new UserAdapter(userList, this);
            adapter.setOnClearClick(new UserAdapter.OnClearClicked() {
                @Override
                public void onClear() {
                    // After a clear, the fields take the new first entry or are blanked when none
                    // remain, and userList is persisted as it stands.
                    if (DataUtil.isListEmpty(userList)) {
                        passwordInput.setText("");
                        userSpinner.setText("");
                    } else {
                        IdTagEntity item = userList.get(0);
                        passwordInput.setText(item.Id);
                        userSpinner.setText(item.desc);
                    }
                    SPUtil.putObject(StringFogRuntime.b(new byte[]{}), userList);
                }
            });
            adapter.setOnItemClick(new UserAdapter.OnItemClick() {

                @Override
                public void onClick(int position) {
                    // The adapter position indexes userList directly, so the adapter must present
                    // entries in userList order.
                    IdTagEntity item = userList.get(position);
                    userSpinner.setText(item.desc);
                    passwordInput.setText(item.Id);
                    userSpinner.dismissDropDown();
                }
            });

            userSpinner.setAdapter(adapter);
        }


        // Factory entries are loaded here for the hidden spinner and its adapter; the visible
        // label is set by refreshSelectedFactory.
        ArrayList<IdTagEntity> factoryObj = SPUtil.getObject(listType, StringFogRuntime.b(new byte[]{}));
        if (!DataUtil.isListEmpty(factoryObj)) {
            factoryList.addAll(factoryObj);
        }

        // Exactly one stored factory is selected automatically: its Id is stored and ConfigMaster
        // is asked to refresh.
        if (!DataUtil.isListEmpty(factoryList) && factoryList.size() == 1) {
            IdTagEntity item = factoryList.get(0);
            factorySpinner.setText(item.desc);
            selectedFactoryId = item.Id;
            SPUtil.putString2(StringFogRuntime.b(new byte[]{}), selectedFactoryId);
            ConfigMaster.getInstance().refresh();
        }

        // The legacy factory row is always hidden; the factory choice is made through
        // selectedFactoryText.
        factoryLayout.setVisibility(View.GONE);
        refreshSelectedFactory();

        UserAdapter adapterFactory = new UserAdapter(factoryList, this);
        adapterFactory.setOnClearClick(new UserAdapter.OnClearClicked() {
            @Override
            public void onClear() {
                // With no entries left, the selection is blanked but the stored id is not
                // overwritten. Otherwise the first entry becomes the selection and its id is
                // stored. In both cases the list is persisted and ConfigMaster is refreshed.
                if (DataUtil.isListEmpty(factoryList)) {
                    factorySpinner.setText("");
                    selectedFactoryId = "";
                } else {
                    IdTagEntity item = factoryList.get(0);
                    factorySpinner.setText(item.desc);
                    selectedFactoryId = item.Id;
                    SPUtil.putString2(StringFogRuntime.b(new byte[]{}), selectedFactoryId);
                }
                SPUtil.putObject(StringFogRuntime.b(new byte[]{}), factoryList);
                ConfigMaster.getInstance().refresh();
            }
        });

        factorySpinner.setAdapter(adapterFactory);
        adapterFactory.setOnItemClick(new UserAdapter.OnItemClick() {

            @Override
            public void onClick(int position) {
                // Selecting a factory stores its id and refreshes ConfigMaster at once, before any
                // login.
                IdTagEntity item = factoryList.get(position);
                factorySpinner.setText(item.desc);
                selectedFactoryId = item.Id;
                SPUtil.putString2(StringFogRuntime.b(new byte[]{}), selectedFactoryId);
                factorySpinner.dismissDropDown();
                ConfigMaster.getInstance().refresh();
            }
        });

        // Hide the keyboard and focus the login button after layout
        loginButton.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 300 ms after initData and undoes the keyboard opened by focus or the tablet
                // input mode. requestFocusFromTouch leaves touch mode, which lets the button take
                // focus even though buttons are normally not focusable in touch mode.
                hideSoftInput();

                loginButton.requestFocus();
                loginButton.requestFocusFromTouch();
            }
        }, 300);

        // Without read-storage permission initData ends here, so DebugLogSender starts only when
        // the permission is already granted; this is the last step, so nothing else is skipped.
        if (!PermissionsUtils.checkReadStoragePermission(this)) {
            return;
        }
        DebugLogSender.init(this, null, false);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here hides the keyboard first; only tvAddFactory is registered
        // through setOnclick.
        hideSoftInput();

        int id = v.getId();
        if (id == R.id.tvAddFactory) {
            Intent i = new Intent(this, FactoryManagePage.class);
            showActivityForResult(i, CODE_FACTORYMANAGE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before checkLaunchState, which reads getIntent(); otherwise the
        // flags of the earlier intent would decide cache clearing.
        setIntent(intent);
        checkLaunchState();
        ArrayList<IdTagEntity> factoryObj = SPUtil.getObject(listType, StringFogRuntime.b(new byte[]{}));
        factoryList.clear();
        if (!DataUtil.isListEmpty(factoryObj)) {
            factoryList.addAll(factoryObj);
        }
        // As in initData, a single stored factory becomes the selection and its id is stored;
        // ConfigMaster is not refreshed here.
        if (!DataUtil.isListEmpty(factoryList) && factoryList.size() == 1) {
            selectedFactoryId = factoryList.get(0).Id;
            SPUtil.putString2(StringFogRuntime.b(new byte[]{}), selectedFactoryId);
        }
        refreshSelectedFactory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            // Handle factory manager callback
            if (requestCode == CODE_FACTORYMANAGE) {
                // Restore factory list from prefs
                ArrayList<IdTagEntity> obj = SPUtil.getObject(listType, StringFogRuntime.b(new byte[]{}));
                factoryList.clear();
                if (!DataUtil.isListEmpty(obj)) {
                    factoryList.addAll(obj);
                }

                // Available factory entries
                if (!DataUtil.isListEmpty(factoryList)) {
                    // The spinner text comes from a stored string, not from a list entry.
                    factorySpinner.setText(SPUtil.getString3(StringFogRuntime.b(new byte[]{})));
                }

                refreshSelectedFactory();
            } else if (requestCode == REQUEST_CODE_FACTORY_PICKER && data != null) {
                String selectedId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(selectedId) && !DataUtil.isListEmpty(factoryList)) {
                    // sameSpace compares the previous stored key with the picked id, ignoring
                    // case. Example: old "F01" and picked "f01" counts as the same, so
                    // ConfigMaster is not refreshed.
                    String oldId = FactoryScopedCache.getNormalizedStoredKey();
                    boolean sameSpace = oldId != null && oldId.equalsIgnoreCase(selectedId);
                    // Clears the flag on every other selected entry and sets it on the matching
                    // one. If the picked id is not in factoryList, no entry stays selected, yet
                    // the id is still stored below.
                    for (IdTagEntity item : factoryList) {
                        if (item.isSelected() && !TextUtils.equals(item.Id, selectedId)) {
                            item.setSelected(false);
                        }

                        if (TextUtils.equals(item.Id, selectedId)) {
                            item.setSelected(true);
                        }
                    }

                    SPUtil.putString2(StringFogRuntime.b(new byte[]{}), selectedId);
                    SPUtil.putObject(StringFogRuntime.b(new byte[]{}), factoryList);
                    if (!sameSpace)
                        ConfigMaster.getInstance().refresh();

                    // The hidden spinner receives the picked id, not the factory name; the visible
                    // label is rebuilt by refreshSelectedFactory.
                    factorySpinner.setText(selectedId);
                    refreshSelectedFactory();
                }
            }
        }
    }

    public ImageView adImage;

    /**
     * Loads an image from a URL ending in the current time in milliseconds. Each call therefore
     * requests a distinct URL, and an entry cached by Glide under an earlier URL is not reused.
     * Clicking the image starts an activity with an intent whose action and URI are built the same
     * way, with a fresh timestamp.
     */
    public void initAdArea() {
        String url = StringFogRuntime.b(new byte[]{}) + Constans.getUserSuffix() + StringFogRuntime.b(new byte[]{}) + System.currentTimeMillis();
        Glide.with(this).load(url).listener(new RequestListener() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target target, boolean z) {
                // Returning false lets Glide handle the failure in its usual way.
                return false;
            }

            @Override
            public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
                int width;
                // Only GIFs are resized. The width is fixed at 240 dp and the height keeps the
                // aspect ratio. Example: a 480×240 GIF at density 3 becomes 720 px wide and
                // 720×240/480 = 360 px high. The loop count -1 is GifDrawable's loop-forever
                // value.
                if (obj instanceof GifDrawable) {
                    GifDrawable resource = (GifDrawable) obj;
                    int intrinsicHeight = resource.getIntrinsicHeight();
                    int intrinsicWidth = resource.getIntrinsicWidth();
                    ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
                    width = DeviceUtil.dpToPx(240.0f);
                    layoutParams.width = width;
                    layoutParams.height = (width * intrinsicHeight) / intrinsicWidth;
                    adImage.setLayoutParams(layoutParams);
                    resource.setLoopCount(-1);
                }
                // Returning false lets Glide put the resource into adImage as usual after the
                // resize.
                return false;
            }
        }).into(adImage);
        adImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(StringFogRuntime.b(new byte[]{}), Uri.parse(StringFogRuntime.b(new byte[]{}) + Constans.getUserSuffix() + StringFogRuntime.b(new byte[]{}) + System.currentTimeMillis())));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh factory options from prefs
        ArrayList<IdTagEntity> obj = SPUtil.getObject(listType, StringFogRuntime.b(new byte[]{}));
        factoryList.clear();
        if (!DataUtil.isListEmpty(obj)) {
            factoryList.addAll(obj);
        }

        // Focus the login button when both credentials are already present
        if (!TextUtils.isEmpty(passwordInput.getText().toString().trim()) && !TextUtils.isEmpty(userSpinner.getText().toString().trim())) {

            loginButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginButton.requestFocus();
                }
            }, 300);

            return;
        }

        // Focus password field for tablets
        if (DeviceUtil.isTablet(LoginPage.this)) {
            // On tablets with a field empty, focus moves to the password field after 300 ms, which
            // through its focus listener also asks for the keyboard.
            passwordInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    passwordInput.requestFocus();
                }
            }, 300);
        }
    }

    @Override
    public int setRootView() {
        // Layout inflated by the base activity for this screen.
        return R.layout.ac_login;
    }

}
