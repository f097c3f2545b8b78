/*
 * Sets up a client receive-order flow on top of CreateFlowBasicManage, with empty title and URL
 * lists and no factory field auto-sent. Its own logic handles activity results: a RESULT_OK reply
 * to request 9 either resets the selection to the first radio button or refreshes the current
 * fragment. Other RESULT_OK replies are forwarded to the current fragment.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/clientreceiveorder/")
public class clientReceiveOrder extends CreateFlowBasicManage {

    @Override
    public List<Boolean> allowInterceptSwitchEvent() {
        // One flag per position; only the third position, index 2, is marked as allowing an
        // intercepted switch, and interceptSwitchDelegateImpl does nothing for it.
        return Arrays.asList(false, false, true);
    }

    @Override
    public void interceptSwitchDelegateImpl(int idx) {


    }

    @Override
    public List<String> provideTitleList() {
        return Arrays.asList();
    }


    @Override
    public boolean autoSendFactoryFieldValue() {

        return false;
    }


    @Override
    public List<String> getUrlList() {
        return
                Arrays.asList(
                );
    }

    @Override
    public void onActionAfterInitData() {


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped for every request code.
        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if (requestCode == 9) {

                // When another position is selected, the reply only moves the selection back to
                // index 0 and returns without refreshing any fragment.
                if (defaultIndex != 0) {

                    Logger.logDebug(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
                    defaultIndex = 0;
                    radioButtons.get(defaultIndex).setChecked(true);
                    return;
                }


                if (currentFragment != null) {
                    // A fragment implementing UIRefresh is refreshed with a null argument instead
                    // of receiving the result; any other fragment gets the raw result.
                    if (currentFragment instanceof UIRefresh) {
                        ((UIRefresh) currentFragment).onRefresh(null);
                    } else {
                        currentFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                Logger.logDebug(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
            } else {
                // For request codes other than 9, the result goes to the current fragment, and the
                // debug log runs only when such a fragment exists.
                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                    Logger.logDebug(StringFogRuntime.decode(new byte[]{}), requestCode + StringFogRuntime.decode(new byte[]{}));
                }
            }
        }
    }
}
