/*
 * Shows one of two child pages in a single container, chosen by a hospital code saved in shared
 * preferences: a hospital list when no code is saved, or a hospital website page when one is.
 * Picking a hospital in the list saves its code and name and swaps in the website page, while the
 * website page's click listener clears both values and swaps back. Both child fragments are built
 * lazily and kept in fields so that switching reuses them. The container view is inflated once and
 * reused while the retained instance lives.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.medical.R;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.fragment.HospitalNewFragment;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.util.Map;

/**
 * 医院页面的容器fragment
 */
public class HosContainerFragment extends BasicFragment{

    public static HosContainerFragment newInstance() {
        Bundle args = new Bundle();
        HosContainerFragment fragment = new HosContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View mRootView;

    /**
     * Cached child pages, built on first need and reused on each switch. Both are dropped on a
     * configuration change.
     */
    private HospitalNewFragment mHospitalFragment;

    private HosWebsiteFragment mHosWebsiteFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_hos_container, container, false);
            // The child page is chosen only on the first inflate. Later calls that reuse the view
            // keep whatever the child manager already shows.
            replaceFragment(checkFragment());
        }
        // Detaches a reused view from its earlier container so it can be added again without an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            mRootView = null;
            // The pages keep their own root views, so new ones are made for the new activity.
            mHospitalFragment = null;
            mHosWebsiteFragment = null;
        }
    }

    @Override
    public void onResume() {
        tabFragStatistics = true;
        super.onResume();
    }

    private void replaceFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_hos_container_fl, newFragment);
        // commitAllowingStateLoss lets a swap go through even after the state has been saved, for
        // example from a late click. A change made that way can be lost if the activity is later
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private Fragment checkFragment() {
        Map<String, String> recordSpMap = SharePrefereceHelper.getInstance().getHosWebsiteRecordSp();
        String hospitalCode = recordSpMap.get("HOSPITAL_WEBSITE_CODE");
        String hospitalName = recordSpMap.get("HOSPITAL_WEBSITE_NAME");
        // TextUtils.isEmpty treats null as empty, so a missing key selects the list.
        // updateFragmentData("", "") from the website page's click also leads back to the list.
        if (TextUtils.isEmpty(hospitalCode)) {
            if (mHospitalFragment == null) {
                mHospitalFragment = HospitalNewFragment.newInstance("0010");
                mHospitalFragment.setItemClickListener(new TzjAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(TzjAdapter adapter, View view, int position, Object o) {
                        // Only Hos items trigger a switch, and other item objects are ignored.
                        if (o instanceof Hos) {
                            Hos hos = (Hos) o;
                            updateFragmentData(hos.getHospitalCode(), hos.getHospitalName());
                        }
                    }
                });
            }
            return mHospitalFragment;
        } else {
            if (mHosWebsiteFragment == null) {
                mHosWebsiteFragment = HosWebsiteFragment.newInstance(false);
                mHosWebsiteFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateFragmentData("", "");
                    }
                });
            }
            // Called on every selection, including when the cached page is reused, so the page
            // shows the newly saved hospital.
            mHosWebsiteFragment.updateHosCode(hospitalCode, hospitalName);
            return mHosWebsiteFragment;
        }
    }

    private void updateFragmentData(String hosCode, String hosName) {
        // When detached, this returns before anything is saved, so the preferences stay unchanged.
        if (getActivity() == null) {
            return;
        }
        // Saving must come before checkFragment, which reads the choice back from preferences.
        SharePrefereceHelper.getInstance().setHosWebsiteRecordSp(hosCode, hosName);
        replaceFragment(checkFragment());
    }
}
