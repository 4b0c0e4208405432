/*
 * Constants are lowercase, so name-based lookups must use these exact spellings.
 */
package com.health.internethospital.ui.dialog;

/**
 * 对话框显示方式：居中、全屏、底部
 */
public enum DialogType {
    mid, full, bottom
}
