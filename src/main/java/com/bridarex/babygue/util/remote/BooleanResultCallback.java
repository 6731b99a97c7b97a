/*
 * Callback contract that receives a boolean outcome and a RemoteException.
 */
package com.bridarex.babygue.util.remote;

public interface BooleanResultCallback {
	void complete(boolean result, RemoteException e);
}
