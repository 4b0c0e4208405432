/*
 * Keeps reports sorted by date together with a derived index of year headers and months over them.
 * Every change through add, addAll, remove or the list-taking constructor ends in countMonth,
 * which sorts the report list in place and rebuilds listMonth. The two stay in step only when
 * changes go through these methods rather than through the list returned by getList. Duplicates
 * follow ReportInfo.equals: an incoming report replaces a stored equal one only if the stored
 * one's isMe() is above 0, and is dropped otherwise. The getIndex4 methods map between positions
 * in listMonth and in the sorted report list.
 */
package com.prirator.mm.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有检验报告。
 * 按月分类。
 *
 */
public class ReportInfoList {

    private ArrayList<ReportInfo> list = new ArrayList<ReportInfo>();
    private ArrayList<ReportInfo.Month> listMonth = new ArrayList<ReportInfo.Month>();

    public ReportInfoList() {
    }

    //直接使用列表，分析产生新的月列表。
    public ReportInfoList(ArrayList<ReportInfo> l) {
        // Keeps the caller's list object itself, not a copy, and sorts it in place; null leaves
        // both lists empty.
        if (l != null) {
            list = l;
            countMonth();
        }
    }

    public ArrayList<ReportInfo> getList() {
        return list;
    }

    public ArrayList<ReportInfo.Month> getListMonth() {
        return listMonth;
    }

    /**
     * Builds a separate container holding copies of the reports whose getPatientName equals
     * patientName, or of all reports when it is null; the copies pass through addAll, so
     * duplicates are filtered as usual.
     */
    public ReportInfoList clone(String patientName) {
        ReportInfoList listNew = new ReportInfoList();
        ArrayList<ReportInfo> newList = new ArrayList<ReportInfo>();
        for (ReportInfo reportInfo : list) {
            if (patientName == null || reportInfo.getPatientName().equals(patientName)) {
                newList.add(new ReportInfo(reportInfo));
            }
        }
        listNew.addAll(newList);
        return listNew;
    }

    /**
     * With no equal report stored, r is appended; if an equal one is stored and its isMe() is
     * above 0, it is swapped for r; otherwise r is ignored. The month index is rebuilt each time.
     */
    public void add(ReportInfo r) {
        ReportInfo reportInfo = listHasThis(r);
        if (reportInfo == null) {
            list.add(r);
        } else if (reportInfo.isMe() > 0) {
            list.remove(reportInfo);
            list.add(r);
        }
        countMonth();
    }

    private ReportInfo listHasThis(ReportInfo r) {
        for (ReportInfo reportInfo : list) {
            if (reportInfo.equals(r)) {
                return reportInfo;
            }
        }
        return null;
    }

    public void remove(int index) {
        // A bad index throws IndexOutOfBoundsException here, before the null check is reached.
        ReportInfo r = list.get(index);
        if (r != null) {
            list.remove(r);
            countMonth();
        }
    }

    public void remove(ReportInfo r) {
        list.remove(r);
        countMonth();
    }

    /**
     * Applies the add rule to each incoming report against the stored list only, so two equal
     * reports inside l are both kept; sorting and the month rebuild happen once at the end.
     */
    public void addAll(List<ReportInfo> l) {
        List<ReportInfo> arr = new ArrayList<ReportInfo>();
        for (ReportInfo reportInfo : l) {
            ReportInfo r = listHasThis(reportInfo);
            if (r == null) {
                arr.add(reportInfo);
            } else if (r.isMe() > 0) {
                list.remove(r);
                arr.add(reportInfo);
            }
        }
        // 过滤后添加。
        this.list.addAll(arr);
        countMonth();
    }

    public void clear() {
        list.clear();
        listMonth.clear();
    }

    public List<ReportInfo.Month> countMonth() {
        return countMonth(list, listMonth);
    }

    /**
     * Sorts l ascending by reportTime under a lock on l, then walks it once: a header (year, 0) is
     * added whenever the year changes, and a month is added the first time it appears, which works
     * because sorting put equal months next to each other. Dateless reports give null months and
     * are skipped. Example: months (Y,3), (Y,3), (Y,5), (Y+1,1) yield (Y,0), (Y,3), (Y,5),
     * (Y+1,0), (Y+1,1).
     */
    private List<ReportInfo.Month> countMonth(ArrayList<ReportInfo> l, ArrayList<ReportInfo.Month> result) {
        synchronized (l) {
            result.clear();
            Collections.sort(l);

            int count = l.size();
            if (count <= 0) {
                result.clear();
                return result;
            }

            ReportInfo.Month mLast = null;

            // 年的模拟值，便于程序判断是否切换年。
            int yearTemp = 0;
            for (int i = 0; i < count; i++) {
                ReportInfo.Month m = l.get(i).month();
                if (m == null)
                    continue;

                // 检查是否切换了年。
                if (yearTemp != m.getYear()) {
                    result.add(new ReportInfo.Month(m.getYear(), 0));
                }
                yearTemp = m.getYear();

                // 本月第一次出现。
                if (!m.equals(mLast)) {
                    result.add(m);
                }
                mLast = m;
            }
        }

        return result;
    }

    public int getIndex4List(ReportInfo.Month m) {
        return getIndex4List(list, m);
    }

    /**
     * Scans the sorted list for the first report in month m; if a later month comes first, it
     * returns the index before that report, clamped to 0, and if no report is later it returns
     * count - 1, which is -1 for an empty list. Example: months 3, 3, 5 with m = 4 stop at index 2
     * and return 1; a header (Y,0) returns the index just before year Y's first report.
     */
    public int getIndex4List(ArrayList<ReportInfo> l, ReportInfo.Month m) {
        int count = l.size();
        for (int i = 0; i < count; i++) {
            ReportInfo.Month im = l.get(i).month();
            if (im == null)
                continue;
            if (m.compareTo(im) == 0)
                return i;
            if (m.compareTo(im) < 0) {
                i--;
                return i <= 0 ? 0 : i;
            }
        }
        return count - 1;
    }

    public int getIndex4Month(ReportInfo r) {
        return getIndex4Month(listMonth, r);
    }

    /**
     * Returns the position of r's month in l, 0 for an empty l, and the last position when the
     * month is absent, including when r has no date and month() gives null.
     */
    public int getIndex4Month(ArrayList<ReportInfo.Month> l, ReportInfo r) {
        if (l.size() == 0)
            return 0;
        ReportInfo.Month tMonth = r.month();
        if (l.contains(tMonth))
            return l.indexOf(tMonth);
        else {
            return l.size() - 1;
        }
    }

}
