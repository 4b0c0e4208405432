/*
 * Bottom-anchored dialog with a numeric keypad for entering up to six password digits. A GridView
 * shows keys 1 to 9 from list, while the separate 0 key and the delete key are wired to
 * onViewClicked by the ButterKnife binding. Every key press goes through addPassword or
 * removePassword. These edit passwordList and then report the whole list to the PasswordResult
 * callback, if one is set. Views are bound in onCreate, released in onStop and bound again in
 * onStart.
 */
package com.cynerio.yzt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynerio.newlib.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DialogInputPassword extends Dialog {

    GridView gv;
    TextView tv0;
    ImageView imgDelete;
    private Unbinder unbinder;
    private ArrayList<String> list;

    public DialogInputPassword(Context context) {
        super(context, R.style.dialog_zf_input_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prirator.medical.R.layout.dialog_zf_input_password);
        // Binding must come before initData, because initData dereferences gv.
        unbinder = ButterKnife.bind(this);
        initWindow();
        initData();

    }

    /**
     * Stretches the window to full width with content height and pins it to the bottom of the
     * screen.
     */
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Fills list with "1" to "9", since the loop stops before 10. Grid position p therefore shows
     * digit p+1; for example, position 0 is "1". Zero is handled by tv0 instead.
     */
    private void initData() {
        list = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            list.add(i + "");
        }
        MyAdapter myAdapter = new MyAdapter();
        gv.setAdapter(myAdapter);
        gv.setOnItemClickListener(onItemClick);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already bound the views, so this branch runs only after onStop has cleared
        // unbinder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, gv, tv0 and imgDelete are null until onStart binds again; a second unbind throws
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shared click target for the 0 key and the delete key; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.prirator.medical.R.id.img_delete:
                removePassword();
                break;
            case com.prirator.medical.R.id.tv_0:
                addPassword("0");
                break;
        }
    }

    /**
     * Appends a digit only while fewer than six are held, so a seventh press does nothing and
     * fires no callback. The callback receives passwordList itself, so later presses change the
     * list the receiver holds.
     */
    public void addPassword(String password) {
        if (passwordList.size() < 6) {
            passwordList.add(password);
            if (passwordResult != null) {
                passwordResult.password(passwordList);
            }
        }
    }

    /**
     * Drops the most recent digit. On an empty list it does nothing and fires no callback.
     */
    public void removePassword() {
        if (passwordList.size() > 0) {
            passwordList.remove(passwordList.size() - 1);
            if (passwordResult != null) {
                passwordResult.password(passwordList);
            }
        }
    }

    /**
     * Maps the tapped grid cell to its digit through list.
     */
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            addPassword(list.get(position));
        }
    };


    /**
     * Each cell is a freshly inflated item layout whose tv text is the digit at that position in
     * list.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.prirator.medical.R.layout.item_dialog_inputpassword, parent, false);
            ((TextView) itemView.findViewById(com.prirator.medical.R.id.tv)).setText(list.get(position));
            return itemView;
        }
    }


    /**
     * Digits entered so far, oldest first, never more than six. onStop only unbinds views, so the
     * entries remain across a stop and restart.
     */
    private LinkedList<String> passwordList = new LinkedList<>();

    public void setPasswordResult(PasswordResult passwordResult) {
        this.passwordResult = passwordResult;
    }

    /**
     * Optional. When null, key presses still update passwordList but nothing is notified.
     */
    private PasswordResult passwordResult;

    /**
     * Called with the full list after each accepted add or remove.
     */
    public interface PasswordResult {
        void password(List<String> passwordList);
    }
}
