/*
 * Contract for a request: its interface name, its target URL and how its parameters are encoded.
 */
package com.cynerio.newlib.http;

/**
 * 接口请求：接口名、地址、参数编码
 */
public interface IHttp {

    String paramMethod();

    String toUrl();

    String encode(String params);
}
