/*
 * When a price field gains focus, moves the cursor to the end of its text so that typing continues
 * after the existing value.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class SelectTextOnFocusListener implements View.OnFocusChangeListener {

    public final CraftAdapter adapter;

    public SelectTextOnFocusListener(CraftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 获取EditText的文本
            EditText et = (EditText) v;
            String str = et.getText().toString().trim();
            // 判断是否为空
            if (!TextUtils.isEmpty(str)) {
                Editable etable = et.getText();
                // A single index sets a caret with no selected range; for example, "12.5" gives
                // index 4, just after the last digit.
                Selection.setSelection(etable, str.length());
            }
        }
    }
}
