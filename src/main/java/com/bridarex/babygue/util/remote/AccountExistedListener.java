/*
 * Receives whether a remote account lookup found a match, with any error.
 */
package com.bridarex.babygue.util.remote;

public interface AccountExistedListener {
	public void onResult(boolean succeeded, RemoteException error);
}
