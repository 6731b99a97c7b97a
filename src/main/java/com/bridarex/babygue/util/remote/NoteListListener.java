/*
 * Receives whether fetching succeeded, the notes gathered, and the mapped error.
 */
package com.bridarex.babygue.util.remote;

import java.util.List;

public interface NoteListListener {
	public void onComplete(boolean success, List<RemoteNote> notes, RemoteException e);
}
