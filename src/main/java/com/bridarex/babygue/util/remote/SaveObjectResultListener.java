/*
 * Callback with a success flag and a RemoteException for a failed save.
 */
package com.bridarex.babygue.util.remote;

public interface SaveObjectResultListener {
	void onResult(boolean success, RemoteException e);
}
