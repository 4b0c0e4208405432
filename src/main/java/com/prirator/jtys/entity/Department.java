/*
 * Represents a department with a code, a name and an uppercase initial letter used to sort and
 * group departments alphabetically. Setting the name derives the initial from CharacterParser's
 * abbreviation, and compareTo orders departments by that initial. The static helpers sort a list
 * and then build either the list grouped under one header entry per initial, or the header entries
 * alone.
 */
package com.prirator.jtys.entity;

import android.text.TextUtils;

import com.prirator.mm.common.view.sortlistview.CharacterParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Department implements Serializable, Comparable<Department> {

    private String depCode;
    private String depName;
    /**
     * Keeps '#' when the abbreviation does not start with an ASCII letter. '#' sorts before 'A'
     * because its character code is smaller.
     */
    private char   pinyin='#';

    public String getDepCode() {
        return depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
        // Setting the name overwrites any earlier initial only when the abbreviation starts with a
        // letter; a later setPinyin call can still override it.
        String pinyin = CharacterParser.getInstance().getSellingAbb(this.depName);

        if (!TextUtils.isEmpty(pinyin)) {
            // Lowercase letters are shifted down by 32 to uppercase, for example 'k' (107) becomes
            // 'K' (75).
            if ('a' <= pinyin.charAt(0) && 'z' >= pinyin.charAt(0)) {        //判断英文 大小写
                this.pinyin = (char) (pinyin.charAt(0) - 32);
            } else if ('A' <= pinyin.charAt(0) && pinyin.charAt(0) <= 'Z') {
                this.pinyin = pinyin.charAt(0);
            }
        }
    }

    public char getPinyin() {
        return pinyin;
    }

    public void setPinyin(char pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "Department{" +
                "depCode='" + depCode + '\'' +
                ", depName='" + depName + '\'' +
                ", pinyin=" + pinyin +
                '}';
    }

    @Override
    public int compareTo(Department another) {
        // Subtracting two char codes cannot overflow an int, so the sign of the result gives the
        // order directly.
        return this.pinyin - another.getPinyin();
    }


    public static List<Department> addPinYin(List<Department> cityList) {
        List<Department> datas = new ArrayList<>();
        // Sorts the caller's list in place as well as reading it.
        Collections.sort(cityList);//按照字母重新排序
        // The starting sentinel has pinyin '#', so a leading group with initial '#' gets no
        // header. For initials A, A, B the result is header A, dept, dept, header B, dept.
        Department pinyin = new Department();
        for (Department data : cityList) {
            if (data.getPinyin() != pinyin.getPinyin()) {
                pinyin = new Department();
                pinyin.setPinyin(data.getPinyin());
                datas.add(pinyin);
            }
            datas.add(data);
        }
        return datas;
    }

    /**
     * Same walk as addPinYin, but returns only the header entries, one per distinct initial after
     * the first '#' group.
     */
    public static List<Department> getPinYin(List<Department> cityList) {
        List<Department> datas = new ArrayList<>();
        Collections.sort(cityList);//按照字母重新排序
        Department pinyin = new Department();
        for (Department data : cityList) {
            if (data.getPinyin() != pinyin.getPinyin()) {
                pinyin = new Department();
                pinyin.setPinyin(data.getPinyin());
                datas.add(pinyin);
            }
        }
        return datas;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Department) {
            Department blood = (Department) obj;
            // Compares initial, code and name, using TextUtils.equals so that null codes or names
            // compare without throwing.
            return blood.getPinyin() == getPinyin() && TextUtils.equals(blood.getDepCode(), getDepCode()) && TextUtils.equals(blood.getDepName(), getDepName());
        }
        // Any object that is not a Department is compared by identity, which gives false.
        return super.equals(obj);
    }
}
