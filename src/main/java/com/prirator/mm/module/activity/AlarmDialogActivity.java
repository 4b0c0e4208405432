/*
 * Shows a medicine reminder dialog and, when a ring URI is supplied, plays a looping alarm sound.
 * onCreate reads the launching intent: if it has a user id extra, the stored reminder is loaded,
 * and a one-time reminder whose four times are all at or before the current HH:mm is marked
 * unusable and saved. The tip and content texts come from the intent with fixed fallbacks, but a
 * stored reminder's content takes precedence. The player is started in onCreate, stopped in
 * onPause and released in onDestroy. The finish button schedules the nearest alarm from the
 * current user's reminders and then closes the dialog.
 */
package com.prirator.mm.module.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.module.BasicActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlarmDialogActivity extends BasicActivity {
    /**
     * Filled by AlarmDialogActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set
     * back to null by its unbind.
     */
    TextView        medicineName;
    TextView        medicineUsage;
    TextView        medicineTips;

    /**
     * Stays null when no ring URI was given or preparation failed, so both lifecycle methods check
     * for null before using it.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the setText calls below, because the text views are null until binding
        // assigns them.
        ButterKnife.bind(this);

        // 根据消息标签，显示提示文字
        MedicineRemind medicineRemind = null;
        if (getIntent().hasExtra("medicineRemindUserId")) {
            // The id defaults to 0 when its extra is absent, and the lookup always pairs it with
            // the user id.
            int remindId = getIntent().getIntExtra("medicineRemindId", 0);
            String userId = getIntent().getStringExtra("medicineRemindUserId");
            medicineRemind = MedicineRemindDao.getRemindById(remindId, userId);
            // An empty repeat value marks a one-time reminder, and repeating reminders are never
            // disabled here.
            if (medicineRemind != null && AppUtil.isEmpty(medicineRemind.getReminderRepeat())) {
                // 一次性任务：所有提醒时间都已过去后，把该任务置为无效
                Date currentDate = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                String currentTime = formatter.format(currentDate);
                // Times are compared as HH:mm strings, which sort like clock times when
                // zero-padded. For example, at "21:30" the times "08:00", "12:00", "18:00" and
                // "21:30" all compare as not later, so the reminder is disabled.
                boolean isAllTimeOut = medicineRemind.getFirstReminderTime().compareTo(currentTime) <= 0;
                isAllTimeOut = isAllTimeOut && medicineRemind.getSecondReminderTime().compareTo(currentTime) <= 0;
                isAllTimeOut = isAllTimeOut && medicineRemind.getThirdReminderTime().compareTo(currentTime) <= 0;
                isAllTimeOut = isAllTimeOut && medicineRemind.getFourthReminderTime().compareTo(currentTime) <= 0;
                if (isAllTimeOut) {
                    medicineRemind.setUsable(false);
                    MedicineRemindDao.saveOrUpdate(medicineRemind);
                }

            }
        }
        String tipsString = "温馨提示";
        if (getIntent().hasExtra("medicineRemindTips")) {
            if (!AppUtil.isEmpty(getIntent().getStringExtra("medicineRemindTips"))) {
                tipsString = getIntent().getStringExtra("medicineRemindTips");
            }
        }
        medicineTips.setText(tipsString);
        String contentString = "对不起，我也不知道该怎么提示您~";
        // When a stored reminder was found, the intent's content extra is not consulted at all.
        if (medicineRemind != null) {
            contentString = medicineRemind.getRemindContent();
        } else if (getIntent().hasExtra("medicineRemindContent")) {
            if (!AppUtil.isEmpty(getIntent().getStringExtra("medicineRemindContent"))) {
                contentString = getIntent().getStringExtra("medicineRemindContent");
            }
        }
        medicineName.setText(contentString);

        // 根据标签，设置闹铃铃声
        String ringUri = getIntent().getStringExtra("medicineRemindRingUri");
        // Without a ring URI the dialog shows silently and mMediaPlayer stays null.
        if (AppUtil.isEmpty(ringUri)) {
            return;
        }

        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(this, Uri.parse(ringUri));
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // Looping keeps the sound going until onPause stops it.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        }
        catch (IllegalStateException | IOException e) {
            // The player is released and set to null on failure so that onPause and onDestroy skip
            // it.
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Bound to the finish button by the view binding. The current user's full reminder list is
     * passed to AlarmUtil.setNearestAlarm before the dialog closes.
     */
    public void onClick(View v) {
        //设置下一条闹铃
        String userIdNo = mLoginEvent.getCurrentUser().getIdNo();
        List<MedicineRemind> allRemindList = MedicineRemindDao.findAllByUserId(userIdNo);
        AlarmUtil.setNearestAlarm(this, userIdNo, allRemindList);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here silences the alarm as soon as the dialog leaves the foreground; the
        // player's resources are freed later in onDestroy.
        if (mMediaPlayer != null)
            mMediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
}
