/*
 * Base class for the YZT screens, adding shared helpers on top of BasicActivity. Subclasses call
 * initViewTitle after their layout is inflated to set up a back-navigating toolbar. They call
 * replace to swap fragments, user to read the logged-in user, and showProgress and dismisProgress
 * to drive one application-wide progress dialog.
 */
package com.cynerio.yzt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixnetia.sts.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.module.BasicActivity;

public abstract class YZTBaseActivity extends BasicActivity {
    protected Toolbar mToolbar;
    /**
     * Public, static and not final, so any code can reassign this shared key.
     */
    public static String FORM = "from";

    public void initViewTitle(String title) {
        // Must be called after the layout containing this id is set, or findViewById returns null
        // and the next line throws.
        mToolbar = (Toolbar) findViewById(R.id.title);
        mToolbar.setNavigationIcon(com.prirator.medical.R.drawable.arrow_left_press_new);
        mToolbar.setSubtitle(title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon simply closes this screen.
                finish();
            }
        });
    }

    /**
     * Needs a container with id fragment in the current layout, and it replaces whatever fragment
     * is there.
     */
    public void replace(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(com.prirator.medical.R.id.fragment, fragment);
        // Commits even after the activity state was saved, so the change can be lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public User user() {
        // Reads the user from the login-event object inherited from BasicActivity.
        return mLoginEvent.getCurrentUser();
    }

    public void showProgress() {
        // The dialog belongs to the application singleton, so dismisProgress closes it no matter
        // which screen opened it.
        MmApplication.getInstance().showNormalProgressDialog(this);
    }

    public void dismisProgress() {
        MmApplication.getInstance().dismissProgressDialog();
    }

}
