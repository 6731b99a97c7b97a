/*
 * Receives a success flag, the collected note list and a RemoteException.
 */
package com.bridarex.babygue.util.remote;

import java.util.List;

public interface NoteQueryCallback {
	void onResult(boolean success, List noteList, RemoteException e);
}
