/*
 * Runtime-retained annotation naming the BaseMvpPresenter subclass to use; @Inherited lets
 * subclasses of an annotated class report it too.
 */
package com.health.internethospital.baseframework.factory;

import com.health.internethospital.baseframework.base.BaseMvpPresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类描述：Presenter的注解
 */

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends BaseMvpPresenter> value();
}
