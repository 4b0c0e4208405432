// Stand-in for OkGo 3's response converter (com.lzy.net:okgo, served by no registry).
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
