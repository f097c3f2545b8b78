/*
 * Validates debounced day-count text and applies it to one schedule unit, then redraws the list.
 * Trimmed input of "-" is ignored and empty input becomes "0". Non-integers and negatives reset
 * the unit to "0", values over 3650 leave it unchanged, and each of these cases shows a toast.
 * Finally focus moves to this unit and the adapter is refreshed.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

import app.common.TextSpanUtils;

import android.text.TextUtils;
import android.widget.Toast;

import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;

public class DebouncedTextRunnable implements Runnable{

    public final DebouncedTextListener debouncedTextListener;
    public final String text;

    public DebouncedTextRunnable(DebouncedTextListener debouncedTextListener, String text){
        this.debouncedTextListener = debouncedTextListener;
        this.text = text;
    }

    @Override
    public void run(){
        String v = text.trim();
        // A lone minus sign returns before any update, toast or focus change.
        if(TextUtils.equals(v, "-")){
            return;
        }else {
            if(TextUtils.isEmpty(v)){
                v = "0";
            }
        }
        String err = "";
        boolean integerOrMinus = TextSpanUtils.isIntegerOrMinus(v);
        if(!integerOrMinus){
            debouncedTextListener.unit.updateItemByTime("0", ClientScheduleAdapter.getItemsForDayUpdate(debouncedTextListener.adapter));
            err = "请输入正确的天数";
        }else {
            int parseInt = Integer.parseInt(v);
            // Values above 3650 only show the message, so the unit keeps its previous value.
            if(parseInt > 3650){
                err = "天数不能超过3650";
            }else if(parseInt <0){
                err = "天数不能小于0";
                debouncedTextListener.unit.updateItemByTime("0", ClientScheduleAdapter.getItemsForNegativeUpdate(debouncedTextListener.adapter));
            }else {
                debouncedTextListener.unit.updateItemByTime(v, ClientScheduleAdapter.getItemsForValidUpdate(debouncedTextListener.adapter));
            }
        }
        if(!TextUtils.isEmpty(err)){
            Toast.makeText(ClientScheduleAdapter.getContextForToast(debouncedTextListener.adapter), err, Toast.LENGTH_SHORT).show();
        }
        // Focus is cleared on every item first, so after the refresh only this unit has needFocus
        // set.
        ClientDateScheduleUnit.clearFocus(debouncedTextListener.adapter.getData());
        debouncedTextListener.unit.needFocus = true;
        debouncedTextListener.adapter.notifyDataSetChanged();
    }
}
