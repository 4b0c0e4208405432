/*
 * Renders health-measurement histories as line charts. Each public drawChartFor method applies the
 * shared chart style, builds one LineDataSet per measured quantity from the same list, pairs them
 * with a row of x-axis labels, sets the data on the chart and invalidates it. Data sets place a
 * reading at the x index that indexOf reports plus one, and the label row has two more slots than
 * there are readings, so the first and last x slots carry labels but no points. Every series is a
 * thin line without point circles, and the class keeps no state between calls.
 */
package com.prirator.jtys.utils;

import com.prirator.jtys.api.measure.HealthSelfTestGetGlucoseData;
import com.prirator.jtys.api.measure.HealthSelfTestGetTemperatureData;
import com.prirator.jtys.entity.BloodOxygenData;
import com.prirator.jtys.entity.BloodPressureData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;

import java.util.ArrayList;
import java.util.List;

public class DrawChartUtil {

    /**
     * Draws two series, blood oxygen first and pulse rate second, over the labels from
     * getXValuesOx; an empty list gives two empty series under the labels "0" and "5".
     */
    public void drawChartForOxygen(List<BloodOxygenData> bloodOxygenData, LineChart mChart) {
        settingLintCart(mChart);
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        LineDataSet oxygenSet = drawOxygen(bloodOxygenData);
        dataSets.add(oxygenSet);
        LineDataSet pulseSet = drawPulseRate(bloodOxygenData);
        dataSets.add(pulseSet);
        String[] xValues = getXValuesOx(bloodOxygenData);
        // The label array sets the x axis length: for n readings it holds n+2 labels, so points at
        // x 1 to n sit between an empty first and last slot.
        LineData lineData = new LineData(xValues, dataSets);
        mChart.setData(lineData);
        // invalidate requests a redraw so the newly set data is painted.
        mChart.invalidate();
    }

    /**
     * Gives every chart drawn here the same look: no legend or description, x labels along the
     * bottom, both grids and a border, y values printed at each point, and no double-tap zoom or
     * highlighting.
     */
    private void settingLintCart(LineChart mChart) {
        mChart.setDescription("");    // 数据描述
        mChart.setDrawLegend(false);
        mChart.getXLabels().setPosition(XLabels.XLabelPosition.BOTTOM);
        mChart.setDrawXLabels(true);
        mChart.setDrawYLabels(true);
        mChart.setDrawVerticalGrid(true);
        mChart.setDrawHorizontalGrid(true);
        mChart.setDrawBorder(true);
        mChart.setDrawYValues(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setHighlightEnabled(false);
        mChart.setBorderWidth(0);
    }

    private LineDataSet drawOxygen(List<BloodOxygenData> bloodOxygenData) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (BloodOxygenData itme : bloodOxygenData) {
            // Float.valueOf converts the reading to the entry value; adding one to the index
            // leaves x slot 0 empty, so the first reading lands at x 1.
            Entry entry = new Entry(Float.valueOf(itme.getBloodOxygen()), bloodOxygenData.indexOf(itme) + 1);
            entries.add(entry);
        }
        LineDataSet oxyDataSet = new LineDataSet(entries, "");
        // Colours are ARGB ints with full alpha.
        oxyDataSet.setColor(0xff00c8b3);
        oxyDataSet.setLineWidth(1f);
        oxyDataSet.setDrawCircles(false);
        return oxyDataSet;
    }

