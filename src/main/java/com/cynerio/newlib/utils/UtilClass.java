/*
 * Reflection helper that reads only a class's direct generic superclass.
 */
package com.cynerio.newlib.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 类反射工具
 */
public class UtilClass {

    /**
     * 取泛型父类的第一个类型参数；父类不带类型参数时返回父类本身
     */
    public static Type genericSuperType(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Returns only the first type argument, e.g. String for a class extending Base<String,
            // Integer>.
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return type;
    }
}
