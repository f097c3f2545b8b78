/*
 * Single callback that opens a choice anchored on the given View.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

import android.view.View;

public interface FlowShowChooseInteract {
    void onShowChooseAction(View v);
}
