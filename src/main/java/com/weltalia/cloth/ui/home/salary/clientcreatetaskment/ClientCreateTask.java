/*
 * Configures an ARouter-routed screen built on CreateFlowBasicManage. It declares which tab
 * switches to intercept, provides the tab titles and URLs, and adds a title-bar action. The action
 * opens another route with a fresh ProductDan under request code 9. When that result comes back
 * OK, the screen refreshes the first tab if it is showing, or switches back to it if not. Other
 * successful results are forwarded to the current fragment.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/clientcreatetaskment/")
public class ClientCreateTask extends CreateFlowBasicManage {
    /**
     * Entries line up with tab positions; only position 2 is true, matching the only case handled
     * in interceptSwitchDelegateImpl.
     */
    @Override
    public List<Boolean> allowInterceptSwitchEvent() {
        return Arrays.asList(false, false,true);
    }

    @Override
    public boolean autoSendFactoryFieldValue() {
        return false;
    }

    @Override
    public void interceptSwitchDelegateImpl(int index) {
        // Only index 2 leads anywhere, and it navigates without a request code, so that screen's
        // result never reaches onActivityResult; other indexes do nothing.
        switch (index) {
            case 2:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(this);
                break;
        }
    }

    @Override
    public List<String> provideTitleList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public List<String> getUrlList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public void onActionAfterInitData() {
        // The button is added only after the base class has initialised its data, so titleBar is
        // ready by then.
        titleBar.setRightText2Visible(true).setRightText2(StringFogRuntime.b(new byte[]{})).setRightText2Action(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ProductDan productDan=new ProductDan();

                // A fresh ProductDan is sent with withObject, which ARouter serialises through its
                // SerializationService. Request code 9 links the result to case 9 in
                // onActivityResult.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}),productDan)
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .navigation(ClientCreateTask.this, 9);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped entirely, including for the current fragment.
        if (resultCode == RESULT_OK) {
            SerializationService ser = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                case 9:
                    // On the first tab, a fragment that implements UIRefresh reloads through
                    // onRefresh(null); any other fragment receives the raw result. On any other
                    // tab, defaultIndex is reset and the first radio button is checked instead.
                    if (defaultIndex == 0) {
                        if (currentFragment != null) {
                            if (currentFragment instanceof UIRefresh) {
                                ((UIRefresh) currentFragment).onRefresh(null);
                            } else {
                                currentFragment.onActivityResult(requestCode, resultCode, data);
                            }
                        }
                        Logger.logDebug(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}));
                    } else {
                        Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        defaultIndex = 0;
                        radioButtons.get(0).setChecked(true);
                    }
                    break;
                default:
                    // Results with other request codes reach the fragment only when one is
                    // showing.
                    if (currentFragment != null) {
                        currentFragment.onActivityResult(requestCode, resultCode, data);
                        Logger.logDebug(StringFogRuntime.b(new byte[]{}), requestCode + StringFogRuntime.b(new byte[]{}));
                    }
                    break;
            }
        }
    }
}
