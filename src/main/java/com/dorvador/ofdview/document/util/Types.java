/*
 * Finds the type arguments of the nearest parameterized superclass.
 */
package com.dorvador.ofdview.document.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型工具
 */
public class Types {

    /**
     * 沿父类链查找第一个参数化的父类，返回它的实际类型参数
     */
    public static Type[] findPzdType(Class<?> clazz) {
        Class<?> c = clazz;
        // Walks up from the class itself to Object. For C extends B with B extends A<String>, it
        // returns {String}; with no parameterized ancestor it returns {Object.class}.
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments();
            }
            c = c.getSuperclass();
        }
        return new Type[]{Object.class};
    }
}
