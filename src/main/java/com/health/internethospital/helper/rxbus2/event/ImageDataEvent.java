/*
 * Immutable event holding one list position.
 */
package com.health.internethospital.helper.rxbus2.event;

/**
 * 图片列表中某张图片的事件（如删除），position 为其位置
 */
public class ImageDataEvent {
    private int position;

    public ImageDataEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
