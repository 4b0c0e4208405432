/*
 * Actions for the left and right buttons of the simple dialogs.
 */
package com.prirator.mm.common.view.dialog;

/**
 * 简单对话框左、右按钮的操作。
 */
public interface IDialog_Simple_ButtonDo {

    void doSthLeft();

    void doSthRight();
}
