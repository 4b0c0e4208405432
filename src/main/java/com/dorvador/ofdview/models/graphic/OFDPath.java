/*
 * Path unit carrying path data as an unparsed string, plus fill and stroke flags, a colour for
 * each and a line width that starts at zero. The no-argument constructor fixes the type to the
 * path tag. Every field is reached only through its getter and setter, and no method here checks
 * that a colour is present when the matching flag is set.
 */
package com.dorvador.ofdview.models.graphic;

import com.dorvador.ofdview.models.OFDColor;

import java.io.Serializable;

public class OFDPath extends GraphicUnit implements Serializable {
    private boolean Fill;
    protected OFDColor FillColor;
    private float LineWidth = 0f;
    private boolean Stroke;
    protected OFDColor StrokeColor;
    /**
     * Stored exactly as given; this class does not validate or parse the string.
     */
    private String PathData;

    public OFDColor getFillColor() {
        return this.FillColor;
    }

    public float getLineWidth() {
        return this.LineWidth;
    }

    public String getPathData() {
        return this.PathData;
    }

    public OFDColor getStrokeColor() {
        return this.StrokeColor;
    }

    public boolean isFill() {
        return this.Fill;
    }

    public boolean isStroke() {
        return this.Stroke;
    }

    public void setFill(boolean fill) {
        this.Fill = fill;
    }

    public void setFillColor(OFDColor fillColor) {
        this.FillColor = fillColor;
    }

    public void setLineWidth(float lineWidth) {
        this.LineWidth = lineWidth;
    }

    public void setPathData(String pathData) {
        this.PathData = pathData;
    }

    public void setStroke(boolean stroke) {
        this.Stroke = stroke;
    }

    public void setStrokeColor(OFDColor strokeColor) {
        this.StrokeColor = strokeColor;
    }

    public OFDPath() {
        super(PATH);
    }
}
