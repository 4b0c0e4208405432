/*
 * Shows a body figure for choosing where a symptom is, lets the user switch between male, female
 * and child figures and between front and back views, and opens a close-up of the head. The two
 * radio groups share state through symptomsGuideView.bodyCode: index 0 holds the figure code (1
 * man, 2 woman, 3 child) and index 1 holds the side (1 front, 2 back). Each handler reads the
 * other index to pick the image name it passes to showPart. Tapping a part opens the symptom list
 * with the part name and figure code, except the head, which swaps in a head image and hides both
 * groups. The other_symptoms label then acts as a back button that restores the body by replaying
 * both handlers. Page analytics start and end with visibility changes once onCreate has run.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.symptomsguide.SymptomsGuideView;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.SymptomsGuideListActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.umeng.analytics.MobclickAgent;

/**
 * 症状指南
 */
public class SymptomsGuideFragment2 extends BasicFragment {

    /**
     * Its text is also the mode flag: "返回" means the head close-up is showing, and any other text
     * means the full body is showing.
     */
    @ViewInject(R.id.other_symptoms)
    private TextView backOrOther;

    @ViewInject(R.id.gender_group)
    private RadioGroup genderRg;

    @ViewInject(R.id.direction_group)
    private RadioGroup directionRg;

    @ViewInject(R.id.body)
    SymptomsGuideView symptomsGuideView;

    /**
     * 容许控制初始化和生命周期
     */
    protected boolean isCreated = false;

    /**
     * Inflated once and reused across onCreateView calls, so view injection also runs only once.
     */
    private View mRootView;

    public static SymptomsGuideFragment2 newInstance() {
        return new SymptomsGuideFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        // 容许控制初始化和生命周期
        isCreated = true;

    }

