/*
 * Lists the doctors of one team and opens a doctor's page when a row is tapped. The team arrives
 * as a Parcelable inside a bundle extra. initView sets up the adapter and gives it the team before
 * getData runs, so the response can fill the adapter. A tap passes the doctor's id and the team's
 * hospital, id and name on to DocActivity.
 */
package com.prirator.jtys.team;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirator.jtys.adapter.qianyue.TeamDetailAdapter;
import com.prirator.jtys.api.doc.FdDoctors;
import com.prirator.jtys.entity.DocInfo;
import com.prirator.jtys.entity.Team;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;

import java.util.List;

public class TeamDetailActivity extends BasicActivity implements View.OnClickListener, TeamDetailAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private TeamDetailAdapter mAdapter;
    private Team mTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sender must put a bundle under the key "budle", spelled this way, with the team
        // under "team" inside it.
        mTeam = getIntent().getBundleExtra("budle").getParcelable("team");
        // Must run before getData, because the response callback writes into mAdapter.
        initView();
        getData();
    }

    private void getData() {
        FdDoctors fdTeams = new FdDoctors();
        fdTeams.setTeamId(mTeam.getTeamId());
        MmApplication.getInstance().showProgressDialog(this);
        fdTeams.post(new CallBack<List<DocInfo>>() {
            @Override
            protected void onResponse(Response<List<DocInfo>> response) {
                // Items are appended to the adapter's list and then redrawn.
                mAdapter.addList(response.getRspData());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_team;
    }

    private void initView() {
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(this);
        tv_title_name.setText("家庭医生团队");
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_team_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new TeamDetailAdapter();
        // The adapter also receives the team itself, along with the doctors loaded later.
        mAdapter.setmTeam(mTeam);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Each entry in the adapter's list is one of the DocInfo objects loaded by getData, hence
        // the cast.
        DocInfo docInfo = (DocInfo) mAdapter.getList().get(position);
        // The three team values come from the Parcelable passed in, not from the doctor row.
        DocActivity.start(view.getContext(), docInfo.getUserId(), mTeam.getHospitalName(), mTeam.getTeamId(), mTeam.getTeamName());
    }
}
