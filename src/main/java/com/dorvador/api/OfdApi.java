package com.dorvador.api;

import java.io.Serializable;

/**
 * OFD API对java开发语言提供的接口类
 * {@link jniApi}		Api实现接口功能函数，主要为基础类，常用功能
 * {@link jniDom}		Dom实现接口功能函数，主要为Dom树操作功能
 * {@link jniRender}	渲染相关功能函数
 * {@link jniAnnot}	批注操作相关功能函数，包含：批注的增删，批注信息获取等
 * {@link jniSignature}	签名验签及电子印章相关函数
 */
public class OfdApi implements Serializable{
	private JniApi jniApi = new JniApi();  				//实现JNI层调用的辅助类,调用SDK的基础API接口的实现Java对象
	/**
	 * The context is created as soon as the object is built, so every instance holds a native
	 * context until close() is called. This field must stay below jniApi, because field
	 * initializers run in textual order and jniApi would otherwise still be null here.
	 */
	private long apiCtx = jniApi.CreateApiContext();	//主对象，后续Java调用SDK的API接口时所需要的对象
	private JniDom jniDom = new JniDom();				//调用SDK的DOM相关实现接口的Java对象
	private JniRender jniRender = new JniRender();		//调用SDK的渲染相关实现接口的Java对象
	private JniAnnot jniAnnot = new JniAnnot();			//调用SDK的批注处理实现接口相关的Java对象
	private JniSignature jniSignature = new JniSignature();
	
	/**
	 * 底层库加载初始化
	 */
	static
	{
		// This runs once, when the class is first initialized and before any instance can call
		// CreateApiContext. The libraries load in the listed order. If one is not found,
		// UnsatisfiedLinkError escapes the initializer and later uses of the class fail.
		System.out.println("Library load start");
		System.loadLibrary("crypto");
		System.loadLibrary("ssl");
		System.loadLibrary("sw3");
        System.loadLibrary("swapiutility");
		System.loadLibrary("swofdapi");
        System.loadLibrary("jniofdapi");
		System.out.println("Library load finish");
	}
	
	/**
	 * 初始化类库参数
	 * @Description
	 * @param configPath 配置文件所在目录路径
	 * @return 成功与否的描述信息
	 */
	public static Result Init(String configPath){
		// This is static and needs no instance context, so it can run before any OfdApi is
		// constructed.
		return JniApi.Init(configPath);
	}
	
	/**
	 * 释放全局资源
	 * @Description
	 */
    public static void Dispose(){
    	JniApi.Dispose();
    }

    /**
     * 添加OES插件加载路径
     */
	public  static void addOesPluginPath(String pluginpath,String pluginname)
	{
		// This is static and needs no context, so plugin paths can be registered before any
		// instance exists.
		JniSignature.AddOesPluginPath(pluginpath,pluginname);
	}
	
	/**
	 * 获取SDK的错误码
	 * @Description
	 * @return SDK错误码
	 */
	public int getErrorCode(){
		// The value -1 comes from this class, not from the SDK, when no context exists (after
		// close() or if creation returned 0).
		if(apiCtx == 0)
        {
        return -1;
        }			
		return jniApi.GetErrorCode(apiCtx);
	}
    
	/**
	 * 打开OFD文件，并将OFD文档装入缓存
	 * @Description
	 * @param filePath OFD文件的路径
	 * @return 打开是否成功的描述
	 */
	public Result openFile(String filePath, String password){
        if(apiCtx == 0)
        {
            // Without a context this returns null rather than a Result, so callers must null-check
            // before calling isSuccess().
            return null;
		}
		return jniApi.OpenFile(apiCtx, filePath, password);
	}
	
	/**
	 * 打开OFD数据，并将OFD文档装入缓存
	 * @param data OFD数据
	 * @return 打开是否成功的描述
	 */
	public Result openFile(byte[] data, String password){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniApi.OpenBuffer(apiCtx, data, password);
	}
	
	/**
	 * 获取文档内页数
	 * @Description
	 * @return 文档页数
	 */
	public int getPageCount(){
		if(apiCtx == 0)
		{
		// A closed instance reports 0 pages, the same as an empty document.
		return 0;
		}
		return jniDom.GetPageCount(apiCtx);
	}
	
	/**
	 * 释放SDK的主对象
	 * @Description
	 */
	public void close(){
        // Close runs before DestoryApiContext because it still uses the context. Resetting apiCtx
        // to 0 makes a second close() a no-op. It also makes every other method return null, 0 or
        // -1 instead of passing a destroyed handle to native code.
        if(apiCtx != 0)
        {
		    jniApi.Close(apiCtx);
            jniApi.DestoryApiContext(apiCtx);
            apiCtx = 0;
        }
    }
	
