/*
 * Receives whether the object save succeeded and the mapped remote error.
 */
package com.bridarex.babygue.util.remote;

public interface SaveObjectListener {
	public void onComplete(boolean success, RemoteException e);
}
