/*
 * Runs a search screen that swaps one fragment container among a history list, a suggestion list
 * and a paged result view, based on what the search box holds. The text watcher drives the swaps:
 * trimmed empty text shows history, and any other text shows suggestions for that key. The
 * keyboard search action or a picked suggestion opens the result fragment, and only the keyboard
 * path and setSearch record the key in history. ButterKnife assigns the view fields and fm must be
 * set before the first fragment load. Back and cancel share one handler that clears a non-empty
 * box before it will close the screen.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import butterknife.ButterKnife;

import com.prirator.mm.MmApplication;
import com.prirator.mm.db.dao.HistoryKeyDao;
import com.prirator.mm.entity.historykey.HistoryKey;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.search.SearchChoiseFragment;
import com.prirator.mm.module.fragment.search.SearchHistaryFragment;
import com.prirator.mm.module.fragment.search.SearchViewPageFragment;
import com.cynerio.newlib.R;

import java.util.Date;

public class SearchActivity2 extends BasicActivity implements View.OnClickListener {

    EditText editText;
    TextView cancle;
    TextView delete;
    private IDbEvent mDbEvent;
    private SearchHistaryFragment fragmentHistary;
    private SearchChoiseFragment fragmentChoise;
    private SearchViewPageFragment searchViewPageFragment;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before loadHistary below, because every fragment swap goes through
        // loadFragment, which uses fm.
        fm = getSupportFragmentManager();
        // Assigns editText, cancle and delete, so it has to run before any of the listeners below
        // touch those fields.
        ButterKnife.bind(this);


        // The box starts empty, so the history list is the first content shown.
        loadHistary();

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty key, which hides this
                // button and brings the history list back.
                editText.setText("");
            }
        });
        showInput(editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimming makes whitespace-only input count as empty; for example "  " shows
                // history rather than suggestions for a blank key.
                String key = s.toString().trim();
                if (key.length() == 0) {
                    delete.setVisibility(View.GONE);
                    loadHistary();
                } else {
                    // Moving the cursor does not change the text, so the watcher is not fired
                    // again.
                    editText.setSelection(editText.getText().length());
                    delete.setVisibility(View.VISIBLE);
                    // Runs on every non-empty edit, so the suggestion list always follows the
                    // latest trimmed key.
                    loadChoise(key);
                }


            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the keyboard's search action and a hardware Enter key, whose event
                // may be null for plain IME actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A key press arrives as down and then up; only ACTION_DOWN goes on, and the
                    // other action is consumed, so one press searches once.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String key = v.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        MmApplication.getInstance().showToast("请输入非空内容", Toast.LENGTH_LONG);
                        return true;
                    }
                    // The keyboard is hidden before the results are shown so it does not cover
                    // them.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    if (!TextUtils.isEmpty(key)) {
                        loadResultViewpagerFragment(key, 0);
                        // Only this keyboard path and setSearch save the key; a picked suggestion
                        // opens results without adding history.
                        addSearchKey(key);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back reuses the cancel logic, so it first clears a non-empty box and finishes only when
        // the box is already empty.
        onClick(cancle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // First press clears the text, which also switches back to history; a second press
                // on the empty box closes the screen.
                if (TextUtils.isEmpty(editText.getText())) {
                    finish();
                } else {
                    editText.setText("");
                }
                break;
        }
    }


    public void showInput(EditText editTextSearch) {
        // Any exception is printed and ignored, so a failure to open the keyboard does not stop
        // onCreate.
        try {
            editTextSearch.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        mDbEvent = (IDbEvent) super.getEventByInterfaceClass(IDbEvent.class);
    }


    private void loadHistary() {
        // The history fragment is created once and reused each time the text becomes empty.
        if (fragmentHistary == null) {
            fragmentHistary = new SearchHistaryFragment();
        }
        loadFragment(fragmentHistary);
    }

    /**
     * The first call creates the fragment with the key as its argument; later calls reuse it and
     * pass the new key through search(). The pick listener is set again each time, and it reads
     * the box's current text rather than this parameter.
     */
    private void loadChoise(String editTextKey) {
        if (fragmentChoise == null) {
            fragmentChoise = SearchChoiseFragment.newInstance(editTextKey);
            loadFragment(fragmentChoise);
        } else {
            loadFragment(fragmentChoise);
            fragmentChoise.search(editTextKey);
        }

        fragmentChoise.setOnSearchChoised(new SearchChoiseFragment.OnSearchChoised() {
            @Override
            public void onSearchChoised(int pos) {
                // The picked position becomes the starting page of the result fragment, with the
                // key as shown in the box at pick time.
                loadResultViewpagerFragment(editText.getText().toString().trim(), pos);
            }
        });
    }


    private void loadResultViewpagerFragment(String key, int pageNum) {
        // A new result fragment is built on each search, unlike the reused history and suggestion
        // fragments.
        searchViewPageFragment = SearchViewPageFragment.newInstance(key, pageNum);
        loadFragment(searchViewPageFragment);
    }

    private void loadFragment(Fragment f) {
        FragmentTransaction transaction = fm.beginTransaction();
        // replace drops whatever fragment is in the container, so only one of the three views is
        // ever shown; commit is applied asynchronously.
        transaction.replace(com.prirator.medical.R.id.fragment, f);
        transaction.commit();
    }

    /**
     * Setting the text fires the watcher, so suggestions for the key (or history if it trims to
     * empty) are shown before the key is saved.
     */
    public void setSearch(String key) {
        editText.setText(key);
        addSearchKey(key);
    }


    /**
     * Builds a history record for the current user with tag -1 and the present time, then stores
     * it through HistoryKeyDao.
     */
    public void addSearchKey(String key) {
        HistoryKey historyKey = new HistoryKey();
        historyKey.setHistoryKeyTag(-1);
        historyKey.setUserId(mLoginEvent.getCurrentUser().getIdNo());
        historyKey.setHistoryKey(key);
        historyKey.setTimestamp(new Date());
        HistoryKeyDao.inserHistoryKey(historyKey);
    }


    @Override
    protected int getLayoutId() {
        // This layout has to contain the fragment container and the views that the binding class
        // looks up.
        return com.prirator.medical.R.layout.activity_search2;
    }
}
