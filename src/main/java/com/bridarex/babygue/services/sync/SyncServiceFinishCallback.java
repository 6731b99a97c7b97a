package com.bridarex.babygue.services.sync;

/**
 * End of the user sync stage (UserSyncer); hasChanged is true when the remote profile was newer.
 */
public interface SyncServiceFinishCallback {
	void onFinished(boolean success, String errorMessage, boolean hasChanged);
}
