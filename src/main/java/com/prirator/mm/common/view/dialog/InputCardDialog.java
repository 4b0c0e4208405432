/*
 * Asks the user for a card number of a given card type, and the confirm button leads to one of
 * several places depending on state. When the text field is visible, its text goes to the
 * inherited listener as the clicked view's tag. When the card cannot be input, the apply listener
 * fires. Otherwise an empty or "other" type reveals the text field in place, and any other type
 * goes to the start-activity listener with the type as tag. The setters return this so they can be
 * chained after construction.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm_baseevent.R;

public class InputCardDialog extends BaseDialog {
    private EditText et;
    private TextView cancle;
    private TextView sure;
    private TextView tv;
    /**
     * 录入的内容
     */
    private String content = "";
    /**
     * Raw type string, converted with CardResult.Card.Type.toType only when confirm has to decide
     * between typing in place and the entry screen.
     */
    private String cardType;
    private String cardName = "";
    /**
     * False turns the dialog into an apply prompt; the String-based constructor leaves it true.
     */
    private boolean canInput = true;
    private View.OnClickListener startActivityListener;
    private View.OnClickListener applyListener;

    public InputCardDialog(Context context, CardResult.Card card, String content) {
        super(context);
        this.content = content;
        this.cardType = card.getCardNoType();
        this.cardName = card.getCardName();
        this.canInput = card.isCanInput();
        // init sizes the window first, initView then fills mRoot, and setContentView must come
        // last because it needs that inflated root.
        init();
        initView();
        setContentView(mRoot);
    }

    public InputCardDialog(Context context, String cardType,String cardName,String content) {
        super(context);
        this.content = content;
        this.cardType = cardType;
        this.cardName = cardName;
        init();
        initView();
        setContentView(mRoot);
    }

    @Override
    protected void init() {
        // The window matches its parent width less 25 dp of decor padding per side, e.g. a 360 dp
        // wide screen leaves about 310 dp for the content.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int padding = AppUtil.dp2px(getContext(), 25);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

    }

    private void initView() {
        mRoot = View.inflate(getContext(),R.layout.dialog_input_card,null);
        tv = (TextView) mRoot.findViewById(R.id.textview);
        et = (EditText) mRoot.findViewById(R.id.edittext);
        cancle = (TextView) mRoot.findViewById(R.id.tv_cancel);
        sure = (TextView) mRoot.findViewById(R.id.tv_sure);
        // Prefilled text is set only when non-empty, otherwise the layout's own text is kept.
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
        }
        // An apply prompt replaces the message with the card name twice and relabels the confirm
        // button.
        if (!canInput) {
            tv.setText("未关联到您的" + cardName + "\n您可以申请新的" + cardName);
            sure.setText("申请");
        }
        cancle.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_sure) {
            //如果录入框存在 优先录入
            if (et.getVisibility() == View.VISIBLE) {
                // This branch is checked first, so once the field is visible the typed text is
                // returned whatever canInput says; without a listener the dialog stays open.
                if (listener != null) {
                    v.setTag(et.getText().toString());
                    listener.onClick(v);
                    dismiss();
                }

            } else if (!canInput) {//如果跳转申请就申请
                // The dialog closes before the apply listener runs, and it closes even when no
                // apply listener is set.
                dismiss();
                if (applyListener != null) {
                    applyListener.onClick(v);
                }
            } else {
                //类型为空或为其他 那么就直接录入
                if (TextUtils.isEmpty(cardType) || CardResult.Card.Type.toType(cardType).equals(CardResult
                        .Card.Type.其他)) {
                    // Swaps the message for the input field and relabels the button, so the next
                    // confirm tap takes the text-field branch.
                    tv.setVisibility(View.GONE);
                    et.setVisibility(View.VISIBLE);
                    sure.setText("确定");
                } else {//否则 就跳转录入界面
                    if (startActivityListener != null) {
                        // The card type travels on the clicked view's tag; without a
                        // start-activity listener nothing happens and the dialog stays open.
                        v.setTag(cardType);
                        startActivityListener.onClick(v);
                        dismiss();
                    }
                }

            }

        }
    }

    public InputCardDialog setStartActivityListener(View.OnClickListener startActivityListener) {
        this.startActivityListener = startActivityListener;
        return this;
    }

    public InputCardDialog setApplyListener(View.OnClickListener applyListener) {
        this.applyListener = applyListener;
        return this;
    }
}
