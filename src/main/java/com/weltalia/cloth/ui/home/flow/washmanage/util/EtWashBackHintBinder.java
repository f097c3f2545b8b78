/*
 * Sets a TextView to the finish-time hint that DateUtils2 builds from a date string, colored red
 * when DateUtils2 reports that date overdue and green otherwise.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.util;

import android.widget.TextView;

import com.weltalia.cloth.util.CC;
import app.common.DateUtils2;

public final class EtWashBackHintBinder {
    public static void bindHint(TextView textView, String finishDateTime) {
        textView.setText(DateUtils2.finishTimeHint(finishDateTime));

        int hintTextColor = DateUtils2.isOverdue(finishDateTime)
                ? CC.googleRed
                : CC.googleGreen;

        textView.setTextColor(hintTextColor);
    }
}
