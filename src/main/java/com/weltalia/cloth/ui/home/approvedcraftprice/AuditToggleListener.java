/*
 * Flips a craft's audit flag when its checkbox is tapped and brings the row in line with the new
 * state, matching what CraftAdapter.convert sets on bind. Audited rows show the price in the
 * read-only mask and hide the edit field. Unaudited rows show the edit field. The OrderCraft is
 * changed in place, so the next bind sees the new flag.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import app.common.LogUtils;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aitsuki.swipe.SwipeLayout;
import com.weltalia.cloth.entity.OrderCraft;
import com.quatatia.view.UnClickCheckBox;

public class AuditToggleListener implements View.OnClickListener {

    public final CraftAdapter adapter;
    public final OrderCraft craft;
    public final TextView titleView;
    public final EditText priceEdit;
    public final TextView maskView;
    public final SwipeLayout swipeLayout;

    public AuditToggleListener(CraftAdapter adapter, OrderCraft craft, TextView titleView, EditText priceEdit, TextView maskView, SwipeLayout swipeLayout) {
        this.adapter = adapter;
        this.craft = craft;
        this.titleView = titleView;
        this.priceEdit = priceEdit;
        this.maskView = maskView;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public void onClick(View v) {
        // The flag flips first because every color, text and visibility below is read from its new
        // value.
        craft.audit = !craft.audit;
        ((UnClickCheckBox) v).setChecked(craft.audit);
        titleView.setTextColor(craft.textColorInApprovedPrice());
        priceEdit.setTextColor(craft.textColorInApprovedPrice());
        maskView.setTextColor(craft.textColorInApprovedPrice());
        if (craft.audit) {
            priceEdit.setText(craft.price + "");
            maskView.setText(craft.price + "");
        } else {
            // Unaudited, a zero price shows as an empty field, as in convert; audited, the price
            // is written out even when zero.
            priceEdit.setText(craft.price == 0 ? "" : craft.price + "");
            maskView.setText(craft.price == 0 ? "" : craft.price + "");
            priceEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        maskView.setVisibility(craft.audit ? View.VISIBLE : View.GONE);
        priceEdit.setVisibility(!craft.audit ? View.VISIBLE : View.GONE);
        LogUtils.logVerboseSafe("input", "auditchange" + craft.price);
        // Swipe flags are 0 while audited and 3 otherwise, the same values convert uses on bind.
        swipeLayout.setSwipeFlags(!craft.audit ? 3 : 0);
    }
}
