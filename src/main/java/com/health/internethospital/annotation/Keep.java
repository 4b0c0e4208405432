package com.health.internethospital.annotation;

/**
 * @类的作用：用于混淆时 标记不参与混淆的类或方法
 * 具体使用：
 *
 * @Keep class JavaBean{
 *
 *  }
 */

public @interface Keep {
}
