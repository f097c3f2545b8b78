/*
 * Holds a stock-out flow step with its total quantity and its rows of cut-type input.
 */
package com.weltalia.cloth.entity.progress;

import com.weltalia.cloth.entity.CutTypeInputData;
import com.weltalia.cloth.util.DataUtil;

import java.util.List;

public class FlowStockOut {
    public int id;
    public int flowIndex;
    public String flowFinishTime;
    public String flowName;
    public int flowStatus;

    public int sumQty;
    public int showStatus;
    public int showMatch;
    public List<CutTypeInputData> list;

    /**
     * True only when showMatch is not 1, list has entries and sumQty is not zero; showMatch 0 with
     * two rows but sumQty 0 still gives false.
     */
    public boolean showMatchInPeima() {
        return showMatch != 1
                && !DataUtil.isListEmpty(list)
                && sumQty != 0;
    }
}
