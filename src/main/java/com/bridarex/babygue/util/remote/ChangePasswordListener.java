/*
 * Receives whether a password change succeeded and the mapped remote error.
 */
package com.bridarex.babygue.util.remote;

public interface ChangePasswordListener {
	public void onComplete(boolean success, RemoteException e);
}
