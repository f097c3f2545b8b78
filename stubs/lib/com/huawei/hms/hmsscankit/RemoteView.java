// Stand-in for Huawei HMS ScanKit (not served by any registry): only what this app calls.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Camera scanner view. This stand-in has no camera: it shows a dark preview area with the scan frame and
 * delivers no results; codes in pictures are read with ScanUtil.decodeWithBitmap.
 */
public class RemoteView extends FrameLayout {

    private final Rect boundingBox;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnResultCallback callback;
    private boolean scanning;

    RemoteView(Context context, Rect boundingBox) {
        super(context);
        this.boundingBox = boundingBox;
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The callback is stored here but never called in this stub, which has no camera, unlike
     * ScanKit's RemoteView, which hands it the codes it scans.
     */
    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void pauseContinuouslyScan() {
        scanning = false;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        scanning = callback != null;
    }

    public void onPause() {
        scanning = false;
    }

    public void onStop() {
        scanning = false;
    }

    public void onDestroy() {
        scanning = false;
        callback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect r = boundingBox != null ? boundingBox : new Rect(0, 0, getWidth(), getHeight());
        int side = Math.min(r.width(), r.height()) * 2 / 3;
        int cx = r.centerX();
        int cy = r.centerY();
        framePaint.setAlpha(scanning ? 255 : 128);
        canvas.drawRect(cx - side / 2f, cy - side / 2f, cx + side / 2f, cy + side / 2f, framePaint);
    }

    public static class Builder {

        private Activity context;
        private Rect boundingBox;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        /** Code formats to look for; without a camera there is nothing to filter. */
        public Builder setFormat(int format, int... moreFormats) {
            // The formats are ignored in this stub; ScanKit's RemoteView limits scanning to the
            // formats given.
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox);
        }
    }
}
