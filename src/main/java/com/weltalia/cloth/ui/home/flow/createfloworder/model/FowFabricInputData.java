/*
 * Builds the input state for a flow's fabric plate record, using a fresh empty record when no
 * FlowDetail is available.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.model;

import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;

public class FowFabricInputData {
    public FlowPlateFabricRecord plateRecord;
    public boolean isNewRecord;

    //此处，单据有可能没查到
    public static FowFabricInputData fromFlowDetail(FlowDetail flowDetail, boolean isApiNotice) {
        FowFabricInputData data = new FowFabricInputData();
        data.plateRecord = flowDetail == null ? new FlowPlateFabricRecord(): flowDetail.offerFabricRecordToInput();
        // Short-circuiting means order is only read when flowDetail is non-null. The result is
        // never true when isApiNotice is set.
        data.isNewRecord = (flowDetail == null || flowDetail.order.newAdd()) && !isApiNotice;
        return data;
    }
}
