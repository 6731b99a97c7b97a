package com.bridarex.babygue.services.sync;

/**
 * 任务请求后的通知监听接口。
 */
public interface DownloadListener {
	
	/**
	 * 下载任务的返回结果
	 * 
	 * @param success 该请求是否成功
	 * @param error  错误详细信息。
	 */
	public void onResult(boolean success, String error);

}
