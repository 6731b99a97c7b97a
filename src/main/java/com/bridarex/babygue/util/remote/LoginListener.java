/*
 * Receives the logged-in RemoteUser or null, with the mapped remote error.
 */
package com.bridarex.babygue.util.remote;

public interface LoginListener {
	public void onComplete(RemoteUser user, RemoteException e);
}
