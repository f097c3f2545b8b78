// Stand-in for the X5 WebView demo code (com.example.test_webview_demo, not served by any registry): only what this app calls.
package com.example.test_webview_demo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView whose super* methods let a WebViewCallbackClient reach the default scroll and touch
 * handling. The source view argument names the view the event came from; the default handling
 * does not need it.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void superComputeScroll(View sourceView) {
        super_computeScroll();
    }

    public boolean superDispatchTouchEvent(MotionEvent event, View sourceView) {
        return super_dispatchTouchEvent(event);
    }

    public boolean superOnInterceptTouchEvent(MotionEvent event, View sourceView) {
        return super_onInterceptTouchEvent(event);
    }

    public void superOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View sourceView) {
        super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void superOnScrollChanged(int l, int t, int oldl, int oldt, View sourceView) {
        super_onScrollChanged(l, t, oldl, oldt);
    }

    public boolean superOnTouchEvent(MotionEvent event, View sourceView) {
        return super_onTouchEvent(event);
    }

    public boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                     int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                     boolean isTouchEvent, View sourceView) {
        return super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
