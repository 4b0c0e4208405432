package com.prirator.mm.entity.zjwd;

/**
 * zjwd专家文章搜索结果列表
 */
public class SearchArticleBody {

    /**文章id*/
    private String infoId;
    /** 问题节点*/
    private String infoNode;
    /** 问题节点名称*/
    private String infoNodeName;
    /** 问题父节点*/
    private String infoParentNode;
    /** 文章图片路径*/
    private String imagePath;
    /** 文章标题*/
    private String infoTitle;
    /** 文章作者名*/
    private String adviceUserName;
    /** 回答率*/
    private String answerRightRate;
    /** 发布时间*/
    private String publishDate;
    /** 项目类型*/
    private String answerType;
    /** 阅读数*/
    private String readCount;

}
