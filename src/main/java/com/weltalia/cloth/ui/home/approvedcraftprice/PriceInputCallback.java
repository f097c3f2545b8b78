/*
 * Receives parsed text from a row's DecimalTextWatcher and writes it into the craft's price. It
 * then recolors the row's name, field and mask, whose color is read from the craft, and refreshes
 * the screen's total over all crafts. Each bind in CraftAdapter creates a new callback for that
 * row's item.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import app.common.LogUtils;

import android.widget.EditText;
import android.widget.TextView;

import com.weltalia.cloth.entity.OrderCraft;

import fenvaro.ItemInputCallback;

public class PriceInputCallback implements ItemInputCallback<String, OrderCraft> {

    public final CraftAdapter adapter;
    public final OrderCraft craft;
    public final TextView titleView;
    public final EditText priceEdit;
    public final TextView maskView;

    public PriceInputCallback(CraftAdapter adapter, OrderCraft craft, TextView titleView, EditText priceEdit, TextView maskView) {
        this.adapter = adapter;
        this.craft = craft;
        this.titleView = titleView;
        this.priceEdit = priceEdit;
        this.maskView = maskView;
    }

    @Override
    public void afterTextChanged(String inputResult) {
        // parseDouble throws on text it cannot read, so the watcher must pass only decimal text;
        // for example, "12.5" sets the price to 12.5.
        craft.price = Double.parseDouble(inputResult);
        titleView.setTextColor(craft.textColorInApprovedPrice());
        priceEdit.setTextColor(craft.textColorInApprovedPrice());
        maskView.setTextColor(craft.textColorInApprovedPrice());
        adapter.activity.refreshSum(adapter.activity.allCrafts);
        LogUtils.logVerboseSafe("input", "afterTextChanged" + inputResult);
    }

    @Override
    public void afterTextChangedNull() {
        // An empty field counts as a price of 0, which convert in turn shows as an empty field.
        craft.price = 0;
        titleView.setTextColor(craft.textColorInApprovedPrice());
        priceEdit.setTextColor(craft.textColorInApprovedPrice());
        maskView.setTextColor(craft.textColorInApprovedPrice());
        adapter.activity.refreshSum(adapter.activity.allCrafts);
        LogUtils.logVerboseSafe("input", "afterTextChanged " + "");
    }
}
