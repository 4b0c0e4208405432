// Stand-in for OkRx2's ObservableBody (com.lzy.net:okrx2, served by no registry): the call as an RxJava 2
// Observable that emits the converted body once.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;

import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(final Call<T> call) {
        return Observable.create(emitter -> {
            emitter.setCancellable(call::cancel);
            T body;
            try {
                body = call.execute();
            } catch (Throwable e) {
                if (!emitter.isDisposed()) emitter.onError(e);
                return;
            }
            if (emitter.isDisposed()) return;
            if (body == null) {
                emitter.onError(new NullPointerException("body == null"));
                return;
            }
            emitter.onNext(body);
            emitter.onComplete();
        });
    }
}
