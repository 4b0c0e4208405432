/*
 * Adds a circle to the path, centred at half the bounds' width and height, with a radius of half
 * the shorter side; isSquare returns true to the Shaper base.
 */
package com.prirator.mm.common.view.shaper;

import android.graphics.Path;
import android.view.View;

public class CircleShaper extends Shaper {



    public CircleShaper(View view) {
        super(view);
    }

    @Override
    protected void onShape(float left, float top, float right, float bottom, Path path) {
        float width = right - left;
        float height = bottom - top;
        // For example, 100 by 60 bounds give a centre at (50, 30) and a radius of 30.
        path.addCircle(width/2, height/2, width > height ?  height/2 : width/2, Path.Direction.CCW);
    }

    @Override
    protected boolean isSquare() {
        return true;
    }
}
