// Stand-in for the EaseUI EaseSwitchButton widget (not served by any registry): only what this app calls.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** An on/off switch drawn as a rounded track with a thumb; a click toggles it. */
public class EaseSwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean open;

    public EaseSwitchButton(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        open = !open;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = Math.min(getHeight(), getWidth() / 2f);
        float top = (getHeight() - h) / 2f;
        float width = Math.min(getWidth(), 2 * h);
        float left = (getWidth() - width) / 2f;
        rect.set(left, top, left + width, top + h);
        paint.setColor(open ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        float cx = open ? rect.right - h / 2 : rect.left + h / 2;
        canvas.drawCircle(cx, rect.centerY(), h / 2 - h / 10, paint);
    }
}
