/*
 * Filters a collection in place. Each item is removed unless the key matches its text directly,
 * its full pinyin, or its pinyin initials, all compared in lower case. An empty or null key leaves
 * the collection untouched.
 */
package com.health.internethospital.utils;

import android.text.TextUtils;

import java.util.Iterator;

/**
 * 描述: 搜索相关类
 */

public class SearchUtil {
    public interface Search{
        String text();
    }

    public static <T extends Search> void search(Iterable<T> list, String key) {
        if(TextUtils.isEmpty(key)) return;
        key = key.toLowerCase();
        Iterator<T> iterator = list.iterator();
        CharacterParser characterParser = CharacterParser.getInstance();
        while (iterator.hasNext()) {
            T entity = iterator.next();
            String text = entity.text().toLowerCase();
            boolean contain = text.contains(key);
            if (!contain) {
                contain = characterParser.getSelling(text).toLowerCase().contains(key);
                if(!contain){
                    contain = characterParser.getSellingAbb(text).toLowerCase().contains(key);
                    if(!contain){
                        // Removal goes through the iterator, so the collection must support
                        // Iterator.remove; for example, key "zg" keeps an item with text "中国"
                        // through its initials.
                        iterator.remove();
                    }
                }
            }
        }
    }
}
