/*
 * Receives whether a reset request succeeded and the mapped remote error.
 */
package com.bridarex.babygue.util.remote;

public interface ResetPasswordListener {
	public void onComplete(boolean success, RemoteException e);
}
