// Stand-in for OkGo 3's call adapter (com.lzy.net:okgo, served by no registry).
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
