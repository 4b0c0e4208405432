/*
 * Merges each search reply into the shared fragment's doctor, hospital and department lists and
 * counts it in fragment.loadedCount. Successes and failures both count, so showResults runs once
 * the third reply arrives even if some requests failed.
 */
package com.prirator.mm.module.fragment.search;

import android.widget.Toast;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

/**
 * 搜索的三个请求（医院、医生、科室）共用的回调：结果汇总，三个都返回后显示
 */
class SearchResultCallback extends RequestCallback {
    private final SearchResultFragment fragment;

    SearchResultCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        if (code == 1 && obj != null) {
            SearchResult result = (SearchResult) obj;
            // A category may be absent from a reply. addAll appends, so results build up across
            // the replies.
            if (result.getExpertBody() != null) fragment.docResults.addAll(result.getExpertBody());
            if (result.getHospitalBody() != null) fragment.hospitalResults.addAll(result.getHospitalBody());
            if (result.getDeptBody() != null) fragment.deptResults.addAll(result.getDeptBody());
        }
        onLoaded();
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        MmApplication.getInstance().showToast(MmApplication.getInstance().getString(R.string.net_error_msg), Toast.LENGTH_LONG);
        onLoaded();
    }

    private void onLoaded() {
        fragment.loadedCount++;
        // Equality fires once, on the third reply. loadedCount must be reset to 0 before a new
        // search, or it never equals 3 again.
        if (fragment.loadedCount == 3) {
            fragment.showResults(fragment.docResults, fragment.hospitalResults, fragment.deptResults);
        }
    }
}
