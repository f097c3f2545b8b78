/*
 * Popup whose content scales and fades in from the center through a ScaleAlphaAnimator. It takes
 * its layout id from DrawableIds.firstResId and resets its vertical translation when detached.
 */
package popup;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import app.theme.DrawableIds;

/**
 * 扩展一个不带任何参数，并创建了自己专用动画的弹窗。
 */
public class CenterScalePopupView extends BasePopupView {

    @Override
    public int getImplLayoutId() {
        return 0;
    }

    @Override
    public int getMaxWidth() {
        throw null;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return new ScaleAlphaAnimator(getPopupContentView(), PopupAnimation.ScaleAlphaFromCenter);
    }

    @Override
    public int getPopupLayoutId() {
        return DrawableIds.firstResId;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing translationY on detach means a later attach starts from the unshifted position.
        setTranslationY(0f);
    }

    protected CenterScalePopupView() {
        super(null, null);
    }
}
