/*
 * Subclass of the shared smart-guide activity. Its static start method opens the guide screen from
 * any BasicActivity.
 */
package com.cynerio.disease.guidance;

import android.content.Intent;

import com.prirator.mm.module.BasicActivity;

/**
 * 智能导诊（本模块的 SmartGuideActivity：选部位、选疾病、看推荐科室）。
 */
public class SmartGuideActivity extends com.prirator.mm.module.activity.SmartGuideActivity {

    /**
     * 打开智能导诊。选中疾病后由疾病列表打开推荐科室页（SymptomsGuideResultActivity），与 callBack 做的相同。
     */
    public static void start(BasicActivity ctx, SymptomsGuideFragment.OnItemCallBack callBack) {
        // The explicit intent names the parent activity class, so the parent is what launches
        // here, not this subclass.
        ctx.startActivity(new Intent(ctx, com.prirator.mm.module.activity.SmartGuideActivity.class));
    }
}
