package com.bridarex.babygue.util.remote;

import java.util.List;

/**
 * Receives a work list result (the sync classes implement it); success is true exactly when the
 * query raised no error. The FindCallback that this name used to hold is WorkListFindCallback.
 */
public interface WorkListCallback {
	void onResult(boolean success, List list, RemoteException e);
}
