/*
 * Holds the signed-in user's account, contact, login and status fields as strings; it extends
 * BaseDB and is Serializable. Birthday and age are derived from the ID number on each call, and
 * several getters return Base64 text or a CheckUtil-processed form of the name, ID or phone
 * number. Identity is the account number alone: equals and hashCode read only accountNo. The chat
 * and doctor info getters never return null, and upgrade hands back a new CommonDB.
 */
package com.prirator.mm.entity;

import android.text.TextUtils;

import com.ab.util.AbDateUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.db.CommonDB;
import com.thoughtworks.xstream.core.util.Base64Encoder;
import com.torlevio.db.BaseDB;
import com.torlevio.db.annotations.FieldTag;
import com.torlevio.db.annotations.FieldType;
import com.torlevio.db.info.IDbinfo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 用户基本信息.
 * 
 */
public class User extends BaseDB implements Serializable {

	/**
	 * Java serialization checks this value, so keeping it fixed lets stored instances deserialize
	 * after compatible field changes.
	 */
	private static final long serialVersionUID = 690839835906959203L;
	/**当前版本号 1.0 ：新登录接口**/
	public static final String CURRENT_VERSION = "1.0";
	private String name = "";
	/** 身份证号 */
	private String idNo = "";
	/** 手机号 */
	private String phoneNumber = "";
	/** 地址 */
	private String address = "";
	/** 1:激活|0:未激活 */
	private String whetherActive = "0";
	/** 监护人身份证号 */
	private String guarderIdNo = "";
	/** 登录 session id */
	private String sessionId = "";
	/** 登录时间 */
	private String loginTime = "";
	/** 登录密码 */

	private String password = "";

	/** 冻结时间 */
	private String freezeTime = "";

	/** 解冻时间 */
	private String unfreezeTime = "";

	/** 未缴纳违约金次数 */
	private String breakContractCount = "";
	/** 角色类型 */
	private String roleType = "";

	/** 客户流水号 */
	private String pltUserId = "";

	/** 账户版本，1.0 为新登录 */
	private String accountVersion = "";

	/** 登录 accountNo */
	private String accountNo = "";

	/** IM 使用用户 nick */
	private String userNick = "";

	/** IM 使用用户头像网站 */
	private String portraitUri = "";

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	/**
	 * Tagged FieldType.ignore for the BaseDB annotation scheme, as is doctorUserInfo below.
	 */
	@FieldTag(type = FieldType.ignore)
	private ChatUserInfo chatUserInfo;

	@FieldTag(type = FieldType.ignore)
	private DoctorUserInfo doctorUserInfo;

	private boolean isNJGoodMan = false;

	public String getName() {
		return name;
	}

	/**
	 * Encodes the name's bytes in the platform default charset as Base64 text; the other
	 * WithBase64 getters do the same for idNo and phoneNumber.
	 */
	public String getNameWithBase64() {
		return new Base64Encoder().encode(name.getBytes());
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdNo() {
		return idNo;
	}

	/**
	 * Passes idNo through CheckUtil.checkPersonalInfo with true; getPhoneNumber2 does the same for
	 * phoneNumber.
	 */
	public String getIdNoWithEncrypt() {
		return CheckUtil.checkPersonalInfo(idNo, true);
	}

	public String getIdNoWithBase64() {
		return new Base64Encoder().encode(idNo.getBytes());
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	/**
	 * Reads the birth date from fixed positions of the ID as yyyy-MM-dd: an ID of 18 or more
	 * characters supplies year, month and day at indexes 6-9, 10-11 and 12-13; a shorter one
	 * supplies a two-digit year at 6-7, prefixed with 19, then month and day at 8-9 and 10-11. An
	 * empty ID gives "", and a non-empty one under 12 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getBirthday() {
		String idCard = getIdNo();
		if (TextUtils.isEmpty(idCard))
			return "";
		String year, month, day;
		if (idCard.length() < 18) {
			year = "19" + idCard.substring(6, 8);
			month = idCard.substring(8, 10);
			day = idCard.substring(10, 12);
		} else {
			year = idCard.substring(6, 10);
			month = idCard.substring(10, 12);
			day = idCard.substring(12, 14);
		}
		return year + "-" + month + "-" + day;
	}

	/**
	 * Counts years between the birth year and now, minus one if today's month and day are before the
	 * birthday's. For example, 10 April now against 19 July at birth subtracts one. An empty
	 * ID gives 0.
	 */
	public int getAge() {
		if (TextUtils.isEmpty(getIdNo()))
			return 0;
		String birthday = getBirthday();

		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		// Parses the string from getBirthday, so the age follows the same ID positions.
		Date bornDate = AbDateUtil.getDateByFormat(birthday,
				"yyyy-MM-dd");
		born.setTime(bornDate);

		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);

		// Packs month and day into one number, month * 100 + day, so a single subtraction compares
		// them; both sides use the same zero-based Calendar month, so the offset cancels.
		int yearNow = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
		int yearBorn = born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH);

		if (yearNow - yearBorn < 0)
			age -= 1;

		return age;
	}

