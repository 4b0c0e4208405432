/*
 * Replaces the system soft keyboard for one EditText with a KeyboardView that is inflated into the
 * activity's content view and loaded from the symbols_num keyboard XML. The constructor builds the
 * keyboard, turns off the system input method for the field and attaches touch listeners. Touching
 * the field hides the system keyboard and calls showKeyboard, and touching any view in the
 * supplied list calls hideKeyboard. showKeyboard lifts the content view with a negative top margin
 * when the field's bottom would fall below the keyboard, and hideKeyboard sets that margin back to
 * zero. Key presses go through the listener, which edits the field's text at the cursor.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prirator.mm_baseevent.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class KeyBoardUtil {

    // subView base layout exclude titlebar
    private ViewGroup viewGroup;
    // keyboard layout
    private View keyboardrootview;
    public KeyboardView mKeyboardView;
    private Keyboard mKeyboard;
    private EditText mEditText;
    // record the editview height in windows
    private int editBottom = -1;
    private Context mContext;
    private Activity mActivity;
    /**
     * Display height in pixels, read once in the constructor.
     */
    private final int SCREEN_HEIGHT;
    /**
     * Static, so every instance shares the value computed by the most recently built one: the
     * screen height minus the keyboard height, the lowest y the field may reach and stay visible.
     */
    private static int deltaHeight;

    /**
     * Order matters here: the keyboard must exist before deltaHeight is computed, and the view
     * must be inflated and given the keyboard before keys are pressed and listeners attached.
     * viewList must not be null, because setKeyboardListener iterates it.
     */
    public KeyBoardUtil(Activity activity, Context context, EditText mEditText, List<View> viewList) {

        this.mActivity = activity;
        this.mContext = context;
        this.mEditText = mEditText;

        this.mKeyboard = new Keyboard(mContext, R.layout.symbols_num);
        //屏幕高度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        SCREEN_HEIGHT = wm.getDefaultDisplay().getHeight();
        // screen height left above the soft keyboard
        deltaHeight = SCREEN_HEIGHT - mKeyboard.getHeight();
        // content view of the activity
        viewGroup = (ViewGroup) this.mActivity.findViewById(android.R.id.content);
        // load the keyboard layout
        LayoutInflater inflateUtil = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //添加到 this.viewGroup里
        keyboardrootview = inflateUtil.inflate(R.layout.view_keyboardview, viewGroup, true);
        // With attachToRoot true, inflate returns viewGroup itself, so this lookup searches the
        // whole content view for keyboard_view.
        mKeyboardView = (KeyboardView) keyboardrootview.findViewById(R.id.keyboard_view);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setEnabled(true);
        // Disabling the preview stops a magnified popup from being drawn over each pressed key.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);
        List<Keyboard.Key> keys = mKeyboardView.getKeyboard().getKeys();
        // Keys whose first code is 88 or KEYCODE_DELETE are put into the pressed state, so they
        // are drawn with their pressed look from the start.
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == 88 || key.codes[0] == Keyboard.KEYCODE_DELETE) {
                key.onPressed();
            }
        }
        hideSoftInputMethod(mEditText);
        setKeyboardListener(mEditText, viewList);
    }

    /**
     * 软键盘按键监听事件
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        // Delete removes the character before the cursor, and does nothing when the field is empty
        // or the cursor is at position 0. Any other code is cast to a char and inserted at the
        // selection start, so the keyboard's key codes must be character values; for example, code
        // 49 inserts '1'.
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = mEditText.getText();
            int start = mEditText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else { // 插入字符
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }
    };

    /**
     * 定义KeyboardView 的显示与隐藏
     */
    public void showKeyboard() {
        // Acts only while the keyboard is hidden, so repeated touches on the field do not repeat
        // the layout shift.
        int visibility = mKeyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mKeyboardView.setVisibility(View.VISIBLE);
            View contentView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            // editBottom is -1 until measured. It is then the field's on-screen top plus its
            // height and is reused afterwards, so a later move of the field is not picked up.
            if (editBottom == -1) {
                int[] arr = new int[2];
                mEditText.getLocationOnScreen(arr);
                editBottom = arr[1] + mEditText.getHeight();
            }
            // Example: deltaHeight 1320 and editBottom 1500 give topMargin -180, which lifts the
            // content so the field ends at 1320. A field that already ends above deltaHeight
            // leaves the margin as it is.
            if (editBottom > deltaHeight) {
                // The cast requires the content view's parent to use LinearLayout parameters;
                // otherwise it throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                params.topMargin = -(editBottom - deltaHeight);
                contentView.setLayoutParams(params);
            }
            // The content view is redrawn and measured again, so the new margin takes effect.
            contentView.invalidate();
            contentView.forceLayout();
            contentView.requestLayout();
        }
    }

    /**
     * The margin goes back to 0 whether or not showKeyboard changed it.
     */
    public void hideKeyboard() {
        if (mKeyboardView.getVisibility() == View.VISIBLE) {
            View contentView = mActivity.findViewById(android.R.id.content);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            params.topMargin = 0;
            contentView.setLayoutParams(params);
            contentView.requestLayout();
            mKeyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * for view click listener, set the keyboard hidden or displayed
     */
    public void setKeyboardListener(View editTextView, List<View> viewList) {
        editTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
                }
                showKeyboard();
                // Returning false lets the EditText handle the touch too, so it still gets focus
                // and places the cursor.
                return false;
            }
        });
        for (View view : viewList) {
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View touchedView, MotionEvent event) {
                    // The field is measured here before hiding, so a first measurement taken this
                    // way happens while the content is not shifted.
                    if (editBottom == -1) {
                        int[] arr = new int[2];
                        mEditText.getLocationOnScreen(arr);
                        editBottom = arr[1] + mEditText.getHeight();
                    }
                    hideKeyboard();
                    return false;
                }
            });
        }

    }

    /**
     * 隐藏系统软键盘
     */
    public void hideSoftInputMethod(EditText editText) {
        // The window is told to keep the system keyboard hidden before the per-field switch is
        // applied.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        // From SDK 16 the switch is named setShowSoftInputOnFocus, and on SDK 14–15 it is
        // setSoftInputShownOnFocus. It is called by reflection with false, so the field keeps its
        // focus and cursor without the system keyboard. Below SDK 14 the input type is set to
        // TYPE_NULL instead.
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
