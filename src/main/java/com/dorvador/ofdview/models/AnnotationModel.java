/*
 * Mutable holder for one annotation being drawn or edited: its page, mode, colour, stroke width
 * and opacity, optional path offsets and rotation, a display bitmap, text runs, a boundary,
 * operation points and an attached View. The constructor fixes the five drawing values and
 * everything else is filled later through setters, with getters handing back the stored objects
 * themselves rather than copies. The only behaviour beyond storage is free(), which releases the
 * bitmap when the holder is done with.
 */
package com.dorvador.ofdview.models;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnnotationModel {

    private long Id;
    private int page;
    private int mode;
    private int color;
    private float width;//bathPath的宽度
    private float radio;//emboss、blur的radio
    /**
     * Opacity starts at 100 and setOpacity stores any int unchecked, so keeping it in range is up
     * to the callers.
     */
    private int opacity = 100;
    private boolean isFill;
    private float zoom;//bitmapPath的导出倍数

    private String Type;//新增的类型值

    private String oesName;//骑缝章的名称
    private String sealId;//骑缝章的id

    /**
     * Drawing the annotation and editing it are on by default (drawAnnot and modify true), while
     * drawBox and changeBoundary start false.
     */
    private boolean drawAnnot = true;

    private boolean drawBox;//是否画边框
    private boolean changeBoundary;//位置发生变化进行适配
    private boolean modify = true;//控件是否可以修改

    private float pointX;//路径偏移
    private float pointY;//路径偏移

    private double theta;//签名旋转角度
    private float rotateCenterX;//旋转中心偏移
    private float rotateCenterY;//旋转中心偏移

    //签名显示的图片bitmap
    private Bitmap bitmap;

    private String password;
    private List<Integer> pages;

    private List<OFDText> ofdTexts;

    /**
     * The list is created here and has no setter, so getListOperationPoints always hands out this
     * same non-null list and changes are made on it in place.
     */
    private List<RectF> listOperationPoints = new ArrayList<>();
    private float[] dashPath;
    private RectF boundary;

    private View mView;

    /**
     * Only the five drawing values are set here; Id starts at 0, opacity at 100, and every
     * reference field apart from listOperationPoints stays null until its setter runs.
     */
    public AnnotationModel(int page, int mode, int color, float width, float radio) {
        this.page = page;
        this.mode = mode;
        this.color = color;
        this.width = width;
        this.radio = radio;
    }

    /**
     * Recycles the bitmap only when there is one that is not yet recycled, then drops the
     * reference, so a second call does nothing; a bitmap already recycled elsewhere stays
     * referenced.
     */
    public void free() {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getBoundary() {
        return boundary;
    }

    public int getColor() {
        return color;
    }

    public float[] getDashPath() {
        return dashPath;
    }

    public long getId() {
        return Id;
    }

    public List<RectF> getListOperationPoints() {
        return listOperationPoints;
    }

    public int getMode() {
        return mode;
    }

    public String getOesName() {
        return oesName;
    }

    public List<OFDText> getOfdTexts() {
        return ofdTexts;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getPage() {
        return page;
    }

    public List<Integer> getPages() {
        return pages;
    }

    public String getPassword() {
        return password;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public float getRadio() {
        return radio;
    }

    public float getRotateCenterX() {
        return rotateCenterX;
    }

    public float getRotateCenterY() {
        return rotateCenterY;
    }

    public String getSealId() {
        return sealId;
    }

    public double getTheta() {
        return theta;
    }

    public String getType() {
        return Type;
    }

    public View getView() {
        return mView;
    }

    public float getWidth() {
        return width;
    }

    public float getZoom() {
        return zoom;
    }

    public boolean isChangeBoundary() {
        return changeBoundary;
    }

    public boolean isDrawAnnot() {
        return drawAnnot;
    }

    public boolean isDrawBox() {
        return drawBox;
    }

    public boolean isFill() {
        return isFill;
    }

    public boolean isModify() {
        return modify;
    }

    /**
     * Replaces the reference without recycling the previous bitmap; call free() first if the old
     * one is owned here.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Keeps the caller's RectF itself, not a copy, so later edits to that object move this
     * boundary too.
     */
    public void setBoundary(RectF boundary) {
        this.boundary = boundary;
    }

    public void setChangeBoundary(boolean changeBoundary) {
        this.changeBoundary = changeBoundary;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDashPath(float[] dashPath) {
        this.dashPath = dashPath;
    }

    public void setDrawAnnot(boolean drawAnnot) {
        this.drawAnnot = drawAnnot;
    }

    public void setDrawBox(boolean drawBox) {
        this.drawBox = drawBox;
    }

    public void setFill(boolean fill) {
        isFill = fill;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public void setOesName(String oesName) {
        this.oesName = oesName;
    }

    public void setOfdTexts(List<OFDText> ofdTexts) {
        this.ofdTexts = ofdTexts;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPages(List<Integer> pages) {
        this.pages = pages;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public void setRadio(float radio) {
        this.radio = radio;
    }

    public void setRotateCenterX(float rotateCenterX) {
        this.rotateCenterX = rotateCenterX;
    }

    public void setRotateCenterY(float rotateCenterY) {
        this.rotateCenterY = rotateCenterY;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public void setTheta(double theta) {
        this.theta = theta;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setView(View view) {
        mView = view;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
