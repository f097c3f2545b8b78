/*
 * Carries one row of a batch wash send as plain strings, quantities and times included.
 * WashBatchSendForm.toSendObjs fills one per row and gives each the form's single factory id.
 */
package com.weltalia.cloth.entity.washmanage;

import java.io.Serializable;

/** Submit body for batch flow wash send. */
public class FlowWashSendObj implements Serializable {

    public String cutId;
    public String flowId;
    public String washFactoryId;
    public String washSendQty;
    public String washSendTime;
    public String washDesc;
    public String cutColorId;
    public String etWashBackFinishTime;

    public FlowWashSendObj() {
    }

    /**
     * Assigns the eight arguments to the fields in declaration order; callers pass them
     * positionally, so their order must match exactly.
     */
    public FlowWashSendObj(
            String cutId,
            String flowId,
            String washFactoryId,
            String washSendQty,
            String washSendTime,
            String washDesc,
            String cutColorId,
            String etWashBackFinishTime) {
        this.cutId = cutId;
        this.flowId = flowId;
        this.washFactoryId = washFactoryId;
        this.washSendQty = washSendQty;
        this.washSendTime = washSendTime;
        this.washDesc = washDesc;
        this.cutColorId = cutColorId;
        this.etWashBackFinishTime = etWashBackFinishTime;
    }
}
