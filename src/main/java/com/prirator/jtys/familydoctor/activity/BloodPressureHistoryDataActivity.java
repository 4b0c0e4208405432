/*
 * Shows one patient's blood pressure history as a chart with three lines (high pressure, low
 * pressure and heart rate) above a pager with four tabs for the year, month, week and day record
 * lists. onCreate reads the rid and docId extras and builds the Y-axis ticks. It then asks the
 * presenter for records and builds the pager while the lists are still empty. When the presenter
 * reports success, the four lists are sorted and filled in place, the pager is rebuilt, and the
 * year list is charted. Choosing a tab passes that tab's list to showChart, which refills the
 * shared point and label fields before initLineChart turns them into chart data.
 */
package com.prirator.jtys.familydoctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.prirator.jtys.familydoctor.adapter.BloodPressureHistoryAdapter;
import com.prirator.jtys.familydoctor.fragment.BloodPressureHistoryDataFragment;
import com.prirator.jtys.familydoctor.service.entity.BldPressureBean;
import com.prirator.jtys.familydoctor.service.presenter.GetBldPressurePresenter;
import com.prirator.jtys.familydoctor.service.view.GetBldPressureView;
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
 * @description: 血压（线）
 */
public class BloodPressureHistoryDataActivity extends BasicActivity {
    /**X轴初始显示的数据量*/
    private int totalDays = 20;
    /**Y坐标范围*/
    private int minY = 0;
    /**
     * The Y range is fixed at 0 to 210 whatever the data holds, so readings above 210 fall outside
     * the visible area.
     */
    private int maxY = 210;
    /**最多显示的点线条数量*/
    private int maxLines = 3;
    /**
     * Holds the high, low and heart-rate point lists in that order. initLineChart reads indexes 0
     * to maxLines - 1, so it needs at least maxLines entries when that method runs.
     */
    private List<List<PointValue>> threeLinesPoints = new ArrayList<>();

    //x 轴数据
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    //y 轴数据
    private List<AxisValue> mAxisYValues = new ArrayList<>();

    //以下基础参数，可根据需求修改
    private boolean hasAxesY = true;
    private String axesYName = "axesYName";
    private String axesXName = "axesXName";
    //是否有点之间的连线
    private boolean hasLines = true;
    //是否有展示点
    private boolean hasPoints = true;
    //点的样式
    private ValueShape shape = ValueShape.CIRCLE;
    //是否背景填充
    private boolean isFilled = false;
    //线是否平滑
    private boolean isCubic = false;
    //是否显示点的数值
    private boolean hasLabels = false;
    //只有选中的点显示数值
    private boolean hasLabelForSelected = true;
    //坐标标签是否斜着显示
    private boolean hasTiltedLabels = false;
    //默认字体颜色
    private int textColor = Color.GRAY;
    //线的颜色
    private String[] lineColor = {"#33B5E5", "#F8B551", "#E4007F"};


    /**
     * These lists are refilled by each showChart call. A point's x is the record's index in the
     * charted list, so all three lines and the X labels line up by record even when a value is
     * skipped.
     */
    private List<PointValue> mHighPointValues = new ArrayList<>();
    private List<PointValue> mLowPointValues = new ArrayList<>();
    private List<PointValue> mXinPointValues = new ArrayList<>();

    /**
     * Created once in onCreate, then only cleared and refilled, never reassigned. The pager's
     * fragments are built from these same list objects.
     */
    private List<BldPressureBean.ResultDataBean.BldPressureBaseBean> yearList;
    private List<BldPressureBean.ResultDataBean.BldPressureBaseBean> weekList;
    private List<BldPressureBean.ResultDataBean.BldPressureBaseBean> monthList;
    private List<BldPressureBean.ResultDataBean.BldPressureBaseBean> dayList;

    private String docId;

    private LineChartView lineChart;
    PagerSlidingTabStrip indicator;
    ViewPager viewPager;

    private GetBldPressurePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bloodpressure_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //传过来的参数
        String rId = getIntent().getStringExtra("rid");
        docId = getIntent().getStringExtra("docId");
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        weekList = new ArrayList<>();
        dayList = new ArrayList<>();
        initView();
        initListener();

