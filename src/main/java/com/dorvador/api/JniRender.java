package com.dorvador.api;

import java.io.Serializable;

/**
 * @Description 渲染相关JNI访问层
 */
class JniRender implements Serializable {

	/**
	 * 渲染指定页面
	 * @param ctx 上下文
	 * @param renderParams 渲染参数json
	 * @return 渲染的页图片（bitmap句柄）
	 */
	protected native Result RenderPage(long ctx, String renderParams);
}
