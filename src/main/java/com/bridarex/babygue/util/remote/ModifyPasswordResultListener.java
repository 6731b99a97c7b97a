/*
 * Callback with a success flag and a RemoteException that describes the failure.
 */
package com.bridarex.babygue.util.remote;

public interface ModifyPasswordResultListener {
	void onResult(boolean success, RemoteException e);
}
