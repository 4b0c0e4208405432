package com.prirator.mm.entity;

import java.io.Serializable;

/**
 * 医生用户信息（随 User 保存，登录时由 DoctorUserInfoDao 写入）。
 */
public class DoctorUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

}
