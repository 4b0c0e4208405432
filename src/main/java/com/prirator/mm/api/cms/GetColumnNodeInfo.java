package com.prirator.mm.api.cms;

/**
 *根据栏目 ID 获取栏目节点信息
 *  @data nodeId  栏目 ID
 *  @data deepth  查找层级，默认 1 级
 */
public class GetColumnNodeInfo extends CmsInfoFacade {

    public GetColumnNodeInfo() {
        actionCode = "getColumnNodeInfo";
    }

    public GetColumnNodeInfo(String nodeId) {
        this();
        this.nodeId = nodeId;
    }


    public String nodeId;
    public String deepth = "1";
}
