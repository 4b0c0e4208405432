package com.health.internethospital.baseframework.proxy;

import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.base.BaseMvpView;
import com.health.internethospital.baseframework.factory.PresenterMvpFactory;

/**
 * Description: Proxy 接口，多个 Proxy 使用一个接口标准
 */

public interface PresenterProxyInterface<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {
    /**
     * 获取创建p层的工厂
     * @return
     */
    public PresenterMvpFactory<V, P> getPresenterFactory();

    /**
     * 设置创建p层的工厂
     * @param presenterFactory
     */
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory);

    /**
     * 获取需要创建的Presenter
     * @return
     */
    public P getMvpPresenter();
}
