/*
 * Wraps one node's article list under newsList, which stays null until set.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目下的文章列表
 */
public class CmsList implements Serializable {
    private List<CmsItem> newsList;

    public List<CmsItem> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<CmsItem> newsList) {
        this.newsList = newsList;
    }
}
