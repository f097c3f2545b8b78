/*
 * Groups the records of one cut branch under a cut id and number: cut, sewing spec, sewing,
 * packing and three washing stages. syncCutColorInfoFromCutBean carries the cut colour forward
 * into the send-wash stage.
 */
package com.weltalia.cloth.entity.progress;

import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CutBranchListItem {
    public int cutId;

    public String cutNo;

    public FlowCutBean cut;
    public FlowSewSpec sewSpec;
    public FlowSewBean sew;
    public FlowPackBean pack;
    public FlowWashBean washSend;
    public FlowWashBean washReturn;
    public FlowWashBean washBack;


    /**
     * 同步 cut 颜色信息至 washSend
     */
    public void syncCutColorInfoFromCutBean() {
        // 同步wash 颜色信息
        FlowCutBean cutBean = this.cut;
        FlowWashBean washBean = this.washSend;
        // Nothing changes unless both cut and washSend exist and the cut list has entries. Only
        // the first cut record's colour is used. It is written to washSend itself and then to each
        // of washSend's records.
        if(cutBean != null && washBean != null && !DataUtil.isListEmpty(cutBean.list)) {
            FlowCutRecord record = cutBean.list.get(0);
            washBean.cutColorId = record.cutColorId;
            washBean.cutColorName = record.cutColorName;

            Logger.logInfo(StringFogRuntime.b(new byte[]{}), washBean.cutColorId+StringFogRuntime.b(new byte[]{})+washBean.cutColorName);

            if (washBean != null && !DataUtil.isListEmpty(washBean.list)) {
                for (FlowWashRecord washRecord : washBean.list) {
                    washRecord.cutColorId = record.cutColorId;
                    washRecord.cutColorName = record.cutColorName;
                }
            }
        }
    }
}
