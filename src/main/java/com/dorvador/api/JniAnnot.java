package com.dorvador.api;

import java.io.Serializable;

/**
 * @Description 批注功能JNI层访问
 */
class JniAnnot implements Serializable {

	/**
	 * 获取指定页面上指定索引的批注
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotIndex 批注在页面上的索引
	 * @return com.dorvador.api.Result		批注信息
	 */
	protected native Result GetAnnot(long ctx, int pageIndex, int annotIndex);
	
	/**
	 * 获取指定页面上的指定批注ID的批注
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotID 	批注ID
	 * @return com.dorvador.api.Result		批注信息
	 */
	protected native Result GetAnnotByID(long ctx, int pageIndex, long annotID);

	/**
	 * 根据批注ID获取批注在页面上的索引
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotID 	批注ID
	 * @return int		批注在页面上的索引
	 */
	protected native int GetAnnotIndex(long ctx, int pageIndex, long annotID);

	/**
	 * 获取指定页面上已存在的批注数目
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @return int		批注数目
	 */
	protected native int GetAnnotCount(long ctx, int pageIndex);

	/**
	 * 向指定页面中添加一个新的批注
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotType 批注类型
	 * @param annotParam 批注参数
	 * @return long		批注ID
	 */
	protected native long InsertAnnot(long ctx, int pageIndex, int annotType, String annotParam );

	/**
	 * 移除指定的批注
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotIndex 批注在页面上的索引
	 */
	protected native void RemoveAnnot(long ctx, int pageIndex, int annotIndex);
	
	/**
	 * 移除指定的批注
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotID 批注ID
	 */
	protected native void RemoveAnnotByID(long ctx, int pageIndex, long annotID);

	/**
	 * 根据参数设置批注属性
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotIndex 批注在页面上的索引
	 * @param properties 批注属性
	 */
	protected native void SetAnnotProperties(long ctx, int pageIndex, int annotIndex, String properties);

	/**
	 * 根据参数设置批注属性
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotID	批注ID
	 * @param properties 批注属性
	 */
	protected native void SetAnnotPropertiesByID(long ctx, int pageIndex, long annotID, String properties);

	/**
	 * 对批注进行变换
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotIndex 批注在页面上的索引
	 * @param transform 批注变换参数
	 */
	protected native void TransformAnnot(long ctx, int pageIndex, int annotIndex, String transform);

	/**
	 * 对批注进行变换
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotID	批注ID
	 * @param transform	批注变换参数
	 */
	protected native void TransformAnnotByID(long ctx, int pageIndex, long annotID, String transform);

	/**
	 * 在本地添加一个文字印章图片
	 * @Description
	 * @param param		文字印章参数（无签名）
	 * @return com.dorvador.api.Result
	 */
	protected native Result AddStampTextAnnot(long ctx, String param);

	/**
	 * 获取新建水印时的默认参数
	 */
	protected native Result GetPurposeAnnotParams(long ctx);

	/**
	 * 根据指定批注参数 在文档中添加水印
	 * @param Param		水印批注参数
	 * @return com.dorvador.api.Result
	 */
	protected native Result AddWatermark(long ctx, String Param);
	
	/**
	 * 给批注添加自定义外观
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotIndex 批注在页面上的索引
	 * @param appearance 外观数据文件路径
	 */
	protected native void SetAnnotAppearance(long ctx,int pageIndex,int annotIndex,String appearance);

	/**
	 * 给批注添加自定义外观
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotID 	批注ID
	 * @param appearance 外观数据文件路径
	 */
	protected native void SetAnnotAppearanceByID(long ctx,int pageIndex,long annotID,String appearance);

	/**
	 * 根据指定批注参数更新一条批注
	 * @param pageIndex	批注所在页索引
	 * @param annotIndex	批注的索引
	 * @param Param		批注参数
	 */
	protected native void SetAnnotParams(long ctx,int pageIndex,int annotIndex,String Param);

	/**
	 * 根据指定批注参数更新一条批注
	 * @param pageIndex	批注所在页索引
	 * @param annotID  	批注ID
	 * @param Param		批注参数
	 */
	protected native void SetAnnotParamsByID(long ctx,int pageIndex,long annotID,String Param);

	/**
	 * 根据批注在页面上的索引获取批注ID
	 * @Description
	 * @param ctx		上下文
	 * @param pageIndex 页面索引
	 * @param annotIndex 批注在页面上的索引
	 * @return long		批注ID
	 */
	protected native long GetAnnotID(long ctx, int pageIndex, int annotIndex);
}
