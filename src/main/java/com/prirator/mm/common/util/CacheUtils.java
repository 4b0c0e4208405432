package com.prirator.mm.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 数据更新观察：按 key 登记对某个被观察对象（如 HSPSServiceHttp）的观察，对象通知时回调 observerUpdate
 */
public class CacheUtils {

    private static CacheUtils instance;

    private final Map<String, Observable> observables = new HashMap<>();
    private final Map<String, Observer> observers = new HashMap<>();

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    /**
     * 同一 key 再次登记时替换之前的观察
     */
    public void registObserver(String key, Observable observable, final IMyObserverUpdate update) {
        removeObserver(key);
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                update.observerUpdate();
            }
        };
        observable.addObserver(observer);
        observables.put(key, observable);
        observers.put(key, observer);
    }

    public void removeObserver(String key) {
        Observable observable = observables.remove(key);
        Observer observer = observers.remove(key);
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    public interface IMyObserverUpdate {
        void observerUpdate();
    }
}
