package com.prirator.mm.entity;

import java.io.Serializable;

/**
 * IM 聊天用户信息（随 User 保存，登录时由 ChatUserInfoDao 写入）。
 */
public class ChatUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

}
