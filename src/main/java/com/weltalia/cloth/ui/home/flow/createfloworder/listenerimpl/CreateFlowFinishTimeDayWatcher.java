/*
 * TextWatcher that ignores the before and during callbacks and forwards the full text after every
 * change to one optional listener. It does no parsing, so a cleared field is forwarded as an empty
 * string.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.listenerimpl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 生产天数输入框的监听：每次内容变化都把当前文字交给 OnTextChangedListener，
 * 延时稳定（只处理最后一次输入）由监听方自己完成
 */
public class CreateFlowFinishTimeDayWatcher implements TextWatcher {

    private OnTextChangedListener listener;

    /**
     * Only one listener is kept. Setting another replaces it, and setting null stops the
     * callbacks.
     */
    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 复用的输入框在重新绑定前会先置空监听，此时不回调
        if (listener != null) {
            listener.onTextChanged(s.toString());
        }
    }

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }
}
