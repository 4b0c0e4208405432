/*
 * Activity base for the module's MVP screens that ties a presenter's lifecycle to the activity's.
 * onCreate first makes sure the module context exists, then creates and attaches the presenter,
 * and only then inflates the layout and calls bindView and initData, so the presenter is ready
 * when those run. Later callbacks forward state saving and teardown to the presenter, a loading
 * dialog backs showProgress and hideProgress, and subscriptions registered through addDisposable
 * are cleared on destroy.
 */
package com.health.internethospital.baseframework.base;

import android.app.Dialog;
import android.os.Bundle;

import com.health.internethospital.NetHosApplication;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.factory.PresenterMvpFactory;
import com.health.internethospital.baseframework.proxy.PresenterProxyInterface;
import com.health.internethospital.view.widget.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity基类：布局由 getLayoutId 给出，依次 bindView、initData；
 * 类上有 @CreatePresenter 时创建 Presenter 并关联本 View
 */
public abstract class BaseActivity<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends BaseViewActivity
        implements PresenterProxyInterface<V, P>, BaseMvpView, AddDisposable {

    private PresenterMvpFactory<V, P> mFactory;
    private P mPresenter;
    private Dialog mLoadingDialog;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetHosApplication.init(getApplication());
        final CreatePresenter annotation = getClass().getAnnotation(CreatePresenter.class);
        if (annotation != null) {
            mFactory = () -> {
                try {
                    // The annotated class needs an accessible no-argument constructor; otherwise
                    // the RuntimeException below aborts onCreate.
                    return (P) annotation.value().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Presenter创建失败", e);
                }
            };
            mPresenter = mFactory.createMvpPresenter();
            mPresenter.onCreatePersenter(savedInstanceState);
            // The unchecked cast relies on the subclass itself implementing V.
            mPresenter.onAttachMvpView((V) this);
        }
        setContentView(getLayoutId());
        bindView(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mFactory;
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        // Replacing the factory does not recreate mPresenter, which onCreate already built.
        mFactory = presenterFactory;
    }

    @Override
    public P getMvpPresenter() {
        return mPresenter;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            // A call while a dialog is showing reuses it, and none is created once the activity is
            // finishing.
            if (!isFinishing()) {
                mLoadingDialog = LoadingDialog.show(this);
            }
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Clearing the reference lets the next showProgress build a new dialog.
        mLoadingDialog = null;
    }

    @Override
    public void addDisposable(Disposable d) {
        mDisposables.add(d);
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        // clear disposes every subscription added so far and leaves the container usable for more.
        mDisposables.clear();
        if (mPresenter != null) {
            // The view is detached before the presenter is destroyed, and both happen before
            // super.onDestroy.
            mPresenter.onDetachMvpView();
            mPresenter.onDestroyPersenter();
        }
        super.onDestroy();
    }
}
