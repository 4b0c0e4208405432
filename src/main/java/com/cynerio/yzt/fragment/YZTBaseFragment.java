/*
 * Base fragment that gives subclasses the host activity's user, a guarded finish, an empty
 * initView hook and the application's shared progress dialog.
 */
package com.cynerio.yzt.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.cynerio.yzt.activity.YZTBaseActivity;

public class YZTBaseFragment extends Fragment {

    /**
     * Returns null when the fragment is detached or hosted by an activity other than
     * YZTBaseActivity.
     */
    public User user() {
        FragmentActivity activity = getActivity();
        if (activity instanceof YZTBaseActivity)
            return ((YZTBaseActivity) activity).user();
        return null;
    }

    /**
     * Does nothing while detached.
     */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null)
            activity.finish();
    }

    public void initView() {
    }

    public void showProgress() {
        MmApplication.getInstance().showNormalProgressDialog(getActivity());
    }

    public void dismisProgress() {
        MmApplication.getInstance().dismissProgressDialog();
    }
}
