package com.bridarex.babygue.util.remote;

/**
 * Result of an account change (ModifyAccountCallback); succeeded is true exactly when the save
 * raised no error.
 */
public interface ModifyAccountListener {
	public void onResult(boolean succeeded, RemoteException error);
}
