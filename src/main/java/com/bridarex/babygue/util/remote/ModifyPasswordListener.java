package com.bridarex.babygue.util.remote;

/**
 * Result of a password change (UpdatePasswordResultCallback); succeeded is true exactly when the
 * update raised no error.
 */
public interface ModifyPasswordListener {
	public void onResult(boolean succeeded, RemoteException error);
}
