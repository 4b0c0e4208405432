/*
 * Database entity on BaseDB whose only own field is idNo, defaulting to an empty string; upgrade()
 * returns CommonDB, the same database info used by Disease and DoctorUserInfo.
 */
package com.prirator.mm.entity;

import com.prirator.mm.db.CommonDB;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

import java.io.Serializable;

/**
 * 用户的聊天信息，按身份证号存于 ChatUserInfo 表
 */
public class ChatUserInfo extends BaseDB implements Serializable {

	private String idNo = "";

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	@Override
	public IDbinfo upgrade() {
		return new CommonDB();
	}
}
