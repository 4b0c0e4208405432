package com.dorvador.ofdview.interfaces;

/**
 * 缩略图变化回调（视图只保存并返回它）
 */
public interface OnThumbnailChangedListener {
}
