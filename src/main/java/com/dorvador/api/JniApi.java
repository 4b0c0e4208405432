package com.dorvador.api;

import java.io.Serializable;

/**
 * @Description 基础API的JNI访问层（由jniofdapi库实现）
 */
class JniApi implements Serializable {

	/**
	 * 初始化类库参数
	 * @param configPath 配置文件所在目录路径
	 * @return 成功与否的描述信息
	 */
	protected static native Result Init(String configPath);

	/**
	 * 释放全局资源
	 */
	protected static native void Dispose();

	/**
	 * 创建SDK的主对象
	 * @return 上下文，失败为0
	 */
	protected native long CreateApiContext();

	/**
	 * 释放SDK的主对象
	 * @param ctx 上下文
	 */
	protected native void DestoryApiContext(long ctx);

	/**
	 * 获取SDK的错误码
	 * @param ctx 上下文
	 * @return 错误码
	 */
	protected native int GetErrorCode(long ctx);

	/**
	 * 打开OFD文件
	 * @param ctx 上下文
	 * @param filePath 文件路径
	 * @param password 密码
	 * @return 打开是否成功的描述
	 */
	protected native Result OpenFile(long ctx, String filePath, String password);

	/**
	 * 打开OFD数据
	 * @param ctx 上下文
	 * @param data OFD数据
	 * @param password 密码
	 * @return 打开是否成功的描述
	 */
	protected native Result OpenBuffer(long ctx, byte[] data, String password);

	/**
	 * 关闭文档
	 * @param ctx 上下文
	 */
	protected native void Close(long ctx);

	/**
	 * 保存文档
	 * @param ctx 上下文
	 * @param filePath 保存路径
	 * @return 保存是否成功的描述
	 */
	protected native Result Save(long ctx, String filePath);

	/**
	 * 保存文档到内存
	 * @param ctx 上下文
	 * @param options 导出参数
	 * @return 保存是否成功的描述
	 */
	protected native Result SaveToBuffer(long ctx, String options);

	/**
	 * 按指定类型保存文档
	 * @param ctx 上下文
	 * @param filePath 保存路径
	 * @param type 文件类型
	 * @return 保存是否成功的描述
	 */
	protected native Result SaveToFile(long ctx, String filePath, String type);

	/**
	 * 导出文档为其他格式
	 * @param ctx 上下文
	 * @param filepath 导出路径
	 * @param filecode 导出类型
	 * @param param 导出参数
	 * @return 导出是否成功的描述
	 */
	protected native Result ExportToFile(long ctx, String filepath, String filecode, String param);
}
