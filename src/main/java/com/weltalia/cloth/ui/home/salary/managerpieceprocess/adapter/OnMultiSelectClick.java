/*
 * Callback that passes one ManagePieceCompleteBean when a multi-selection is made.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter;

import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;

public interface OnMultiSelectClick {
    void onMultiSelected(ManagePieceCompleteBean completeBean);
}
