/*
 * Callback contract for a byte download: percent progress, then final outcome.
 */
package com.bridarex.babygue.util.remote;

public interface ProgressDataCallback {
	void reportProgress(int percentDone);
	void complete(boolean result, byte[ ] buffer, RemoteException e);
}
