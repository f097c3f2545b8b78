/*
 * Callback contract for a wash-stage screen. It uses the shared record callbacks typed to
 * FlowWashRecord and adds pack-record actions.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

import android.view.View;

import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashRecord;

public interface BackWashInteract extends CutInteract<FlowWashRecord>{
    void onPackRecordClick(FlowPackRecord record);
    void onPackRecordDeleteClick(FlowPackRecord record);
    /**
     * Opens a choice for a pack-area model. The View is passed as the anchor.
     */
    void onShowChooseActionInPackArea(ProductionLantaNiaModel model, View v);
}
