/*
 * Collects a six-digit payment password from an on-screen keypad and submits the payment. A
 * GridView shows the digits 1–9 from list, tv0 supplies 0, and imgDelete removes the last digit.
 * Each digit goes through addPassword into passwordList and appears in the matching tvPass slot.
 * The sixth digit triggers ApplyTypeC0101 with hosCode, depId, payMoney, the ID number, the
 * processed password and orderNo, and the outcome is reported to YZTPayActivity.setResult.
 * onViewClicked is wired by the binding class.
 */
package com.cynerio.yzt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.cynerio.yzt.activity.YZTForgotPasswordActivity;
import com.cynerio.yzt.activity.YZTPayActivity;
import com.cynerio.yzt.activity.YZTResultActivity;
import com.cynerio.yzt.api.ApplyTypeC0101;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.cynerio.yzt.util.ZFPasswordInputUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class YZTPayPwdFragment extends YZTBaseFragment {

    TextView tvTitle;
    ImageView imgCancel;
    TextView tvPass1;
    TextView tvPass2;
    TextView tvPass3;
    TextView tvPass4;
    TextView tvPass5;
    TextView tvPass6;
    View lineBottom;
    TextView tvForgotPassword;
    GridView gv;
    TextView tv0;
    ImageButton imgDelete;
    private View mRoot;
    private String hosCode, depId, orderNo;
    /**
     * Filled from the arguments on first view creation. payMoney defaults to 0 if the key is
     * absent.
     */
    private double payMoney;

    public static YZTPayPwdFragment newInstance(String hosCode, String depId, String orderNo,double payMoney) {

        Bundle args = new Bundle();
        args.putString("hosCode",hosCode);
        args.putString("depId",depId);
        args.putString("orderNo",orderNo);
        args.putDouble("payMoney",payMoney);
        YZTPayPwdFragment fragment = new YZTPayPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Entered digits in order, never more than six. Digit i is shown in textViewList.get(i).
     */
    private LinkedList<String> passwordList = new LinkedList<>();
    private List<TextView> textViewList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.dialog_zf, container, false);
            ButterKnife.bind(this, mRoot);
            hosCode=getArguments().getString("hosCode");
            depId=getArguments().getString("depId");
            orderNo=getArguments().getString("orderNo");
            payMoney=getArguments().getDouble("payMoney",0);
            initView();
        }
        ViewParent parent = mRoot.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void initView() {
        super.initView();
        // Adding order fixes the slot positions: index 0 is tvPass1, and so on through index 5,
        // which is tvPass6.
        textViewList.add(tvPass1);
        textViewList.add(tvPass2);
        textViewList.add(tvPass3);
        textViewList.add(tvPass4);
        textViewList.add(tvPass5);
        textViewList.add(tvPass6);
        list = new ArrayList<>();
        // Builds "1" to "9", so grid position 0 is "1" and position 8 is "9"; zero lives on the
        // separate tv0 view.
        for (int i = 1; i < 10; i++) {
            list.add(i + "");
        }

        MyAdapter myAdapter = new MyAdapter();
        gv.setAdapter(myAdapter);
        gv.setOnItemClickListener(onItemClick);
    }

    private ArrayList<String> list;

    /**
     * Dispatches the clicks installed by the binding class by view id. Cancel moves the host
     * YZTPayActivity to page 0, and "forgot password" sets YZTResultActivity.toClass before
     * launching the reset screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                removePassword();
                break;
            case R.id.tv_0:
                addPassword("0");
                break;
            case R.id.img_cancel:
                ((YZTPayActivity) getActivity()).toIndex(0);
                break;
            case R.id.tv_forgot_password:
                YZTResultActivity.toClass = YZTPayActivity.class;
                YZTForgotPasswordActivity.start(getActivity());
                break;
        }
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh cell on every call and does not reuse convertView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_inputpassword, parent, false);
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            tv.setText(list.get(position));
            return convertView;
        }
    }

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position maps directly to its digit through list.
            addPassword(list.get(position));
        }
    };

    /**
     * Ignores input once six digits exist. Otherwise it appends and shows the digit in slot
     * size-1; for example, the third digit lands in tvPass3. The request is sent exactly when the
     * count reaches six, and the list then stays full, so further digits are ignored until
     * removePassword shrinks it.
     */
    public void addPassword(String number) {
        if (passwordList.size() >= 6) {
            return;
        }
        if (passwordList.size() < 6) {
            passwordList.add(number);
            textViewList.get(passwordList.size() - 1).setText(number);
        }

        // Six digits entered: submit the payment
        if (passwordList.size() >= 6) {
            showProgress();
            // payMoney is sent as its double string, e.g. 12.5 becomes "12.5". The six digits are
            // turned into the sent value by ZFPasswordInputUtil.getPwd.
            new ApplyTypeC0101(hosCode,depId,payMoney+"",user().getIdNo(), ZFPasswordInputUtil.getPwd(passwordList),orderNo).post(new YztHttpCallBack() {
                @Override
                protected void onResponse(Response response) {
                    ((YZTPayActivity)getActivity()).setResult(true,"支付成功");
                }

                @Override
                protected void onFail(Response response) {
                    ((YZTPayActivity)getActivity()).setResult(false,response.getRspMsg());
                }
            });
        }
    }

    /**
     * Does nothing when empty. The slot is cleared before removing because its index comes from
     * the current size.
     */
    public void removePassword() {
        if (passwordList.size() > 0) {
            textViewList.get(passwordList.size() - 1).setText("");
            passwordList.remove(passwordList.size() - 1);
        }
    }
}
