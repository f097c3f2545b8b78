/*
 * Abstract base for routed activities. After the content view is set, it has ARouter fill name and
 * namePrePage from the intent, and onCreate uses them to label the title bar from
 * getReturnFlagPosition. A Handler created in onCreate and cleared in onDestroy runs delayed
 * keyboard hiding. onNewIntent swaps in the new intent and injects again. Confirmation dialogs are
 * built with QMUI, with a cancel action and a confirm action.
 */
package com.weltalia.cloth.ui.base.route;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qr.demo.BaseBTPPage;
import com.pellavex.vae.stringfog.StringFogRuntime;

public abstract class ArouterActivity extends BaseBTPPage {


    @Autowired
    public String name;

    @Autowired
    public String namePrePage;
    /**
     * Exists only between onCreate and onDestroy; hideKeyboard does nothing while this is null, so
     * calls outside that span are ignored.
     */
    private Handler insideHandler;

    @Override
    public abstract void bindViews(Bundle savedInstanceState);

    @Override
    public void actionAfterSetContentView() {
        super.actionAfterSetContentView();
        // Injection runs after the layout is in place, reading extras from the current
        // getIntent().
        ARouter.getInstance().inject(this);
    }

    public void hideKeyboard() {
        // The focused view is captured now, not when the delayed task runs; if nothing has focus,
        // the task does nothing.
        final View focusedView = getCurrentFocus();
        final InputMethodManager inputMethodManager = getSystemService(InputMethodManager.class);

        if (insideHandler != null) {
            // Posting on insideHandler delays hiding by 125 ms and lets onDestroy cancel the task
            // if the activity goes away first.
            insideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (focusedView != null) {
                        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
            }, 125);
        }
    }

    @Override
    public boolean isShowReturnButton() {
        return true;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on the thread running onCreate, so posted keyboard tasks run on that thread's
        // looper.
        insideHandler = new Handler();

        // The title bar may be null here, for example when a subclass assigns it only later; then
        // no labels are set.
        CellTitleBar titleBar = getReturnFlagPosition();
        if (titleBar != null) {
            // A null or empty name gives an empty title instead of the text null.
            titleBar.setCenterText(TextUtils.isEmpty(name) ? "" : name);
            // With the return flag on, both the back icon and the left text show, and the left
            // text becomes namePrePage when one was passed. Otherwise the left text is hidden and
            // the icon is shown only if isShowReturnButton is true.
            if (isShowReturnFlag()) {
                titleBar.ivBack.setVisibility(View.VISIBLE);
                titleBar.tvLeft.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(namePrePage)) {
                    titleBar.tvLeft.setText(namePrePage);
                }
            } else {
                if (isShowReturnButton()) {
                    titleBar.ivBack.setVisibility(View.VISIBLE);
                }
                titleBar.tvLeft.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        if (insideHandler != null) {
            // Clears every pending callback, so no keyboard task runs after teardown; nulling the
            // field makes later hideKeyboard calls no-ops.
            insideHandler.removeCallbacksAndMessages(null);
            insideHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent must be replaced first because injection reads getIntent(); otherwise the old
        // extras would be injected again.
        setIntent(intent);

        // re-inject the route parameters carried by the new intent
        ARouter.getInstance().inject(this);
        Logger.logInfo(StringFogRuntime.decrypt(new byte[]{}), StringFogRuntime.decrypt(new byte[]{}));
    }

    public void showConfirmationDialog(String message, Runnable positive, Runnable nagative) {
    // Delegates with a fixed title and fixed button labels.
    showConfirmationDialogImpl(StringFogRuntime.decrypt(new byte[]{}), message, positive, nagative, StringFogRuntime.decrypt(new byte[]{}), StringFogRuntime.decrypt(new byte[]{}));
    }

    public void showConfirmationDialog(String message, Runnable positive, Runnable nagative, String positiveString, String negativeString) {
        showConfirmationDialogImpl(StringFogRuntime.decrypt(new byte[]{}), message, positive, nagative, positiveString, negativeString);

    }

    /**
     * Either runnable may be null; each action dismisses the dialog before running its runnable.
     */
    public void showConfirmationDialogImpl(String title, String message, final Runnable confirmRunnable, final Runnable cancelRunnable, String positiveString, String negativeString) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(negativeString, (dialog, index) -> {
                    dialog.dismiss();
                    if (cancelRunnable != null) {
                        cancelRunnable.run();
                    }
                })
                .addAction(0, positiveString, 2, (dialog, index) -> {
                    dialog.dismiss();
                    if (confirmRunnable != null) {
                        confirmRunnable.run();
                    }
                });
        // Built with the QMUI_Dialog style and shown at once.
        builder.create(R.style.QMUI_Dialog).show();
    }

    @Override
    public abstract int setRootView();
}
