/*
 * Receives a platform login's result: user id and name, or a failure reason.
 */
package com.bridarex.babygue.util.share;

public interface ShareAuthCallback {
    public void onSuccess(String userId, String userName);

    public void onFailure(String result);
}
