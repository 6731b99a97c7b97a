package com.bridarex.babygue.services.sync;

/**
 * Receives the outcome of a user sync, including whether registration succeeded.
 */
public interface UserSyncListener {

	/**
	 * 通知同步事务完成
	 * 
	 * @param succeeded
	 *            是否成功
	 * @param description
	 *            如果失败，则给出错误描述
	 * @param registered
	 *            是否注册成功
	 */
	void onResult(boolean succeeded, String description, boolean registered);

}
