/*
 * Medicine reminder record, stored through the BaseDB table layer and passed between components as
 * a Parcelable. setMedicineByDrug fills it from a Drug. It copies up to four reminder times and
 * turns the drug's repeat code into a comma-separated day list. It also takes the path of the
 * device's default alarm ringtone and builds a reminder message from the patient and user names.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and upgrade
 * supplies CommonDB as the table's database info.
 */
package com.prirator.mm.db.table;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.MedicineRemindUtil;
import com.prirator.mm.db.CommonDB;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

public class MedicineRemind extends BaseDB implements Parcelable {
	private int id;
	private String userId = "";
	private String tips = "温馨提示";
	private String  medicalName="";		// 药品名
	private String usage="";			// 服用用法
	private String firstReminderTime ="";
	private String secondReminderTime ="";
	private String thirdReminderTime ="";
	private String fourthReminderTime ="";
	private String remindContent = "";
	private String patientName="";
	private String userName="";
	/**
	 * The switch is kept as the string "0" rather than a boolean.
	 */
	private String reminderSwitch="0";
    //闹钟响应的日期，数字之间使用逗号分隔。
    private String reminderRepeat="";
    private String reminderRingtoneTitle="";
    private String reminderRingtoneUri="";
	private boolean isUsable=false;	// false：不可用
	private boolean isFirstRing=false;
    private String drugId ="";
	private String startDate = "";
	public String getReminderSwitch() {
        return reminderSwitch;
    }

	public void setReminderSwitch(String reminderSwitch) {
        this.reminderSwitch = reminderSwitch;
    }

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	/**
	 * Returns the same field as getMedicalName; both getters exist side by side.
	 */
	public String getMedicineName() {
		return medicalName;
	}
	public void setMedicalName(String medicalName) {
		this.medicalName = medicalName;
	}
	public String getMedicalName() {
		return medicalName;
	}
	public String getUsage() {
		return usage;
	}
	public void setUsage(String usage) {
		this.usage = usage;
	}
	public String getReminderRepeat() {
		return reminderRepeat;
	}
	public void setReminderRepeat(String reminderRepeat) {
		this.reminderRepeat = reminderRepeat;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFirstReminderTime() {
		return firstReminderTime;
	}
	public void setFirstReminderTime(String firstReminderTime) {
		this.firstReminderTime = firstReminderTime;
	}
	public String getSecondReminderTime() {
		return secondReminderTime;
	}
	public void setSecondReminderTime(String secondReminderTime) {
		this.secondReminderTime = secondReminderTime;
	}
	public String getThirdReminderTime() {
		return thirdReminderTime;
	}
	public void setThirdReminderTime(String thirdReminderTime) {
		this.thirdReminderTime = thirdReminderTime;
	}

    public boolean isUsable() { return isUsable; }
    public void setUsable(boolean isUsable) { this.isUsable = isUsable;}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getReminderRingtoneTitle() {
		return reminderRingtoneTitle;
	}

	public void setReminderRingtoneTitle(String reminderRingtoneTitle) {
		this.reminderRingtoneTitle = reminderRingtoneTitle;
	}

	public String getReminderRingtoneUri() {
		return reminderRingtoneUri;
	}

	public void setReminderRingtoneUri(String reminderRingtoneUri) {
		this.reminderRingtoneUri = reminderRingtoneUri;
	}

	public boolean isFirstRing() {
		return isFirstRing;
	}

	public void setFirstRing(boolean isFirstRing) {
		this.isFirstRing = isFirstRing;
	}

	public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getRemindContent() {
		return remindContent;
	}

	public void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}

	public String getFourthReminderTime() {
		return fourthReminderTime;
	}

	public void setFourthReminderTime(String fourthReminderTime) {
		this.fourthReminderTime = fourthReminderTime;
	}

    /**
     * Android finds this field by name when unparcelling and rebuilds each object through the
     * private Parcel constructor.
     */
    public static Parcelable.Creator<MedicineRemind> CREATOR
            = new Parcelable.Creator<MedicineRemind>() {
        public MedicineRemind createFromParcel(Parcel in) {
            return new MedicineRemind(in);
        }

        public MedicineRemind[] newArray(int size) {
            return new MedicineRemind[size];
        }
    };

