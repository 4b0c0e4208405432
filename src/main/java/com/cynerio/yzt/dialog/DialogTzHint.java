/*
 * The same dialog as DialogPayHint with the transfer-out text. The override returns a constant,
 * which works during construction.
 */
package com.cynerio.yzt.dialog;

import android.content.Context;

/**
 * 转出确认提示：点“确定”后输入支付密码
 */
public class DialogTzHint extends DialogPayHint {

    public DialogTzHint(Context context) {
        super(context);
    }

    @Override
    protected String hint() {
        return "转出金额将转入您填写的银行卡，是否继续？";
    }
}
