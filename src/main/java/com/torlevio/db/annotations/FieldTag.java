/*
 * Runtime field annotation whose type tells table-mapping code how to treat a field; the default
 * is an ordinary column.
 */
package com.torlevio.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注实体字段在表中的处理方式
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldTag {
    FieldType type() default FieldType.normal;
}