	/**
	 * 保存更新后的OFD文件，若保存路径无文件，会创建新的OFD文件 ；
     * 保存路径为OFD文档已经存在的文件，则覆盖原有的文件；
     * 本接口为阻塞接口,必须等待保存完成后才会返回；
	 * @Description
	 * @param filePath OFD最终的保存位置（参数为空或为null，则按原路径和原名称保存）
	 * @return OFD是否保存成功
	 */
	public Result save(String filePath){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniApi.Save(apiCtx, filePath);
	}
	
	/**
	 * 将修改后的OFD文档保存到内存buf
	 * @Description 
	 * @param buf 缓冲区（未使用）
	 * @param options 导出参数
     * @return OFD文件是否保存成功
	 */
	public Result saveToBuffer(long buf, String options){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniApi.SaveToBuffer(apiCtx, options);
	}
		
	/**
	 * 按要求指定路径保持文件为指定类型
	 * @Description
	 * @param filePath 保存的路径
	 * @param type 保存的文件类型
     * @return 保存是否成功的描述
	 */	
	public Result saveToFile(String filePath, String type){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniApi.SaveToFile(apiCtx, filePath, type);
	}
	
	/**
	 * 获取指定OFD文档中指定页面的页面信息，如：页面宽高，图像页面信息，矢量页面信息等
	 * @Description
	 * @param pageIndex 指定OFD页面的索引号0～n-1
	 * @return 页面信息
	 */
	public Result getPageInfo(int pageIndex){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniDom.GetPageInfo(apiCtx, pageIndex);
	}

	/**
	 * 移除指定页范围的页面
	 * @param pageString	页面范围信息字符串
	 * @return com.dorvador.api.Result
	 */
	public Result removePages(String pageString){
		if(apiCtx == 0)
		{
			return null;
		}
		return jniDom.RemovePages(apiCtx, pageString);
	}

	/**
	 * 获取指定OFD文档中指定页面的丰富的文档信息
	 * @param pageIndex
	 * @param textSelection
	 * @param desiredInfo
	 * @param expectedcount
	 * @return com.dorvador.api.Result
	 */
	public Result getDocumentTextInfo(int pageIndex, String textSelection, int desiredInfo, int expectedcount){
		if(apiCtx == 0)
		{
			return null;
		}
		return jniDom.GetDocumentTextInfo(apiCtx, pageIndex, textSelection, desiredInfo, expectedcount);
	}
	
	/**
	 * 获取所有的标准文档类元数据信息
	 * @Description
	 * @return 元数据json
	 */
	public Result getAllMetadata(){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniDom.GetAllMetadata(apiCtx);
	}

	/**
	 * 获取指定文档的标准元数据
	 * @return com.dorvador.api.Result
	 */
	public Result getStandardMetadata(){
		if(apiCtx == 0)
		{
			return null;
		}
		return jniDom.GetStandardMetadata(apiCtx);
	}

	/**
	 * 获取自定义的Metadata字段内容信息
	 * @return com.dorvador.api.Result
	 */
	public Result getCustomMetadata(String params){
		if(apiCtx == 0)
		{
			return null;
		}
		return jniDom.GetCustomMetadata(apiCtx, params);
	}

	/**
	 * 获取指定OFD文档内附件数目
	 * @Description
	 * @return 附件数目
	 */
	public int getAttachmentCount(){
		if(apiCtx == 0)
		{
		return 0;
		}
		// A closed instance reports 0 attachments, the same as a document with none.
		return jniDom.GetAttachmentCount(apiCtx);
	}
		
	
	/**
	 * 获取指定序号附件信息，如文件名称、资源ID、文件大小等
	 * @Description
	 * @param index OFD文档内的附件索引号
	 * @return 附件信息
	 */
	public Result getAttachmentInfo(String index){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniDom.GetAttachmentInfo(apiCtx, index);
	}
	
	/**
	 * 解析附件，将文档及附件数据写入指定的文件
	 * @Description
	 * @param attachMentDir
	 *            可为空或null，为空时按默认方式导出<br>
	 *            按原名称导出案例： <br>
	 *            attachMentDir={"filename":false}<br>
	 *            filename 为文件写出路径，false为ofd原文件中的附件名称
	 * @return 附件数据输出是否成功
	 */
	public Result exportAttachmentToFile(String attachMentDir){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniDom.ExportAttachmentToFile(apiCtx, attachMentDir);
	}
	
