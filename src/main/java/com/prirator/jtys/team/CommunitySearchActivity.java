/*
 * Runs a hospital search page. A text field drives the CommunityListFragment that the layout
 * hosts. Each edit is trimmed. An empty keyword hides the delete button and empties the list. Any
 * other keyword clears the list and requests hospitals matching that name, with no area filter.
 * Cancel clears the field, or closes the page when it is already empty. The keyboard search key
 * only checks for empty input and hides the keyboard, since the text watcher has already started
 * the search.
 */
package com.prirator.jtys.team;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.module.BasicActivity;

/**
 * 功能: 团队医院搜索页
 */

@SuppressWarnings("ALL")
public class CommunitySearchActivity extends BasicActivity {

    private EditText          mEditText;
    private TextView          mTvCancle;
    private TextView          mTvDelete;
    private CommunityListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list fragment is looked up by the id R.id.fragment. The text watcher below calls it
        // directly on every edit.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (f != null && f instanceof CommunityListFragment) {
            fragment = (CommunityListFragment) f;
        }
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_search;
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.search_et);
        // This id comes from the library's R class, not the app's own resources.
        mTvCancle = (TextView) findViewById(com.cynerio.newlib.R.id.tv_cancel);
        mTvDelete = (TextView) findViewById(R.id.delete);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to empty fires afterTextChanged, which also hides this button
                // and clears the list.
                mEditText.setText("");
            }
        });
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // So a first press on cancel clears the keyword, and a second press leaves the
                // page.
                if (TextUtils.isEmpty(mEditText.getText())) {
                    finish();
                } else {
                    mEditText.setText("");
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input of only spaces count as empty. For example, "  a " searches
                // for "a".
                final String keyWord = s.toString().trim();
                if (keyWord.length() == 0) {
                    mTvDelete.setVisibility(View.GONE);
                    fragment.clearData();
                } else {
                    mTvDelete.setVisibility(View.VISIBLE);
                    // Every edit starts a name-only search with no area; the current list is
                    // cleared first.
                    fragment.clearData();
                    fragment.getData(null, keyWord);
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Covers the soft keyboard's search action and a hardware Enter key. The event can
                // be null for soft keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyWord = v.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        MmApplication.getInstance().showToast("请输入非空内容", Toast.LENGTH_LONG);
                    } else {
                        //隐藏键盘
                        InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (manager.isActive())
                            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        if (!TextUtils.isEmpty(keyWord)) {
                        }
                    }
                    // The action is consumed whether or not the keyword was empty, so the field
                    // does not run its default Enter handling.
                    return true;
                }
                // Any other action falls through to the default handling.
                return false;
            }
        });

    }

}
