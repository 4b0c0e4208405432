package com.dorvador.api;

import java.io.Serializable;

/**
 * @Description DOM树访问功能JNI层
 */
class JniDom implements Serializable {
	
	/**
	 * 获取文档内页数
	 * @Description
	 * @param ctx 上下文
	 * @return int 页数
	 */
	protected native int GetPageCount(long ctx);
	
	/**
	 * 获取指定OFD文档中指定页面的页面信息
	 * @Description
	 * @param ctx 上下文
	 * @param pageIndex	指定页面索引
	 * @return com.dorvador.api.Result 页面信息
	 */
	protected native Result GetPageInfo(long ctx, int pageIndex);

	/**
	 * 获取丰富的文档信息、包括文档中的行内容
	 * @Description
	 * @param ctx 上下文
	 * @param pageIndex	指定页面索引
	 * @param priority 文本选择参数
	 * @param stype 期望获取的信息类型
	 * @param expectedcount 期望数目
	 * @return com.dorvador.api.Result 页面信息
	 */
	protected native Result GetDocumentTextInfo(long ctx, int pageIndex, String priority, int stype, int expectedcount);
	
	/**
	 * 获取所有标准元数据
	 * @Description
	 * @param ctx 上下文
	 * @return com.dorvador.api.Result	标准元数据JSON
	 */
	protected native Result GetAllMetadata(long ctx);

	/**
	 * 获取标准元数据
	 * @Description
	 * @param ctx 上下文
	 * @return com.dorvador.api.Result 包含标准元数据的JSON结构
	 */
	protected native Result GetStandardMetadata(long ctx);

	/**
	 * 向文档末尾追加指定路径的文档，目前支持OFD/PDF格式，成功后更新为合并之后的文档
	 * @param Path	文档绝对路径
	 * @return com.dorvador.api.Result
	 */
	protected native Result InsertDocument(long ctx, String Path);

	/**
	 * 移除指定页范围的页面
	 * @param PageString	页面范围信息字符串
	 * @return com.dorvador.api.Result
	 */
	protected native Result RemovePages(long ctx, String PageString);

	/**
	 * 设定自定义metadata内容
	 * @param Metadata	metadata信息字符串
	 * @return com.dorvador.api.Result
	 */
	protected native Result AddCustomMetadata(long ctx, String Metadata);

	/**
	 * 获取Custom类型Metadata字段
	 */
	protected native Result GetCustomMetadata(long ctx, String Metadata);

	/**
	 * 获取文档内附件数目
	 * @Description
	 * @param ctx 上下文
	 * @return int 数目
	 */
	protected native int GetAttachmentCount(long ctx);
	
	/**
	 * 获取指定序号附件信息
	 * @Description
	 * @param ctx 上下文
	 * @param attachMentName 附件序号
	 * @return com.dorvador.api.Result 附件信息
	 */
	protected native Result GetAttachmentInfo(long ctx, String attachMentName);
	
	/**
	 * 解析附件，将文档及附件数据写入指定的文件
	 * @Description
	 * @param ctx 上下文
	 * @param attachMentDir	附件数据输出目录
	 * @return com.dorvador.api.Result 结构
	 */
	protected native Result ExportAttachmentToFile(long ctx, String attachMentDir);

	/**
	 * 添加指定附件
	 * @param attachmentPath	附件文件路径
	 * @return com.dorvador.api.Result
	 */
	protected native Result AddAttachment(long ctx, String attachmentPath);

	/**
	 * 通过附件信息，删除指定附件
	 * @param attachmentInfo	附件信息
	 * @return com.dorvador.api.Result
	 */
	protected native Result RemoveAttachment(long ctx, String attachmentInfo);
	
	/**
	 * 添加资源文件
	 * @param file 需要添加到文档资源区的文件路径
	 * @return com.dorvador.api.Result
	 */
	protected native Result AddResource(long ctx,String file);
}
