package com.bridarex.babygue.services.sync;

/**
 * 上传请求后的通知监听接口。
 * 用于通知上传请求是否成功。
 */
public interface WorkUploadTaskListener {
	
	/**
	 * 上传请求的返回结果
	 * 
	 * @param success 该请求是否成功
	 * @param error  错误详细信息。
	 */
	public void onResult(boolean success, String error);

}
