// Stand-in for OkGo 3's call (com.lzy.net:okgo, served by no registry): runs one request and converts its reply.
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.PostRequest;

public interface Call<T> {
    T execute() throws Throwable;

    void cancel();

    PostRequest<T> getRequest();
}
