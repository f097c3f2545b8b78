// Stand-in for the XPopup library (not served by any registry): only what this app calls.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/** Scales and fades the content in from (and out to) its centre. */
public class ScaleAlphaAnimator extends PopupAnimator {

    public ScaleAlphaAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        // The popupAnimation argument is never read here, so scaling uses the view's default
        // pivot; XPopup's ScaleAlphaAnimator sets the pivot from it.
        targetView.setAlpha(0f);
        targetView.setScaleX(0.8f);
        targetView.setScaleY(0.8f);
    }

    @Override
    public void animateShow() {
        targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(200).start();
    }
}
