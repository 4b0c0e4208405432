/*
 * Describes how a signature image is drawn: area size, screen orientation, stroke width and
 * colours. Setters silently keep the current value for out-of-range input. Every constructor, the
 * Parcel one included, goes through those setters, so invalid values fall back to the defaults.
 * The parcel layout is int, float, int, int, int, int.
 */
package com.ixnetia.sts.models

import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable

class StsSignImgSetting() : Parcelable {

    /**
     * 控件签名区域的宽
     */
    var standardWidth: Int = 0
    set(value) {
        // Zero or negative widths are ignored, so the field stays at 0 until a positive value is
        // set.
        if (value > 0) {
            field = value
        }
    }

    /**
     * 控件签名区域的高
     */
    var standardHeight: Int = 0
    set(value) {
        if (value > 0) {
            field = value
        }
    }

    /**
     * 控件签名区域的屏幕方向。默认值为竖屏 [Configuration.ORIENTATION_PORTRAIT]
     */
    var userOrientation: Int = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            // Accepts only ORIENTATION_PORTRAIT through ORIENTATION_SQUARE inclusive. For example,
            // ORIENTATION_UNDEFINED (0) is rejected and portrait is kept.
            if (Configuration.ORIENTATION_PORTRAIT <= value && Configuration.ORIENTATION_SQUARE >= value) {
                field = value
            }
        }

    /**
     * 签名笔锋粗细
     */
    var paintStrokeWidth: Float = 10f
    set(value) {
        // Non-positive widths are dropped, keeping 10f or the last positive value.
        if (value > 0) {
            field = value
        }
    }

    /**
     * PDF签名控件背景色
     */
    var imgBackgroundColor: Int = 0
    set(value) {
        // Every int is an ARGB colour (opaque ones are negative).
        field = value
    }

    /**
     * 笔锋颜色
     */
    var paintColor: Int = 0xff000000.toInt()
    set(value) {
        field = value
    }

    /**
     * Reads fields in the order writeToParcel writes them. Because the setters run, a parcelled
     * width of 0 leaves the default 0, and an out-of-range orientation leaves portrait.
     */
    constructor(parcel: Parcel) : this() {
        userOrientation = parcel.readInt()
        paintStrokeWidth = parcel.readFloat()
        imgBackgroundColor = parcel.readInt()
        paintColor = parcel.readInt()
        standardWidth = parcel.readInt()
        standardHeight = parcel.readInt()
    }

    /**
     * 设置签名的横屏或竖屏方向
     */
    constructor(userOrientation: Int) : this() {
        this.userOrientation = userOrientation
    }

    /**
     * 设置签名的横屏或竖屏方向，笔锋粗细，签名图片的背景色，笔锋颜色
     */
    constructor (userOrientation: Int, paintStrokeWidth: Float, imgBackgroundColor: Int, paintColor: Int) : this() {
        this.userOrientation = userOrientation
        this.paintStrokeWidth = paintStrokeWidth
        this.imgBackgroundColor = imgBackgroundColor
        this.paintColor = paintColor
    }

    /**
     * 设置签名的横屏或竖屏方向，笔锋粗细，签名图片的背景色，笔锋颜色
     * 签名区域的宽高
     */
    constructor (userOrientation: Int, paintStrokeWidth: Float, imgBackgroundColor: Int, paintColor: Int, standardWidth: Int, standardHeight: Int) : this() {
        this.userOrientation = userOrientation
        this.paintStrokeWidth = paintStrokeWidth
        this.imgBackgroundColor = imgBackgroundColor
        this.paintColor = paintColor
        this.standardWidth = standardWidth
        this.standardHeight = standardHeight
    }

    /**
     * Orientation comes first and width and height come last; the Parcel constructor depends on
     * this exact sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userOrientation)
        parcel.writeFloat(paintStrokeWidth)
        parcel.writeInt(imgBackgroundColor)
        parcel.writeInt(paintColor)
        parcel.writeInt(standardWidth)
        parcel.writeInt(standardHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StsSignImgSetting> {
        override fun createFromParcel(parcel: Parcel): StsSignImgSetting {
            return StsSignImgSetting(parcel)
        }

        override fun newArray(size: Int): Array<StsSignImgSetting?> {
            return arrayOfNulls(size)
        }
    }


}
