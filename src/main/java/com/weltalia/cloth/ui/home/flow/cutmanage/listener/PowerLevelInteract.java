package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

import android.view.View;

import com.weltalia.cloth.entity.fabricmanagement.ExciItem;

/**
 * Callbacks for item rows. Row click and image click are separate, and a chooser is keyed by the
 * item id.
 */
public interface PowerLevelInteract {
    void onExciItemClick(ExciItem item);
    void onExciImageClick(ExciItem item);
    void onShowChooseAction(int exciId, View v);
}
