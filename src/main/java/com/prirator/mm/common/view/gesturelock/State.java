/*
 * The display state of a gesture point.
 */
package com.prirator.mm.common.view.gesturelock;

/**
 * 手势点的状态：未选、选中、错误。
 */
public enum State {
    NORMAL, SELECTED, WRONG
}
