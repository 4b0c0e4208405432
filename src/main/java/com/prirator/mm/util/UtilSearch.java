/*
 * Filters a list in place down to items containing a keyword. Strings are matched directly; other
 * objects are matched through every String field of their class and superclasses. The same list is
 * returned, so any other holder of it sees the removals.
 */
package com.prirator.mm.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

/**
 * 列表搜索：去掉文字字段都不含关键字的项（在原列表上修改）
 */
public class UtilSearch {

    public static <T> List<T> search(List<T> list, String keyword) {
        // A null list or an empty keyword returns the list unchanged. Spaces alone trim to an
        // empty keyword, which matches any item with a non-null String field.
        if (list == null || TextUtils.isEmpty(keyword)) {
            return list;
        }
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            // Matching is case-sensitive; e.g. " Ab " trims to "Ab", keeping "xAby" and dropping
            // "xaby".
            if (!matches(it.next(), keyword.trim())) {
                it.remove();
            }
        }
        return list;
    }

    private static boolean matches(Object item, String keyword) {
        if (item == null) {
            return false;
        }
        if (item instanceof CharSequence) {
            return item.toString().contains(keyword);
        }
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() != String.class) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(item);
                    if (v != null && v.toString().contains(keyword)) {
                        return true;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
