package com.dorvador.api;

import java.util.List;

/**
 * class Result
 * {
 * int			errorcode;
 * String		jsonMessage;
 * List<String>	warningMessages;
 * Object result;
 * }
 */
public class Result {

	private final int errorcode;            //错误信息码
	private final String jsonMessage;       //api接口返回值
	private final List<String> warningMessages; //警告信息
	private final Object result;            //结果对象
	/**
	 * The constructor is package-private, so only classes in com.dorvador.api can create a Result.
	 * The fields are final, but the warning list is stored as the same reference it was given.
	 */
	Result(int errorcode,String jsonMessage, List<String> warningMessages, Object result){
		this.errorcode = errorcode;
		this.jsonMessage = jsonMessage;
		this.warningMessages = warningMessages;

		this.result = result;
	}

	/**
	 * The int is autoboxed, so this never returns null.
	 */
	public Integer getErrorcode() {
		return errorcode;
	}

	public String getMessage() {
		return jsonMessage;
	}

	public Object getResult() {
		return result;
	}

	public List<String> getWarningMessages() {			
		return warningMessages;
	}

	//	错误码为1：成功完成，但存在warning信息
	public boolean hasWarning() {
		return errorcode ==1;
	}
	//	成功状态码（0 成功完成且无信息输出 ，1 成功完成，但存在warning信息 ）  针对接口函数，代表的是文档操作成功与否
	public boolean isSuccess() {
		// Only codes 0 and 1 count as success. Any negative code, or any code of 2 or more, is a
		// failure.
		return errorcode >=0 && errorcode<=1;
	}
	//	成功且没有警告
	public boolean isSuccessWithourWarning() {
		return errorcode==0;
	}

	@Override
	public String toString() {
		return "Result [errorcode=" + errorcode + ", jsonMessage=" + jsonMessage + ", warningMessages="+ warningMessages +", isSuccess()=" + isSuccess() + "]";
	}

}
