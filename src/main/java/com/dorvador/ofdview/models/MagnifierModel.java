package com.dorvador.ofdview.models;

/**
 * 放大镜的显示数据，视图只转交它（PageViewController.setMagnifier）
 */
public class MagnifierModel {
}
