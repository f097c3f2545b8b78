/*
 * An Android screen built on BaseBTPPage that shows the activity_boss_page layout, hides its
 * divider and button strip, and requests storage and camera permissions as soon as it sets up. If
 * those permissions are refused, a MaterialDialog lets the user either close the page or dismiss
 * the dialog and stay. Bluetooth connection callbacks from the base page are passed on to the held
 * fragment when it implements the matching BTP interface, and that fragment also decides whether
 * devices are searched automatically.
 */
package com.weltalia.cloth.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qr.demo.BTP;
import com.qr.demo.BaseBTPPage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class HorizontalPadMockPage extends BaseBTPPage {

    public LinearLayout rootLayout;
    public LinearLayout contentFrame;
    public LinearLayout buttonContainer;
    public View dividerLine;
    /**
     * Target for the forwarded Bluetooth events; each use checks it for null and for the interface
     * type first, so with a plain fragment or none those hooks do nothing extra.
     */
    public BSReturnFragment fragment;

    @Override public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override public boolean isShowReturnFlag() {
        return false;
    }

    @Override public boolean isSendReturnFlag() {
        return false;
    }

    /**
     * The findViewById lookups need the ids from the layout returned by setRootView to be present.
     */
    @Override public void initData(Bundle arg0) {
        contentFrame = findViewById(R.id.frContent);
        dividerLine = findViewById(R.id.vLine);
        buttonContainer = findViewById(R.id.llBtnContainer);
        rootLayout = findViewById(R.id.llRoot);
        dividerLine.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.GONE);
        Intent intent = getIntent();
        intent.getIntExtra("functionCode",-1);
        intent.getStringExtra("pageName");
        getSupportFragmentManager();


        // The request starts from initData, so the prompt appears whenever the page is set up.
        requestPermissions();

    }

    @Override public String getPageName() {
        return null;
    }

    @Override public void bindViews(Bundle arg0) {

    }

    @Override public void onClick(View v) {

    }

    @Override public int setRootView() {
        return R.layout.activity_boss_page;
    }

    /**
     * RxPermissions.request emits one Boolean for all three permissions together: it is true only
     * when every one is granted, so denying just the camera still brings up the dialog. The bare
     * subscribe() is what starts the request, and the doOnNext consumer does all the handling.
     */
    private void requestPermissions() {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).doOnNext(new Consumer<Boolean>() {
            @Override public void accept(Boolean granted) throws Exception {
                // When everything is granted, nothing further happens.
                if (!granted) {
                    new MaterialDialog.Builder(HorizontalPadMockPage.this).title("\u53cb\u597d\u63d0\u9192")
                            .content("\u4eb2 \u626b\u63cf\u6761\u5f62\u7801\u9700\u8981\u6253\u5f00\u76f8\u673a\u548c\u6563\u5149\u706f\u7684\u6743\u9650 ,\u5426\u5219app\u5c06\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\uff01")
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.submit)
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                // The confirm button dismisses the dialog, shows a message, and
                                // then finishes the activity.
                                @Override public void onClick(@NonNull MaterialDialog dialog,
                                                              @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    showMessage("\u56e0\u4e3a\u6ca1\u6709\u53ef\u7528\u6743\u9650\uff0cAPP\u5c06\u9000\u51fa");
                                    finish();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                // Cancel only closes the dialog, so the page stays open without
                                // the permissions and no new request is made.
                                @Override public void onClick(@NonNull MaterialDialog dialog,
                                                              @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }).subscribe();
    }

    @Override public boolean isAutoSearchBTDevices() {
        // This returns false unless the fragment implements BTP.BTEnable, in which case the
        // fragment's isAutoBTEnabled gives the answer.
        boolean result =  (fragment != null && fragment instanceof BTP.BTEnable)?((BTP.BTEnable) fragment).isAutoBTEnabled():false;
        return result;
    }

    @Override public void onConnectSuccess() {
        // The base class handles the success before the fragment is told.
        super.onConnectSuccess();
        if(fragment != null && fragment instanceof BTP.OnBTPConnect){
            ((BTP.OnBTPConnect)fragment).onConnectSuccess();
        }

    }

    @Override public void onConnectFail(String msg) {
        // Failures follow the same order, and msg is passed to the fragment unchanged.
        super.onConnectFail(msg);
        if(fragment != null && fragment instanceof BTP.OnBTPConnect){
            ((BTP.OnBTPConnect)fragment).onConnectFail(msg);
        }
    }
}