	/**
	* 将当前OFD文档导出为指定格式文件，目前支持格式为: PDF、图片等
	* @Description
	* @param filepath  保存路径以及文件名称
	* @param filecode  文件格式编码如：PDF、BMP、JPEG、PNG
	* @param param  相应格式的导出参数，json格式，参数格式如：<br>
	*                                  PDF:    {"pdfversion":1.0,"mode":0} <br>
	*                                             pdfversion:导出的PDF版本，取值1\1.3\1.4\1.5\1.7 即1.0\1.3\1.4\1.5\1.7，<br>
	*                                                        默认值1.0。<br>
	*                                            mode:导出模式，取值0\1\2 即0-转图3小1图+文2转文,<br>
	*                                                    默认值0。mode=0时需要其他参数：<br>
	*                                                  validatesignature：签名验证，bool值，<br>
	*                                                                     默认值false<br>
	*                                                  needwatermark: 是否需要水印，bool值，
	*                                                                 默认值false<br>
	*                                                  showsealnature：是否显示签章，bool值，<br>
	*                                                                 即导出的pdf文件中是否显示印章，默认值true<br>
	*                                                  highquality:  是否高质量导出，bool值，默认<br>
	*                                                                值false<br>
	*                                                  dpi:  图片分辨率(宽度点数)int类型，默认值2000。<br>
     *
	* @return 描述导出转换是否成功
	*/
	public Result exportToFile(String filepath, String filecode, String param){
		if(apiCtx == 0)
		{
			return null;
		}
		// Without a context this returns null. filecode and param go to the native layer
		// unchanged.
		return jniApi.ExportToFile(apiCtx, filepath, filecode, param);
	}
	
	/************************************************** 渲染 *******************************************************/
	
	/**
	 * 渲染指定页面
	 * @Description
	 * @param renderParams  渲染参数 <br>
	 *                          {"pageindex":int,//待渲染页面<br>
	 *                          "showcomment":bool,//是否显示批注	（默认false）<br>
	 *                          "showsealsignature":bool,//是否显示印章 （默认true）<br>
	 *                          "showsignature"：bool,//是否显示签名图章（默认true）<br>
	 *                          "showwatermark":bool,//是否显示水印（默认false）<br>
	 *                          "showdigitalsign":bool,//是否显示数字签名图章（默认true）<br>
	 *                          "bkcolor":int,//渲染背景底色			（默认0xffffffff）<br>
	 *                          "dpi":int,//渲染分辨率			（默认150）<br>
	 *                          "imgtype":int,//图片类型（0 bmp,1 gif,2 jpeg,3 png,4 tiff,默认gif）<br>
	 *                          "ciphermode":int,//水印加密模式（0默认模式，1快速模式）（默认1）<br>
	 *                          "markercolor":int,//水印颜色				（默认0x0）<br>
	 *                          "markedensity":int,//水印密度 			（默认0）<br>
	 *                          }
	 * @return 渲染的页图片
	 */
	public Result renderPageBitmap(String renderParams){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniRender.RenderPage(apiCtx, renderParams);
	}
	
	/**
	 *	获取bitmap宽度（像素）
	 * @Description
	 * @param bitmapHandle  bitmap句柄
	 * @return 渲染的页图片的宽度
	 */
	public int getBitmapWidth(long bitmapHandle){
		if(apiCtx == 0)
		{
		return 0;
		}
		// The bitmap calls are static and use only the handle. The apiCtx check only means a
		// closed OfdApi reports width 0 even for a live handle.
		return JniApiUtility.DIBitmapGetWidth(bitmapHandle);
	}
	
	/**
	 *	获取bitmap高度（像素）
	 * @Description
	 * @param bitmapHandle  bitmap句柄
	 * @return 渲染的页图片的高度
	 */
	public int getBitmapHeight(long bitmapHandle){
		if(apiCtx == 0)
		{
		return 0;
		}
		return JniApiUtility.DIBitmapGetHeight(bitmapHandle);
	}
	
	/**
	 *	获取bitmap内存数据
	 * @Description
	 * @param bitmapHandle  bitmap句柄
	 * @return 渲染的页图片的内存数据
	 */
	public Result getBitmapBuffer(long bitmapHandle){
		if(apiCtx == 0)
		{
		return null;
		}
		return JniApiUtility.DIBitmapGetBuffer(bitmapHandle);
	}
	

	/**
	 * 释放bitmap内存空间
	 * @Description
	 * @param bitmapHandle  bitmap句柄
	 */
	public void bitmapDestroy(long bitmapHandle){
		// This is deliberately not gated on apiCtx, so bitmap handles can still be freed after
		// close().
		JniApiUtility.DIBitmapDestroy(bitmapHandle);
	}
	
	
	/******************************************** 批注处理 ***********************************************/
	/**
	 * @param pageIndex	批注所在页索引
	 * @return 批注个数
	 */
	public int getAnnotCount(int pageIndex){
		if(apiCtx == 0)
		{
		return 0;
		}
		// A closed instance reports 0 annotations for any pageIndex.
		return jniAnnot.GetAnnotCount(apiCtx, pageIndex);
	}