    @Override
    public void onResume() {
        // Set before the superclass call, so the flag is already true while BasicFragment's
        // onResume runs.
        tabFragStatistics = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can be called before onCreate; this guard skips page start and end
        // events until the fragment has been created.
        if (isCreated) {
            if (isVisibleToUser) {
                Log.i("aaa", "on**Resume:" + this.getClass().getSimpleName());
                 MobclickAgent.onPageStart(this.getClass().getSimpleName());
            } else {
                Log.i("aaa", "on**Pause:" + this.getClass().getSimpleName());
                 MobclickAgent.onPageEnd(this.getClass().getSimpleName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            // Inflated with a null parent, so layout attributes on the XML root are not resolved
            // against the container.
            mRootView = inflater.inflate(R.layout.fragment_symptomsguide2, null);
            ViewUtils.inject(this, mRootView);
        }
        // A reused root may still belong to the previous container, and a view that still has a
        // parent cannot be added again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Every onCreateView resets the figure to the male front image, whatever the radio groups
        // show.
        symptomsGuideView.showPart("man_front_bg");
        symptomsGuideView.setActivity(getActivity());
        symptomsGuideView.setOnClickUpBack(new SymptomsGuideView.OnPartClickUpListener() {
            public void onPartClicked(String chinesePartName, int bodyType, int viewSide) {
                // 点头部先显示头部图，其他部位进该部位的疾病列表
                if ("头".equals(chinesePartName)) {
                    showHead(bodyType);
                } else {
                    SymptomsGuideListActivity.start(getActivity(), chinesePartName, bodyType);
                }
            }
        });
        // Touches that land on the root are forwarded to the body view, so it gets them even
        // outside its own bounds.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return symptomsGuideView.dispatchTouchEvent(event);
            }
        });
        return mRootView;
    }

    @OnRadioGroupCheckedChange(R.id.gender_group)
    private void onGenderChanged(RadioGroup group, int id) {
        if (group.getId() == R.id.gender_group) {
            switch (id) {
                case R.id.gender_male:
                    MobclickAgent.onEvent(this.getActivity(), "smagud_man_um_eid");
                    // The side code picks the image. With bodyCode {2,2} (woman, back), choosing
                    // male shows man_back_bg and then sets bodyCode[0] to 1. If the side is
                    // neither 1 nor 2, the image stays as it is but the code is still updated.
                    if (symptomsGuideView.bodyCode[1] == 1) {
                        symptomsGuideView.showPart("man_front_bg");
                    } else if (symptomsGuideView.bodyCode[1] == 2) {
                        symptomsGuideView.showPart("man_back_bg");
                    }
                    symptomsGuideView.bodyCode[0] = 1;
                    break;
                case R.id.gender_female:
                    MobclickAgent.onEvent(this.getActivity(), "smagud_woman_um_eid");
                    if (symptomsGuideView.bodyCode[1] == 1) {
                        symptomsGuideView.showPart("woman_front_bg");
                    } else if (symptomsGuideView.bodyCode[1] == 2) {
                        symptomsGuideView.showPart("woman_back_bg");
                    }
                    symptomsGuideView.bodyCode[0] = 2;
                    break;
                // Unlike the male and female choices, the child choice sends no analytics event.
                case R.id.children_rb:
                    if (symptomsGuideView.bodyCode[1] == 1) {
                        symptomsGuideView.showPart("children_front_bg");
                    } else if (symptomsGuideView.bodyCode[1] == 2) {
                        symptomsGuideView.showPart("children_back_bg");
                    }
                    symptomsGuideView.bodyCode[0] = 3;// 儿童代码
                    break;
            }
        }
    }

    @OnRadioGroupCheckedChange(R.id.direction_group)
    private void onDirectionChanged(RadioGroup group, int id) {
        if (group.getId() == R.id.direction_group) {
            switch (id) {
                // Mirrors onGenderChanged: the stored figure code selects the front image, and
                // only then is the side code updated.
                case R.id.direction_front:
                    MobclickAgent.onEvent(this.getActivity(), "smagud_front_um_eid");
                    if (symptomsGuideView.bodyCode[0] == 1) {
                        symptomsGuideView.showPart("man_front_bg");
                    } else if (symptomsGuideView.bodyCode[0] == 2) {
                        symptomsGuideView.showPart("woman_front_bg");
                    } else if (symptomsGuideView.bodyCode[0] == 3) {
                        symptomsGuideView.showPart("children_front_bg");
                    }
                    symptomsGuideView.bodyCode[1] = 1;// 正面代码
                    break;
                case R.id.direction_back:
                    MobclickAgent.onEvent(this.getActivity(), "smagud_back_um_eid");
                    if (symptomsGuideView.bodyCode[0] == 1) {
                        symptomsGuideView.showPart("man_back_bg");
                    } else if (symptomsGuideView.bodyCode[0] == 2) {
                        symptomsGuideView.showPart("woman_back_bg");
                    } else if (symptomsGuideView.bodyCode[0] == 3) {
                        symptomsGuideView.showPart("children_back_bg");
                    }
                    symptomsGuideView.bodyCode[1] = 2;// 背面代码
                    break;
            }
        }
    }

    /**
     * The argument is the figure code from bodyCode[0]; any value other than 1–3 hides the groups
     * but leaves the current image in place.
     */
    final void showHead(int i) {
        backOrOther.setText("返回");
        directionRg.setVisibility(View.GONE);
        genderRg.setVisibility(View.GONE);
        switch (i) {
            case 1:
                symptomsGuideView.showPart("man_head_bg");
                break;
            case 2:
                symptomsGuideView.showPart("woman_head_bg");
                break;
            case 3:
                symptomsGuideView.showPart("children_head_bg");
                break;
            default:
        }
    }

    private void showBody() {
        backOrOther.setText("其他部位症状");
        directionRg.setVisibility(View.VISIBLE);
        genderRg.setVisibility(View.VISIBLE);
        // The direction handler runs first and picks the image from the stored figure code. The
        // gender handler then picks it again with the new side, so the final image matches both
        // groups. Both calls also send their analytics events again.
        onDirectionChanged(directionRg, directionRg.getCheckedRadioButtonId());
        onGenderChanged(genderRg, genderRg.getCheckedRadioButtonId());
    }

    @OnClick(R.id.other_symptoms)
    public void otherBodySymptomsClick(View view) {
        // The branch depends on the exact label text set in showHead, so those two strings must be
        // kept in step.
        if ("返回".equals(backOrOther.getText().toString().trim())) {
            showBody();
        } else {
            MobclickAgent.onEvent(this.getActivity(), "smagud_seeother_um_eid");
            // Outside the head view, opens the list for the fixed part name "血液" with the current
            // figure code.
            SymptomsGuideListActivity.start(this.getActivity(), "血液", symptomsGuideView.bodyCode[0]);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the body view's resources before the superclass tears the fragment down.
        symptomsGuideView.release();

        super.onDestroy();
    }
}
