/*
 * Searches by a keyword and shows three sections: doctors, hospitals and departments. Each section
 * lists at most two rows and shows a "more" label when it has more than two. search decides
 * whether the keyword is a department code or a hospital code, clears previous results and sends
 * three requests that share one callback. showResults copies the given lists into the adapters'
 * backing lists, shows or hides each section by size, shows the no-data view only when all three
 * are empty, and dismisses the progress dialog. The views are built once, and the first search
 * runs from initViews using the "text" argument.
 */
package com.prirator.mm.module.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapUtil;
import com.prirator.mm.common.util.InputValidator;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.entity.SearchResult.DocResult;
import com.prirator.mm.entity.SearchResult.HospitalResult;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.RequestCallback;
import com.prirator.mm.module.BasicFragment;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BasicFragment {

    protected View rootView;
    /**
     * Each section has its own ListView, "more" label and container layout; the container is
     * hidden when its section is empty.
     */
    private ListView hosListView;
    private ListView docListView;
    private ListView depListView;

    private TextView tvMoreHos;
    private TextView tvMoreDoc;
    private TextView tvMoreDep;

    // 布局
    private View hosLayout;
    private View docLayout;
    private View depLayout;
    private View noDataView;

    /**
     * Each adapter reads its matching list field below on every call and never shows more than two
     * rows.
     */
    private BaseAdapter hosAdapter;
    private BaseAdapter docAdapter;
    private BaseAdapter depAdapter;

    /**
     * Rebuilt in showResults and then replaced by what getParamHosList returns. HosAdapter reads
     * the field on each call, so it always sees the new list.
     */
    private List<Hos> hosList = new ArrayList<Hos>();
    /**
     * Cleared and refilled in place by showResults; never reassigned.
     */
    private List<DocResult> docList = new ArrayList<SearchResult.DocResult>();
    private List<HospitalResult> depList = new ArrayList<SearchResult.HospitalResult>();

    /**
     * Set from the "text" argument, and overwritten by search with each new keyword before it is
     * validated.
     */
    String keyword = "";

    /**
     * Reset to 0 by search before the three requests are sent.
     */
    Integer loadedCount = 0;

    /**
     * Emptied at the start of each search and passed to showResults, so the screen is cleared
     * before new results arrive.
     */
    ArrayList<DocResult> docResults = new ArrayList<SearchResult.DocResult>();
    ArrayList<HospitalResult> hospitalResults = new ArrayList<SearchResult.HospitalResult>();
    ArrayList<HospitalResult> deptResults = new ArrayList<SearchResult.HospitalResult>();

    /**
     * One callback instance serves all three search requests; showResults itself ends by
     * dismissing the progress dialog.
     */
    private RequestCallback resultCallback = new SearchResultCallback(this).setManualDismissDiaFlag(true);

    /**
     * The text is stored under "text", where initViews reads it as the first keyword.
     */
    public static SearchResultFragment newInstance(String text) {

        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views are created and the first search runs only when rootView is null; later calls
        // reuse the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_result, null);
            initViews(savedInstanceState);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * The adapters are set before search runs, because search calls showResults at once, and
     * showResults notifies all three adapters and toggles noDataView.
     */
    private void initViews(Bundle savedInstanceState) {
        hosLayout = rootView.findViewById(R.id.linearLayout1);
        docLayout = rootView.findViewById(R.id.linearLayout2);
        depLayout = rootView.findViewById(R.id.linearLayout3);
        noDataView = rootView.findViewById(R.id.include);
        // The shared no-data layout is retitled for search and its description line is hidden.
        noDataView.findViewById(R.id.no_data_error_tip_descp).setVisibility(View.GONE);
        ((TextView) noDataView.findViewById(R.id.no_data_error_tip_title)).setText("未搜索到内容");

        hosListView = (ListView) rootView.findViewById(R.id.listView1);
        docListView = (ListView) rootView.findViewById(R.id.listView2);
        depListView = (ListView) rootView.findViewById(R.id.listView3);
        tvMoreHos = (TextView) rootView.findViewById(R.id.tv_more1);
        tvMoreDoc = (TextView) rootView.findViewById(R.id.tv_more2);
        tvMoreDep = (TextView) rootView.findViewById(R.id.tv_more3);
        keyword = getArguments().getString("text");
        tvMoreDoc.setOnClickListener(new MoreDocClickListener(this));
        tvMoreHos.setOnClickListener(new MoreHosClickListener(this));
        tvMoreDep.setOnClickListener(new MoreDepClickListener(this));

        hosAdapter = new HosAdapter();
        docAdapter = new DocAdapter();
        depAdapter = new DepAdapter();
        hosListView.setAdapter(hosAdapter);
        docListView.setAdapter(docAdapter);
        depListView.setAdapter(depAdapter);
        hosListView.setOnItemClickListener(new HosItemClickListener(this));
        docListView.setOnItemClickListener(new DocItemClickListener(this));
        depListView.setOnItemClickListener(new DepItemClickListener(this));

        search(getActivity(), keyword);
    }

    /**
     * The keyword is tried as a name first, then as a code, so a keyword that passes both checks
     * is sent as the department code. If it passes neither, a toast is shown and the current
     * results and request state are left as they were.
     */
    public void search(final Context context, String keyword) {
        String deptCode = "";
        String hosCode = "";

        this.keyword = keyword;
        if (InputValidator.isValidName(keyword)) {
            deptCode = keyword;
        } else if (InputValidator.isValidCode(keyword)) {
            hosCode = keyword;
        } else {
            MmApplication.getInstance().showToast("抱歉，您输入的格式有误，请重新输入！", Toast.LENGTH_LONG);
            return;
        }

        // Resetting before sending keeps results from the previous keyword out of the new search.
        loadedCount = 0;
        docResults.clear();
        hospitalResults.clear();
        deptResults.clear();
        // Calling showResults with the three empty lists hides every section, shows the no-data
        // view and dismisses any dialog. That is why noDataView is hidden again and the progress
        // dialog is shown only afterwards.
        showResults(docResults, hospitalResults, deptResults);

        // 加载提示
        noDataView.setVisibility(View.GONE);
        MmApplication.getInstance().showProgressDialog(context);
        // The three requests differ only in their third argument ("0", "1", "2") and each carries
        // the current user's session id.
        mHttpEvent.sendRequest(new ApiRequest().search(deptCode, hosCode, "0", mLoginEvent.getCurrentUser().getSessionId(), "", ""),
                SearchResult.class, resultCallback);
        mHttpEvent.sendRequest(new ApiRequest().search(deptCode, hosCode, "1", mLoginEvent.getCurrentUser().getSessionId(), "", ""),
                SearchResult.class, resultCallback);
        mHttpEvent.sendRequest(new ApiRequest().search(deptCode, hosCode, "2", mLoginEvent.getCurrentUser().getSessionId(), "", ""),
                SearchResult.class, resultCallback);
    }

    /**
     * Each section follows the same rule. With zero rows, its layout is hidden. With one or two
     * rows, it is shown without the "more" label. With more than two, it is shown with the label.
     * For example, five doctors show the section, the label and two rows.
     */
    final void showResults(List<DocResult> docList, List<HospitalResult> hosList,
            List<HospitalResult> depList) {
        // 刷新医生
        {
            noDataView.setVisibility(View.GONE);
            this.docList.clear();
            this.docList.addAll(docList);
            if (this.docList.size() == 0) {
                docLayout.setVisibility(View.GONE);
            } else if (this.docList.size() > 2) {
                docLayout.setVisibility(View.VISIBLE);
                tvMoreDoc.setVisibility(View.VISIBLE);
            } else {
                docLayout.setVisibility(View.VISIBLE);
                tvMoreDoc.setVisibility(View.GONE);
            }
            docAdapter.notifyDataSetChanged();
        }
        // 刷新医院
        {
            this.hosList.clear();
            // Only code and name are carried into the new Hos objects. The section then follows
            // the list getParamHosList returns, not the raw result count.
            for (HospitalResult hos : hosList) {
                Hos hospitalInfo = new Hos();
                hospitalInfo.setHospitalCode(hos.getHospitalCode());
                hospitalInfo.setHospitalName(hos.getHospitalName());
                this.hosList.add(hospitalInfo);
            }
            // The checks below use the list getParamHosList returns.
            this.hosList = this.mDbEvent.getParamHosList(this.hosList);
            if (this.hosList.size() == 0) {
                hosLayout.setVisibility(View.GONE);
            } else if (this.hosList.size() > 2) {
                hosLayout.setVisibility(View.VISIBLE);
                tvMoreHos.setVisibility(View.VISIBLE);
            } else {
                hosLayout.setVisibility(View.VISIBLE);
                tvMoreHos.setVisibility(View.GONE);
            }
            this.hosAdapter.notifyDataSetChanged();
        }
        // 刷新科室
        {
            this.depList.clear();
            this.depList.addAll(depList);
            if (this.depList.size() == 0) {
                depLayout.setVisibility(View.GONE);
            } else if (this.depList.size() > 2) {
                depLayout.setVisibility(View.VISIBLE);
                tvMoreDep.setVisibility(View.VISIBLE);
            } else {
                depLayout.setVisibility(View.VISIBLE);
                tvMoreDep.setVisibility(View.GONE);
            }
            this.depAdapter.notifyDataSetChanged();
        }
        // 无数据
        if (docList.size() == 0 &&
                this.hosList.size() == 0 &&
                this.depList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        }

        // The dialog is dismissed at the end of every call, including the empty call search makes
        // before it sends its requests.
        MmApplication.getInstance().dismissProgressDialog();
    }

    /**
     * Hospital rows filled from the hosList field, capped at two like the other sections.
     */
    class HosAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hosList.size() <= 2 ? hosList.size() : 2;
        }

        @Override
        public Object getItem(int position) {
            return hosList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HosViewHolder holder = null;
            if (convertView == null) {
                holder = new HosViewHolder(parent.getContext(), R.layout.view_item_hos_recommend_lv);
                convertView = holder.rootView;
                convertView.setTag(holder);
            } else {
                holder = (HosViewHolder) convertView.getTag();
            }
            Hos h = hosList.get(position);
            holder.titleTv.setText(h.getHospitalName());
            // Only "0" hides and only "1" shows each string-valued service label; any other value
            // leaves that label's visibility as it was.
            if (("0").equals(h.getIsSupportReg())) {
                holder.regTv.setVisibility(View.GONE);
            } else if (("1").equals(h.getIsSupportReg())) {
                holder.regTv.setVisibility(View.VISIBLE);
            }
            // The list-pay flag is a boolean, so it is set directly instead of compared with "0"
            // and "1".
            holder.payTv.setVisibility(h.getIsSupportListPay() ? View.VISIBLE : View.GONE);
            if (("0").equals(h.getIsSupportQueue())) {
                holder.queueTv.setVisibility(View.GONE);
            } else if (("1").equals(h.getIsSupportQueue())) {
                holder.queueTv.setVisibility(View.VISIBLE);
            }
            if (("0").equals(h.getIsSupportReport())) {
                holder.reportTv.setVisibility(View.GONE);
            } else if (("1").equals(h.getIsSupportReport())) {
                holder.reportTv.setVisibility(View.VISIBLE);
            }
            if (("0").equals(h.getIsSupportHospitalized())) {
                holder.hospitalizedTv.setVisibility(View.GONE);
            } else if (("1").equals(h.getIsSupportHospitalized())) {
                holder.hospitalizedTv.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Inflates the hospital row layout once and keeps its labels; the holder is stored as the
         * row's tag for reuse.
         */
        class HosViewHolder {
            private TextView titleTv;
            private TextView regTv;
            private TextView payTv;
            private TextView queueTv;
            private TextView reportTv;
            private TextView hospitalizedTv;
            private View rootView;

            public HosViewHolder(Context context, int layoutId) {
                rootView = View.inflate(context, layoutId, null);
                titleTv = (TextView) rootView.findViewById(R.id.hos_select_item_title);
                regTv = (TextView) rootView.findViewById(R.id.hos_select_item_reg_tv);
                payTv = (TextView) rootView.findViewById(R.id.hos_select_item_pay);
                queueTv = (TextView) rootView.findViewById(R.id.hos_select_item_queue);
                reportTv = (TextView) rootView.findViewById(R.id.hos_select_item_report);
                hospitalizedTv = (TextView) rootView.findViewById(R.id.hos_select_item_hospitailzed);
            }
        }
    }

    /**
     * Doctor rows with an avatar, name, specialty and hospital, capped at two.
     */
    class DocAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils = null;

        public DocAdapter() {
            // Built in initViews while the fragment is attached, so getActivity supplies the
            // context; R.drawable.bg_doctor_default is passed to the loader.
            bitmapUtils = BitmapUtil.getBitmapUtils(getActivity(), R.drawable.bg_doctor_default);
        }

        @Override
        public int getCount() {
            return docList.size() <= 2 ? docList.size() : 2;
        }

        @Override
        public Object getItem(int position) {
            return docList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DocViewHolder holder = null;
            if (convertView == null) {
                holder = new DocViewHolder(parent.getContext(), R.layout.view_item_searchdoc_lv);
                convertView = holder.rootView;

                convertView.setTag(holder);
            } else {
                holder = (DocViewHolder) convertView.getTag();
            }

            DocResult d = docList.get(position);
            // 头像
            bitmapUtils.display(holder.docImage, d.getImgUrl());
            // 名
            holder.nameTv.setText(d.getExpertName());
            // 专长
            holder.dowhatTv.setText(d.getDoWhat());
            // 医院
            holder.fromTv.setText(d.getHosName());

            return convertView;
        }

        class DocViewHolder {
            private ImageView docImage;
            private TextView nameTv;
            private TextView fromTv;
            private TextView dowhatTv;

            private View rootView;

            public DocViewHolder(Context context, int layoutId) {
                rootView = View.inflate(context, layoutId, null);

                docImage = (ImageView) rootView.findViewById(R.id.img_doctor_image);
                nameTv = (TextView) rootView.findViewById(R.id.tv_doc_name);
                dowhatTv = (TextView) rootView.findViewById(R.id.tv_doc_dowhat);
                fromTv = (TextView) rootView.findViewById(R.id.tv_doc_from);
            }
        }

    }

    /**
     * Department rows showing the hospital name and department name of each HospitalResult, capped
     * at two.
     */
    public class DepAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return depList.size() <= 2 ? depList.size() : 2;
        }

        @Override
        public Object getItem(int position) {
            return depList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DepViewHolder holder = null;
            if (convertView == null) {
                holder = new DepViewHolder(parent.getContext(), R.layout.item_search_dep);

                convertView = holder.rootView;

                convertView.setTag(holder);
            } else {
                holder = (DepViewHolder) convertView.getTag();
            }

            HospitalResult d = depList.get(position);
            // 医院名
            holder.hosTv.setText(d.getHospitalName());
            // 科室名
            holder.deptTv.setText(d.getDeptName());

            return convertView;
        }

        /**
         * Holds the two labels of a department row so recycled rows skip findViewById.
         */
        class DepViewHolder {
            private TextView hosTv;
            private TextView deptTv;

            private View rootView;

            public DepViewHolder(Context context, int layoutId) {
                rootView = View.inflate(context, layoutId, null);

                hosTv = (TextView) rootView.findViewById(R.id.search_dep_hos);
                deptTv = (TextView) rootView.findViewById(R.id.search_dep_dep);
            }
        }

    }
}
