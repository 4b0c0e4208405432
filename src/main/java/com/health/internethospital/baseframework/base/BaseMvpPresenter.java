/*
 * Keeps the MVP view reference between onAttachMvpView and onDetachMvpView; the other lifecycle
 * hooks are empty for subclasses to override.
 */
package com.health.internethospital.baseframework.base;

import android.os.Bundle;

/**
 * Presenter基类：持有 View，View 销毁时解除
 */
public class BaseMvpPresenter<V extends BaseMvpView> {

    private V mMvpView;

    public void onCreatePersenter(Bundle savedState) {
    }

    public void onAttachMvpView(V mvpView) {
        mMvpView = mvpView;
    }

    public void onDetachMvpView() {
        mMvpView = null;
    }

    public void onDestroyPersenter() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Returns null before attach and after detach, so work that can outlive the view must check
     * it.
     */
    public V getMvpView() {
        return mMvpView;
    }
}
