package com.dorvador.api;

import java.io.Serializable;

/**
 * @Description 签章相关JNI访问层
 */
class JniSignature implements Serializable {

	/**
	 * 获取电子印章箱对象
	 * @Description
	 * @param ctx 上下文
	 * @param param 参数
	 * @return 印章箱
	 */
	protected native Result GetSealList(long ctx, String param);
	
	/**
	 * 获取指定印章的信息
	 * @Description
	 * @param ctx 上下文
	 * @param sealID  印章ID
	 * @return 印章信息
	 */
	protected native Result GetSealInfo(long ctx, String sealID);
	
	/**
	 * 获取印章完整图像
	 * @Description
	 * @param ctx 上下文 
	 * @param sealID 印章ID
	 * @return 印章完整图像
	 */
	protected native Result GetSealImage(long ctx, String sealID);
	
	/**
	 * 获取证书列表
	 * @Description
	 * @param ctx 上下文
	 * @param param 可为null或“”，“”时等同于null
	 * @return 证书列表
	 */
	protected native Result GetCertList(long ctx, String param);
	
	/**
	 * 根据证书ID获取证书base64编码后的完整数据，即CER文件
	 * @Description
	 * @param ctx 上下文
	 * @param certID 证书ID
	 * @return 证书数据
	 */
	protected native Result GetCertById(long ctx, String certID);
	
	/**
	 * 对文档进行签名
	 * @Description
	 * @param ctx 上下文
	 * @param signParam 签名参数
	 * @return 签名ID
	 */
	protected native Result Sign(long ctx, String signParam);

	/**
	 * 使用Server端Ukey证书，对文档进行签名的底层接口，流程分两步，签名+签章
	 * @Description
	 * @param ctx 上下文
	 * @param param 应用签章所需参数
	 * @return 签章细节信息
	 */
	protected native Result ApplySignature(long ctx, String param);
	
	/**
	 * 验证文档的签名
	 * @Description
	 * @param signID 文档签名ID，可从getSignatureInfo或sign方法返回的结果中获取
	 * @return 验证结果
	 */
	protected native Result Verify(long ctx, String signID);
	
	/**
	 * 获取OES插件信息
	 * @Description
	 * @return 插件信息
	 */
	protected native Result GetOESPlugins(long ctx);
	
	/**
	 * 获取文档中签名个数
	 * @return 文档中签名个数
	 */
	protected native int GetSignatureCount(long ctx);
	
	/**
	 * 获取指定签名的相关信息，包括签章信息
	 * @Description
	 * @param signatureID 签名ID
	 * @return 签名信息
	 */
	protected native Result GetSignatureInfo(long ctx, String signatureID);

	/**
	 * 添加OES插件加载路径
	 */
	protected static native void AddOesPluginPath(String pluginpath,String pluginname);
}
