/*
 * Receives the account found by a remote lookup, or null, with any error.
 */
package com.bridarex.babygue.util.remote;

public interface AccountListener {
	public void onAccount(RemoteUser user, RemoteException error);
}
