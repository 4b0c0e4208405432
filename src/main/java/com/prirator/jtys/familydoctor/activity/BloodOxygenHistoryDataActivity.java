/*
 * Shows a patient's blood oxygen and pulse history as a two-line chart above a four-page tab
 * pager. onCreate reads the patient and doctor ids from the intent, builds the fixed Y-axis labels
 * and requests the history once through GetBldOxygenPresenter. On a successful result the callback
 * sorts and stores the year, month, week and day lists, builds the pager over them and charts the
 * year list; choosing another page redraws the chart from that page's list. showChartView turns
 * one list into point and label lists held in fields, and initLineChart builds the chart from
 * those fields, so it must run after them.
 */
package com.prirator.jtys.familydoctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.prirator.jtys.familydoctor.adapter.BloodPressureHistoryAdapter;
import com.prirator.jtys.familydoctor.fragment.BloodOxygenHistoryDataFragment;
import com.prirator.jtys.familydoctor.service.entity.BldOxygenBean;
import com.prirator.jtys.familydoctor.service.presenter.GetBldOxygenPresenter;
import com.prirator.jtys.familydoctor.service.view.GetBldOxygenView;
import com.prirator.medical.R;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 血氧历史数据
 */

public class BloodOxygenHistoryDataActivity extends BasicActivity {

    private LineChartView lineChart;
    private int totalDays = 20;
    /**
     * minY and maxY set both the Y-axis label range built in onCreate and the fixed vertical
     * bounds of the chart viewport.
     */
    private int minY = 0;
    private int maxY = 210;
    /**
     * Number of series drawn; initLineChart reads this many entries from twoLinesPoints and
     * lineColor, so it must not exceed the size of either.
     */
    private int maxLines = 2;
    String[] labelsX = new String[totalDays];

    /**
     * showChartView fills this with the oxygen points at index 0 and the pulse points at index 1;
     * the same index picks the line's color from lineColor.
     */
    private List<List<PointValue>> twoLinesPoints = new ArrayList<>();     //两条线的点
    /**
     * X labels, one for each record with a usable test time, placed at that record's list index.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    /**
     * Built once in onCreate and reused by every chart redraw.
     */
    private List<AxisValue> mAxisYValues = new ArrayList<>();
    private boolean hasAxesY = true;
    private String axesYName = "axesYName";
    private String axesXName = "axesXName";
    private boolean hasLines = true;        //是否有线
    private boolean hasPoints = true;       //是否有点
    private ValueShape shape = ValueShape.CIRCLE;       //形状：圆形 正方形 菱形
    private boolean isFilled = false;                   //是否填充折线下方区域
    private boolean isCubic = false;                    //是否将线设置成曲线
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = true;
    private boolean hasTiltedLabels = false;            //X轴标签是否倾斜
    private String[] lineColor = {"#33B5E5", "#6ECE74"};         //两条线的颜色
    private int textColor = Color.GRAY;
    /**
     * Reused across redraws: showChartView clears both before refilling them, and initLineChart
     * may append a duplicate point to either.
     */
    private List<PointValue> mBLdOxygenPointValues = new ArrayList<>();
    private List<PointValue> mPulsePointValues = new ArrayList<>();


    private String docId;
    private String id;

    private PagerSlidingTabStrip indicator;
    private ViewPager viewPager;

    /**
     * Per-period history kept for the life of the activity; the pager fragments are built from
     * these lists and the page-change handler charts from them.
     */
    private List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> yearList;
    private List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> monthList;
    private List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> weekList;
    private List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> dayList;

    private GetBldOxygenPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "id" matches the extra that the input activity puts when it opens this screen
        // after a save.
        id = getIntent().getStringExtra("id");
        docId = getIntent().getStringExtra("docId");
        yearList = new ArrayList<BldOxygenBean.ResultDataBean.BldOxygenBaseBean>();
        monthList = new ArrayList<BldOxygenBean.ResultDataBean.BldOxygenBaseBean>();
        weekList = new ArrayList<BldOxygenBean.ResultDataBean.BldOxygenBaseBean>();
        dayList = new ArrayList<BldOxygenBean.ResultDataBean.BldOxygenBaseBean>();

        initView();
        // Labels run from minY to maxY in steps of 30: with 0 and 210 that gives 0, 30, 60 up to
        // 210, eight labels.
        for (int i = minY; i <= maxY; i = i + 30) {
            mAxisYValues.add(new AxisValue(i).setLabel(i + ""));
        }

