package com.dorvador.ofdview.annotation;

/**
 * 批注编辑的基本配置
 */
public class AnnotationConfig {
    /**
     * 批注缩放时边框的最小宽高（页面单位）
     */
    public static float minSize = 10;
}
