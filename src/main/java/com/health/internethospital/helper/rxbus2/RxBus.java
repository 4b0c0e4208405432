/*
 * Provides a process-wide event bus. post pushes any object into one serialized PublishSubject,
 * and toObservable hands each subscriber only the events that are instances of a given class.
 */
package com.health.internethospital.helper.rxbus2;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线
 */
public class RxBus {

    private static volatile RxBus defaultInstance;
    /**
     * toSerialized lets post be called from several threads at once. A PublishSubject delivers
     * only events posted after subscription, so nothing is replayed to late subscribers.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    /**
     * Double-checked locking on the volatile field creates the instance at most once.
     */
    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
