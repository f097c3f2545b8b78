package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;

/**
 * Binds the shared record callbacks to FlowDefectiveRecord and adds no methods.
 */
public interface DefectiveInteract extends CutInteract<FlowDefectiveRecord> {
}
