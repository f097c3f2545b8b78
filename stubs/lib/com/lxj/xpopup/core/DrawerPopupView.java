// Stand-in for the XPopup library (not served by any registry): only what this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.animator.PopupAnimator;

/** Popup whose content is a drawer sliding in from the start edge over a dimmed background. */
public abstract class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context, null);
        setBackgroundColor(0x66000000);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.START | Gravity.TOP;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        // A fixed slide in from the start edge, with no dragging; XPopup's drawer can be dragged
        // and can open from either side.
        return new PopupAnimator(getPopupContentView()) {
            @Override
            public void initAnimator() {
                targetView.setTranslationX(-Math.max(getPopupWidth(), targetView.getWidth()));
            }

            @Override
            public void animateShow() {
                targetView.animate().translationX(0).setDuration(250).start();
            }

            @Override
            public void animateDismiss() {
                targetView.animate().translationX(-targetView.getWidth()).setDuration(250).start();
            }
        };
    }
}
