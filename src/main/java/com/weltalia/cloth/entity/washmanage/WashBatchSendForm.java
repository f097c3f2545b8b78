/*
 * Collects wash-send rows built from WashItem entries plus one chosen wash factory, checks them
 * and turns them into FlowWashSendObj submit bodies. fromWashItems creates the rows and the screen
 * edits them. validate returns an empty string when the factory is set and every row has a
 * positive quantity. toSendObjs produces the bodies, and totalWashSendQty sums the entered
 * quantities.
 */
package com.weltalia.cloth.entity.washmanage;

import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Form for sending wash items in batch.
 * Rows come from {@link com.weltalia.cloth.entity.fabricmanagement.WashItem}.
 */
public class WashBatchSendForm implements Serializable {

    /** Selected wash factory. */
    public String washFactoryId = "";
    public String washFactoryName = "";

    public ArrayList<WashBatchSendRowForm> rows = new ArrayList<>();

    /** Builds a form with one row per wash item. */
    public static WashBatchSendForm fromWashItems(List<WashItem> washItems) {
        // A null list yields a form with no rows, which validate then rejects.
        WashBatchSendForm f = new WashBatchSendForm();
        if (washItems != null) {
            for (WashItem it : washItems) {
                f.rows.add(WashBatchSendRowForm.fromWashItem(it));
            }
        }
        return f;
    }

    public int bedCount() {
        return rows.size();
    }

    /** Send objects for all rows (order preserved). */
    public ArrayList<FlowWashSendObj> toSendObjs() {
        // Every row gets the form-level washFactoryId. Null time, description, color id and
        // expected return time become empty strings, while cutId and flowId pass through
        // unchanged.
        ArrayList<FlowWashSendObj> out = new ArrayList<>();
        for (WashBatchSendRowForm r : rows) {
            out.add(
                    new FlowWashSendObj(
                            r.cutId,
                            r.flowId,
                            washFactoryId,
                            r.qtyForSubmit(),
                            r.washSendTime != null ? r.washSendTime : "",
                            r.washDesc != null ? r.washDesc : "",
                            r.cutColorId != null ? r.cutColorId : "",
                            r.etWashBackFinishTime != null ? r.etWashBackFinishTime : ""));
        }
        return out;
    }

    public int totalWashSendQty() {
        // Sums the trimmed row quantities and skips blank and non-numeric ones without error. For
        // example, rows "5", " 3 ", "abc" and "" give 8, and a row "-2" would subtract 2.
        int t = 0;
        for (WashBatchSendRowForm r : rows) {
            String q = r.qtyForSubmit();
            if (q.length() == 0) {
                continue;
            }
            try {
                t += Integer.parseInt(q);
            } catch (NumberFormatException ignored) {
            }
        }
        return t;
    }

    /**
     * @return non-empty error message, or empty string if valid.
     */
    public String validate() {
        // Checks run in order and the first failure wins: a missing factory id (null, empty or
        // equal to a fixed string), then no rows, then the first row whose quantity is not a
        // positive integer. Each case returns its own fixed message.
        if (washFactoryId == null || washFactoryId.length() == 0 || StringFogRuntime.b(new byte[]{}).equals(washFactoryId)) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (rows.isEmpty()) {
            return StringFogRuntime.b(new byte[]{});
        }
        for (WashBatchSendRowForm r : rows) {
            if (!r.hasValidQty()) {
                return StringFogRuntime.b(new byte[]{});
            }
        }
        return "";
    }
}
