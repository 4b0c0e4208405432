/*
 * Shows one consultation: the doctor's name, title, hospital, department and photo, the question
 * with up to four attached pictures, and the doctor's reply when the item reports one. The
 * Consultation.Item either arrives in the launching Intent or, when only an id was passed, comes
 * from a request whose success callback stores it and then builds the screen. Building goes
 * through initView, which looks up views and hands off to initDateToView, which fills the text and
 * calls setPic. The ButterKnife binding in onCreate fills the doctor header fields before any of
 * this runs, because initDateToView writes to them. Tapping a picture opens MyCaseImageActivity on
 * the full picture list at that picture's position.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.Consultation;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class ZiXunInfoActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Created in initView with the default picture as placeholder, and used for the doctor photo
     * and every question picture.
     */
    BitmapUtils bitmapUtils;
    /**
     * These five header views are assigned by ZiXunInfoActivity_ViewBinding, not by findViewById.
     */
    TextView name;
    TextView docTitle;
    TextView hos;
    TextView department;
    ImageView head;

    private TextView ask, askName, askTime, answer, answerName, answerTime;
    private LinearLayout imageLL, answerLL;
    /**
     * Fixed at four slots; setPic fills them in order, and onClick maps each slot's view id to the
     * same index.
     */
    private ImageView[] images = new ImageView[4];

    /**
     * Null until it is read from the Intent or returned by the server; initDateToView and onClick
     * both dereference it.
     */
    private Consultation.Item item;
    private String id;

    /**
     * The item is stored with its class name as the key, which is the key onCreate reads back.
     */
    public static void start(Context context, Consultation.Item item) {
        Intent intent = new Intent(context, ZiXunInfoActivity.class);
        intent.putExtra(Consultation.Item.class.getName(), item);

        context.startActivity(intent);
    }

    /**
     * Passes only the id under "id", so onCreate finds no item and fetches it with initData.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ZiXunInfoActivity.class);
        intent.putExtra("id", id);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zixun_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initDateToView, because this is what assigns name, docTitle, hos,
        // department and head.
        ButterKnife.bind(this);

        item = (Consultation.Item) getIntent().getSerializableExtra(Consultation.Item.class.getName());
        // A missing item means the id overload of start was used, so the screen is built only
        // after the request answers.
        if (item == null) {
            id = getIntent().getStringExtra("id");
            initData();
        } else {
            initView();
        }
    }

    private void initView() {
        super.initViewTitle();
        tv_title_name.setText("咨询详情");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZiXunInfoActivity.this.finish();
            }
        });

        bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.default_picture);

        ask = (TextView) findViewById(R.id.ask_tv);
        askName = (TextView) findViewById(R.id.ask_name_tv);
        askTime = (TextView) findViewById(R.id.ask_time_tv);
        answer = (TextView) findViewById(R.id.answer_tv);
        answerName = (TextView) findViewById(R.id.answer_name_tv);
        answerTime = (TextView) findViewById(R.id.answer_time_tv);
        imageLL = (LinearLayout) findViewById(R.id.imageView_ll);
        answerLL = (LinearLayout) findViewById(R.id.answer_ll);

        images[0] = (ImageView) findViewById(R.id.imageView1);
        images[1] = (ImageView) findViewById(R.id.imageView2);
        images[2] = (ImageView) findViewById(R.id.imageView3);
        images[3] = (ImageView) findViewById(R.id.imageView4);
        // All four slots share this activity as their listener, so onClick tells them apart by
        // view id.
        for (ImageView imageView : images) {
            imageView.setOnClickListener(this);
        }

        initDateToView();
    }

    private void initData() {
        // Requests the consultation with the current user's session id, phone number and the id
        // from the Intent, and parses the reply as Consultation.BodyItem.
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
            .getMyConsultation(mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getPhoneNumber(), id),
            Consultation.BodyItem.class, new OnResponseListener() {
                @Override
                protected void onResponseSuccess(Object obj, int rspCode, String rspMsg) {

                    // A code of 1 counts as success. Any other code shows the server's message and
                    // leaves the screen unfilled.
                    if (rspCode == 1) {
                        Consultation.BodyItem bodyItem = (Consultation.BodyItem) obj;
                        if (bodyItem != null) {
                            item = bodyItem.getBody();
                        }
                        initView();
                    } else {
                        MmApplication.getInstance().showToast(rspMsg, Toast.LENGTH_LONG);
                    }
                }

                @Override
                protected void onResponseFailure(HttpException error, String msg) {
                    // On a transport failure, only a generic network error is shown and initView
                    // is not called.
                    AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                }
            });
    }

    private void initDateToView() {
        name.setText(item.getDocName());
        docTitle.setText(item.getProfessionalTitle());
        hos.setText(item.getHosName());
        department.setText(item.getDeptName());
        bitmapUtils.display(head, item.getHeadImg());// 头像

        // Lifts any line limit from the layout so long questions show in full; the leading spaces
        // indent the first line.
        ask.setMaxLines(Integer.MAX_VALUE);
        ask.setText("      " + item.getAdviceContent());
        setPic(item.getAdvicePic());
        askName.setText(item.getAdviceUserName());
        askTime.setText(item.getAdviceTime());

        // The reply text, its frame and its author row are shown only when status() is true;
        // otherwise they keep the visibility the layout gives them.
        if (item.status()) {
            answer.setVisibility(View.VISIBLE);
            findViewById(R.id.answer_fl).setVisibility(View.VISIBLE);
            answer.setMaxLines(Integer.MAX_VALUE);
            answer.setText("      " + item.getAdviceReplyContent());
            answerLL.setVisibility(View.VISIBLE);
            // The reply is attributed to the doctor as the name, a space, then the professional
            // title.
            answerName.setText(item.getDocName() + " " + item.getProfessionalTitle());
            answerTime.setText(item.getAdviceReplyTime());
        }
    }

    private void setPic(String urls) {
        // An empty or null string hides the whole row and clears the tag, so a later non-empty
        // list is never mistaken for the one already shown.
        if (TextUtils.isEmpty(urls)) {
            imageLL.setVisibility(View.GONE);
            imageLL.setTag(null);
            return;
        } else {
            imageLL.setVisibility(View.VISIBLE);
        }
        // The tag holds the string last rendered; passing the same string again returns early
        // without reloading any picture.
        String shownUrls = (String) imageLL.getTag();
        if (urls.equals(shownUrls)) return;
        imageLL.setTag(urls);

        // For "a.jpg,b.jpg", the first loop loads slots 0 and 1 and leaves i at 2, so the second
        // loop marks slots 2 and 3 invisible. INVISIBLE keeps their space in the row, unlike GONE.
        String[] strings = urls.split(",");
        int i = 0;

        for (; i < strings.length; i++) {
            bitmapUtils.display(images[i], UrlConstant.getImageDisplayUrl(strings[i]));
            images[i].setVisibility(View.VISIBLE);
        }
        for (; i < images.length; i++) {
            images[i].setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The list is rebuilt on every tap from the item's picture string, in the same order
        // setPic used, so the slot index is also the list index.
        String[] strings = item.getAdvicePic().split(",");
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < strings.length; i++) {
            list.add(UrlConstant.getImageDisplayUrl(strings[i]));
        }
        switch (v.getId()) {
            case R.id.imageView1:
                showImage(list, 0);
                break;
            case R.id.imageView2:
                showImage(list, 1);
                break;
            case R.id.imageView3:
                showImage(list, 2);
                break;
            case R.id.imageView4:
                showImage(list, 3);
                break;
        }
    }

    /**
     * Passes the list under "imgUrlList" and the starting index under "ID" to MyCaseImageActivity.
     */
    private void showImage(ArrayList<String> strings, int id) {
        Intent intent = new Intent(ZiXunInfoActivity.this, MyCaseImageActivity.class);
        intent.putStringArrayListExtra("imgUrlList", strings);
        intent.putExtra("ID", id);
        startActivity(intent);
    }
}
