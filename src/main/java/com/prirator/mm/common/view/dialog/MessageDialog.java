/*
 * Builder assembles a MessageDialog from an optional title, an optional message and up to two
 * buttons, then sets it to four fifths of the screen width. create inflates the layout, hides the
 * title or a button whose text is missing, and makes the Builder the click handler for both
 * buttons. show creates the dialog lazily and shows it once. A button tap calls the matching
 * DialogInterface listener, then dismisses unless setDismiss(false) was called, and dismissal
 * fires the View.OnClickListener given as dismiss listener with a null view. Setters only store
 * values, so they take effect only if called before create or the first show.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynerio.newlib.R;

public class MessageDialog extends BaseDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    /**
     * themeResId picks the window style; the Builder passes one when dimming is enabled.
     */
    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {
        private Context mContext;
        private String title = "";
        private String message;
        private String mRightText;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener onRightClickListener;
        private DialogInterface.OnClickListener onLeftClickListener;
        private String mLeftText;
        /**
         * Set by create and reused by show, so repeated show calls display the same instance.
         */
        private MessageDialog dialog;
        /**
         * Applied to the message text; no setter changes it, so it stays CENTER.
         */
        private int gravity = Gravity.CENTER;
        private TextView tvContent;
        private TextView tvCancel;
        private TextView tvConfirm;
        private View.OnClickListener dismissListener;
        /**
         * False by default, so taps outside do not close the dialog unless enabled.
         */
        private boolean canceledOnTouchOutside = false;
        private View mRoot;
        private TextView tvTitle;
        /**
         * Single-button mode: when set, create reuses the confirm view for this text and hides the
         * cancel view.
         */
        private String mOneText;
        private DialogInterface.OnClickListener onOneClickListener;
        /**
         * True selects NjDialogStyle instead of the default theme.
         */
        private boolean isDimEnabled = false;
        /**
         * Whether a button tap closes the dialog after its listener runs; true by default.
         */
        private boolean dismiss = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder(Context context, String title, String message) {
            this(context);
            this.title = title;
            this.message = message;
        }

        /**
         * Set the Dialog title from resource
         *
         * @return This Builder object to allow for chaining of calls to set
         * methods
         */
        public Builder setTitle(int titleId) {
            this.title = (String) mContext.getText(titleId);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int messageId) {
            this.message = (String) mContext.getText(messageId);
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The listener is a View.OnClickListener, and onDismiss calls it with null, so it must not
         * use its argument.
         */
        public Builder setOnDismissListener(View.OnClickListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setRightText(int rightTextId, DialogInterface.OnClickListener listener) {
            mRightText = (String) mContext.getText(rightTextId);
            this.onRightClickListener = listener;
            return this;
        }

        public Builder setRightText(String rightText, DialogInterface.OnClickListener listener) {
            this.mRightText = rightText;
            this.onRightClickListener = listener;
            return this;
        }

        public Builder setLeftText(String leftText, DialogInterface.OnClickListener listener) {
            this.mLeftText = leftText;
            this.onLeftClickListener = listener;
            return this;
        }

        public Builder setLeftText(int leftTextId, DialogInterface.OnClickListener listener) {
            this.mLeftText = (String) mContext.getText(leftTextId);
            this.onLeftClickListener = listener;
            return this;
        }

        public Builder setOneText(String text, DialogInterface.OnClickListener listener) {
            this.mOneText = text;
            this.onOneClickListener = listener;
            return this;
        }

        public Builder setOneText(int textId, DialogInterface.OnClickListener listener) {
            this.mOneText = (String) mContext.getText(textId);
            this.onOneClickListener = listener;
            return this;
        }

        public Builder setDimEnabled(boolean isDimEnabled) {
            this.isDimEnabled = isDimEnabled;
            return this;
        }

        public MessageDialog create() {
            if (isDimEnabled) {
                dialog = new MessageDialog(mContext, R.style.NjDialogStyle);
            } else {
                dialog = new MessageDialog(mContext);
            }
            mRoot = LayoutInflater.from(mContext).inflate(com.prirator.medical.R.layout.dialog_message, null, false);
            tvTitle = (TextView) mRoot.findViewById(R.id.tv_title);
            tvContent = (TextView) mRoot.findViewById(com.prirator.medical.R.id.tv_content);
            tvCancel = (TextView) mRoot.findViewById(com.prirator.medical.R.id.cancle);
            tvConfirm = (TextView) mRoot.findViewById(com.prirator.medical.R.id.commit);
            // 判断标题
            if (!TextUtils.isEmpty(title)) {
                // An empty or null title hides the title view instead of leaving a blank line.
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // 判断内容
            if (message != null) {
                // A null message leaves the content view as the layout defines it, while an empty
                // string is still set.
                tvContent.setText(message);
                tvContent.setGravity(gravity);
            }

            //判断左侧按钮
            if (mLeftText != null) {
                // Each button is hidden when its text is null; an empty string still shows an
                // empty button.
                tvCancel.setText(mLeftText);
            } else {
                tvCancel.setVisibility(View.GONE);
            }

            // 判断右侧按钮
            if (mRightText != null) {
                tvConfirm.setText(mRightText);
            } else {
                tvConfirm.setVisibility(View.GONE);
            }

            //判断一个按钮的
            if(mOneText != null){
                // This runs after the two-button setup so single-button mode wins: confirm is
                // shown even without right text, and cancel is hidden even if left text was set.
                tvConfirm.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setText(mOneText);
            }
            // 设置右侧按钮监听
            tvConfirm.setOnClickListener(this);

            // 设置左侧按钮监听
            tvCancel.setOnClickListener(this);
            // Both buttons are wired to the Builder even when hidden, and onClick tells them apart
            // by id.
            dialog.setContentView(mRoot);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // Fires for every way the dialog closes: button tap, back press, outside tap or a
            // dismiss call.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onClick(null);
                    }
                }
            });
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The division by 5 happens first in integers, e.g. 1080 px gives 216 * 4 = 864, and
            // 1083 px also gives 864.
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels / 5 * 4;
            window.setAttributes(lp);
            return dialog;
        }

        public MessageDialog show() {
            // A dialog built earlier by create is reused, so setter changes made after that have
            // no effect.
            if (dialog == null) {
                dialog = create();
            }
            // Prevents a second show call from stacking the same window again.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return dialog;
        }


        public void dismiss() {
            if (dialog == null) {
                dialog = create();
            } else {
                dialog.dismiss();
            }
        }

        // 设置点击事件后是否自动关闭dialog (默认为true)
        public Builder setDismiss(boolean b) {
            this.dismiss = b;
            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Cancel maps to BUTTON_NEGATIVE and commit to BUTTON_POSITIVE; the dialog passed is
            // the Builder's instance.
            if (id == com.prirator.medical.R.id.cancle) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                // Dismissal follows the listener, so the listener sees the dialog still open; with
                // setDismiss(false) the caller has to close it.
                if(dismiss) {
                    dismiss();
                }
            } else if (id == com.prirator.medical.R.id.commit) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                // If both the right and the one-button listener are set, a commit tap runs both,
                // right first.
                if (onOneClickListener != null) {
                    onOneClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                if(dismiss) {
                    dismiss();
                }
            }
        }
    }
}
