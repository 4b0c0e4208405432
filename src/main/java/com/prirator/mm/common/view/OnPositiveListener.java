/*
 * Callback run when the user confirms a prompt, such as agreeing to log in.
 */
package com.prirator.mm.common.view;

/**
 * 确认（如登录提示点确定）后的回调。
 */
public interface OnPositiveListener {

    void onPositive();
}
