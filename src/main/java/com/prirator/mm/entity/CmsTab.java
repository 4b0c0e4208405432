/*
 * One CMS node with its id and display name; nodeId is the value AppConfig.getArticleList takes to
 * build that node's article page.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class CmsTab implements Serializable {
    private String nodeId;
    private String nodeName;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
