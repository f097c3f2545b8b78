/*
 * Moves the cursor to the end of an EditText whenever it gains focus, using the trimmed text
 * length, and does nothing when the trimmed text is empty.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class AutoSelectionFocusChangeListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            EditText editText = (EditText) v;
            String text = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                editText.setSelection(text.length());
            }
        }
    }
}
