/*
 * Builds the settings tab. initViews wires the version line, a privacy link, an update check,
 * account deletion and logout. It also loads rememberedUsers from preferences so that forgetUser
 * can later drop an entry and write the list back. The update check asks the server for a download
 * URL and shows a confirm dialog. Confirming starts a download whose callbacks inflate a progress
 * dialog and drive updateProgress through the progressText and progressBar fields. Deleting the
 * account asks for confirmation, calls "cancelUser" and, on success, forgets the user, clears
 * stored user info and config, and returns to LoginPage.
 */
package com.weltalia.cloth.ui.home.homepage.fragment;

import app.callback.Callback2;
import app.common.AppContext;
import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.DeviceUtils;
import app.common.DrawableUtils;
import app.common.LogUtils;
import app.common.PrefsUtils;
import app.common.TextSpanUtils;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.ui.login.LoginPage;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import webservice.ServiceConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SettingFragmentTab extends BSReturnFragment {
    public TextView privacyText;
    public TextView deleteText;
    public TextView logoutButton;
    /**
     * The same Gson list type is used to read both "OLD_REMENBER_USER_LIST" and
     * "REMENBER_FACTORY_LIST" from preferences.
     */
    public Type userListType = new TypeToken<ArrayList<IdTagEntity>>() {
    }.getType();

    /**
     * In-memory copy of "OLD_REMENBER_USER_LIST", filled in initViews. forgetUser edits it and
     * writes the whole list back, so it must be loaded before forgetUser runs or the saved list
     * would be overwritten with fewer entries.
     */
    public final ArrayList<IdTagEntity> rememberedUsers = new ArrayList<>();
    public TextView updateCheckText;
    public TextView versionText;

    /**
     * Both fields stay null until the download progress dialog is inflated, and updateProgress
     * does nothing while either is null.
     */
    public TextView progressText;
    public ProgressBar progressBar;


    public static SettingFragmentTab newInstance(String key, String val) {
        SettingFragmentTab fragment = new SettingFragmentTab();
        Bundle args = new Bundle();
        args.putString(key, val);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return getString(R.string.app_name);
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_setting, container);
    }

    @Override
    public void bindData(View view) {

    }

    @Override
    public void initViews(View view) {
        versionText = view.findViewById(R.id.tvVersion);
        privacyText = (TextView) view.findViewById(R.id.tvPrivacy);
        updateCheckText = (TextView) view.findViewById(R.id.tvUpdateCheck);
        deleteText = (TextView) view.findViewById(R.id.tvDel);
        logoutButton = (TextView) view.findViewById(R.id.btnLogout);
        updateCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text turns red on tap, and nothing in this class restores its color.
                updateCheckText.setTextColor(ColorRes.googleRed);
                // This request is sent without the user id and carries the current app version,
                // ServiceConfig.userName() as webCode, and platform 0. A successful result's val
                // is the download URL.
                RequestInfo.instanceWithoutUid().method("GetUpdateUrl")
                        .param("sVersion", DeviceUtils.getAppVersion(hostContext))
                        .param("webCode", ServiceConfig.userName())
                        .param("platform", 0)
                        .type(new TypeToken<BsResult<String>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<String>>() {
                            @Override
                            public void onSuccess(BsResult<String> result) {
                                if (result.success()) {
                                    String url = result.val;
                                    showUpdateDialog(url);
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // Wrapping the error in a new Throwable makes the message
                                // "java.lang.Throwable: " followed by the original error's
                                // toString.
                                showMessage((new Throwable(error)).toString());
                            }
                        }).execRawResult(true);
            }
        });
        final GradientDrawable drawable = DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(R.color.white), 1, 50, AppContext.getContext().getResources().getColor(R.color.bg_cash));
        logoutButton.setBackgroundDrawable(drawable);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears only the cached config before switching to LoginPage and finishing
                // the host activity. Unlike deletion, it leaves UserInfo and the remembered lists
                // alone.
                ConfigCache.getInstance().clearConfig();
                startActivityAndFinish(getActivity(), new Intent(getContext(), LoginPage.class));
            }
        });
        // A missing preference comes back as null and is replaced with an empty list, so nothing
        // is added to rememberedUsers.
        ArrayList<IdTagEntity> rememberEntityList = (ArrayList<IdTagEntity>) PrefsUtils.getObject(userListType, "OLD_REMENBER_USER_LIST");
        if (rememberEntityList == null) {
            rememberEntityList = new ArrayList<>();
        }
        if (!TextSpanUtils.isListEmpty(rememberEntityList)) {
            rememberedUsers.addAll(rememberEntityList);
        }
        versionText.setText("当前版本号：" + DeviceUtils.getAppVersion(hostContext));
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current time is appended as a query parameter, so every open requests a
                // distinct URL.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.apphost.example/privacy.htm?date=" + System.currentTimeMillis()));
                startActivity(intent);
            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new QMUIDialog.MessageDialogBuilder(hostContext))
                        .setTitle("请确认执行下列操作:")
                        .setMessage("完全注销自己的账号！?")
                        .setSkinManager(QMUISkinManager.defaultInstance(hostContext))
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The account deletion request is sent with the user id and a
                                // context; its result has no typed payload.
                                RequestInfo.instance().method("cancelUser")
                                        .context(getContext()).type(new TypeToken<BsResult>() {
                                        }.getType())
                                        .callback(new Callback2<BsResult>() {
                                            @Override
                                            public void onSuccess(BsResult result) {
                                                // The server message is shown on both success and
                                                // failure.
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    // forgetUser reads UserInfo.userInfo().userid, so it
                                                    // must run before UserInfo.clear() erases that
                                                    // value.
                                                    forgetUser(UserInfo.userInfo().userid);
                                                    UserInfo.clear();
                                                    startActivityAndFinish(getActivity(), new Intent(hostContext, LoginPage.class));
                                                    ConfigCache.getInstance().clearConfig();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error.getMessage());
                                            }
                                        }).execRawResult();
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
        refreshFactoryName();
    }

    /**
     * Shows a confirm-only dialog for the given URL; confirming starts the download and closes the
     * dialog fragment.
     */
    private void showUpdateDialog(final String url) {
        AppDialogConfig config = new AppDialogConfig(hostContext);
        // With cancel hidden, the dialog can only be confirmed.
        config.setTitle("发现新版本").setConfirm("下载").setContent("请点击下载，安装后使用！").setHideCancel(true)//隐藏取消按钮
                .setOnClickConfirm(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        (new AppUpdater.Builder()).setUrl(url).build(getContext()).setHttpManager(OkHttpManager.getInstance()).setUpdateCallback(new UpdateCallback() {
                            @Override
                            public void onCancel() {
                                AppDialog.INSTANCE.dismissDialog();
                                showMessage(getString(R.string.downloadhint4));
                            }

                            @Override
                            public void onDownloading(boolean isDownloading) {
                                // A true flag only shows a message. A false flag inflates the
                                // progress layout, stores its text and bar in the fields, and
                                // shows it as a non-cancelable dialog.
                                if (isDownloading) {
                                    showMessage(getString(R.string.downloadhint1));
                                } else {
                                    View progressView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, (ViewGroup) null);
                                    progressText = (TextView) progressView.findViewById(R.id.tvProgress);
                                    progressBar = (ProgressBar) progressView.findViewById(R.id.progressBar);
                                    AppDialog.INSTANCE.showDialog(getContext(), progressView, false);
                                }

                            }

                            @Override
                            public void onError(Exception exception) {
                                AppDialog.INSTANCE.dismissDialog();
                                LogUtils.logVerboseSafe("download", url + "  " + new Throwable(exception));
                                showMessage(getString(R.string.downloadhint3) + " " + exception.getMessage());
                            }

                            @Override
                            public void onFinish(File apkFile) {
                                AppDialog.INSTANCE.dismissDialog();
                                showMessage(getString(R.string.downloadhint2));
                            }

                            @Override
                            public void onProgress(long progress, long total, boolean isChange) {
                                // Only progress reports flagged as changed update the dialog,
                                // which avoids redrawing for repeated values.
                                if (isChange) {
                                    updateProgress(progress, total);
                                }

                            }

                            @Override
                            public void onStart(String url) {
                                // Passing 0 makes updateProgress show the start text instead of a
                                // percentage.
                                updateProgress(0L, 100L);
                            }
                        }).start();
                        // The confirm dialog fragment is closed right after the download starts;
                        // later updates arrive only through the callbacks.
                        AppDialog.INSTANCE.dismissDialogFragment(getParentFragmentManager());
                    }
                });
        AppDialog.INSTANCE.showDialogFragment(getParentFragmentManager(), config);
    }


    /**
     * Converts bytes into a whole percentage in float arithmetic. For example, 512 of 2048 gives
     * 0.25 × 100 = 25, shown as the progress text plus "25%" with the bar at 25. A progress of 0
     * shows the start text instead.
     */
    private void updateProgress(long progress, long total) {
        int percent;
        if (progressText != null && progressBar != null) {
            if (progress > 0L) {
                percent = (int) ((float) progress * 1.0F / (float) total * 100.0F);
                progressText.setText(this.getString(R.string.app_updater_progress_notification_content) + percent + "%");
                progressBar.setProgress(percent);
            } else {
                progressText.setText(this.getString(R.string.app_updater_start_notification_content));
            }

        }
    }

    /**
     * Looks up the entry in "REMENBER_FACTORY_LIST" whose Id equals the stored "system_user_name"
     * and puts its desc into the delete entry's label.
     */
    public void refreshFactoryName() {
        ArrayList<IdTagEntity> users = (ArrayList<IdTagEntity>) PrefsUtils.getObject(userListType, "REMENBER_FACTORY_LIST");
        if (users == null) {
            users = new ArrayList<>();
        }
        String sysUserName = PrefsUtils.getString2("system_user_name");
        // If no entry matches or the list is missing, the label shows an empty name.
        String name = "";
        for (IdTagEntity user : users) {
            if (TextUtils.equals(user.Id, sysUserName)) {
                name = user.desc;
                break;
            }
        }
        deleteText.setText(String.format("当前登录工厂:\n%s\n点我注销登录帐号!", name));
    }

    /**
     * Removes the first remembered user whose desc matches userName ignoring case, then always
     * saves the list, even when nothing was removed.
     */
    public final void forgetUser(String userName) {
        int i;
        // The empty loop only advances i. It stops at the first match or at size, and size is then
        // turned into -1 to mean no match.
        for (i = 0; i < this.rememberedUsers.size() && !TextUtils.equals(this.rememberedUsers.get(i).desc.toLowerCase(), userName.toLowerCase()); ++i) {
        }
        if (i >= this.rememberedUsers.size()) {
            i = -1;
        }
        if (i >= 0) {
            this.rememberedUsers.remove(i);
        }
        PrefsUtils.putObject("OLD_REMENBER_USER_LIST", this.rememberedUsers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
