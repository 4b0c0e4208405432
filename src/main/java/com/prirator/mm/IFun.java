/*
 * Contract for a selectable item: text() supplies its list label.
 */
package com.prirator.mm;

/**
 * 可选项：列表中显示的文字
 */
public interface IFun {

    String text();
}
