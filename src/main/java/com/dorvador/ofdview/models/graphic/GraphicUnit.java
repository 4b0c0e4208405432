/*
 * Holds a drawable unit's type tag and its boundary, which Gson fills from a four-number
 * "Boundary" array of x, y, width and height. getBoundary rebuilds a RectF from that array on
 * every call and reuses one cached instance. setBoundary writes a RectF back into the array, so
 * the two forms stay in step.
 */
package com.dorvador.ofdview.models.graphic;

import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;

public class GraphicUnit {
    public static final String TEXT = "TextObject";
    public static final String IMAGE = "ImageObject";
    public static final String PATH = "PathObject";
    @SerializedName("Boundary")
    private float[] boundaryF;
    private transient RectF boundary;
    protected String Type;

    public RectF getBoundary() {
        if(boundaryF != null){
            if(boundary == null){
                boundary = new RectF();
            }
            // Right and bottom are origin plus size: the array [10, 20, 30, 40] gives left 10, top
            // 20, right 40, bottom 60.
            boundary.left = boundaryF[0];
            boundary.top = boundaryF[1];
            boundary.right = boundaryF[0] + boundaryF[2];
            boundary.bottom = boundaryF[1] + boundaryF[3];
        }
        return boundary;
    }

    public String getType() {
        return Type;
    }

    public void setBoundary(RectF boundary) {
        this.boundary = boundary;
        if(boundaryF == null){
            boundaryF = new float[]{boundary.left, boundary.top, boundary.width(), boundary.height()};
        }else{
            boundaryF[0] = boundary.left;
            boundaryF[1] = boundary.top;
            boundaryF[2] = boundary.width();
            boundaryF[3] = boundary.height();
        }
    }

    public void setType(String type) {
        Type = type;
    }

    public GraphicUnit(String type){
        Type = type;
    }
}
