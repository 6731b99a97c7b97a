/*
 * Receives whether the account save succeeded and the mapped remote error.
 */
package com.bridarex.babygue.util.remote;

public interface SaveAccountListener {
	public void onComplete(boolean success, RemoteException e);
}