	// 将类的数据写入外部提供的Parcel中
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: startDate follows remindContent, and the two booleans go
		// last as bytes 1 or 0. Any field added here must be read at the same position below.
		dest.writeInt(id);
		dest.writeString(userId);
		dest.writeString(tips);
		dest.writeString(medicalName);
		dest.writeString(usage);
		dest.writeString(firstReminderTime);
		dest.writeString(secondReminderTime);
		dest.writeString(thirdReminderTime);
		dest.writeString(fourthReminderTime);
		dest.writeString(remindContent);
		dest.writeString(startDate);
		dest.writeString(patientName);
		dest.writeString(userName);
		dest.writeString(reminderSwitch);
		dest.writeString(reminderRepeat);
		dest.writeString(reminderRingtoneTitle);
		dest.writeString(reminderRingtoneUri);
		dest.writeString(drugId);
		dest.writeByte((byte) (isUsable ? 1 : 0));
		dest.writeByte((byte) (isFirstRing ? 1 : 0));
	}

	/** 按写入顺序从Parcel中读取数据 */
	private MedicineRemind(Parcel in) {
		// Each read must mirror writeToParcel exactly, or every later field shifts into the wrong
		// slot.
		id = in.readInt();
		userId = in.readString();
        tips = in.readString();
		medicalName =in.readString();
		usage = in.readString();
		firstReminderTime =in.readString();
		secondReminderTime =in.readString();
		thirdReminderTime =in.readString();
		fourthReminderTime =in.readString();
		remindContent = in.readString();
		startDate = in.readString();
		patientName = in.readString();
		userName = in.readString();
		reminderSwitch = in.readString();
		reminderRepeat = in.readString();
		reminderRingtoneTitle = in.readString();
		reminderRingtoneUri = in.readString();
		drugId = in.readString();
		// Any nonzero byte reads as true.
		isUsable = in.readByte() != 0;
		isFirstRing = in.readByte() != 0;
	}

    public MedicineRemind(){}

	@Override
	public int describeContents() {
		// No file descriptors are parcelled, so there are no special content flags.
		return 0;
	}

	public void setMedicineByDrug(Drug mDrug,String userId) {
		this.userId = userId;
		this.medicalName = mDrug.getDrugName();
		this.usage = mDrug.getDrugMethods();
		this.drugId = mDrug.getDrugId();
		this.patientName = mDrug.getPatientName();
        // getCurrentUser must return a user here, or the getName call throws.
        ImpLoginEvent impLoginEvent = new ImpLoginEvent(MmApplication.getInstance());
		this.userName = impLoginEvent.getCurrentUser().getName();
		mDrug.getRemindFlag();
		// With no start time on the drug, startDate keeps its current value.
		if(!AppUtil.isEmpty(mDrug.getRemindStartTime())){
			this.startDate = mDrug.getRemindStartTime();
		}
		// Only the first four times are copied and any extra are ignored. If the list is shorter,
		// the remaining slots keep their previous values.
		if(mDrug.getRemindTimes() != null) {
            for (int j = 0; j < mDrug.getRemindTimes().size(); j++) {
                String remindTime = mDrug.getRemindTimes().get(j).getRemindTime();
                if (j == 0) {
                    this.firstReminderTime = remindTime;
                } else if (j == 1) {
                    this.secondReminderTime = remindTime;
                } else if (j == 2) {
                    this.thirdReminderTime = remindTime;
                } else if (j == 3) {
                    this.fourthReminderTime = remindTime;
                }
            }
		}

        // Cleared first so that calling this method again rebuilds the list instead of appending
        // to it.
        reminderRepeat = "";
        if (!AppUtil.isEmpty(mDrug.getRepeatTimes())) {
            String multipleString = mDrug.getRepeatTimes();
            multipleString = MedicineRemindUtil.NumStringTurnToBinaryString(multipleString);
            int index = 1;
            // The converted string is read from its rightmost character, which is day index 1, and
            // the index rises moving left; index 7 is written as 0. For "1000101": index 1 gives
            // "1,", index 3 gives "1,3,", and index 7 gives "1,3,0,".
            for (int i = multipleString.length() - 1; i >= 0; i--) {
                if (multipleString.charAt(i) == '1') {
                    this.reminderRepeat = reminderRepeat + (index == 7 ? "0" : index) + ",";
                }
                index++;
            }
            if (AppUtil.isEmpty(this.reminderRepeat) == false) {
                // Drops the trailing comma: "1,3,0," becomes "1,3".
                this.reminderRepeat = this.reminderRepeat.substring(0, this.reminderRepeat.length() - 1);
                // Moves a trailing 0 to the front: "1,3,0" becomes "0," + "1,3" = "0,1,3". A lone
                // "0" has length 1 and is left as it is.
                if ((this.reminderRepeat.charAt(this.reminderRepeat.length() - 1) == '0') && this.reminderRepeat.length() > 1) {
                    this.reminderRepeat = "0," + this.reminderRepeat.substring(0, this.reminderRepeat.length() - 2);
                }
            }
        }
		// Only the path part of the default alarm ringtone URI is kept. With no default set, the
		// field keeps its current value.
		Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(MmApplication.getInstance(), RingtoneManager.TYPE_ALARM);
        if (ringtoneUri != null) {
			reminderRingtoneUri = ringtoneUri.getPath();
        }

		// A message is built only when patient, user and medicine names are all non-empty;
		// otherwise it is blanked. If the patient and user names match ignoring case, the message
		// addresses the user directly. If not, it names the patient and asks the user to remind
		// them.
		if(!AppUtil.isEmpty(getPatientName()) && !AppUtil.isEmpty(userName) && !AppUtil.isEmpty(getMedicineName())){
			String content;
			if(getPatientName().equalsIgnoreCase(userName)){
				content = "您该服用" + getMedicineName() + "啦，快点好起来喔!";
			}else{
				content = getPatientName() + "该服用" + getMedicineName() + "啦，快点提醒他吧!";
			}
			remindContent = content;
		}else{
			remindContent = "";
		}

	}

	@Override
	public IDbinfo upgrade() {
		// Each call returns a new CommonDB as this table's database info.
		return new CommonDB();
	}
}
