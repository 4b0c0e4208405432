/*
 * Contract for objects that build presenters; the generics tie each presenter P to the view type V
 * it drives.
 */
package com.health.internethospital.baseframework.factory;

import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.base.BaseMvpView;

public interface PresenterMvpFactory<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {
    /**
     * 创建Presenter
     * @return  Presenter
     */
    P createMvpPresenter();
}
