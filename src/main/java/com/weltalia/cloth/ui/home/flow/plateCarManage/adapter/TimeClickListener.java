/*
 * Opens a date picker for one row's time field, but only while that row's checkbox is checked,
 * starting from the time shown in the text view. The picked value goes to TimeSetCallback, which
 * writes it into the item and back into the same text view.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.adapter;

import app.common.DateUtils2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jzxiang.pickerview.data.Type;

import com.weltalia.cloth.entity.progress.PlateCarSubListItem;
import com.quatatia.view.UnClickCheckBoxNew;

public class TimeClickListener implements View.OnClickListener {
    public final FlowPlateCarAdapter adapter;
    public final UnClickCheckBoxNew checkBox;
    public final TextView textView;
    public final Type dateType;
    public final PlateCarSubListItem item;
    public final String tag;

    public TimeClickListener(FlowPlateCarAdapter adapter, UnClickCheckBoxNew checkBox, TextView tv, Type dateType, PlateCarSubListItem item, String tag) {
        this.adapter=adapter;
        this.checkBox = checkBox;
        this.textView = tv;
        this.dateType = dateType;
        this.item = item;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // An unchecked row ignores clicks, so no picker opens.
        if (!checkBox.isChecked()) {
            return;
        }
        // Parses the shown text with the same date type the callback formats with, so the picker
        // opens at the current value.
        long timeM = DateUtils2.parseDate(textView.getText().toString().trim(), dateType);

        DialogFragment dig = DateUtils2.createPicker(
                timeM,
                textView,
                dateType,
                dateType,
                new TimeSetCallback(TimeClickListener.this),
                DateUtils2.ONE_DAY_MILLIS * 365L
        );

        // Without a FragmentActivity context there is no fragment manager, so the dialog is built
        // but never shown.
        if (FlowPlateCarAdapter.contextOf(adapter) instanceof FragmentActivity) {
            dig.show(((FragmentActivity) FlowPlateCarAdapter.contextOf(adapter)).getSupportFragmentManager(), tag);
        }
    }
}
