/*
 * Carries only a status code and message, as public fields.
 */
package com.health.internethospital.helper;

import java.io.Serializable;

/**
 * 类描述：响应类
 */
public class LzyResponse implements Serializable {
    public int code;
    public String msg;
}
