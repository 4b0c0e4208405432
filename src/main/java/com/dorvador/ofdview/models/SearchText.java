/*
 * One search hit: its page, the matched text, the rectangles that cover it and whether it is the
 * selected hit; everything starts unset (page 0, nulls, false) until the setters run.
 */
package com.dorvador.ofdview.models;

import android.graphics.RectF;

import java.util.List;

/**
 * 搜索
 */
public class SearchText {
    private boolean isSelected;
    private int page;
    private String text;
    private List<RectF> rects;

    public int getPage() {
        return page;
    }

    public List<RectF> getRects() {
        return rects;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRects(List<RectF> rects) {
        this.rects = rects;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }
}
