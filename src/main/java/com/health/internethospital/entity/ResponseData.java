/*
 * Holds the status code, message and typed payload of one server reply, exposed through getters
 * only; RxListResultHelper reads a code of 0 with non-null data as success.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

/**
 * 接口返回的统一格式：code 为 0 表示成功，data 为数据，msg 为提示
 */
public class ResponseData<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