        // Only issues the request; the pager and chart are built when its callback arrives.
        getBLdOxygenHistoryData(id);
    }

    /**
     * Binds the chart, tab strip and pager, and makes the back control close the screen.
     */
    private void initView() {
        lineChart = (LineChartView) findViewById(R.id.line_chart);
        indicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取血氧历史数据
     */
    private void getBLdOxygenHistoryData(final String id) {
        //每次请求前都将各个时间段的数据清空，防止重复加载新的数据
        yearList.clear();
        monthList.clear();
        weekList.clear();
        dayList.clear();

        // A new presenter is made for each request and is stopped in onDestroy.
        presenter = new GetBldOxygenPresenter(this);
        presenter.onCreate();
        String sysDate2Date = DateUtil.getSysDate2Date();
        // The request carries the doctor id, the patient id and the current date as formatted by
        // DateUtil.
        presenter.getBldOxygen(docId, id, sysDate2Date);
        // Results come back through this view once it is attached below; onSuccess (only for
        // status 0) and onError both end by building the pager and drawing the year chart.
        GetBldOxygenView getBldOxygenView = new GetBldOxygenView() {
            @Override
            public void onSuccess(BldOxygenBean bldOxygenBean) {
                // Only a result status of 0 is used; any other status leaves the pager and chart
                // unbuilt and shows no message.
                if (bldOxygenBean != null && bldOxygenBean.getResultStatus() == 0) {
                    BldOxygenBean.ResultDataBean resultData = bldOxygenBean.getResultData();
                    List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> year = resultData.getYear();
                    List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> month = resultData.getMonth();
                    List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> week = resultData.getWeek();
                    List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> day = resultData.getDay();
                    // Each period is sorted by the bean's own ordering, so point x positions
                    // follow that order rather than the order received.
                    Collections.sort(year);
                    Collections.sort(month);
                    Collections.sort(week);
                    Collections.sort(day);
                    yearList.addAll(year);
                    monthList.addAll(month);
                    weekList.addAll(week);
                    dayList.addAll(day);

                    //初始化indicator
                    initIndicatorWithViewPager();
                    // The year page is first in the pager, so the chart starts on the year list.
                    showChartView(yearList);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the pager and an empty chart are still built from the cleared lists,
                // so the screen shows empty pages instead of nothing.
                initIndicatorWithViewPager();
                showChartView(yearList);
                UtilApp.showToast("请检查网络是否连接...");
            }
        };
        presenter.attachView(getBldOxygenView);
    }

    /**
     * 显示折线图表
     *
     * @param historyList
     */
    private void showChartView(List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> historyList) {
        //血氧和脉搏
        mBLdOxygenPointValues.clear();
        mPulsePointValues.clear();
        mAxisXValues.clear();
        // A null or empty list leaves both series and the X labels empty, and initLineChart then
        // adds no lines.
        if (historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                BldOxygenBean.ResultDataBean.BldOxygenBaseBean oxygenBaseBean = historyList.get(i);
                String bloodOxygen = oxygenBaseBean.getBlood_oxygen();
                String pulseRate = oxygenBaseBean.getPulse_rate();
                String testTime = oxygenBaseBean.getTest_time();
                // The label is the second and third dash-separated parts of test_time: a value
                // shaped A-B-C is labelled B-C.
                if (!TextUtils.isEmpty(testTime) && testTime.contains("-")) {
                    String[] strings = testTime.split("-");
                    mAxisXValues.add(new AxisValue(i).setLabel(strings[1] + "-" + strings[2]));
                }
                // Accepts digits only, so a value with a decimal point or a sign is left off the
                // line.
                Pattern pattern = Pattern.compile("[0-9]*");
                if (!TextUtils.isEmpty(bloodOxygen) && pattern.matcher(bloodOxygen).matches()) {
                    // Using the record index i as x keeps oxygen, pulse and label aligned; a
                    // record missing one value leaves a gap at that x instead of shifting later
                    // points.
                    mBLdOxygenPointValues.add(new PointValue(i, Integer.parseInt(bloodOxygen)));
                }
                if (!TextUtils.isEmpty(pulseRate) && pattern.matcher(pulseRate).matches()) {
                    mPulsePointValues.add(new PointValue(i, Integer.parseInt(pulseRate)));
                }
            }
        }
        // Order matters: initLineChart takes entry 0 as oxygen and entry 1 as pulse.
        twoLinesPoints.clear();
        twoLinesPoints.add(mBLdOxygenPointValues);
        twoLinesPoints.add(mPulsePointValues);
        initLineChart();
    }

    /**
     * X轴显示时间，Y轴显示血氧和脉搏
     */
    private void initLineChart() {

        // Only non-empty series are added, so this can end up with zero, one or two lines.
        List<Line> lines = new ArrayList<Line>();
        Line line;
        for (int i = 0; i < maxLines; i++) {
            List<PointValue> pvs = twoLinesPoints.get(i);
            // A series with no points is skipped, and only the other line is drawn.
            if (pvs == null || pvs.size() <= 0) {
                continue;
            }
            if (pvs.size() == 1) {
                // A single reading is doubled so the line gets two points at the same spot; this
                // appends to the shared list, which the next showChartView clears.
                pvs.add(pvs.get(0));
            }

            //X轴的数据个数
            Log.i("X轴的数据个数", pvs.size() + "");

            line = new Line(pvs).setColor(Color.parseColor(lineColor[i]));// 颜色由颜色数组提供
            line.setShape(shape);

            line.setStrokeWidth(1);             //线的粗细
            line.setPointRadius(3);             //点的大小
            line.setCubic(isCubic);             //是否将线设置成曲线
            line.setFilled(isFilled);           //是否填充折线下方区域
            line.setHasLabels(hasLabels);       //点上的标签是否显示
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);          //是否仅在选中时显示标签
            line.setHasLines(hasLines);         //创建线
            line.setHasPoints(hasPoints);       //是否创建点(圆形)

            lines.add(line);

        }
        LineChartData lineChartData = new LineChartData();
        lineChartData.setLines(lines);      //两条线的数据
        //X轴
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(hasTiltedLabels);      //标签文字是否倾斜
        axisX.setTextColor(textColor);                  //字体颜色
        axisX.setMaxLabelChars(1);                      //标签最多字符数
        axisX.setLineColor(Color.BLACK);                //设置轴的颜色
        axisX.setValues(mAxisXValues);                  //设置轴的数据
        axisX.setHasSeparationLine(true);               //设置是否有分割线
        lineChartData.setAxisXBottom(axisX);            //X轴在底部

        //Y轴的创建
        if (hasAxesY) {
            Axis axisY = new Axis();                    //Y轴
            axisY.setHasLines(false);          //网格线
            axisY.setLineColor(getResources().getColor(R.color.gray_line));
            axisY.setTextColor(textColor);
            axisY.setValues(mAxisYValues);
            axisY.setHasSeparationLine(true);           //间隙线
            // This later call overrides the setHasLines(false) above, so grid lines are shown.
            axisY.setHasLines(true);    //显示网格线
            lineChartData.setAxisYLeft(axisY);
        }
        lineChart.setInteractive(true);                      //允许交互
        lineChart.setZoomType(ZoomType.HORIZONTAL);             //只允许水平缩放
        lineChart.setMaxZoom(4f);                               //缩放比例
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChart.setLineChartData(lineChartData);
        lineChart.setVisibility(View.VISIBLE);

        // The maximum viewport keeps the horizontal range computed from the data but is fixed
        // vertically to minY..maxY, so zooming and scrolling never change the Y range.
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.bottom = minY;
        v.top = maxY;
        lineChart.setMaximumViewport(v);
        // The visible window spans x 0 to 9, ten record positions; later records are reached by
        // horizontal scrolling or by zooming up to 4x.
        v.left = 0;
        v.right = 9;
        lineChart.setCurrentViewport(v);


    }

    /**
     * 配合ViewPager，初始化Indicator
     */
    private void initIndicatorWithViewPager() {

        // The fragment order year, month, week, day sets the page indices that onPageSelected maps
        // back to the same lists.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(BloodOxygenHistoryDataFragment.newInstance(yearList));
        fragmentList.add(BloodOxygenHistoryDataFragment.newInstance(monthList));
        fragmentList.add(BloodOxygenHistoryDataFragment.newInstance(weekList));
        fragmentList.add(BloodOxygenHistoryDataFragment.newInstance(dayList));
        // The blood pressure adapter is reused here to hold the four oxygen fragments.
        BloodPressureHistoryAdapter adapter = new BloodPressureHistoryAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each selected page redraws the chart above the pager from its period's list; an
                // index outside 0 to 3 leaves the chart as it was.
                if (i == 0) {
                    showChartView(yearList);
                } else if (i == 1) {
                    showChartView(monthList);
                } else if (i == 2) {
                    showChartView(weekList);
                } else if (i == 3) {
                    showChartView(dayList);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter from the last request and drops the reference.
        if (presenter != null) {
            presenter.onStop();
            presenter = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bloodoxygen_history;
    }
}
