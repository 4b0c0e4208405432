/*
 * Shows one doctor's profile from an Expert passed as a Serializable extra, together with a date
 * string. initData fills the text views, loads the photo with Glide, shows the chat and video
 * consult lines only when each has a price, and puts the doctor's schedule into an expandable
 * list. Choosing a slot in that list goes to DocSchListener, which either refuses the slot with a
 * toast or opens ReserveConfirmActivity with the expert, the chosen indexes and the date.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.entity.Expert;
import com.health.internethospital.entity.Schedule;
import com.health.internethospital.ui.adapter.ExpandAdapter;
import com.health.internethospital.utils.ToastUtils;
import com.health.internethospital.view.widget.ScheduleExpandableView;

import java.util.List;

public class DocDetailActivity extends BaseActivity {

    TextView tvTitle;
    ImageView imgDoctorImage;
    TextView tvDocName;
    TextView tvDocLevel;
    TextView tvHosName;
    TextView tvDepName;
    TextView tvDocSpeciality;
    TextView tvDocDesc;
    private Expert expert;
    private String date;
    private ScheduleExpandableView expandableView;
    TextView tvChat;
    TextView tvVideo;

    /**
     * The "data" and "date" keys written here are the ones initData reads back.
     */
    public static void startFor(Activity activity, Expert expert, String date) {
        Intent intent = new Intent(activity, DocDetailActivity.class);
        intent.putExtra("data", expert);
        intent.putExtra("date", date);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_detail;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        tvTitle = (TextView) $(R.id.tv_title);
        imgDoctorImage = (ImageView) $(R.id.iv_doctor_image);
        tvDocName = (TextView) $(R.id.tv_doc_name);
        tvDocLevel = (TextView) $(R.id.tv_doc_level);
        tvHosName = (TextView) $(R.id.tv_hos_name);
        tvDepName = (TextView) $(R.id.tv_dep_name);
        tvDocSpeciality = (TextView) $(R.id.tv_doc_speciality);
        tvDocDesc = (TextView) $(R.id.tv_doc_desc);
        tvChat = (TextView) $(R.id.tv_chat);
        tvVideo = (TextView) $(R.id.tv_video);
        expandableView = (ScheduleExpandableView) $(R.id.expand_view);

        $(R.id.rl_back).setOnClickListener(view -> finish());

        tvTitle.setText(R.string.doc_detail);

    }

    @Override
    protected void initData() {
        // expert is set here and read later by DocSchListener, so slot taps work from the stored
        // Expert and its schedule list.
        expert = (Expert) getIntent().getSerializableExtra("data");
        date = getIntent().getStringExtra("date");

        // Glide shows the image_preload placeholder while loading and ic_doc_rectangle if loading
        // fails, both centre-cropped.
        Glide.with(this).load(expert.getDocImg()).apply(getOptions()).into(imgDoctorImage);
        tvDocName.setText(expert.getDocName());
        tvDocLevel.setText(expert.getDocLevel());
        tvHosName.setText(expert.getHosName());
        tvDepName.setText(expert.getDepName());
        tvDocSpeciality.setText(expert.getDocSpeciality());
        tvDocDesc.setText(expert.getDocDesc());

        String chatPrice = expert.getChatPrice();
        String videoPrice = expert.getVideoPrice();
        // A price line is shown only when the price is non-empty. For example, chatPrice "30"
        // becomes "30元" shown in red after the chat label, while a null or empty price hides the
        // line with GONE.
        if (!TextUtils.isEmpty(chatPrice)) {
            tvChat.setVisibility(View.VISIBLE);
            chatPrice += "元";
            tvChat.setText(Html.fromHtml("图文问诊  <font color= '#FF0000'>" + chatPrice + "</font>"));
        } else {
            tvChat.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(videoPrice)) {
            tvVideo.setVisibility(View.VISIBLE);
            videoPrice += "元";
            tvVideo.setText(Html.fromHtml("视频问诊  <font color= '#FF0000'>" + videoPrice + "</font>"));
        } else {
            tvVideo.setVisibility(View.GONE);
        }

        final List<Schedule> schedules = expert.getSchList();
        // The adapter is attached only when the schedule list has entries; otherwise the
        // expandable view has no adapter and shows nothing.
        if (schedules != null && schedules.size() > 0) {
            final ExpandAdapter expandAdapter = new ExpandAdapter(this, 0, schedules, DocSchListener);
            expandableView.setAdapter(expandAdapter);

            expandableView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int i) {
                    // Expanding a group whose schState is "1" leaves other groups as they are, so
                    // several can be open at once. Expanding any other group collapses every other
                    // group; with groups 0 and 2 open, expanding group 1 closes 0 and 2.
                    if (schedules.get(i).getSchState().equals("1")) {
                        return;
                    }

                    for (int j = 0; j < expandAdapter.getGroupCount(); j++) {
                        if (i != j) {
                            expandableView.collapseGroup(j);
                        }
                    }
                }
            });
        }
    }

    private RequestOptions getOptions() {
        return new RequestOptions()
                .error(R.mipmap.ic_doc_rectangle)
                .placeholder(R.mipmap.image_preload)
                .centerCrop();
    }


    /**
     * 预约监听回调
     */
    private ExpandAdapter.ScheduleListener DocSchListener = new ExpandAdapter.ScheduleListener() {
        @Override
        public void onScheduleSelect(int groupPosition, int childPosition, int itemPosition) {
            // childPosition picks the Schedule in the expert's list and itemPosition picks the
            // part within that schedule's schPartList.
            Schedule schedule = expert.getSchList().get(childPosition);
            Schedule.SchItem schItem = schedule.getSchPartList().get(itemPosition);
            String state = schItem.getSchPartState();
            // A slot whose part state is null, empty or "1" is refused with a "not bookable"
            // toast. Any other state opens ReserveConfirmActivity with the two indexes, the date
            // from the intent and the "hos_type_in" tag.
            if (TextUtils.isEmpty(state) || "1".equals(state)) {
                ToastUtils.show("该排班不可约");
            } else {
                ReserveConfirmActivity.startFor(DocDetailActivity.this, expert, childPosition, itemPosition, date, "hos_type_in");
            }
        }

        // Selecting a slot through this overload does nothing.
        @Override
        public void onScheduleSelect(Schedule.SchItem schItem) {
        }
    };


}
