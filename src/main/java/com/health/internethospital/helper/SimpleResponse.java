/*
 * Response with only a code and message; toLzyResponse copies both into a new LzyResponse.
 */
package com.health.internethospital.helper;

import java.io.Serializable;

/**
 * 类描述：没有返回数据的响应类
 */
public class SimpleResponse implements Serializable {
    public int code;
    public String msg;

    public LzyResponse toLzyResponse(){
        LzyResponse response = new LzyResponse();
        response.code = code;
        response.msg = msg;
        return response;
    }
}
