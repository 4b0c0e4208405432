/*
 * Offers five rows that each echo the typed search term, one row per result category. A tapped row
 * is reported as an index to the OnSearchChoised listener, and its term is saved through the host
 * SearchActivity2. The inflated root is cached in mRootView, so later onCreateView calls reuse it
 * instead of inflating again. The rows are wired once, in the private onCreateView(Bundle)
 * overload, which also fills them from the arguments.
 */
package com.prirator.mm.module.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.SearchActivity2;
import com.umeng.analytics.MobclickAgent;

public class SearchChoiseFragment extends BasicFragment implements View.OnClickListener{
    private TextView doctor,hospital;
    private TextView department;
    private TextView consult;
    private TextView article;
    protected View mRootView;
    private OnSearchChoised onSearchChoised;

    public SearchChoiseFragment() {
    }

    public static SearchChoiseFragment newInstance(String text) {
        SearchChoiseFragment fragment = new SearchChoiseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates and binds; search works only after this, because it writes
        // to the bound TextViews.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_search_choise,null);
            onCreateView(savedInstanceState);
        }
        else {
            // 父组件不为空,说明此View被调用过，需要移除后再添加,否则会产生层级问题
            ViewGroup parent = (ViewGroup)mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    private void onCreateView(Bundle savedInstanceState) {
        doctor = (TextView)mRootView.findViewById(R.id.search_doctor_tv);
        hospital = (TextView)mRootView.findViewById(R.id.search_hospital_tv);
        department = (TextView)mRootView.findViewById(R.id.search_department_tv);
        consult = (TextView)mRootView.findViewById(R.id.search_consult_tv);
        article = (TextView) mRootView.findViewById(R.id.search_article_tv);
        mRootView.findViewById(R.id.linearLayout2).setOnClickListener(this);
        mRootView.findViewById(R.id.linearLayout3).setOnClickListener(this);
        mRootView.findViewById(R.id.linearLayout4).setOnClickListener(this);
        mRootView.findViewById(R.id.linearLayout5).setOnClickListener(this);
        mRootView.findViewById(R.id.linearLayout6).setOnClickListener(this);
        search(getArguments().getString("text"));
    }

    @Override
    public void onClick(View v) {
        String key = "";
        // Without a listener the tap does nothing, and the term is not saved to the activity
        // either.
        if (onSearchChoised==null){
            return;
        }
        switch (v.getId()){
            // Index mapping: hospital 0, department 1, doctor 2, consult 3, article 4. The consult
            // and article result pages check currentIndex against 3 and 4.
            case R.id.linearLayout3:
                key = hospital.getText().toString();
                onSearchChoised.onSearchChoised(0);
                break;
            case R.id.linearLayout4:
                // The department, consult and article rows all record the same analytics event
                // name.
                MobclickAgent.onEvent(getContext(), "search_department");
                key = department.getText().toString();
                onSearchChoised.onSearchChoised(1);
                break;
            case R.id.linearLayout2:
                key = doctor.getText().toString();
                onSearchChoised.onSearchChoised(2);
                break;
            case R.id.linearLayout5:
                MobclickAgent.onEvent(getContext(), "search_department");
                key = consult.getText().toString();
                onSearchChoised.onSearchChoised(3);
                break;
            case R.id.linearLayout6:
                MobclickAgent.onEvent(getContext(), "search_department");
                key = article.getText().toString();
                onSearchChoised.onSearchChoised(4);
                break;
        }
        // The host must be SearchActivity2, otherwise this cast throws ClassCastException.
        SearchActivity2 activity = (SearchActivity2) getActivity();
        activity.addSearchKey(key);
    }

    /**
     * Puts the same term on all five rows; whichever row is tapped, its text is what onClick
     * passes to addSearchKey.
     */
    public void search(String s){
        doctor.setText(s);
        hospital.setText(s);
        department.setText(s);
        consult.setText(s);
        article.setText(s);
    }

    /**
     * Receives an index from 0 to 4, as mapped in onClick.
     */
    public interface OnSearchChoised{
        void onSearchChoised(int index);
    }

    public void setOnSearchChoised(OnSearchChoised onSearchChoised) {
        this.onSearchChoised = onSearchChoised;
    }
}
