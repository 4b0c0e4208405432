/*
 * Describes one watermark, either text or image per WatermarkType. It holds font, colour, opacity,
 * rotation, position, size, margin, visibility and print settings, plus an optional string map of
 * extra parameters. Instances are filled through setters and then passed, with a Range, to the
 * watermark inputs of annotation and signing commands. Only Rotate has a getter.
 */
package com.dorvador.ofdview.document.models;

import java.util.LinkedHashMap;
import java.util.Map;

public class Watermark {

    public enum WatermarkType {Text, Image}

    private WatermarkType Type;
    private String ImageFile;
    private String Text;
    private String ForeColor;
    /**
     * BackColor starts as "#CCCCCC" and ForeColor as null; both setters ignore null, so passing
     * null keeps the current colour instead of clearing it.
     */
    private String BackColor = "#CCCCCC";
    private String FontName;
    private int FontSize;
    private int Opacity;
    private int Rotate;
    /**
     * X and Y are strings, not numbers, so the position text is stored exactly as given.
     */
    private String X;
    private String Y;
    private int CharSpace;
    private float Width;
    private float Height;
    private int[] Margin;
    /**
     * Visible and Print default to true; Bold and Italic default to false.
     */
    private boolean Visible = true;
    private boolean Print = true;
    private boolean Bold = false;
    private boolean Italic = false;

    private Map<String, String> Parameters;

    public int getRotate() {
        return Rotate;
    }

    /**
     * Creates the map on first use. LinkedHashMap keeps keys in insertion order, and a repeated
     * key overwrites its value in place. setParameters replaces the whole map, including one built
     * here.
     */
    public void putParameter(String key, String value) {
        if (Parameters == null) {
            Parameters = new LinkedHashMap<>();
        }
        Parameters.put(key, value);
    }

    public void setBackColor(String backColor) {
        if (backColor != null) {
            BackColor = backColor;
        }
    }

    public void setBold(boolean bold) {
        Bold = bold;
    }

    public void setCharSpace(int charSpace) {
        CharSpace = charSpace;
    }

    public void setFontName(String fontName) {
        FontName = fontName;
    }

    public void setFontSize(int fontSize) {
        FontSize = fontSize;
    }

    public void setForeColor(String foreColor) {
        if (foreColor != null) {
            ForeColor = foreColor;
        }
    }

    public void setHeight(float height) {
        Height = height;
    }

    public void setImageFile(String imageFile) {
        ImageFile = imageFile;
    }

    public void setItalic(boolean italic) {
        Italic = italic;
    }

    public void setMargin(int[] margin) {
        Margin = margin;
    }

    public void setOpacity(int opacity) {
        Opacity = opacity;
    }

    public void setParameters(Map<String, String> parameters) {
        Parameters = parameters;
    }

    public void setPrint(boolean print) {
        Print = print;
    }

    public void setRotate(int rotate) {
        Rotate = rotate;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setType(WatermarkType type) {
        Type = type;
    }

    public void setVisible(boolean visible) {
        Visible = visible;
    }

    public void setWidth(float width) {
        Width = width;
    }

    public void setX(String x) {
        X = x;
    }

    public void setY(String y) {
        Y = y;
    }
}
