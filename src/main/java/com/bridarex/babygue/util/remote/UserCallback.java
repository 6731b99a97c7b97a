/*
 * Callback receiving a RemoteUser and a RemoteException.
 */
package com.bridarex.babygue.util.remote;

public interface UserCallback {
	void onResult(RemoteUser remoteUser,RemoteException e);
}
