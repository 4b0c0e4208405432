/*
 * Orders Dep items by their sort letters: "@" comes before every other value and "#" after every
 * other value, equal letters give 0, and the rest use String.compareTo.
 */
package com.prirator.mm.common.view.sortlistview;

import com.prirator.mm.entity.hosdata.Dep;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Dep> {

    /**
     * 排序
     */
    @Override
    public int compare(Dep o1, Dep o2) {
        // Both items must have non-null sort letters, because equals and compareTo are called on
        // them.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
