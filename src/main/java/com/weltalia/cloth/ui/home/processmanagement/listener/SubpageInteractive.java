/*
 * Lets a host page push a data map, a visibility flag and a handler into a sub-page.
 */
package com.weltalia.cloth.ui.home.processmanagement.listener;

import android.os.Handler;

import java.util.Map;

public interface SubpageInteractive {
    void refreshWithNewRequest(Map<String, Object> json, boolean isVisible, Handler handler);
}
