/*
 * Gives fragments the same generic view lookup as the activity base, searching only within the
 * fragment's root view.
 */
package com.health.internethospital.baseframework.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 查找控件：$(id) 在 mRootView 中查找并返回所需的控件类型。放在不带泛型的类中，使不写泛型参数继承 BaseFragment 的页面也能直接使用
 */
public abstract class BaseViewFragment extends Fragment {

    /**
     * Must be assigned before $ is called, otherwise the lookup throws NullPointerException.
     */
    protected View mRootView;

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) mRootView.findViewById(id);
    }
}
