/*
 * Lets the user edit two day thresholds per list row, a normal day and a warn day, either for the
 * one ViewProcess passed in by route or, when item is null, for the default configuration.
 * bindViews calls initView, which builds the list with a header row and then calls refresh.
 * refresh clears warnItems and reloads it, with a per-process request when there is an item or a
 * cached default request when there is not. Each row's two EditTexts get watchers that write
 * parsed numbers back into the shared warnItems entries, so submit sends whatever the user typed.
 * The saved flag records a successful submit or reset, so closing reports RESULT_OK.
 */
package com.weltalia.cloth.ui.home.viewprocesswarn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.ProcessSetWarnItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.ViewProcess;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/viewprocesswarn/setwarn")
public class ProcessWarnSettingPage extends ArouterActivity {
    /** 根布局。 */
    public LinearLayout fullLayout;
    /** 标题栏。 */
    public CellTitleBar titleBar;
    /** 预警列表：展示预警项。 */
    public RecyclerView recyclerView;
    /** 关闭按钮：退出当前页面。 */
    public Button closeButton;
    /** 确认按钮：确认后提交预警配置。 */
    public Button sureButton;
    /** 重置按钮：仅在当前环节允许单独设置预警时显示。 */
    public Button resetButton;
    /** 说明文本：显示当前环节的首列文本。 */
    public TextView infoText;
    /** 当前编辑对象：为空表示编辑默认预警配置。 */
    @Autowired
    public ViewProcess item;
    /** 警告项适配器：绑定预警行数据和输入回调。 */
    public BaseQuickAdapter<ProcessSetWarnItem, BaseViewHolder> adapter;
    /** 是否已经成功提交保存，关闭时据此返回结果。 */
    public boolean saved = false;
    public final boolean canExit = true;
    /** 页面数据源：保存预警项集合。 */
    public final ArrayList<ProcessSetWarnItem> warnItems = new ArrayList<>();

