/*
 * One tab page that lists reservation items with pull-to-refresh and shows a no-data tip when
 * empty. The owning activity pushes items through setData and ends the refresh through loadFinish.
 * A header pull asks HisRegisterActivity to reload all three pages. The root view is inflated once
 * and cached, so items set before the view exists are kept in list and shown when it is built.
 * Tapping a row's info view opens ResultActivity for that item.
 */
package com.prirator.jtys.yuyue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.jtys.entity.RegisterHis;
import com.prirator.medical.R;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.module.BasicFragment;

import java.util.ArrayList;
import java.util.List;

public class HisRegisterFragment extends BasicFragment {

    protected boolean isCreated = false;
    private View mRootView;
    private ListView mRecyclerView;
    /**
     * Owned copy; setData replaces its contents rather than keeping the caller's list.
     */
    private List<RegisterHis.Item> list = new ArrayList<>();
    /**
     * Created with the fragment so setData can notify it before onCreateView has run.
     */
    private MyAdapter adapter = new MyAdapter();

    public static HisRegisterFragment newInstance() {
        Bundle args = new Bundle();
        HisRegisterFragment fragment = new HisRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The pager may call onCreateView again after destroying the view; the cached root and its
        // list are reused instead of re-inflating.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_jtys_his_register, null);
            mRecyclerView = (ListView) mRootView.findViewById(R.id.lv_my_register);
            // Set up once, before the refresh below that may show the no-data tip.
            super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
            super.bindPullRefreshView(mRecyclerView, mRootView);
            mRecyclerView.setAdapter(adapter);
            // Applies any items received before the view existed and decides whether the no-data
            // tip shows.
            notifyDataSetChanged();
        }
        // A cached view can still be attached to the old container, and adding a view that has a
        // parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    public void setData(List<RegisterHis.Item> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The adapter is refreshed every time, but the tip only once the view exists. For example,
     * setData with 0 items shows the no-data tip, and 2 items hide it.
     */
    private void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (mRootView != null) {
            if (list.size() == 0) {
                super.showNoData(errorTip);
            } else {
                super.hideNoData();
            }
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        FragmentActivity activity = getActivity();
        // The reload refreshes every page, and the activity's onEnd calls loadFinish on each.
        if (activity instanceof HisRegisterActivity) {
            ((HisRegisterActivity) activity).refreshListDate();
        } else {
            // Outside HisRegisterActivity there is nothing to reload, so the spinner is stopped at
            // once.
            mPullRefreshView.onHeaderRefreshFinish();
        }
    }

    public void loadFinish() {
        // Pages the pager has not created yet have no pull-refresh view to stop.
        if (mPullRefreshView != null) {
            mPullRefreshView.onHeaderRefreshFinish();
        }
    }

    class MyAdapter extends BaseAdapter {
        /**
         * One listener shared by all rows; the row position comes from the tag, which
         * Holder.setData rewrites on every bind.
         */
        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = (Integer) v.getTag();
                if (tag != null) {
                    RegisterHis.Item item = list.get(tag);
                    if (getActivity() != null) {
                        // Started from the hosting activity, so ResultActivity's 777 result
                        // reaches HisRegisterActivity.onActivityResult.
                        ResultActivity.startForResult(getActivity(), item);
                    }
                }
            }
        };

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Standard view-holder reuse: a new row stores its Holder as tag, and a recycled row
            // gets it back.
            if (view == null) {
                holder = new Holder(viewGroup.getContext(), R.layout.view_item_jtys_register);
                view = holder.mRoot;
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.setData(i, list.get(i));

            return view;
        }

        class Holder {

            private View mRoot;

            private TextView hos, doc, department, patient, state;
            private TextView info;

            /**
             * Colours resolved once per holder, not on every bind.
             */
            private int ing, err, ok;
            private ColorStateList def;

            public Holder(Context context, int layoutId) {
                ing = context.getResources().getColor(R.color.theme_jtys);
                err = context.getResources().getColor(com.cynerio.newlib.R.color.red);
                ok = context.getResources().getColor(com.cynerio.newlib.R.color.green);
                mRoot = View.inflate(context, layoutId, null);
                state = (TextView) mRoot.findViewById(R.id.state);
                // The layout's own colours, kept so a recycled row that was coloured can go back
                // to the default.
                def = state.getTextColors();
                hos = (TextView) mRoot.findViewById(R.id.hos);
                doc = (TextView) mRoot.findViewById(R.id.doc);
                department = (TextView) mRoot.findViewById(R.id.department);
                patient = (TextView) mRoot.findViewById(R.id.patient);
                info = (TextView) mRoot.findViewById(com.ixnetia.sts.R.id.info);
                info.setOnClickListener(listener);
            }

            private void setData(int i, RegisterHis.Item item) {
                // Recycled rows show other positions, so the tag must be updated here for the
                // click listener.
                info.setTag(i);

                hos.setText(item.getHosname());
                doc.setText(item.getDocname());
                department.setText(item.getDepname());
                patient.setText(item.getRname());

                state.setText(item.gitState());
                // Colour by state code: "1" uses the theme colour, "2" green, "3" or "99" red, and
                // any other code the default. For example, "99" gives red text.
                if ("1".equals(item.getState())) {
                    state.setTextColor(ing);
                } else if ("2".equals(item.getState())) {
                    state.setTextColor(ok);
                } else if ("3".equals(item.getState()) || "99".equals(item.getState())) {
                    state.setTextColor(err);
                } else {
                    state.setTextColor(def);
                }
            }
        }
    }
}