	/**
	 * @param pageIndex	批注所在页索引
	 * @param annotindex	批注的索引
	 * @return 批注信息
	 */
	public Result getAnnotByIndex(int pageIndex, int annotindex){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniAnnot.GetAnnot(apiCtx, pageIndex, annotindex);
	}
	
	/**
	 * @param pageIndex	批注所在页索引
	 * @param annotID	批注ID
	 * @return 批注信息
	 */
	public Result getAnnotByID(int pageIndex, long annotID){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniAnnot.GetAnnotByID(apiCtx, pageIndex, annotID);
	}
	
	/**
	 * @description 删除指定页的批注 
	 * @param pageIndex	批注所在页索引
	 * @param annotindex	批注的索引
	 */
	public void removeAnnotByIndex(int pageIndex, int annotindex){
		if(apiCtx == 0)
		{
		return;
		}
		
		// Without a context the removal is silently skipped, and nothing tells the caller.
		jniAnnot.RemoveAnnot(apiCtx, pageIndex, annotindex);
	}
	
	/**
	 * @description 删除指定页的批注 
	 * @param pageIndex	批注所在页索引
	 * @param annotID	批注ID
	 */
	public void removeAnnotByID(int pageIndex, long annotID){
		if(apiCtx == 0)
		{
		return;
		}
		
		jniAnnot.RemoveAnnotByID(apiCtx, pageIndex, annotID);
	}
	
	/**
	 * 给指定页面添加批注
	 * @param pageIndex
	 * @param anntype	批注类型 	0 图标批注  1 RectAnnot    2 Polygon    3 PolyLine    4 LineAnnot     5 Freehand     6 TextAnnot
	 * @param param  批注参数json
	 * @return 批注ID
	 */
	public long insertAnnot(int pageIndex, int anntype, String param){
		if(apiCtx == 0)
		{
		// Without a context this returns 0 and the native layer is not called.
		return 0;
		}
		return jniAnnot.InsertAnnot(apiCtx, pageIndex, anntype, param);
	}
	
	/**
	 * 在文档中添加水印
	 * @param Param
	 * 			水印添加参数，json格式
	 * @return 添加水印批注是否成功
	 */
	public Result addWatermark(String Param){
		if(apiCtx == 0)
			{
				return null;
			}
		return jniAnnot.AddWatermark(apiCtx, Param);
	}
	
	/**
	 * 获取新建批注时的默认参数
	 * @return 默认参数
	 */
	public Result getPurposeAnnotParams(){
		if(apiCtx == 0)
		{
			return null;
		}
		return jniAnnot.GetPurposeAnnotParams(apiCtx);
	}

	/*************************************签名验签及印章处理开始************************************/
	/**
	 * 获取电子印章箱对象
	 * @param param 参数（无）
	 * @return 印章箱
	 */
	public Result getSealList(String param){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniSignature.GetSealList(apiCtx, param);
	}
	
	/**
	 * 获取指定印章的信息
	 * @param sealId
	 * @return Result 印章信息
	 */
	public Result getSealInfo(String sealId){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniSignature.GetSealInfo(apiCtx, sealId);
	}
	
	/**
	 * 获取印章完整图像
	 * @param sealId  印章ID
	 * @return 印章完整图像
	 */
	public Result getSealImage(String sealId){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniSignature.GetSealImage(apiCtx, sealId);
	}
	
	
	/**
	 * 对文档进行签名
	 * @param signParam  签名参数
	 * @return 签名ID
	 */
	public Result sign(String signParam){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniSignature.Sign(apiCtx, signParam);
	}
	
	/**
	 * 验证文档的签名
	 * @param signID  文档签名ID，可从getSignatureInfo或sign方法返回的结果中获取
	 * @return 验证结果
	 */
	public Result verify(String signID){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniSignature.Verify(apiCtx, signID);
	}
	
	/**
	 * 获取OES插件信息
	 * @return 插件信息
	 */
	public Result getOESPlugins(){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniSignature.GetOESPlugins(apiCtx);
	}
	
	/**
	 * 获取文档中签名个数
	 * @return 文档中签名个数
	 */
	public int getSignatureCount(){
		if(apiCtx == 0)
		{
		return 0;
		}
		// A closed instance reports 0 signatures, the same as an unsigned document.
		return jniSignature.GetSignatureCount(apiCtx);
	}
	
	/**
	 * 获取指定签名的相关信息，包括签章信息
	 * @Description
	 * @param signatureID 签名ID
	 * @return 签名信息
	 */
	public Result getSignatureInfo(String signatureID){
		if(apiCtx == 0)
		{
		return null;
		}
		return jniSignature.GetSignatureInfo(apiCtx, signatureID);
	}

}
