/*
 * Wraps an ARGB int. toString prints it as eight uppercase hex digits, e.g. 0xFF00FF00 gives
 * "#FF00FF00" and -1 gives "#FFFFFFFF".
 */
package com.dorvador.ofdview.models;

import java.io.Serializable;
import java.util.Locale;

/**
 * OFD颜色，json中写作"#AARRGGBB"
 */
public class OFDColor implements Serializable {
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "#%08X", color);
    }
}
