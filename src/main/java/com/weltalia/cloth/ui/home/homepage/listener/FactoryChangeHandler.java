/*
 * Single-method callback that receives a string id key and a name value.
 */
package com.weltalia.cloth.ui.home.homepage.listener;

public interface FactoryChangeHandler {

    void onFactoryChanged(String idKey, String nameValue);
}
