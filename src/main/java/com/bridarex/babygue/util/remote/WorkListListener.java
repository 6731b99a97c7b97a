/*
 * Receives success, the works found, and the mapped remote error.
 */
package com.bridarex.babygue.util.remote;

import java.util.List;

public interface WorkListListener {
	public void onComplete(boolean success, List<RemoteWork> list, RemoteException e);
}
