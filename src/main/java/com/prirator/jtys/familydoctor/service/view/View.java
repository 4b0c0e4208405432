package com.prirator.jtys.familydoctor.service.view;

/**
 * MVP 中的 View 层：Presenter.attachView 接收它，各请求的回调接口继承它。
 */
public interface View {
}
