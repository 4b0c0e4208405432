/*
 * Fragment base for MVP screens that creates and attaches the presenter in onCreate, before any
 * view exists. The layout is inflated in onCreateView and stored in the inherited mRootView; views
 * are bound and data loaded in onActivityCreated, once the host activity's own onCreate has
 * returned. State saving and teardown are forwarded to the presenter, and a loading dialog shown
 * over the host activity backs showProgress and hideProgress.
 */
package com.health.internethospital.baseframework.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.factory.PresenterMvpFactory;
import com.health.internethospital.baseframework.proxy.PresenterProxyInterface;
import com.health.internethospital.view.widget.LoadingDialog;

/**
 * Fragment基类：onCreateView 填充 getLayoutId 的布局到 mRootView 并 bindView，视图创建后 initData；
 * 类上有 @CreatePresenter 时创建 Presenter 并关联本 View
 */
public abstract class BaseFragment<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends BaseViewFragment
        implements PresenterProxyInterface<V, P>, BaseMvpView {

    private PresenterMvpFactory<V, P> mFactory;
    private P mPresenter;
    private Dialog mLoadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CreatePresenter annotation = getClass().getAnnotation(CreatePresenter.class);
        if (annotation != null) {
            mFactory = () -> {
                try {
                    // The annotated class needs an accessible no-argument constructor; a failure
                    // aborts onCreate with a RuntimeException.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // BaseListFragment 在 onViewCreated 中自行 bindView，这里不再重复绑定
        if (!(this instanceof BaseListFragment)) {
            bindView(savedInstanceState);
        }
        // initData runs for every subclass, list fragments included, after any binding.
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(Bundle savedInstanceState);

    /**
     * Empty by default, so subclasses override it only when they load data.
     */
    protected void initData() {
    }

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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void showProgress() {
        // The dialog needs the host activity as its context; while detached, nothing is shown.
        if ((mLoadingDialog == null || !mLoadingDialog.isShowing()) && getActivity() != null) {
            mLoadingDialog = LoadingDialog.show(getActivity());
        }
    }

    @Override
    public void hideProgress() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Clearing the reference lets the next showProgress create a new dialog.
        mLoadingDialog = null;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first, then the view detached and the presenter destroyed, all
        // before super.onDestroy.
        hideProgress();
        if (mPresenter != null) {
            mPresenter.onDetachMvpView();
            mPresenter.onDestroyPersenter();
        }
        super.onDestroy();
    }
}
