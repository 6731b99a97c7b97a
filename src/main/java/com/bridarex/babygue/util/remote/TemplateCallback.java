/*
 * Callback with a success flag, the fetched RemoteTemplate and a RemoteException.
 */
package com.bridarex.babygue.util.remote;

public interface TemplateCallback {
	void onResult(boolean success, RemoteTemplate remoteTemplate, RemoteException e);
}
