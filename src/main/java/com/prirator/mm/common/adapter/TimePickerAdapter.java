/*
 * List adapter for a column of reminder times, each stored as an "HH:mm" string, with an hour
 * picker, a minute picker, a title and a delete button per row. getView parses the row's string
 * into the pickers; the holder's listeners report picks and deletions by row index through a
 * TimePickerActivity.OnTimeChangedListener and then refresh the list. mPosition in each holder is
 * the link between the row being shown and the index those callbacks report.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.module.activity.TimePickerActivity;

import java.util.ArrayList;
import java.util.List;

public class TimePickerAdapter extends BaseAdapter {
  private Context mContent;
  private List<String> mTimeList;
  private TimePickerActivity.OnTimeChangedListener mOnTimeChangedListener;

  public TimePickerAdapter(Context context, List<String> list) {
    mContent = context;
    this.mTimeList = list;
  }

  @Override
  public int getCount() {
    return mTimeList == null ? 0 : mTimeList.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContent).inflate(R.layout.view_item_timepicker, null);
      holder = new ViewHolder();
      ButterKnife.bind(holder, convertView);
      // init runs only for a freshly inflated row; it attaches listeners and picker data once, and
      // a recycled holder below only updates mPosition so its existing listeners report the new
      // row.
      holder.init(position);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
      holder.mPosition = position;
    }
    // For "08:30" the split gives {"08","30"}, so the pickers select 08 and 30 and the title reads
    // 08:30 with the reminder suffix; a string without exactly one colon sets both pickers to 00.
    String[] times = mTimeList.get(position).split(":");
    if (times.length == 2) {
      holder.mPvHour.setSelected(times[0]);
      holder.mPvMinute.setSelected(times[1]);
    } else {
      holder.mPvHour.setSelected("00");
      holder.mPvMinute.setSelected("00");
    }
    holder.mTvNthTitle.setText(times.length >= 2 ? times[0] + ":" + times[1] + "提醒" : "00:00提醒");
    return convertView;
  }


  public void setOnTimeChangedListener(TimePickerActivity.OnTimeChangedListener listener) {
    mOnTimeChangedListener = listener;
  }

  class ViewHolder {
    PickerView  mPvHour;
    PickerView  mPvMinute;
    TextView mTvDeleteButton;
    TextView mTvNthTitle;
    int mPosition;

    public void init(int position) {
      mPosition = position;

      mPvHour.setOnSelectListener(hourSelectListener);
      mPvMinute.setOnSelectListener(minuteSelectListener);
      mTvDeleteButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // The entry is removed from the list passed to the constructor before the listener hears
          // the index, so the listener sees the list already shortened.
          mTimeList.remove(mPosition);
          if (mOnTimeChangedListener != null) {
            mOnTimeChangedListener.onDeleted(mPosition);
          }
          TimePickerAdapter.this.notifyDataSetChanged();
        }
      });

      // 生成00-23小时和00-59分钟数据
      List<String> hourList = new ArrayList<String>();
      List<String> minuteList = new ArrayList<String>();
      // Single-digit values get a leading zero, e.g. 7 becomes "07", so the labels match the
      // two-digit parts parsed from the time strings.
      for (int i = 0; i < 24; i++) {
        hourList.add((i < 10 ? "0" : "") + i);
      }
      for (int i = 0; i < 60; i++) {
        minuteList.add((i < 10 ? "0" : "") + i);
      }
      mPvHour.setData(hourList);
      mPvMinute.setData(minuteList);
    }

    /**
     * These listeners are assigned as fields when the holder is built, so they already exist when
     * init attaches them; they report a pick only if a listener is set and do not write into
     * mTimeList themselves.
     */
    private PickerView.onSelectListener hourSelectListener = new PickerView.onSelectListener() {

      @Override
      public void onSelect(int pos, Object text) {
        if (mOnTimeChangedListener != null) {
          mOnTimeChangedListener.onHourSelected(mPosition, text.toString());
          TimePickerAdapter.this.notifyDataSetChanged();
        }
      }
    };

    private PickerView.onSelectListener minuteSelectListener = new PickerView.onSelectListener() {

      @Override
      public void onSelect(int pos, Object text) {
        if (mOnTimeChangedListener != null) {
          mOnTimeChangedListener.onMinuteSelected(mPosition, text.toString());
          TimePickerAdapter.this.notifyDataSetChanged();
        }
      }
    };
  }
}