    private LineDataSet drawPulseRate(List<BloodOxygenData> bloodOxygenData) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (BloodOxygenData itme : bloodOxygenData) {
            Entry entry = new Entry(Float.valueOf(itme.getPulseRate()), bloodOxygenData.indexOf(itme) + 1);
            entries.add(entry);
        }
        LineDataSet oxyDataSet = new LineDataSet(entries, "");
        // Same yellow as the heart-rate series in drawChartForBloodPress.
        oxyDataSet.setColor(0xffddbb1f);
        oxyDataSet.setLineWidth(1f);
        oxyDataSet.setDrawCircles(false);
        return oxyDataSet;
    }

    /**
     * Builds labels in steps of five; for three readings the result is "0", "5", "10", "15", "20",
     * where "0" and "20" are padding labels with no point above them.
     */
    private String[] getXValuesOx(List<BloodOxygenData> bloodOxygenData) {
        String[] xValues = new String[bloodOxygenData.size() + 2];
        xValues[0] = "0";
        int i = 0;
        for (BloodOxygenData itme : bloodOxygenData) {
            i = i + 5;
            // The slot comes from indexOf, the same index the data-set builders use, so each label
            // lines up with its point.
            xValues[bloodOxygenData.indexOf(itme)+1] = i + "";
        }
        i = i + 5;
        xValues[bloodOxygenData.size()+1] = i + "";
        return xValues;
    }

    /**
     * Draws three series in a fixed order (high pressure, low pressure, heart rate) over labels
     * that depend only on the list size.
     */
    public void drawChartForBloodPress(List<BloodPressureData> bloodPressureData, LineChart bloodPressChart) {
        settingLintCart(bloodPressChart);
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        LineDataSet heightSet = drawHighPressure(bloodPressureData);
        dataSets.add(heightSet);
        LineDataSet lowSet = drawLowPressure(bloodPressureData);
        dataSets.add(lowSet);
        LineDataSet heartRage = getHeartRate(bloodPressureData);
        dataSets.add(heartRage);
        String[] xValues = getXValuesBPress(bloodPressureData.size());
        LineData lineData = new LineData(xValues, dataSets);
        bloodPressChart.setData(lineData);
        bloodPressChart.invalidate();
    }

    private LineDataSet drawHighPressure(List<BloodPressureData> bloodPressureData) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (BloodPressureData data : bloodPressureData) {
            Entry entry = new Entry(Float.valueOf(data.getHighPressure()), bloodPressureData.indexOf(data) + 1);
            entries.add(entry);
        }
        LineDataSet oxyDataSet = new LineDataSet(entries, "");
        oxyDataSet.setColor(0xff8350ff);
        oxyDataSet.setLineWidth(1f);
        oxyDataSet.setDrawCircles(false);
        return oxyDataSet;
    }

    private LineDataSet drawLowPressure(List<BloodPressureData> bloodPressureData) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (BloodPressureData data : bloodPressureData) {
            Entry entry = new Entry(Float.valueOf(data.getLowPressure()), bloodPressureData.indexOf(data) + 1);
            entries.add(entry);
        }
        LineDataSet oxyDataSet = new LineDataSet(entries, "");
        oxyDataSet.setColor(0xff2bc83e);
        oxyDataSet.setLineWidth(1f);
        oxyDataSet.setDrawCircles(false);
        return oxyDataSet;
    }

    private LineDataSet getHeartRate(List<BloodPressureData> bloodPressureData) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (BloodPressureData data : bloodPressureData) {
            Entry entry = new Entry(Float.valueOf(data.getHeartRate()), bloodPressureData.indexOf(data) + 1);
            entries.add(entry);
        }
        LineDataSet oxyDataSet = new LineDataSet(entries, "");
        oxyDataSet.setColor(0xffddbb1f);
        oxyDataSet.setLineWidth(1f);
        oxyDataSet.setDrawCircles(false);
        return oxyDataSet;
    }

    /**
     * Yields the same labels as getXValuesOx but from a count alone, which lets the temperature
     * and glucose charts reuse it; size 0 gives just "0" and "5".
     */
    private String[] getXValuesBPress(int size) {
        String[] xValues = new String[size + 2];
        xValues[0] = "0";
        int i = 0;
        for (int n = 0; n < size; n++) {
            i = i + 5;
            xValues[n + 1] = i + "";
        }
        i = i + 5;
        xValues[size + 1] = i + "";
        return xValues;
    }
    /**
     * Single-series chart of temperature readings over the count-based labels.
     */
    public void drawChartForTem(List<HealthSelfTestGetTemperatureData.Res.DataInfo> data, LineChart chart) {
        settingLintCart(chart);
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        LineDataSet tem = drawTem(data);
        dataSets.add(tem);
        String[] xValues = getXValuesBPress(data.size());
        LineData lineData = new LineData(xValues, dataSets);
        chart.setData(lineData);
        chart.invalidate();
    }
    private LineDataSet drawTem(List<HealthSelfTestGetTemperatureData.Res.DataInfo> data) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (HealthSelfTestGetTemperatureData.Res.DataInfo itme : data) {
            Entry entry = new Entry(Float.valueOf(itme.getTemperature()), data.indexOf(itme) + 1);
            entries.add(entry);
        }
        LineDataSet oxyDataSet = new LineDataSet(entries, "");
        // Same orange as the glucose series.
        oxyDataSet.setColor(0xffee8900);
        oxyDataSet.setLineWidth(1f);
        oxyDataSet.setDrawCircles(false);
        return oxyDataSet;
    }

    /**
     * Like drawChartForTem: one series, here blood sugar values, over the count-based labels.
     */
    public void drawChartForGlucose(List<HealthSelfTestGetGlucoseData.Res.DataInfo> data, LineChart chart) {
        settingLintCart(chart);
        ArrayList<LineDataSet> dataSet = new ArrayList<>();
        LineDataSet glucose = drawGlucose(data);
        dataSet.add(glucose);
        String[] xValues = getXValuesBPress(data.size());
        LineData lineData = new LineData(xValues,dataSet);
        chart.setData(lineData);
        chart.invalidate();
    }

    private LineDataSet drawGlucose(List<HealthSelfTestGetGlucoseData.Res.DataInfo> data){
        ArrayList<Entry> entries = new ArrayList<>();
        for (HealthSelfTestGetGlucoseData.Res.DataInfo itme : data) {
            Entry entry = new Entry(Float.valueOf(itme.getBloodSugar()), data.indexOf(itme) + 1);
            entries.add(entry);
        }
        LineDataSet oxyDataSet = new LineDataSet(entries, "");
        oxyDataSet.setColor(0xffee8900);
        oxyDataSet.setLineWidth(1f);
        oxyDataSet.setDrawCircles(false);
        return oxyDataSet;
    }
}
