/*
 * Wires a list of password cells to a keypad dialog. Each cell opens a new DialogInputPassword,
 * and its result callback redraws all cells from the current digit list and passes that list on.
 * getPwd joins the digits into one string.
 */
package com.cynerio.yzt.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynerio.yzt.dialog.DialogInputPassword;

import java.util.List;

/**
 * 六位支付密码输入：点密码格弹出数字键盘（DialogInputPassword），
 * 每次输入或删除后把已输入的数字依次显示在密码格中，并把整个列表交给监听者。
 */
public class ZFPasswordInputUtil {

    private OnPassWordInputListener onPassWordInputListener;

    public void setOnPassWordInputListener(OnPassWordInputListener onPassWordInputListener) {
        this.onPassWordInputListener = onPassWordInputListener;
    }

    public void input(final List<TextView> textViews, final Context context) {
        // One listener is shared by every cell, so clicking any cell opens the same kind of
        // keypad.
        View.OnClickListener showPad = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 键盘关闭时已解除绑定（0 与删除键失效），每次点密码格都弹出新的键盘，从第一位重新输入
                final DialogInputPassword dialog = new DialogInputPassword(context);
                dialog.setPasswordResult(new DialogInputPassword.PasswordResult() {
                    @Override
                    public void password(List<String> passwordList) {
                        for (int i = 0; i < textViews.size(); i++) {
                            // Cells beyond the typed digits are blanked, so a deletion clears the
                            // last filled cell. For example, 3 digits with 6 cells fill cells 0 to
                            // 2 and empty cells 3 to 5.
                            textViews.get(i).setText(i < passwordList.size() ? passwordList.get(i) : "");
                        }
                        // The keypad closes once there are at least as many digits as cells, and
                        // the listener still receives that full list afterwards.
                        if (passwordList.size() >= textViews.size()) {
                            dialog.dismiss();
                        }
                        if (onPassWordInputListener != null) {
                            onPassWordInputListener.passwordList(passwordList);
                        }
                    }
                });
                dialog.show();
            }
        };
        for (TextView textView : textViews) {
            textView.setOnClickListener(showPad);
        }
    }

    /**
     * 把输入的数字连成密码
     */
    public static String getPwd(List<String> passwordList) {
        // An empty list yields "".
        StringBuilder sb = new StringBuilder();
        for (String s : passwordList) {
            sb.append(s);
        }
        return sb.toString();
    }

    public interface OnPassWordInputListener {
        void passwordList(List<String> passwordList);
    }
}
