/*
 * Hosts a SymptomsGuideView body diagram and switches its image by side, sex and head part. The
 * radio groups read the view's public sex and side fields to pick the next image. A tap on the
 * head region hides both groups and shows a head image, and the back text restores the groups and
 * the front view. A touch anywhere on the window clears the view's chosen part and redraws it, and
 * the view's Destroy runs when the activity is destroyed.
 */
package com.health.internethospital.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.view.widget.SymptomsGuideView;

public class SmartGuideActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView tvRightContent;
    TextView tvBack;
    RadioButton btnFront;
    RadioButton btnBack;
    RadioGroup rgFrontBack;
    RadioButton btnMen;
    RadioButton btnWomen;
    RadioGroup rgMenWomen;
    SymptomsGuideView smartGuideView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_guide;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        tvTitle = $(R.id.tv_title);
        tvRightContent = $(R.id.tv_right_content);
        tvBack = $(R.id.tv_back);
        btnFront = $(R.id.btn_front);
        btnBack = $(R.id.btn_back);
        rgFrontBack = $(R.id.rg_front_back);
        btnMen = $(R.id.btn_men);
        btnWomen = $(R.id.btn_women);
        rgMenWomen = $(R.id.rg_men_women);
        smartGuideView = $(R.id.body);
        initListener();
    }

    private void initListener() {
        $(R.id.rl_back).setOnClickListener(this);
        tvRightContent.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        // Only the head region reacts, and part selects the head image in showHead; the other
        // callback arguments are ignored.
        smartGuideView.setOnClickUpBack(((bodyRegion, bodyPart, part, closemySelf) -> {
            if ("头".equals(bodyRegion)) {
                showHead(part);
            }
        }));
        // Any touch reaching the decor view resets the highlighted part to -1 and requests a
        // redraw. Returning false leaves the event unconsumed, so normal touch handling still
        // happens.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (smartGuideView != null) {
                    int i = smartGuideView.getSomepartChoosed();
                    if (i != -1) {
                        // This is skipped when nothing is chosen (-1), so idle touches cause no
                        // redraw.
                        smartGuideView.setSomepartChoosed(-1);
                        smartGuideView.postInvalidate();
                    }
                }
                return false;
            }
        });

        rgFrontBack.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch reads the view's current sex and side and loads the image for the
                // new side while keeping the sex; sex 1 pairs with man images, 2 with woman
                // images. Other combinations load nothing.
                if (checkedId == R.id.btn_front) {
                    if (smartGuideView.sex == 1 && smartGuideView.side == 2) {
                        smartGuideView.initMyView("man_front_bg");
                    } else if (smartGuideView.sex == 2 && smartGuideView.side == 2) {
                        smartGuideView.initMyView("woman_front_bg");
                    }
                } else if (checkedId == R.id.btn_back) {
                    if (smartGuideView.sex == 1 && smartGuideView.side == 1) {
                        smartGuideView.initMyView("man_back_bg");
                    } else if (smartGuideView.sex == 2 && smartGuideView.side == 1) {
                        smartGuideView.initMyView("woman_back_bg");
                    }
                }
            }
        });

        rgMenWomen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mirrors the front/back listener: switches sex while keeping the side.
                if (checkedId == R.id.btn_men) {
                    if (smartGuideView.sex == 2 && smartGuideView.side == 2) {
                        smartGuideView.initMyView("man_back_bg");
                    } else if (smartGuideView.sex == 2 && smartGuideView.side == 1) {
                        smartGuideView.initMyView("man_front_bg");
                    }
                } else if (checkedId == R.id.btn_women) {
                    if (smartGuideView.sex == 1 && smartGuideView.side == 2) {
                        smartGuideView.initMyView("woman_back_bg");
                    } else if (smartGuideView.sex == 1 && smartGuideView.side == 1) {
                        smartGuideView.initMyView("woman_front_bg");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The diagram starts on the male front image before any radio change.
        smartGuideView.initMyView("man_front_bg");
        tvTitle.setText(R.string.smart_guide);
        tvRightContent.setText(R.string.other_symptom);
        tvRightContent.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to head mode: the side and sex groups are hidden and tvBack becomes the way out.
     * Parts 1, 2 and 3 load the man, woman and children head images, and any other value changes
     * visibility only.
     */
    private void showHead(int someparts) {
        tvBack.setVisibility(View.VISIBLE);
        rgFrontBack.setVisibility(View.GONE);
        rgMenWomen.setVisibility(View.GONE);
        switch (someparts) {
            case 1:
                smartGuideView.initMyView("man_head_bg");
                break;
            case 2:
                smartGuideView.initMyView("woman_head_bg");
                break;
            case 3:
                smartGuideView.initMyView("children_head_bg");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the view's own Destroy.
        smartGuideView.Destroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_back) {
            finish();
        } else if (i == R.id.tv_right_content) {
        } else if (i == R.id.tv_back) {
            // Leaves head mode: both groups come back and the front image is reloaded by sex, with
            // sex 1 giving the man image and any other value the woman image.
            rgMenWomen.setVisibility(View.VISIBLE);
            rgFrontBack.setVisibility(View.VISIBLE);
            if (smartGuideView.sex == 1) {
                smartGuideView.initMyView("man_front_bg");
            } else {
                smartGuideView.initMyView("woman_front_bg");
            }
            // Checking btnFront keeps the group in step with the front image just loaded. If
            // btnFront was not already checked, this fires the front/back listener above.
            btnFront.setChecked(true);
            tvBack.setVisibility(View.GONE);
        }
    }
}
