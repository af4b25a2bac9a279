// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting, not served): easing functions
// for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInOutSine = input -> (float) (-0.5 * (Math.cos(Math.PI * input) - 1));
}