    /**
     * 初始化页面视图、列表适配器和底部按钮状态。
     */
    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);
        resetButton = findViewById(R.id.btnReset);
        infoText = findViewById(R.id.tvInfo);
        setOnclick(R.id.btnClose, R.id.btnSure, R.id.btnReset);
        // The adapter holds warnItems itself, so every reload clears and refills that same list
        // and then calls notifyDataSetChanged; replacing the list object would disconnect it from
        // the adapter.
        adapter = new BaseQuickAdapter<ProcessSetWarnItem, BaseViewHolder>(R.layout.item_processwarn_edit, warnItems) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ProcessSetWarnItem item) {
                TextView textView0 = helper.getView(R.id.tv1);
                EditText textView1 = helper.getView(R.id.tv2);
                EditText textView2 = helper.getView(R.id.tv3);

                textView0.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                textView1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                textView2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

                textView0.setText(item.name);
                textView0.setTextColor(CC.googleRed);
                // Watchers are rebound on every convert because recycled holders bring back
                // EditTexts still wired to an earlier row; each bind method detaches the old
                // watcher before attaching one for this item.
                bindNormalDayWatcher(item, textView1);
                bindWarnDayWatcher(item, textView2);
            }
        };
        // The header is a separate view placed above the data rows. It is filled once by
        // initHeader and is not redrawn by convert.
        View view = LayoutInflater.from(this).inflate(R.layout.item_processwarn_header, null);
        initHeader(view);
        adapter.addHeaderView(view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewProcess temp = this.item;
        // Reset is shown only for a process that allows its own warning setting. When item is
        // null, which means editing the defaults, the button is GONE.
        resetButton.setVisibility((temp != null && temp.showExitSingleWarnSet()) ? View.VISIBLE : View.GONE);

        if (item != null) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(item.getfirstColumnText());
        }
        // refresh must run after the adapter is created, because it calls notifyDataSetChanged on
        // it.
        refresh();
    }

    /**
     * 初始化预警编辑表头。
     */
    private void initHeader(View view) {
        // Wraps the header in a holder only to reuse getView lookups for the three cells.
        BaseViewHolder helper = new BaseViewHolder(view);
        TextView textView0 = helper.getView(R.id.tv1);
        TextView textView1 = helper.getView(R.id.tv2);
        TextView textView2 = helper.getView(R.id.tv3);
        textView0.setText(StringFogRuntime.decode(new byte[]{}));
        textView1.setText(StringFogRuntime.decode(new byte[]{}));
        textView2.setText(StringFogRuntime.decode(new byte[]{}));
        textView0.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        textView1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        textView2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose: {
                // If any submit or reset succeeded during this visit, the page returns RESULT_OK
                // even when the user closes it later.
                setResult(saved ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
            } case R.id.btnSure: {
                // The first action only dismisses the dialog. The second, negative-styled action
                // dismisses it and then calls submit, so nothing is sent without that second tap.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(StringFogRuntime.decode(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submit();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            } case R.id.btnReset: {
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(StringFogRuntime.decode(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Reset targets one process. The id goes into the body under the
                                // condition that item is non-null, and a successful result closes
                                // the page with RESULT_OK.
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                                        .putBodyConditional(StringFogRuntime.decode(new byte[]{}), item.id, item != null)
                                        .setLifecycleOwner(ProcessWarnSettingPage.this)
                                        .setType(new TypeToken<BsResult>() {}.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    saved = true;
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                // When the throwable is null, a fixed decoded
                                                // message is shown in place of getMessage.
                                                showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                            }
                                        }).requestWithDialogOption(true);
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            }
        }
    }



    /**
     * 加载当前环节的预警天数配置。
     */
    public final void loadProcessWarnItems() {
        // Reads item.id, so it must run only when item is non-null. refresh enforces this by
        // taking the default path otherwise.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), item.id)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<ProcessSetWarnItem>>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<ProcessSetWarnItem>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<ProcessSetWarnItem>> result) {
                        // On success, the list contents are replaced in place. On failure, the
                        // server's message is shown and the list stays empty, because refresh
                        // already cleared it.
                        if (result.success()) {
                            ArrayList<ProcessSetWarnItem> list = result.val;
                            warnItems.clear();
                            warnItems.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * 加载默认预警天数配置。
     */
    public final void loadDefaultWarnItems() {
        // The same method string is used both as the cache key and as the request method for
        // requestWithCacheOption.
        String method = StringFogRuntime.decode(new byte[]{});
        // This path uses SuperObjectCallback, whose hooks are onSuccess and onError(Exception),
        // rather than the ObjectCallback used by the other requests. Its success handling matches
        // loadProcessWarnItems.
        SuperObjectCallback<BsResult<ArrayList<ProcessSetWarnItem>>> callback =
                new SuperObjectCallback<BsResult<ArrayList<ProcessSetWarnItem>>>(
                new TypeToken<BsResult<ArrayList<ProcessSetWarnItem>>>() {}.getType()) {
                    @Override
                    public void onError(Exception e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<ProcessSetWarnItem>> result) {
                        if (result.success()) {
                            ArrayList<ProcessSetWarnItem> list = result.val;
                            warnItems.clear();
                            warnItems.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            showMessage(result.msg);
                        }
                    }
                };
        RanRequestMaster.requestWithCacheOption(method,
                RequestInfo.createWithHeaders()
                        .setMethod(method)
                        .setLifecycleOwner(this),
                callback,
                null, true,
                false);
    }

    /**
     * 清空列表后，按是否有环节对象加载单环节或默认预警配置。
     */
    public final void refresh() {
        // Clearing first means rows from a previous load are not shown, or edited, while the new
        // request is in flight.
        warnItems.clear();
        adapter.notifyDataSetChanged();
        // A non-null item selects the per-process load. A null item selects the cached default
        // load.
        if (item != null) {
            loadProcessWarnItems();
        } else {
            loadDefaultWarnItems();
        }
    }

    /**
     * 提交当前编辑好的预警配置到默认配置或环节专属配置。
     */
    private void submit() {
        // The request method depends on whether a single process or the defaults are being saved.
        RequestInfo.createWithHeaders()
                .setMethod(item != null ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                .putAllBody(ProcessSetWarnItem.listMap(warnItems))
                .putBodyConditional(StringFogRuntime.decode(new byte[]{}), item != null ? item.id : 0, item != null)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {}.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        if (result.success())  {
                            saved = true;
                            // Saving a process ends the page. Saving the defaults keeps the page
                            // open so the user can keep editing.
                            if (item != null) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // The cached entry is removed before refresh so the default load
                                // is not served the list that was cached before this save.
                                RanRequestMaster.removeCache(StringFogRuntime.decode(new byte[]{}));
                                refresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * 绑定安全天数输入框，并同步回填到当前预警项。
     */
    public final void bindNormalDayWatcher(ProcessSetWarnItem item, EditText editText) {
        // The watcher from an earlier bind is stored on the EditText itself under the
        // BrickLinearLayout.id tag.
        Object object0 = BrickLinearLayout.getObject(BrickLinearLayout.id, editText);
        GenericTextiableWatcher textWatcher0;
        if (object0 != null) {
            textWatcher0 = (GenericTextiableWatcher) object0;
            // The old watcher is detached and its callback, handler and view are cleared, so it
            // can no longer write into the item of the row this view showed before.
            editText.removeTextChangedListener(textWatcher0);
            textWatcher0.setCallback(null);
            textWatcher0.setHandler(null);
            textWatcher0.setEditText(null);
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
        // The text is set before the new watcher is attached, so showing the stored value does not
        // trigger a write-back. For example, a normalDay of 5 is shown as "5".
        editText.setText(item.normalDay + "");
        MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String s) {
                // Each text change stores the parsed number in this row's item.
                // afterTextChangedNull resets it to 0 instead.
                item.normalDay = Integer.parseInt(s);
            }

            @Override
            public void afterTextChangedNull() {
                item.normalDay = 0;
            }
        };
        GenericTextiableWatcher textWatcher = new GenericTextiableWatcher();
        textWatcher.setCallback(callback);
        // The handler comes from the base activity and is passed through to the watcher unchanged.
        textWatcher.setHandler(handler);
        textWatcher.setEditText(editText);
        editText.addTextChangedListener(textWatcher);
        //save the watcher
        BrickLinearLayout.setTag(BrickLinearLayout.id, editText, textWatcher);
    }

    /**
     * 绑定警告天数输入框，并同步回填到当前预警项。
     */
    public final void bindWarnDayWatcher(ProcessSetWarnItem item, EditText editText) {
        // The warn field keeps its watcher under the separate id2 tag, so it is found and replaced
        // independently of the normal-day field.
        Object object0 = BrickLinearLayout.getObject(BrickLinearLayout.id2, editText);
        GenericTextiableWatcher textWatcher0;
        if (object0 != null) {
            textWatcher0 = (GenericTextiableWatcher) object0;
            editText.removeTextChangedListener(textWatcher0);
            textWatcher0.setCallback(null);
            textWatcher0.setHandler(null);
            textWatcher0.setEditText(null);
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
        // As with the normal-day field, the value is written before the watcher is attached, so
        // showing it does not echo back into warnDay.
        editText.setText(item.warnDay + "");
        MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String s) {
                // The parsed number goes to warnDay on the same shared item that submit later
                // serializes.
                item.warnDay = Integer.parseInt(s);
            }

            @Override
            public void afterTextChangedNull() {
                item.warnDay = 0;
            }
        };
        GenericTextiableWatcher textWatcher = new GenericTextiableWatcher();
        textWatcher.setCallback(callback);
        textWatcher.setHandler(handler);
        textWatcher.setEditText(editText);
        editText.addTextChangedListener(textWatcher);
        //save the watcher
        BrickLinearLayout.setTag(BrickLinearLayout.id2, editText, textWatcher);
    }

    @Override public int setRootView() {
        // The layout returned here must contain every view id that initView looks up.
        return R.layout.page_processviewsetwarn;
    }

    @Override public void bindViews(Bundle savedInstanceState) {
        // All view setup and the first load happen in initView at this point.
        initView();
    }

    /**
     * Null is returned, so this page supplies no page name.
     */
    @Override public String getPageName() {return null;}

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is used as the return-flag position.
        return titleBar;
    }
}
