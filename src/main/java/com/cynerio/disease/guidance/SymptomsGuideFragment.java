/*
 * Extends the shared symptoms guide fragment unchanged and declares the callback type used when a
 * disease is picked.
 */
package com.cynerio.disease.guidance;

import android.app.Activity;

import com.prirator.mm.module.fragment.SymptomsGuideFragment2;

/**
 * 症状指南（本模块的 SymptomsGuideFragment2）；OnItemCallBack 为选中疾病后的回调。
 */
public class SymptomsGuideFragment extends SymptomsGuideFragment2 {

    /**
     * Receives the hosting activity and the chosen Disease.
     */
    public interface OnItemCallBack {
        void onCallback(Activity mContext, Disease diseasesData);
    }
}
