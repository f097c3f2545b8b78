/*
 * Receives X5 web view extension and chrome-extension events and passes the touch and scroll ones
 * back to the wrapped X5WebView. The constructor registers callbackClient on the view. After that,
 * each forwarding override calls the same method on callbackClient, which invokes the matching
 * super method on the view so that its normal handling runs. The other callbacks take no action on
 * the view and return null or false where a value is needed.
 */
package x5webview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.example.test_webview_demo.utils.X5WebView;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;
import com.tencent.smtt.sdk.WebViewCallbackClient;

import java.util.HashMap;

/**
 * 这里负责接收并分发X5WebView的事件
 */
public class X5WebViewExtension extends ProxyWebViewClientExtension implements IX5WebChromeClientExtension {

    /**
     * 当前的X5WebView
     */
    public final X5WebView webView;

    /**
     * Takes the view whose events this object handles; forwarded calls go back to this same view,
     * so one extension serves one view.
     */
    public X5WebViewExtension(final X5WebView webView) {
        this.webView = webView;
        // callbackClient is an instance field initializer, so it is already built when this runs
        // even though it is declared further down the class.
        webView.setWebViewCallbackClient(callbackClient);
    }

    @Override
    public void h5videoRequestFullScreen(String s) {

    }

    @Override
    public void h5videoExitFullScreen(String s) {

    }

    @Override
    public void jsRequestFullScreen() {

    }

    @Override
    public void jsExitFullScreen() {

    }

    /**
     * Returns null, so this object supplies no custom view for video loading progress.
     */
    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri[]> valueCallback, String s, String s1) {

    }

    @Override
    public Object onMiscCallBack(String s, Bundle bundle) {
        return null;
    }

    /**
     * Returns null, so callers get no application context from this extension.
     */
    @Override
    public Context getApplicationContex() {
        return null;
    }

    @Override
    public void onX5ReadModeAvailableChecked(HashMap<String, String> hashMap) {

    }

    /**
     * Returns false and leaves resultMsg unsent.
     */
    @Override
    public boolean onSavePassword(String host, String username, String password, boolean showDialog, Message resultMsg) {
        return false;
    }

    @Override
    public void onColorModeChanged(long color) {

    }

    /**
     * Returns false and never calls mediaAccessPermissionsCallback, so the request gets no answer
     * from this object.
     */
    @Override
    public boolean onPermissionRequest(String s, long l, MediaAccessPermissionsCallback mediaAccessPermissionsCallback) {
        return false;
    }

    /**
     * Scroll changes from the SDK go through callbackClient to the view's superOnScrollChanged,
     * which keeps the view's default scroll handling.
     */
    @Override
    public void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4, View sourceView) {
        callbackClient.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4, sourceView);
    }

    @Override
    public void onAllMetaDataFinished(IX5WebViewExtension iX5WebViewExtension, HashMap<String, String> hashMap) {

    }

    @Override
    public void onBackforwardFinished(int i) {

    }

    @Override
    public void onHitTestResultForPluginFinished(IX5WebViewExtension iX5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult, Bundle bundle) {
        hitTestResult.getData();
    }

    @Override
    public void onHitTestResultFinished(IX5WebViewExtension iX5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult) {

    }

    @Override
    public void onPrepareX5ReadPageDataFinished(IX5WebViewExtension iX5WebViewExtension, HashMap<String, String> hashMap) {

    }

    @Override
    public void onPromptNotScalable(IX5WebViewExtension iX5WebViewExtension) {

    }

    @Override
    public void onPromptScaleSaved(IX5WebViewExtension iX5WebViewExtension) {

    }

    /**
     * The consumed flag comes straight from the view's superDispatchTouchEvent through
     * callbackClient, so the view decides whether the event was handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent, View sourceView) {
        return callbackClient.dispatchTouchEvent(paramMotionEvent, sourceView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent, View sourceView) {
        // Same route as dispatch, ending in the view's superOnTouchEvent.
        return callbackClient.onTouchEvent(paramMotionEvent, sourceView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent, View sourceView) {
        // Whether the event is intercepted is decided by the view's superOnInterceptTouchEvent.
        return callbackClient.onInterceptTouchEvent(paramMotionEvent, sourceView);
    }

    /**
     * Lets the view run its default scroll computation for each frame it is asked for.
     */
    @Override
    public void computeScroll(View displayer) {
        callbackClient.computeScroll(displayer);
    }

    @Override
    public void onOverScrolled(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, View sourceView) {
        callbackClient.onOverScrolled(paramInt1, paramInt2, paramBoolean1, paramBoolean2, sourceView);
    }

    /**
     * All eight int arguments and the touch flag pass through in order, and the view's own
     * over-scroll result is returned.
     */
    @Override
    public boolean overScrollBy(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6,
                                int paramInt7, int paramInt8, boolean paramBoolean, View sourceView) {
        return callbackClient.overScrollBy(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, paramInt8, paramBoolean, sourceView);
    }

    /**
     * Returns false and never runs the given runnable.
     */
    @Override
    public boolean onPageNotResponding(Runnable runnable) {
        return false;
    }

    @Override
    public void onPrintPage() {

    }

    /**
     * Returns null, so no chrome client instance is exposed through this extension.
     */
    @Override
    public Object getX5WebChromeClientInstance() {
        return null;
    }

    @Override
    public boolean onSavePassword(ValueCallback<String> valueCallback, String s, String s1, String s2, String s3, String s4, boolean b) {
        return false;
    }

    @Override
    public void acquireWakeLock() {

    }

    @Override
    public void releaseWakeLock() {

    }

    @Override
    public boolean onAddFavorite(IX5WebViewExtension iX5WebViewExtension, String s, String s1, JsResult jsResult) {
        return false;
    }

    @Override
    public void requestFullScreenFlash() {

    }

    @Override
    public void exitFullScreenFlash() {

    }

    @Override
    public void addFlashView(View view, ViewGroup.LayoutParams layoutParams) {

    }


    /**
     * Bridges back into the view: each override calls the matching super method on webView, so the
     * default view behaviour runs for the events forwarded above. It reads webView when a call
     * arrives, after the constructor has assigned it.
     */
    public final WebViewCallbackClient callbackClient = new WebViewCallbackClient() {
        @Override
        public void computeScroll(View displayer) {
            webView.superComputeScroll(displayer);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View sourceView) {
            return webView.superDispatchTouchEvent(event, sourceView);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event, View sourceView) {
            return webView.superOnInterceptTouchEvent(event, sourceView);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View sourceView) {
            webView.superOnOverScrolled(scrollX, scrollY, clampedX, clampedY, sourceView);
        }

        @Override
        public void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4, View sourceView) {
            webView.superOnScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4, sourceView);
        }

        // Returns the consumed flag from the view's superOnTouchEvent.
        @Override
        public boolean onTouchEvent(MotionEvent paramMotionEvent, View sourceView) {
            sourceView.getClass().toString();
            return webView.superOnTouchEvent(paramMotionEvent, sourceView);
        }

        @Override
        public boolean overScrollBy(int scrollX, int scrollY, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, boolean touchEvent, View sourceView) {
            return webView.superOverScrollBy(scrollX, scrollY, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, paramInt8, touchEvent, sourceView);
        }

        // Invalidate requests get no extra handling here.
        @Override
        public void invalidate() {

        }
    };
}
