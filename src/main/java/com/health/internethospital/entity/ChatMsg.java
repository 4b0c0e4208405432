/*
 * Carries one chat record: flow number, sender type, message type and content, all kept as plain
 * strings. Every getter maps a null field to an empty string, so a record filled from partial data
 * still yields non-null values to its readers.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

/**
 * 聊天记录
 */
public class ChatMsg implements Serializable {

    /*聊天流水号*/
    private String chatFlow;

    /**
     * 消息发送者
     */
    private String senderType;

    /**
     * 消息类型
     */
    private String msgType;

    /**
     * 内容
     */
    private String content;

    public String getChatFlow() {
        return chatFlow == null ? "" : chatFlow;
    }

    public void setChatFlow(String chatFlow) {
        this.chatFlow = chatFlow;
    }

    public String getSenderType() {
        return senderType == null ? "" : senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getMsgType() {
        return msgType == null ? "" : msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