        //y轴刻度
        for (int i = minY; i <= maxY; i += 30) {
            // Ticks at 0, 30, 60 … 210 give eight labels. The last one lands on maxY because 210
            // is a multiple of 30.
            mAxisYValues.add(new AxisValue(i).setLabel(i + ""));
        }
        getBloodPressureHistory(rId);
        // The pager is built now with empty lists and rebuilt in onSuccess after data arrives.
        initIndicatorWithViewPager();
    }

    /**
     * Clears the four lists so a repeat call cannot append duplicates. It creates a fresh
     * presenter, sends the request, and attaches a view whose success callback fills the lists and
     * draws the year chart.
     */
    private void getBloodPressureHistory(String rId) {

        //防止重复添加
        yearList.clear();
        monthList.clear();
        weekList.clear();
        dayList.clear();

        presenter = new GetBldPressurePresenter(this);
        presenter.onCreate();
        // The current system time goes into the request with docId and rid.
        String time = DateUtil.getSysDate2Sec();
        presenter.getBldPressures(docId, rId, time);
        GetBldPressureView view = new GetBldPressureView() {
            @Override
            public void onSuccess(BldPressureBean BldPressureBean) {
                // Only resultStatus 0 is handled. Any other status leaves the lists empty and
                // changes nothing on screen.
                if (BldPressureBean != null && BldPressureBean.getResultStatus() == 0) {
                    BldPressureBean.ResultDataBean resultDataBean = BldPressureBean.getResultData();
                    List<BldPressureBean.ResultDataBean.BldPressureBaseBean> year = resultDataBean.getYear();
                    List<BldPressureBean.ResultDataBean.BldPressureBaseBean> month = resultDataBean.getMonth();
                    List<BldPressureBean.ResultDataBean.BldPressureBaseBean> week = resultDataBean.getWeek();
                    List<BldPressureBean.ResultDataBean.BldPressureBaseBean> day = resultDataBean.getDay();
                    // Sorting uses the bean's own natural ordering, so the x index, and with it
                    // the left-to-right order, follows whatever that ordering defines.
                    Collections.sort(year);
                    Collections.sort(month);
                    Collections.sort(week);
                    Collections.sort(day);

                    yearList.addAll(year);
                    monthList.addAll(month);
                    weekList.addAll(week);
                    dayList.addAll(day);

                    initIndicatorWithViewPager();
                    // The year list is charted first to match tab 0, which the rebuilt pager
                    // shows.
                    showChart(yearList);

                }
            }

            @Override
            public void onError(String msg) {
                // On failure only a toast appears; the chart and lists keep their previous
                // contents.
                UtilApp.showToast("请检查网络是否连接...");
            }
        };

        presenter.attachView(view);
    }

    /**
     * 展示曲线图
     * @param dateList 显示的数据集合
     */
    private void showChart(List<BldPressureBean.ResultDataBean.BldPressureBaseBean> dateList) {
        mHighPointValues.clear();
        mLowPointValues.clear();
        mXinPointValues.clear();
        mAxisXValues.clear();
        // A null or empty list leaves all point lists and X labels empty, so the chart is redrawn
        // with axes but no lines.
        if(dateList!=null&&dateList.size()>0){
            for (int i = 0; i < dateList.size(); i++) {
                BldPressureBean.ResultDataBean.BldPressureBaseBean baseBean = dateList.get(i);
                String highPressure = baseBean.getHigh_pressure();
                String lowPressure = baseBean.getLow_pressure();
                String xinLv = baseBean.getHeart_rate();
                String time = baseBean.getTest_time();

                if(!TextUtils.isEmpty(time)&&time.contains("-")){
                    //获取时间的月 日 截取下标为1和2
                    String[] strings = time.split("-");
                    String date = strings[1]+"-"+strings[2];
                    mAxisXValues.add(new AxisValue(i).setLabel(date));
                }

                //整数正则表达式
                Pattern p = Pattern.compile("[0-9]*");
                if(!TextUtils.isEmpty(highPressure)&&p.matcher(highPressure).matches()){
                    // For example, high_pressure "135" at index 4 becomes the point (4, 135).
                    mHighPointValues.add(new PointValue(i, Integer.parseInt(highPressure)));
                }

                if(!TextUtils.isEmpty(lowPressure)&&p.matcher(lowPressure).matches()){
                    mLowPointValues.add(new PointValue(i, Integer.parseInt(lowPressure)));
                }

                if(!TextUtils.isEmpty(xinLv)&&p.matcher(xinLv).matches()){
                    mXinPointValues.add(new PointValue(i, Integer.parseInt(xinLv)));
                }
            }

        }
        //三条线的集合 里面是点的集合
        threeLinesPoints.clear();
        // This order matches lineColor: the high line is drawn in #33B5E5, the low line in
        // #F8B551, and heart rate in #E4007F.
        threeLinesPoints.add(mHighPointValues);
        threeLinesPoints.add(mLowPointValues);
        threeLinesPoints.add(mXinPointValues);

        initLineChart();
    }

    /**
     * 初始化LineChart的一些设置
     */
    private void initLineChart() {
        //线  每显示一条线需要一个Line
        List<Line> lines = new ArrayList<>();
        // maxLines is used as an index into both threeLinesPoints and lineColor, which hold three
        // entries each, so it must not exceed 3.
        for (int i = 0; i < maxLines; i++) {
            //线以点为基础，一个点对象列表构成一条线
            Line line = new Line(threeLinesPoints.get(i))
                    //设置线的颜色
                    .setColor(Color.parseColor(lineColor[i]));
            //展示点的样式
            line.setShape(shape);
            //线的宽度 dp 值越大，线越粗
            line.setStrokeWidth(1);
            //点的半径 dp 值越大，点越圆
            line.setPointRadius(3);
            //是否用三阶贝塞尔曲线平滑
            line.setCubic(isCubic);
            //背景填充 线条和坐标轴之间的区域是否被背景化
            line.setFilled(isFilled);
            //是否显示点的数值
            line.setHasLabels(hasLabels);
            //仅显示点击选中的点的数值
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            //为 false 时仅仅显示点
            line.setHasLines(hasLines);
            //是否有点
            line.setHasPoints(hasPoints);
            lines.add(line);
        }
        // A new data object is built on each call, so switching tabs replaces the whole previous
        // chart.
        LineChartData data = new LineChartData();
        data.setLines(lines);

        //坐标轴 这里是设置 x 轴的属性
        Axis axisX = new Axis();
        //X轴标签是否斜着显示
        axisX.setHasTiltedLabels(hasTiltedLabels);
        //设置X轴字体颜色
        axisX.setTextColor(textColor);
        axisX.setMaxLabelChars(1);
        //设置轴线的颜色
        axisX.setLineColor(Color.BLACK);
        //设置 x 轴值
        axisX.setValues(mAxisXValues);
        //X轴分割线
        axisX.setHasSeparationLine(true);
        //X轴显示在底部
        data.setAxisXBottom(axisX);

        //默认显示Y轴坐标线 这里设置为true
        if (hasAxesY) {
            Axis axisY = new Axis();
            axisY.setHasLines(false);
            axisY.setLineColor(getResources().getColor(R.color.gray_line));
            axisY.setTextColor(textColor);
            //设置Y轴数据
            axisY.setValues(mAxisYValues);

            axisY.setHasSeparationLine(true);
            // This later call overrides the setHasLines(false) above, so grid lines are drawn at
            // the Y ticks.
            axisY.setHasLines(true);
            //设置Y轴显示在左边，还有设置在右边的接口
            data.setAxisYLeft(axisY);
        }
        //折线图设置为可交互的
        lineChart.setInteractive(true);
        //可以横向缩放
        lineChart.setZoomType(ZoomType.HORIZONTAL);
        //缩放的最大值是4倍
        lineChart.setMaxZoom(4f);
        //拖动窗口
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        //把数据交给折线图
        lineChart.setLineChartData(data);
        //显示折线图
        lineChart.setVisibility(View.VISIBLE);
        //当前默认显示的坐标区域
        Viewport v = new Viewport(lineChart.getMaximumViewport());

        //最下面Y轴的值是多少
        v.bottom = minY;
        //最上面Y轴的值是多少
        v.top = maxY;
        // The maximum viewport keeps the full X span worked out from the data but pins Y to 0 to
        // 210. It is set before v's left and right are narrowed below.
        lineChart.setMaximumViewport(v);
        //初始显示的X轴范围
        v.left = 0;
        // With totalDays 20, the first view covers x from 0 to 19: twenty records, with the rest
        // reached by scrolling or zooming.
        v.right = totalDays - 1;
        lineChart.setCurrentViewport(v);
    }

    /**
     * Fragment order is year, month, week, day, and onPageSelected maps positions 0 to 3 to the
     * lists in that same order. Reordering one without the other charts the wrong list.
     */
    private void initIndicatorWithViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(BloodPressureHistoryDataFragment.newInstance(yearList));
        fragmentList.add(BloodPressureHistoryDataFragment.newInstance(monthList));
        fragmentList.add(BloodPressureHistoryDataFragment.newInstance(weekList));
        fragmentList.add(BloodPressureHistoryDataFragment.newInstance(dayList));
        viewPager.setAdapter(new BloodPressureHistoryAdapter(getSupportFragmentManager(), fragmentList));
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    showChart(yearList);
                } else if (position == 1) {
                    showChart(monthList);

                } else if (position == 2) {
                    showChart(weekList);
                } else if (position == 3) {
                    // Positions outside 0 to 3 are ignored and leave the current chart unchanged.
                    showChart(dayList);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    private void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        lineChart = (LineChartView) findViewById(R.id.line_chart);
        indicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter and drops the reference so no callback work continues after the
        // screen is gone.
        if (null != presenter) {
            presenter.onStop();
            presenter = null;
        }
    }
}
