/*
 * Receives the outcome of a platform login: user identity or error.
 */
package com.bridarex.babygue.util.share;

public interface AuthCallback {
	void onSuccess(String userId, String userName);

	void onFailure(String errorMsg);
}
