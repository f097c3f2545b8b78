/*
 * Forwards a click to onSingleClick only once intervalMillis has passed since the last accepted
 * click.
 */
package com.weltalia.cloth.listener.impl;

import android.view.View;

/**
 * @desc: 防止快速多次点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    /**
     * Static, so one accepted click on any instance blocks all instances for the interval.
     */
    public static long lastClickTime;
    public int intervalMillis = 1000;
    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= intervalMillis) {
            lastClickTime = curClickTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
