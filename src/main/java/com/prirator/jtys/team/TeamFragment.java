/*
 * Shows a vertical list of teams, fetched once either by hospital id or by doctor user id. A
 * factory method stores the mode and the id in the arguments. On its first call, onCreateView
 * builds the RecyclerView, and initView wires the adapter and sends the one request that matches
 * the mode; the response is appended to the adapter's list. Later onCreateView calls reuse the
 * same view and data after detaching it from any earlier parent. Tapping a row opens
 * TeamDetailActivity with the tapped Team, except when a non-null userId argument is present.
 */
package com.prirator.jtys.team;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.jtys.api.community.FdTeams;
import com.prirator.jtys.api.team.FdTeamsByDoct;
import com.prirator.jtys.entity.Team;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicFragment;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class TeamFragment extends BasicFragment implements BaseAdapter.OnItemClickListener {
    /**
     * Values for the "showTeamBy" argument. A missing argument reads as 0, which matches neither
     * value, so initView then sends no request.
     */
    public static final int SHOW_TEAM_BY_DOC = 0x1;
    public static final int SHOW_TEAM_BY_HOS = 0x2;
    /**
     * Static, so every instance shares it and the last factory call sets it for all of them.
     * The mode each instance loads by is read from its own arguments.
     */
    private static int sShowTeamBy;
    private RecyclerView mRecyclerView;
    /**
     * Rows bind from the adapter's own list, which the request callbacks fill through addList.
     * Every element must be a Team, or the cast in onBindView throws ClassCastException.
     */
    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.view_item_jtys_team, parent, false);
        }

        @Override
        public BaseHolder onCreateViewHolder(final View item, int viewType) {
            return new BaseHolder(item) {
                private ImageView imageView;
                private TextView name;
                private TextView brief;
                private TextView head;
                private TextView number;
                BitmapUtils bitmapUtils;

                @Override
                public void initView() {
                    imageView = (ImageView) item.findViewById(R.id.imageView);
                    name = (TextView) item.findViewById(R.id.name);
                    brief = (TextView) item.findViewById(R.id.brief);
                    head = (TextView) item.findViewById(R.id.head);
                    number = (TextView) item.findViewById(R.id.number);
                    // Each holder builds its own BitmapUtils from the hosting activity with
                    // R.drawable.default_doc. onBindView then uses it to load the team picture
                    // into imageView.
                    bitmapUtils = BitmapHelpUtil.getBitmapUtils(TeamFragment.this.getActivity(),R.drawable.default_doc);
                }

                @Override
                public void onBindView(int position) {
                    Team team = (Team) list.get(position);
                    name.setText(team.getTeamName());
                    brief.setText(team.getIntroduce());
                    // The leader name and the member count follow fixed label prefixes, and
                    // getCount is joined into the text by string concatenation.
                    head.setText("队长：" + team.getTeamerName());
                    number.setText("人数：" + team.getCount());
                    bitmapUtils.display(imageView, team.getPicPath());
                }
            };
        }

    };

    /**
     * Hospital mode stores only hospitalId, so getString("userId") returns null later and row
     * clicks stay enabled.
     */
    public static TeamFragment newInstanceByHos(String hospitalId) {
        sShowTeamBy = SHOW_TEAM_BY_HOS;
        Bundle bundle = new Bundle();
        bundle.putString("hospitalId", hospitalId);
        bundle.putInt("showTeamBy", SHOW_TEAM_BY_HOS);
        TeamFragment fragment = new TeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Doctor mode stores userId. Unless the given userId is null, onItemClick uses it to ignore
     * taps.
     */
    public static TeamFragment newInstanceByDoc(String userId) {
        sShowTeamBy = SHOW_TEAM_BY_DOC;
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("showTeamBy", SHOW_TEAM_BY_DOC);
        TeamFragment fragment = new TeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        // The view and the request last as long as the fragment instance. initView, and so the
        // network load, runs only on the first call, and later calls return the list already
        // filled. container must be non-null here, because its context builds the view.
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(container.getContext());
            initView();
        }
        // A View can have only one parent, and the framework adds the returned view to container.
        // It is therefore first removed from any parent left from an earlier call, or re-adding it
        // would throw IllegalStateException.
        ViewParent p = mRecyclerView.getParent();
        if (p != null && p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(mRecyclerView);
        }
        onCreateView();
        return mRecyclerView;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Every row gets a 2-pixel bottom offset, leaving a gap below each item; the top, left and
        // right offsets stay zero.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 2);
            }
        });
        adapter.setItemClickListener(this);
        // At most one of these two branches runs, chosen by the mode in the arguments.
        int showTeamBy = getArguments().getInt("showTeamBy");
        if (showTeamBy == SHOW_TEAM_BY_HOS) {
            FdTeams fdTeams = new FdTeams();
            fdTeams.setHospitalId(getArguments().getString("hospitalId"));
            MmApplication.getInstance().showProgressDialog(getActivity());
            fdTeams.post(new CallBack<List<Team>>() {
                @Override
                protected void onResponse(Response<List<Team>> response) {
                    // Appending does not duplicate rows, because this request is sent once per
                    // fragment instance. notifyDataSetChanged then rebinds all rows.
                    adapter.addList(response.getRspData());
                    adapter.notifyDataSetChanged();
                }
            });
        }

        if (showTeamBy == SHOW_TEAM_BY_DOC) {
            FdTeamsByDoct fdTeams = new FdTeamsByDoct(getArguments().getString("userId"));
            MmApplication.getInstance().showProgressDialog(getActivity());
            fdTeams.post(new CallBack<List<Team>>() {
                @Override
                protected void onResponse(Response<List<Team>> response) {
                    adapter.addList(response.getRspData());
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void onCreateView() {
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position, Object data) {
        // Any non-null userId argument, as newInstanceByDoc stores, disables navigation. The
        // listener stays registered but returns at once.
        if (getArguments().getString("userId") != null) {
            return;
        }
        // Only a Team is forwarded; any other data object is ignored.
        if (data instanceof Team) {
            Team team = (Team) data;
            Intent intent = new Intent(view.getContext(), TeamDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("team", team);
            // The Team travels as a Parcelable inside a nested Bundle, stored under the extra key
            // "budle" as spelled. The receiving side must read that same key.
            intent.putExtra("budle", bundle);
            startActivity(intent);
        }
    }
}
