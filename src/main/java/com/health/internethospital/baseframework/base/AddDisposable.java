/*
 * Lets an object take an RxJava Disposable to hold or dispose later.
 */
package com.health.internethospital.baseframework.base;

import io.reactivex.disposables.Disposable;

public interface AddDisposable {

    void addDisposable(Disposable d);
}
