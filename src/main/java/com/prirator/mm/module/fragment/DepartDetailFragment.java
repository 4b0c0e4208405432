/*
 * Displays a department's name and description, passed in as fragment arguments.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicFragment;

/**
 * 科室介绍：科室名称与简介
 */
public class DepartDetailFragment extends BasicFragment {

    TextView tvDepartName;
    TextView tvDepartContent;

    /**
     * The arguments go in through setArguments so the framework restores them when it recreates
     * the fragment. The keys must match the ones read in onCreateView.
     */
    public static DepartDetailFragment newInstance(String departName, String departContent) {
        Bundle args = new Bundle();
        args.putString("departName", departName);
        args.putString("departContent", departContent);
        DepartDetailFragment fragment = new DepartDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_depart_detail, container, false);
        ButterKnife.bind(this, root);
        // Without arguments, as when the fragment is built with its default constructor, the text
        // views keep the layout's own text.
        if (getArguments() != null) {
            tvDepartName.setText(getArguments().getString("departName"));
            tvDepartContent.setText(getArguments().getString("departContent"));
        }
        return root;
    }
}
