/*
 * Unwraps ResponseData inside a stream, turning each response into its data item or into a
 * ServerException error.
 */
package com.health.internethospital.helper.rxjava;

import com.health.internethospital.entity.ResponseData;
import com.health.internethospital.helper.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * 处理返回结果：成功时取出 data，失败时以服务端的提示抛出 ServerException
 */
public class RxListResultHelper {

    public static <T> ObservableTransformer<ResponseData<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            // A code of 0 with null data also becomes an error, because RxJava 2 does not allow
            // null items. Any non-zero code is an error even if data is present.
            if (response.getCode() == 0 && response.getData() != null) {
                return Observable.just(response.getData());
            }
            // Being a ServerException, this error's message is what RxObserver hands to _onError.
            return Observable.error(response.getMsg() == null ? new ServerException() : new ServerException(response.getMsg()));
        });
    }
}
