/*
 * Keeps at most one java.util.Observer per string key on a shared singleton. registObserver
 * removes any earlier registration for the key, wraps the callback in an Observer, attaches it,
 * and records both in two maps so removeObserver can detach it later. The callback fires when the
 * Observable notifies its observers, which it does only after setChanged has been called.
 */
package com.prirator.mm.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 按名称登记对后台数据（Observable）的观察：数据更新后回调 IMyObserverUpdate。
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

    public void registObserver(String key, Observable observable, final IMyObserverUpdate update) {
        removeObserver(key);
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The Observable and the argument are dropped, so the callback learns only that an
                // update happened.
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
        if (observable != null && observer != null) {
            observable.deleteObserver(observer);
        }
    }

    public interface IMyObserverUpdate {
        void observerUpdate();
    }
}
