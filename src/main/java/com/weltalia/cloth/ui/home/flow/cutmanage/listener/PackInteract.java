package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashRecord;

/**
 * Same shape as the wash callbacks, minus the pack-area chooser. It has FlowWashRecord-typed
 * shared callbacks plus pack-record click and delete.
 */
public interface PackInteract extends CutInteract<FlowWashRecord>{
    void onPackRecordClick(FlowPackRecord record);
    void onPackRecordDeleteClick(FlowPackRecord record);
}
