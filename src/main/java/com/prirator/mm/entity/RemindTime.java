/*
 * Represents a reminder time of day, parsed from an "HH:mm" string into hour and minute, that can
 * be parcelled and ordered by those numbers. hashCode packs hour and minute into one integer and
 * compareTo compares those integers. equals matches on the stored text.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindTime implements Parcelable, Comparable<RemindTime> {

    private String remindTime = "";
    private int h;
    private int m;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remindTime);
        // Hour and minute are written next to the text, so the Parcel constructor restores them
        // without parsing again.
        dest.writeInt(h);
        dest.writeInt(m);
    }

    private RemindTime(Parcel in) {
        remindTime = in.readString();
        h = in.readInt();
        m = in.readInt();
    }

    public static final Creator<RemindTime> CREATOR = new Creator<RemindTime>() {
        @Override
        public RemindTime createFromParcel(Parcel in) {
            return new RemindTime(in);
        }

        @Override
        public RemindTime[] newArray(int size) {
            return new RemindTime[size];
        }
    };

    public RemindTime(String remindTime) {
        super();
        setRemindTime(remindTime);
    }

    public RemindTime() {

    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
        // expects "HH:mm"; malformed input leaves h and m unchanged
        try {
            String[] times = remindTime.split(":");
            // For "9" with no colon, h becomes 9 before the missing second part throws, so only m
            // keeps its previous value.
            h = Integer.valueOf(times[0]);
            m = Integer.valueOf(times[1]);
        } catch (Exception e) {

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {

        // Hour times 100 plus minute, so "08:30" gives 830 and "14:05" gives 1405; compareTo
        // therefore puts 08:30 first.
        return h * 100 + m;
    }


    @Override
    public boolean equals(Object o) {

        if (o instanceof RemindTime && ((RemindTime) o).getRemindTime().equals(remindTime)) {
            return true;
        }

        // Different text falls back to Object identity.
        return super.equals(o);
    }


    @Override
    public int compareTo(RemindTime another) {

        return Integer.compare(hashCode(), another.hashCode());
    }
}
