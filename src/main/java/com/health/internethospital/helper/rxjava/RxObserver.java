/*
 * Adapts Observer to two callbacks. Items go to _onNext, and errors reach _onError as text: the
 * exception's own message for ServerException, or one fixed network-error text for anything else.
 */
package com.health.internethospital.helper.rxjava;

import com.health.internethospital.helper.ServerException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 统一的订阅者：服务端错误给出服务端提示，其余给出网络错误提示
 */
public abstract class RxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        _onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Every other Throwable, whatever its cause, maps to the same generic network message.
        _onError(e instanceof ServerException ? e.getMessage() : "网络异常，请稍后再试");
    }

    @Override
    public void onComplete() {
    }

    /**
     * Override to keep the Disposable, for example to dispose when a page closes.
     */
    public void _onSubscribe(Disposable d) {
    }

    public abstract void _onNext(T t);

    public abstract void _onError(String msg);
}
