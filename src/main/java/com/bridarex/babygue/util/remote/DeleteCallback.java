package com.bridarex.babygue.util.remote;

/**
 * Callback with a success flag and a RemoteException that describes the failure.
 */
public interface DeleteCallback {
	void onResult(boolean success, RemoteException e);
}
