/*
 * Shows a list of PatientInfo items in a RecyclerView, in a dialog that spans the full width at
 * the bottom of the screen. Tapping a row or the tv_et_wzr text reports to the OnItemClickListener
 * and closes the dialog; cancel only closes it. Views are bound through ButterKnife in onCreate,
 * released in onStop and bound again in onStart. setPatientInfoList needs the adapter that
 * onCreate creates.
 */
package com.prirator.jtys.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prirator.jtys.adapter.docconsult.DialogDocSelectorWZRAdapter;
import com.prirator.mm.entity.PatientInfo;
import com.cynerio.newlib.R;
import com.cynerio.newlib.base.BaseAdapter;

import java.util.List;

public class DocConsultSelectorWZRDialog extends Dialog {

    RecyclerView rcWzr;
    TextView tvEtWzr;
    TextView tvCancel;
    private Unbinder unbinder;
    private OnItemClickListener onItemClickListener;
    /**
     * Callbacks are made only when a listener is set, and the dialog dismisses itself right after
     * either one.
     */
    public interface OnItemClickListener {
        void etWZRClickListener();
        void rcItemClickListener(Object object);
    }

    private DialogDocSelectorWZRAdapter adapter;

    public DocConsultSelectorWZRDialog(Context context) {
        super(context, R.style.dialog_simple_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prirator.medical.R.layout.dialog_doc_cst_wzr);
        // Binding must follow setContentView so the views exist, and must precede initData, which
        // uses rcWzr.
        unbinder = ButterKnife.bind(this);
        initWindow();
        initData();
    }

    protected void initWindow() {

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // BOTTOM gravity with full width and wrapped height pins the dialog to the bottom edge of
        // the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public void initData(){

        rcWzr.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        adapter = new DialogDocSelectorWZRAdapter();
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position, Object obj) {
                if (onItemClickListener != null) {
                    onItemClickListener.rcItemClickListener(obj);
                }
                dismiss();
            }
        });
        rcWzr.setAdapter(adapter);

    }

    /**
     * Single click target for both bound text views, told apart by id: tv_cancel comes from the
     * imported library R class, tv_et_wzr from com.prirator.medical.R.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == com.prirator.medical.R.id.tv_et_wzr) {
            if (onItemClickListener != null) {
                onItemClickListener.etWZRClickListener();
            }
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // unbinder is null only after onStop, so a dialog started again gets its views rebound;
        // the first start skips this because onCreate has already bound them.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling unbinder is what tells onStart that binding is needed again.
        unbinder.unbind();
        unbinder = null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the whole list: clears the adapter's items, adds the new ones and refreshes. Call
     * it only after onCreate, because adapter is null before that.
     */
    public void setPatientInfoList(List<PatientInfo> patientInfoList) {

        adapter.getList().clear();
        adapter.addList(patientInfoList);
        adapter.notifyDataSetChanged();

    }
}
