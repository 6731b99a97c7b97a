/*
 * Callback contract for a note list query: outcome, items and error.
 */
package com.bridarex.babygue.util.remote;

import java.util.List;

public interface NoteListCallback {
	void complete(boolean result, List<RemoteNote> items, RemoteException e);
}
