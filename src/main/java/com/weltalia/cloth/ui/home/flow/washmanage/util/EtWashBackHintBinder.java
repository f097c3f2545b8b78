package com.weltalia.cloth.ui.home.flow.washmanage.util;

import android.widget.TextView;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.SuperDateUtil;

public final class EtWashBackHintBinder {
    public static void bindHint(TextView textView, String finishDateTime) {
        textView.setText(SuperDateUtil.finishTimeHint(finishDateTime));

        int hintTextColor = SuperDateUtil.isOverdue(finishDateTime)
                ? CC.googleRed
                : CC.googleGreen;

        textView.setTextColor(hintTextColor);
    }
}
