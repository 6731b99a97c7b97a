/*
 * Callback with a success flag, a result list and a RemoteException.
 */
package com.bridarex.babygue.util.remote;

import java.util.List;

public interface RemoteListCallback {
	void onResult(boolean success, List list, RemoteException e);
}