	/**
	 * True when CheckUtil.checkGender gives 0 for idNo; any other result counts as not male.
	 */
	public boolean isMan() {
		return CheckUtil.checkGender(idNo) == 0;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPhoneNumberWithBase64() {
		return new Base64Encoder().encode(phoneNumber.getBytes());
	}

	public String getPhoneNumber2() {
		return CheckUtil.checkPersonalInfo(phoneNumber, true);
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getGuarderIdNo() {
		return guarderIdNo;
	}

	public void setGuarderIdNo(String guarderIdNo) {
		this.guarderIdNo = guarderIdNo;
	}

	public String getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(String whetherActive) {
		this.whetherActive = whetherActive;
	}

	/**
	 * @return 未缴纳违约金次数
	 */
	public String getBreakContractCount() {
		return breakContractCount;
	}

	/**
	 * @param breakContractCount
	 *            未缴纳违约金次数
	 */
	public void setBreakContractCount(String breakContractCount) {
		this.breakContractCount = breakContractCount;
	}

	/**
	 * @return 冻结时间
	 */
	public String getFreezeTime() {
		return freezeTime;
	}

	/**
	 * @param freezeTime
	 *            冻结时间
	 */
	public void setFreezeTime(String freezeTime) {
		this.freezeTime = freezeTime;
	}

	/**
	 * @return 解冻时间
	 */
	public String getUnfreezeTime() {
		return unfreezeTime;
	}

	/**
	 * @param unfreezeTime
	 *            解冻时间
	 */
	public void setUnfreezeTime(String unfreezeTime) {
		this.unfreezeTime = unfreezeTime;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Never returns null: when unset it returns a new empty ChatUserInfo that is not stored, so
	 * changes to it are lost unless passed to setChatUserInfo.
	 */
	public ChatUserInfo getChatUserInfo() {
		return this.chatUserInfo == null ? new ChatUserInfo()
				: this.chatUserInfo;
	}

	public void setChatUserInfo(ChatUserInfo chatUserInfo) {
		this.chatUserInfo = chatUserInfo;
	}

	/**
	 * Same as getChatUserInfo: an unset value yields a fresh, unstored DoctorUserInfo.
	 */
	public DoctorUserInfo getDoctorUserInfo() {
		return this.doctorUserInfo == null ? new DoctorUserInfo()
				: this.doctorUserInfo;
	}

	public void setDoctorUserInfo(DoctorUserInfo doctorUserInfo) {
		this.doctorUserInfo = doctorUserInfo;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getPltUserId() {
		return pltUserId;
	}

	public void setPltUserId(String pltUserId) {
		this.pltUserId = pltUserId;
	}

	public String getAccountVersion() {
		return accountVersion;
	}

	public void setAccountVersion(String accountVersion) {
		this.accountVersion = accountVersion;
	}

	/**
	 * Compares with the constant on the left, so a null accountVersion gives false instead of
	 * throwing.
	 */
	public boolean isNewLogin() {
		return CURRENT_VERSION.equals(getAccountVersion());
	}

	/**
	 * Users are equal when accountNo matches, whatever the other fields hold; hashCode hashes the
	 * same field, so the pair stays consistent in hash sets and maps.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (this == o)
			return true;
		if (!(o instanceof User))
			return false;
		User u = (User) o;
		return u.accountNo.equals(accountNo); 
	}

	@Override
	public int hashCode() { 
		return accountNo.hashCode();
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public void setPortraitUri(String portraitUri) {
		this.portraitUri = portraitUri;
	}

	public String getPortraitUri() {
		return portraitUri;
	}

	@Override
	public IDbinfo upgrade() {
		return new CommonDB();
	}

	public boolean isNJGoodMan() {
		return isNJGoodMan;
	}

	public void setNJGoodMan(boolean isNJGoodMan) {
		this.isNJGoodMan = isNJGoodMan;
	}

}
