/*
 * Carries one registration and payment record as strings that default to empty, plus a list of
 * Tips. The record passes between Android components as a Parcel: writeToParcel writes every field
 * in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them back
 * in exactly that order. Besides plain accessors, getRealSeeTime turns the stored session value
 * into a display label. getTips replaces a null list with an empty one before returning it.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Payment implements Parcelable {

    private String payMethod = ""; // 支付方式
    private String typeId = ""; // 挂号类型
    private String tranceStatus = ""; // 交易状态
    private String rcptStreamNo = ""; // 收据流水号
    private String totalFee = ""; // 总费用
    private String originalPrice = ""; // 原价
    private String additionalFee = ""; // 附加费用
    private String hospitalCode = ""; // 医院代码
    private String hospitalName = ""; // 医院名称
    private String departmentId = ""; // 科室编号
    private String departmentName = ""; // 科室名称
    private String doctorId = ""; // 医师id
    private String doctorName = ""; // 医生姓名
    private String doctorTitle = ""; // 医生称谓
    private String doctorImgUrl = ""; // 医生头像
    private String clinicDate = ""; // 就诊时间
    private String seeTime = ""; // 就诊时段
    private String name = ""; // 就诊人姓名
    private String cardNo = ""; // 卡号
    private String remaindCount = ""; // 剩余号数
    private String registerCount = ""; // 当日挂号数
    private String orderNo = ""; // order_no 排队序号
    private String registerNo = ""; // 挂号序号
    private String registerFlow = ""; // 挂号流水号
    private String firstOderNo = "";// 当班最前序号
    private String currentNo = "";// 当前叫号
    private String idNo = "";
    private String waitNo = ""; // 候诊序号
    private String position = ""; // 医院位置
    private String reservationFrom = ""; // 预约来源
    /**
     * Written last in the parcel as a typed list and read back with Tips.CREATOR, so Tips must
     * itself be Parcelable. A setter may store null here, which getTips later replaces.
     */
    private ArrayList<Tips> tips = new ArrayList<Tips>();

    /**
     * @return the reservationFrom
     */
    public String getReservationFrom() {

        return reservationFrom;
    }

    /**
     * @param reservationFrom the reservationFrom to set
     */
    public void setReservationFrom(String reservationFrom) {

        this.reservationFrom = reservationFrom;
    }

    public String getWaitNo() {
        return waitNo;
    }

    public void setWaitNo(String waitNo) {
        this.waitNo = waitNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTranceStatus() {
        return tranceStatus;
    }

    public void setTranceStatus(String tranceStatus) {
        this.tranceStatus = tranceStatus;
    }

    public String getRcptStreamNo() {
        return rcptStreamNo;
    }

    public void setRcptStreamNo(String rcptStreamNo) {
        this.rcptStreamNo = rcptStreamNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(String additionalFee) {
        this.additionalFee = additionalFee;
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

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDoctorImgUrl() {
        return doctorImgUrl;
    }

    public void setDoctorImgUrl(String doctorImgUrl) {
        this.doctorImgUrl = doctorImgUrl;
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

    /**
     * Turns seeTime into one label: a numeric code and its matching word give the same label. "2",
     * "3", 中午 and 下午 all give 下午, so "3" returns 下午. Any other non-empty value is returned
     * unchanged, and null or empty gives an empty string, so callers never get null.
     */
    public String getRealSeeTime() {
        if (seeTime == null) {
            return "";
        }
        if ("1".equals(seeTime) || "上午".equals(seeTime)) {
            return "上午";
        }
        if ("2".equals(seeTime) || "中午".equals(seeTime) || "3".equals(seeTime) || "下午".equals(seeTime)) {
            return "下午";
        }
        if ("4".equals(seeTime) || "夜晚".equals(seeTime)) {
            return "夜晚";
        }
        if ("5".equals(seeTime) || "早班".equals(seeTime)) {
            return "早班";
        }
        if ("6".equals(seeTime) || "全天".equals(seeTime)) {
            return "全天";
        }
        // Reached only for values that none of the branches above recognise, which are passed
        // through as they stand.
        if (seeTime.length() > 0) {
            return seeTime;
        }
        return "";
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRemaindCount() {
        return remaindCount;
    }

    public void setRemaindCount(String remaindCount) {
        this.remaindCount = remaindCount;
    }

    public String getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(String registerCount) {
        this.registerCount = registerCount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public String getRegisterFlow() {
        return registerFlow;
    }

    public void setRegisterFlow(String registerFlow) {
        this.registerFlow = registerFlow;
    }

    public String getFirstOderNo() {
        return firstOderNo;
    }

    public void setFirstOderNo(String firstOderNo) {
        this.firstOderNo = firstOderNo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCurrentNo() {
        return currentNo;
    }

    public void setCurrentNo(String currentNo) {
        this.currentNo = currentNo;
    }

    /**
     * Lazily replaces a null list, which setTips(null) could leave, with a new empty one and
     * stores it. A caller can then add to the returned list and the change is kept on this record.
     */
    public ArrayList<Tips> getTips() {
        if (tips == null) {
            tips = new ArrayList<Tips>();
        }
        return tips;
    }

    public void setTips(ArrayList<Tips> tips) {
        // Stores the given reference, including null; getTips later substitutes an empty list.
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        // Returns 0, reporting no special content flags for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. Parcel
        // values carry no names, so adding, removing or reordering a field on one side only would
        // shift every later field into the wrong place. Any new field has to be added at the same
        // position in both methods.
        dest.writeString(payMethod);
        dest.writeString(typeId);
        dest.writeString(tranceStatus);
        dest.writeString(rcptStreamNo);
        dest.writeString(totalFee);
        dest.writeString(originalPrice);
        dest.writeString(additionalFee);
        dest.writeString(hospitalCode);
        dest.writeString(hospitalName);
        dest.writeString(departmentId);
        dest.writeString(departmentName);
        dest.writeString(doctorId);
        dest.writeString(doctorName);
        dest.writeString(doctorTitle);
        dest.writeString(doctorImgUrl);
        dest.writeString(clinicDate);
        dest.writeString(seeTime);
        dest.writeString(name);
        dest.writeString(cardNo);
        dest.writeString(remaindCount);
        dest.writeString(registerCount);
        dest.writeString(orderNo);
        dest.writeString(registerNo);
        dest.writeString(registerFlow);
        dest.writeString(firstOderNo);
        dest.writeString(currentNo);
        dest.writeString(idNo);
        dest.writeString(waitNo);
        dest.writeString(position);
        dest.writeString(reservationFrom);
        // Tips go last as a typed list; the constructor reads them with Tips.CREATOR into a fresh
        // list.
        dest.writeTypedList(tips);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild Payment objects from a
     * Parcel, for example when one is passed through an Intent or Bundle.
     */
    public static final android.os.Parcelable.Creator<Payment> CREATOR = new Creator<Payment>() {

        @Override
        public Payment[] newArray(int size) {
            // Only allocates an array of nulls of the requested size, for Parcel code that unpacks
            // arrays of Payment.
            return new Payment[size];
        }

        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }
    };

    /**
     * Private, so that parcel data reaches it only through CREATOR. It overwrites each default, so
     * a field written as null comes back null rather than empty.
     */
    private Payment(Parcel in) {
        payMethod = in.readString();
        typeId = in.readString();
        tranceStatus = in.readString();
        rcptStreamNo = in.readString();
        totalFee = in.readString();
        originalPrice = in.readString();
        additionalFee = in.readString();
        hospitalCode = in.readString();
        hospitalName = in.readString();
        departmentId = in.readString();
        departmentName = in.readString();
        doctorId = in.readString();
        doctorName = in.readString();
        doctorTitle = in.readString();
        doctorImgUrl = in.readString();
        clinicDate = in.readString();
        seeTime = in.readString();
        name = in.readString();
        cardNo = in.readString();
        remaindCount = in.readString();
        registerCount = in.readString();
        orderNo = in.readString();
        registerNo = in.readString();
        registerFlow = in.readString();
        firstOderNo = in.readString();
        currentNo = in.readString();
        idNo = in.readString();
        waitNo = in.readString();
        position = in.readString();
        reservationFrom = in.readString();
        // A fresh list is needed because readTypedList fills the list it is given instead of
        // returning one.
        tips = new ArrayList<Tips>();
        in.readTypedList(tips, Tips.CREATOR);
    }

    /**
     * Leaves every field at its empty default, for callers that fill the record through setters.
     */
    public Payment() {
    }

}
