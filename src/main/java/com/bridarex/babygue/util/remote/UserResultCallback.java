/*
 * Callback contract carrying a RemoteUser result and a RemoteException.
 */
package com.bridarex.babygue.util.remote;

public interface UserResultCallback {
	void complete(RemoteUser result, RemoteException e);
}
