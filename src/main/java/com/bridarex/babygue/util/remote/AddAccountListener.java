/*
 * Receives whether adding a remote account succeeded, with any mapped error.
 */
package com.bridarex.babygue.util.remote;

public interface AddAccountListener {
	public void onResult(boolean succeeded, RemoteException error);
}
