/*
 * Holds one clinic appointment record as mostly string fields and turns them into display text, a
 * status enum and payment or cancel decisions. It is passed between Android components as a
 * Parcelable: writeToParcel and the Parcel constructor must handle fields in the same order. The
 * status string is mapped to the nested State enum, whose progress value drives isHistory (in
 * setStatus) and the display colour. Hint text is built as HTML from the tips list, or from
 * tipsMessage when that is set, and rendered through Html.fromHtml. needPay can rewrite status, so
 * calling it before canPay changes canPay's answer.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.ab.util.AbDateUtil;
import com.alibaba.fastjson.JSONObject;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm_baseevent.R;

import java.util.ArrayList;

public class Reservation implements Parcelable {
	
    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<Reservation> CREATOR = new Parcelable.Creator<Reservation>() {

        @Override
        public Reservation createFromParcel(Parcel source) {
            return new Reservation(source);
        }

        @Override
        public Reservation[] newArray(int size) {
            return new Reservation[size];
        }
    };

	private String hospitalCode = ""; //医院编号
	private String hospitalName = ""; //医院名称
	private String preRegisterFlow = ""; //预约流水号
	private String clinicDate = ""; //挂号日期
	private String seeTime = ""; //门诊时间
	private String departmentName = ""; //门诊科室名称
	private String expertName = ""; //医生姓名
	private String expertTitle = ""; //医生职称
	private String imgUrl = ""; //医生头像图片地址
	private String totalFee = ""; //总费用(应该支付的金额)
	
	private String registerFee = ""; //挂号费
	private String diagnoseFee = ""; //诊疗费
	private String additionalFee = ""; //其他费用
	private String verifyCode = ""; //取票码
	private String cancelFlag = ""; //是否允许取消
	private String cancelTime = ""; //允许取消时间
	private String registerFlag = ""; //是否已经取票
	private String position = ""; //取号地点
	private String cardNo = ""; //卡号
	private String cardNoType = ""; //卡类型
	private String orderNo = ""; //订单号
	/**
	 * getIsHistory is true only for exactly "1"; while this is still empty, setStatus may fill it
	 * in from the state's progress.
	 */
	private String isHistory = ""; //是否历史预约 0-预约中 1-历史预约
     
	private String status = ""; //挂号单状态
	private String registerFlow = ""; //挂号单流水号
	private String typeId = ""; //挂号类型
	private String departmentId = ""; //科室
	private String expertId = ""; //医生
	private String firstOderNo = ""; //队列中第一人的单号
	private String currentNo = ""; //当前就诊的单号
	private String refreshTime = ""; //就诊状态刷新时间
    private String expertDesc = "";
    private String expertSpeciality = "";
	private String needPayStatus = ""; // 是否需要支付 1--需要支付
	private String reservationFrom = "";//渠道区分
	
	private String idNo = "";
    private String name = ""; //就诊人
    private String phone = "";
    private String registerNo = "";
    
    private String fetchTime = "";

	/**
	 * Starts as an empty list, but setTips and the Parcel constructor can replace it with null, so
	 * every reader checks for null first.
	 */
	private ArrayList<Tips> tips = new ArrayList<>();
	/**
	 * When non-null, tipReminStr reads hints only from this and ignores the tips list.
	 */
	private Tips tipsMessage;

	
	
	
	public void setTipsMessage(Tips tipsMessage) {
		this.tipsMessage = tipsMessage;
	}

	public String getRegisterNo() {
		return registerNo;
	}

	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getStatus() {
		return status;
	}

	/**
	 * Stores the raw code. When isHistory has not been set yet and the parsed State has a positive
	 * progress, the record is marked as history. For example, status "2" (progress 1) on a fresh
	 * object sets isHistory to "1". A later setIsHistory call overrides this, so call order
	 * matters.
	 */
	public void setStatus(String status) {
		this.status = status;
		if(TextUtils.isEmpty(isHistory) && state().getProgress() > 0){
			isHistory = "1";	
		}
	}

	public String getRegisterFlow() {
		return registerFlow;
	}

	public void setRegisterFlow(String registerFlow) {
		this.registerFlow = registerFlow;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public String getFirstOderNo() {
		return firstOderNo;
	}

	public void setFirstOderNo(String firstOderNo) {
		this.firstOderNo = firstOderNo;
	}

	public String getCurrentNo() {
		return currentNo;
	}

	public void setCurrentNo(String currentNo) {
		this.currentNo = currentNo;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getNeedPayStatus() {
		return needPayStatus;
	}

	public void setNeedPayStatus(String needPayStatus) {
		this.needPayStatus = needPayStatus;
	}

	public String getExpertTitle() {
		return expertTitle;
	}

	public void setExpertTitle(String expertTitle) {
		this.expertTitle = expertTitle;
	}

	public String getHospitalCode() {
		return hospitalCode;
	}

	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getPreRegisterFlow() {
		return preRegisterFlow;
	}

	public void setPreRegisterFlow(String preRegisterFlow) {
		this.preRegisterFlow = preRegisterFlow;
	}

	public String getClinicDate() {
		return clinicDate;
	}

	public void setClinicDate(String clinicDate) {
		this.clinicDate = clinicDate;
	}

	public String getSeeTime() {
		return seeTime;
	}

	public void setSeeTime(String seeTime) {
		this.seeTime = seeTime;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	/**
	 * Never returns an empty value: an empty expertName is shown as the general clinic label.
	 */
	public String getExpertName() {
		if (TextUtils.isEmpty(expertName)) {
			return "普通门诊";
		} else {
			return expertName;
		}
	}

	/**
	 * Decided by expertId, not by the name, so a record can have a doctor name and still count as
	 * common.
	 */
	public boolean isCommon() {
		return TextUtils.isEmpty(expertId);
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTotalFee() {
		return totalFee;
	}

	/**
	 * Parses totalFee as a double. The default empty string throws NumberFormatException, and a
	 * null read from a Parcel throws NullPointerException.
	 */
	public double gitTotalFee() throws NumberFormatException {
		return Double.parseDouble(totalFee);
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getRegisterFee() {
		return registerFee;
	}

	public void setRegisterFee(String registerFee) {
		this.registerFee = registerFee;
	}

	public String getDiagnoseFee() {
		return diagnoseFee;
	}

	public void setDiagnoseFee(String diagnoseFee) {
		this.diagnoseFee = diagnoseFee;
	}

	public String getAdditionalFee() {
		return additionalFee;
	}

	public void setAdditionalFee(String additionalFee) {
		this.additionalFee = additionalFee;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getCancelFlag() {
		return cancelFlag;
	}

	public void setCancelFlag(String cancelFlag) {
		this.cancelFlag = cancelFlag;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getRegisterFlag() {
		return registerFlag;
	}

	public void setRegisterFlag(String registerFlag) {
		this.registerFlag = registerFlag;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardNoType() {
		return cardNoType;
	}

	public void setCardNoType(String cardNoType) {
		this.cardNoType = cardNoType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getExpertDesc() {
        return expertDesc;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }
    
    public String getExpertSpeciality() {
        return expertSpeciality;
    }

    public void setExpertSpeciality(String expertSpeciality) {
        this.expertSpeciality = expertSpeciality;
    }
    
	public String getReservationFrom() {
		return reservationFrom;
	}

	public void setReservationFrom(String reservationFrom) {
		this.reservationFrom = reservationFrom;
	}

	public boolean getIsHistory() {
		return "1".equals(isHistory);
	}

	public void setIsHistory(String isHistory) {
		this.isHistory = isHistory;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Adds a "before" suffix for display, for example "10:00" becomes "10:00前". Returns "" when
	 * AppUtil.isEmpty reports the value empty.
	 */
	public String getFetchTimeFormat() {
		if(AppUtil.isEmpty(fetchTime)){
			return "";
		}else{
			return fetchTime+"前";
		}
		
	}	
	
	public String getFetchTime() {
		return fetchTime;
	}
	
	public void setFetchTime(String fetchTime) {
		this.fetchTime = fetchTime;
	}
	
	public ArrayList<Tips> getTips() {
		return tips;
	}

	public void setTips(ArrayList<Tips> tips) {
		this.tips = tips;
	}

 /**
  * Leaves all strings as "" and tips as an empty list, so status parses to 未知状态.
  */
 public Reservation(){
  }
	/**
	 * Copies a Payment into a booked reservation. setStatus runs while isHistory is still empty,
	 * so status "2" first sets isHistory to "1". The later setIsHistory("0") resets it, which
	 * keeps the record among current bookings.
	 */
	public Reservation(Payment clinic) {
		setCardNo(clinic.getCardNo());
		setClinicDate(clinic.getClinicDate());
		setDepartmentId(clinic.getDepartmentId());
		setDepartmentName(clinic.getDepartmentName());
		setExpertId(clinic.getDoctorId());
		setHospitalCode(clinic.getHospitalCode());
		setHospitalName(clinic.getHospitalName());
		setIdNo(clinic.getIdNo());
		setName(clinic.getName());
		setImgUrl(clinic.getDoctorImgUrl());
		setExpertId(clinic.getDoctorId());
		setTotalFee(clinic.getTotalFee());
		setRegisterNo(clinic.getRegisterNo());
		setRegisterFlow(clinic.getRegisterFlow());
		setTypeId(clinic.getTypeId());
		setSeeTime(clinic.getSeeTime());
		setExpertTitle(clinic.getDoctorTitle());
		setReservationFrom(clinic.getReservationFrom());
		setStatus(State.挂号成功.getState());
		setTips(clinic.getTips());
		setIsHistory("0");
		setTypeId(clinic.getTypeId());
		setPosition(clinic.getPosition());
	}
	
    /**
     * Reads fields in exactly the order writeToParcel writes them. A null that was written comes
     * back as null and replaces the "" default, which is why getRealSeeTime checks for null.
     */
    protected Reservation(Parcel in) {
        hospitalCode = in.readString();
        hospitalName = in.readString();
        preRegisterFlow = in.readString();
        clinicDate = in.readString();
        seeTime = in.readString();
        departmentName = in.readString();
        expertName = in.readString();
        expertTitle = in.readString();
        imgUrl = in.readString();
        totalFee = in.readString();
        registerFee = in.readString();
        diagnoseFee = in.readString();
        additionalFee = in.readString();
        verifyCode = in.readString();
        cancelFlag = in.readString();
        cancelTime = in.readString();
        registerFlag = in.readString();
        position = in.readString();
        cardNo = in.readString();
        cardNoType = in.readString();
        orderNo = in.readString();
        isHistory = in.readString();

        status = in.readString();
        registerFlow = in.readString();
        typeId = in.readString();
        departmentId = in.readString();
        expertId = in.readString();
        firstOderNo = in.readString();
        currentNo = in.readString();
        refreshTime = in.readString();
        expertDesc = in.readString();
        expertSpeciality = in.readString();
        needPayStatus = in.readString();
        reservationFrom = in.readString();

        idNo = in.readString();
        name = in.readString();
        phone = in.readString();
        registerNo = in.readString();
        fetchTime = in.readString();

        tips = in.createTypedArrayList(Tips.CREATOR);
        tipsMessage = in.readParcelable(Tips.class.getClassLoader());

    }

	/**
	 * Builds a three-key fastjson object (deptName, doctorName, medicalDate) and returns it
	 * serialized as a string.
	 */
	public String getJson() {
		JSONObject json = new JSONObject();
		String expertName = "";
		if (!TextUtils.isEmpty(getExpertName())) {
			expertName = getExpertName();
		} else {
			expertName = "普通门诊";
		}
		json.put("deptName", departmentName);
		json.put("doctorName", expertName);
		json.put("medicalDate", clinicDate);
		return json.toJSONString();
	}
    
   /**
    * 上午、下午转换
	 */
    public String getRealSeeTime(){
    	// seeTime can be null after unparceling, and calling length() on it below would then
    	// throw.
    	if (getSeeTime() == null) {
    		return "";
    	}
		// Accepts either a numeric code or the label itself. For example "2", "中午", "3" and "下午"
		// all map to the afternoon label.
		if ("1".equals(getSeeTime()) || "上午".equals(getSeeTime())) {
			return "上午";
		} else if( "2".equals(getSeeTime())|| "中午".equals(getSeeTime()) || "3".equals(getSeeTime()) || "下午".equals(getSeeTime())){
			return "下午";
		}else if("4".equals(getSeeTime()) || "夜晚".equals(getSeeTime())) {
			return "夜晚";
		}else if("5".equals(getSeeTime()) || "早班".equals(getSeeTime())) {
			return "早班";
		}else if("6".equals(getSeeTime()) || "全天".equals(getSeeTime())) {
			return "全天";
		}else if (getSeeTime().length()>0) {
			return getSeeTime();
		}else {
			return "";
		}
    }
    
	/**
	 * With no clinicDate, only the session label is returned. Otherwise the yyyy-MM-dd date is
	 * reformatted with its abbreviated weekday, followed by a space and the session label.
	 */
	public String time() {
		if(TextUtils.isEmpty(clinicDate)) {
			return getRealSeeTime();
		}else {
			return AbDateUtil.getStringByFormat(AbDateUtil.getDateByFormat(clinicDate , "yyyy-MM-dd" ), "yyyy-MM-dd EEE")+" "+getRealSeeTime();
		}
	}
	
	/**
	 * Renders tipReminStr's HTML with the given colour used for the content text.
	 */
	public Spanned tipRemin(int color){
	 return Html.fromHtml(tipReminStr(color));
	}
	
	/**
	 * Collects only tips of type "2". Subtitles get the fixed grey colour and contents get the
	 * caller's colour. From tipsMessage, every content block is used, with a line break after each
	 * subtitle. From the list, only the first type-"2" tip is used, with a space after each
	 * subtitle.
	 */
	private String tipReminStr(int color){
		StringBuilder hint = new StringBuilder();
		if(tipsMessage !=null){
			if(tipsMessage.getTipType().equals("2")){
					
					for(Content content:tipsMessage.getContents()){
						if(!AppUtil.isEmpty(content.getSubTitle())){
							hint.append("<font color='#666666'>");
							hint.append(content.getSubTitle());
							hint.append("</font><br />");
						}
						
						if(!AppUtil.isEmpty(content.getContent())){
							hint.append("<font color="+color+">");
							hint.append(content.getContent());
							hint.append("</font><br />");
						}
						
					}
				
			}
		}else if(tips!=null){
			// only the first tip of type "2" is shown
			for(Tips tip:tips){
				if(tip.getTipType().equals("2")){
						for(Content content:tip.getContents()){
							if(!AppUtil.isEmpty(content.getSubTitle())){
								hint.append("<font color='#666666'>");
								hint.append(content.getSubTitle());
								hint.append("</font> ");
							}
								
							if(!AppUtil.isEmpty(content.getContent())){
								hint.append("<font color="+color+">");
								hint.append(content.getContent());
								hint.append("</font><br />");
							}
						}
						break;
					}
			}
		}
		
		// Deletes everything from the last "<br />" to the end. For example "A<br />B<br />"
		// becomes "A<br />B", removing the trailing blank line.
		int i = hint.lastIndexOf("<br />");
		if(i >= 0) hint.delete(i, hint.length());
		return hint.toString();
	}	
	
	/**
	 * When no status tip yields text, it falls back to the State constant's name for the current
	 * status, drawn in the given colour.
	 */
	public Spanned tipStatus(int color){
	 String str = tipStatusStr(color);
	 str = "<font color="+color+">" + (TextUtils.isEmpty(str)?state().name():str)  +"</font>";
	 return Html.fromHtml(str);
	}
	
	/**
	 * Picks the first tip of type "1", or the first tip when the list has exactly one element.
	 * Only that tip's first Content is rendered. An empty content still adds a break, and the
	 * final trim then removes it.
	 */
	private String tipStatusStr(int color){
		 StringBuilder hint = new StringBuilder();
		if(tips!=null){
			LOOP:for(Tips tip:tips){
				if(tip.getTipType().equals("1") || tips.size() == 1){
						for(Content content:tip.getContents()){
							if(!AppUtil.isEmpty(content.getSubTitle())){
								hint.append("<font color='#666666'>");
								hint.append(content.getSubTitle());
								hint.append("</font> ");
							}	
							if(!AppUtil.isEmpty(content.getContent())){
								hint.append("<font color="+color+">");
								hint.append(content.getContent());
								hint.append("</font><br />");
							}else{
								hint.append("<br />");
							}
							// Leaves both loops after the first content, so later contents and
							// tips are never rendered.
							break LOOP;
						}
						// Reached only when the chosen tip has no contents. The scan still ends,
						// so later type-"1" tips are not tried.
						break;
					
				}
			}
		}
		
		int i = hint.lastIndexOf("<br />");
		if(i >= 0) hint.delete(i, hint.length());
		return hint.toString();
	}

	/**
	 * True only when hospitalCode equals this fixed code exactly.
	 */
	public boolean isJBFY(){
		return "32010100-0".equals(getHospitalCode());
	}
	
	/**
	 * 是否挂号
	 */
	public boolean isGuaHao(){
		// isGuaHao and usable both test typeId, against "1" and "2" respectively, so a record
		// passes at most one of them.
		return "1".equals(typeId);
	}
	
	/**
	 * 是否就诊在今天
	 */
	public boolean isToday(){
		// True when DateUtil.getBetweenTime returns "0" for today's date and clinicDate.
		return "0".equals(DateUtil.getBetweenTime(DateUtil.getDateToDay(), getClinicDate()));
	}

	/**
	 * 是否有效订单（可用）
	 */
	public boolean usable(){
		return "2".equals(typeId);
	}

	/**
	 * 是否是停诊
	 */
	public boolean isStop() {
		// Looks only at the first tip's type; a "12" tip later in the list is not detected.
		return getTips() != null && !getTips().isEmpty() && "12".equals(getTips().get(0).getTipType());
	}

	/**
	 * 是否需要支付
	 */
	public boolean needPay() {

		// Side effect: when payment is due and status is empty or "-1", status is set directly to
		// "5". This bypasses setStatus, so isHistory is not recalculated.
		if("1".equals(needPayStatus)){   //需要交费
			if(TextUtils.isEmpty(status) || "-1".equals(status)) status = State.可支付.getState(); //没状态可支付
			return true;
		}
		
		return false;
	}

	/**
	 * 是否可以支付
	 */
	public boolean canPay() {
		// An empty status also counts as payable. A null status, for example after unparceling, is
		// empty for TextUtils.isEmpty, so it counts as payable too.
		return "5".equals(status) || TextUtils.isEmpty(status);
	}

	/**
	 * 是否显示可支付按钮
	 */
	public boolean showPay() {
		// needPay runs first and can turn an empty or "-1" status into "5", so canPay then sees
		// "5".
		return needPay() && canPay();
	}
	
	
	/**
	 * Parses the current status on every call; an unknown or null code yields 未知状态.
	 */
	public State state(){
		return State.parse(status);
	}
	
	/**
	 * 是否可取消
	 */
	public boolean canCancle(){
		// Cancellable when the flag is "1" or the status is "3", so either source alone is enough.
		return "1".equals(cancelFlag) || state() == State.预约可取消;
	}
	
	/**
	 * Each constant pairs a server status code with a progress value. Progress -1 means pending or
	 * unknown, 0 means payable and 1 means finished. Both "" and "-1" map to unknown constants.
	 */
	public static enum State{
		未知状态(""  , -1,R.color.theme_text_black),
		未知状态2("-1" , -1,R.color.theme_text_black),
		已违约("0", 1, R.color.theme_text_black),
		已取消("1", 1, R.color.theme_text_black),
		挂号成功("2", 1, R.color.theme_text_black),
		预约可取消("3", -1, R.color.theme_text_black),
		预约不可取消("4", -1, R.color.theme_text_black),
		可支付("5", 0, R.color.theme_text_black),
		不可支付("6", 1, R.color.theme_text_black),
		处理中("7", -1, R.color.theme_text_black),		
		挂号失败("8", 1, R.color.theme_text_black),
		已退号("9", 1, R.color.theme_text_black),
		已就诊("10", 1, R.color.theme_text_black);


		private String state;
		private int progress = -1;
		private int color = R.color.theme_text_black;


		private State(String state, int progress,int color) {
			this.state = state;
			this.progress = progress;
			// The display colour follows the sign of progress: black when negative, the theme
			// colour at zero, grey when positive.
			if (0 > progress){
				this.color = R.color.theme_text_black;
			} else if (0 == progress){
				this.color = R.color.theme_text_theme;
			} else if (0 < progress){
				this.color = R.color.theme_text_grey;
			}
		}
		

		public String getState() {
			return state;
		}
		
		public int getProgress() {
			return progress;
		}
		
		public int getColor() {
			return color;
		}


		/**
		 * Returns the first constant whose code equals the argument exactly. null or an unlisted
		 * code falls back to 未知状态.
		 */
		public static State parse(String state){
			for (State S : State.values()) {
				if(S.getState().equals(state)){
					return S;
				}
			}
			return 未知状态;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.hospitalCode);
		dest.writeString(this.hospitalName);
		dest.writeString(this.preRegisterFlow);
		dest.writeString(this.clinicDate);
		dest.writeString(this.seeTime);
		dest.writeString(this.departmentName);
		dest.writeString(this.expertName);
		dest.writeString(this.expertTitle);
		dest.writeString(this.imgUrl);
		dest.writeString(this.totalFee);
		dest.writeString(this.registerFee);
		dest.writeString(this.diagnoseFee);
		dest.writeString(this.additionalFee);
		dest.writeString(this.verifyCode);
		dest.writeString(this.cancelFlag);
		dest.writeString(this.cancelTime);
		dest.writeString(this.registerFlag);
		dest.writeString(this.position);
		dest.writeString(this.cardNo);
		dest.writeString(this.cardNoType);
		dest.writeString(this.orderNo);
		dest.writeString(this.isHistory);

		dest.writeString(this.status);
		dest.writeString(this.registerFlow);
		dest.writeString(this.typeId);
		dest.writeString(this.departmentId);
		dest.writeString(this.expertId);
		dest.writeString(this.firstOderNo);
		dest.writeString(this.currentNo);
		dest.writeString(this.refreshTime);
		dest.writeString(this.expertDesc);
		dest.writeString(this.expertSpeciality);
		dest.writeString(this.needPayStatus);
		dest.writeString(this.reservationFrom);

		dest.writeString(this.idNo);
		dest.writeString(this.name);
		dest.writeString(this.phone);
		dest.writeString(this.registerNo);
		dest.writeString(this.fetchTime);

		// tips uses writeTypedList, matching createTypedArrayList on read, and tipsMessage is
		// written last with writeParcelable.
		dest.writeTypedList(this.tips);
		dest.writeParcelable(this.tipsMessage, flags);

	}	
}
