/*
 * Per-row quantity callback: it turns the text typed into a worker's field into IdTag.submitQty,
 * rejects a value above the craft's cutQty, and then refreshes the page header and the field's
 * colour.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;

class FlowProductionOrderSubmitByCraft$8$1 implements MultiInputCallback<String, IdTag> {
        public final FlowProductionOrderSubmitByCraft$8 adapter;
        public final BaseViewHolder viewHolder;
        public final IdTag idTag;
        public final EditText et;


        public FlowProductionOrderSubmitByCraft$8$1(FlowProductionOrderSubmitByCraft$8 adapter, final IdTag idTag, final BaseViewHolder viewHolder, final EditText et) {
            this.adapter = adapter;
            this.idTag = idTag;
            this.viewHolder = viewHolder;
            this.et = et;
        }


        @Override
        public void afterTextChanged(String item) {
            int c = Integer.parseInt(item);
            idTag.submitQty = c;

            // A single worker may not exceed the whole cut; for example, with cutQty 50 an input
            // of 60 sets submitQty back to 0 and rebinds the row, so convert redraws the field
            // empty.
            if (idTag.submitQty > adapter.activity.craft.cutQty) {
                idTag.submitQty = 0;// reset
                adapter.notifyItemChanged(viewHolder.getLayoutPosition());
            }

            adapter.activity.setHeaderText();
            et.setTextColor(idTag.textColor());
        }

        @Override
        public void afterTextChangedNull() {
            // Runs when the field is emptied, so that worker counts as 0 toward the remaining
            // total shown in the header.
            idTag.submitQty = 0;
            adapter.activity.setHeaderText();
            et.setTextColor(idTag.textColor());
        }
    }
