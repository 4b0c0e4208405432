package com.prirator.jtys.familydoctor.widget.service;

/**
 * 蓝牙管理（连接与收发由 TzjBLE 完成，此类只作占位类型）
 */
public class BLEManager {
}
