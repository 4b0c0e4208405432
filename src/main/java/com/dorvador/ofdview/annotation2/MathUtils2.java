/*
 * Float helpers for min, clamping to a closed range, and ceil, floor and round to int, done by
 * shifting the value positive before truncating.
 */
package com.dorvador.ofdview.annotation2;

public class MathUtils2 {

    public static float min(float a, float b){
        return a > b ? b : a;
    }

    public static float clamp(float value, float min, float max) {
        if (value <= min) {
            return min;
        }
        if (value >= max) {
            return max;
        }
        return value;
    }

    /**
     * Straight-forward implementations of ceil/floor for values greater than -16384.
     */
    public static int ceilToInt(float num) {
        // E.g. 2.3 becomes 16387.299..., truncates to 16387, minus 16384 gives 3; an exact 2.0
        // gives 16386.999..., so 2.
        return (int)((double) num + 16384.999999999996) - 16384;
    }

    public static int roundToInt(float num) {
        return floorToInt(num + 0.5f);
    }

    public static int floorToInt(float num) {
        return (int)((double) num + 16384.0) - 16384;
    }
}
