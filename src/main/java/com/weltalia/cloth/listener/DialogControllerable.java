/*
 * Keyed loading contract: show, retitle and dismiss a loading display, each addressed by a string
 * key so several can coexist.
 */
package com.weltalia.cloth.listener;

import com.synovex.net.ASPNetLoadingController;

public interface DialogControllerable extends ASPNetLoadingController{

    @Override
    public void showLoading(String message, String key);

    public void updateLoadingText(String newText, String key);

    @Override
    public void dismissLoading(String key);

}
