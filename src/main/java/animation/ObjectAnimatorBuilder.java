/*
 * Collects keyframe values for each animated shape property and turns them into one ObjectAnimator
 * on the target shape. Each add method checks that the fraction and value counts match, then
 * stores them under the property's name. build makes one PropertyValuesHolder per stored property,
 * rotating each keyframe list by startIndex, and applies duration, repeat count and interpolator.
 * Setters return the builder so calls can chain, and build should come after all frames and
 * settings are added.
 */
package animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.animation.Interpolator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import easing.CurveInterpolators;
import shape.AnimatedShape;

public class ObjectAnimatorBuilder {
    /**
     * Marks value arrays whose keyframes build creates with Keyframe.ofFloat.
     */
    public class FloatKeyframeValues extends KeyframeValues<Float> {
        public FloatKeyframeValues(float[] fractions, Property property, Float[] values) {
            super(fractions, property, values);
        }
    }

    /**
     * Marks value arrays whose keyframes build creates with Keyframe.ofInt.
     */
    public class IntKeyframeValues extends KeyframeValues<Integer> {
        public IntKeyframeValues(float[] fractions, Property property, Integer[] values) {
            super(fractions, property, values);
        }
    }

    /**
     * Holds one property's keyframe fractions and matching values. The arrays are kept as given,
     * so later changes by the caller show up in build. Other subclasses fall through to
     * Keyframe.ofObject.
     */
    public class KeyframeValues<T> {
        public float[] fractions;
        public Property property;
        public T[] values;

        public KeyframeValues(float[] fractions, Property property, T[] values) {
            this.fractions = fractions;
            this.property = property;
            this.values = values;
        }
    }

    /**
     * Stays null until setInterpolator or setCurve is called, and build passes it on as it is.
     */
    public Interpolator interpolator;
    public int repeatCount = -1; // 动画将无限重复
    public long duration = 2000; // 2秒
    public int startIndex = 0;
    /**
     * Keyed by property name, so adding frames for the same property again replaces the earlier
     * ones. HashMap iteration order decides the order of the holders.
     */
    public Map<String, KeyframeValues> valuesByProperty = new HashMap();
    public AnimatedShape target;

    public ObjectAnimatorBuilder(AnimatedShape target) {
        this.target = target;
    }


    public ObjectAnimatorBuilder addAlphaFrames(float[] fractions, Integer... values) {
        putIntValues(fractions, AnimatedShape.ALPHA, values);
        return this;
    }

    /**
     * Example with fractions {0, 0.5, 1}, values {a, b, c} and startIndex 1: keyframe 0 takes b at
     * 0.5-0.5=0, keyframe 1 takes c at 1-0.5=0.5, and keyframe 2 wraps to a at 0-0.5+1=0.5.
     */
    public ObjectAnimator build() {
        PropertyValuesHolder[] holders = new PropertyValuesHolder[this.valuesByProperty.size()];
        int i = 0;
        for (Map.Entry entry : this.valuesByProperty.entrySet()) {
            KeyframeValues keyframeValues = (KeyframeValues) entry.getValue();
            float[] fractions = keyframeValues.fractions;
            // The array is sized by fractions but filled in values.length iterations; checkLengths
            // keeps the two counts equal.
            Keyframe[] keyframes = new Keyframe[fractions.length];
            int index = this.startIndex;
            // startIndex must be below each property's fraction count, since fractions[startIndex]
            // is read directly; every keyframe fraction is shifted by this value.
            float startFraction = fractions[index];
            while (index < this.startIndex + keyframeValues.values.length) {
                int keyframeIndex = index - this.startIndex;
                int valueIndex = index % keyframeValues.values.length;
                float fraction = fractions[valueIndex] - startFraction;
                // Entries before the start point wrap around by adding the last fraction, which
                // moves them after the start point.
                if (fraction < 0.0f) {
                    fraction += fractions[fractions.length - 1];
                }
                if ((keyframeValues instanceof IntKeyframeValues)) {
                    keyframes[keyframeIndex] = Keyframe.ofInt(fraction, ((Integer) keyframeValues.values[valueIndex]).intValue());
                } else if ((keyframeValues instanceof FloatKeyframeValues)) {
                    keyframes[keyframeIndex] = Keyframe.ofFloat(fraction, ((Float) keyframeValues.values[valueIndex]).floatValue());
                } else {
                    keyframes[keyframeIndex] = Keyframe.ofObject(fraction, keyframeValues.values[valueIndex]);
                }
                index++;
            }
            holders[i] = PropertyValuesHolder.ofKeyframe(keyframeValues.property, keyframes);
            i++;
        }
        // The holders' Property objects read and write the values on the target shape while the
        // animator runs.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.target, holders);
        animator.setDuration(this.duration);
        animator.setRepeatCount(this.repeatCount);
        animator.setInterpolator(this.interpolator);
        return animator;
    }

    public ObjectAnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ObjectAnimatorBuilder setCurve(float... points) {
        setInterpolator(CurveInterpolators.fromPoints(points));
        return this;
    }

    /**
     * Throws IllegalStateException when the counts differ, so build can pair fraction i with value
     * i.
     */
    public final void checkLengths(int fractionCount, int valueCount) {
        if (fractionCount == valueCount) {
            return;
        }
        throw new IllegalStateException(String.format(Locale.getDefault(), "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]", new Object[]{Integer.valueOf(fractionCount), Integer.valueOf(valueCount)}));
    }

    public final void putFloatValues(float[] fractions, Property property, Float[] values) {
        checkLengths(fractions.length, values.length);
        this.valuesByProperty.put(property.getName(), new FloatKeyframeValues(fractions, property, values));
    }

    public final void putIntValues(float[] fractions, Property property, Integer[] values) {
        checkLengths(fractions.length, values.length);
        this.valuesByProperty.put(property.getName(), new IntKeyframeValues(fractions, property, values));
    }

    public ObjectAnimatorBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ObjectAnimatorBuilder addIntFrames(float[] fractions, Integer... values) {
        putIntValues(fractions, AnimatedShape.ROTATE, values);
        return this;
    }

    public ObjectAnimatorBuilder addRotateXFrames(float[] fractions, Integer... values) {
        putIntValues(fractions, AnimatedShape.ROTATE_X, values);
        return this;
    }

    public ObjectAnimatorBuilder addRotateYFrames(float[] fractions, Integer... values) {
        putIntValues(fractions, AnimatedShape.ROTATE_Y, values);
        return this;
    }

    public ObjectAnimatorBuilder addFloatFrames(float[] fractions, Float... values) {
        putFloatValues(fractions, AnimatedShape.SCALE, values);
        return this;
    }

    public ObjectAnimatorBuilder addScaleYFrames(float[] fractions, Float... values) {
        putFloatValues(fractions, AnimatedShape.SCALE_Y, values);
        return this;
    }

    /**
     * Negative values are clamped to 0. No upper bound is checked here, so a value at or above a
     * fraction count fails later in build.
     */
    public ObjectAnimatorBuilder setStartIndex(int startIndex) {
        if (startIndex < 0) {
            startIndex = 0;
        }
        this.startIndex = startIndex;
        return this;
    }

    public ObjectAnimatorBuilder addTranslateXPercentageFrames(float[] fractions, Float... values) {
        putFloatValues(fractions, AnimatedShape.TRANSLATE_X_PERCENTAGE, values);
        return this;
    }

    public ObjectAnimatorBuilder addTranslateYPercentageFrames(float[] fractions, Float... values) {
        putFloatValues(fractions, AnimatedShape.TRANSLATE_Y_PERCENTAGE, values);
        return this;
    }
}
