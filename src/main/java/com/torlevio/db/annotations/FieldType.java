package com.torlevio.db.annotations;

/**
 * 字段在表中的处理方式
 */
public enum FieldType {
    /**
     * 普通列
     */
    normal,
    /**
     * 不存入表
     */
    ignore
}
