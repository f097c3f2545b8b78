// Stand-in for the XPopup library (not served by any registry): only what this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Full-screen popup host: when attached it builds its content from getPopupLayoutId() and
 * getImplLayoutId(), calls onCreate() once and runs the popup animator.
 */
public abstract class BasePopupView extends FrameLayout {
    private View popupContentView;
    private boolean created;

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Layout of the popup frame; 0 means a plain container. */
    public int getPopupLayoutId() {
        return 0;
    }

    /** Layout put inside the popup frame; 0 means none. */
    public int getImplLayoutId() {
        return 0;
    }

    /** Largest content width in px; 0 means no limit. */
    public int getMaxWidth() {
        return 0;
    }

    /** Content width and height in px; 0 means wrap the content. */
    public int getPopupWidth() {
        return 0;
    }

    public int getPopupHeight() {
        return 0;
    }

    /** Content gravity inside the host. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    public PopupAnimator getPopupAnimator() {
        return null;
    }

    public View getPopupContentView() {
        return popupContentView;
    }

    protected void onCreate() {
    }

    private void build() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup content = new FrameLayout(getContext());
        if (getPopupLayoutId() != 0) {
            View frame = inflater.inflate(getPopupLayoutId(), content, false);
            if (frame instanceof ViewGroup) {
                content = (ViewGroup) frame;
            } else {
                content.addView(frame);
            }
        }
        if (getImplLayoutId() != 0) {
            inflater.inflate(getImplLayoutId(), content, true);
        }
        int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getMaxWidth() > 0 && (width < 0 || width > getMaxWidth())) {
            width = getMaxWidth();
        }
        int height = getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(content, new LayoutParams(width, height, getContentGravity()));
        popupContentView = content;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!created) {
            created = true;
            build();
            onCreate();
        }
        PopupAnimator animator = getPopupAnimator();
        if (animator != null) {
            animator.initAnimator();
            animator.animateShow();
        }
    }

    /**
     * Only calls super; XPopup's BasePopupView also resets its popup state and releases its
     * listeners when detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
