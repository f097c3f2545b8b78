/*
 * Static helpers that check or drive animators and shapes. The ValueAnimator checks report false
 * for null, and the varargs methods visit the given shapes in order. anyRunning stops at the first
 * running shape, while startAll and stopAll call start or stop on each one.
 */
package animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import shape.AnimatedShape;

public class AnimatorUtils {
    public static boolean isRunning(ValueAnimator valueAnimator) {
        return valueAnimator != null && valueAnimator.isRunning();
    }

    public static boolean anyRunning(AnimatedShape... shapes) {
        for (AnimatedShape shape : shapes) {
            if (shape.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStarted(ValueAnimator valueAnimator) {
        return valueAnimator != null && valueAnimator.isStarted();
    }

    public static void startIfNotStarted(Animator animator) {
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    public static void startAll(AnimatedShape... shapes) {
        for (AnimatedShape shape : shapes) {
            shape.start();
        }
    }

    public static void stopAll(AnimatedShape... shapes) {
        for (AnimatedShape shape : shapes) {
            shape.stop();
        }
    }
}
