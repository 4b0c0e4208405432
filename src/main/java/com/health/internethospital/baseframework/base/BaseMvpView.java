/*
 * Contract for MVP views: showing and hiding a progress indicator.
 */
package com.health.internethospital.baseframework.base;

/**
 * MVPView接口基类
 *
 */
public interface BaseMvpView {
    
    void showProgress();


    void hideProgress();
}
