/*
 * Callback contract carrying an untyped result object and a RemoteException.
 */
package com.bridarex.babygue.util.remote;

public interface ObjectResultCallback {
	void complete(Object result, RemoteException e);
}
