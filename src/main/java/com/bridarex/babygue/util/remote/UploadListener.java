/*
 * Receives the uploaded file object, or null, with any error.
 */
package com.bridarex.babygue.util.remote;

public interface UploadListener {
	public void onUploaded(Object uploadedFile, RemoteException error);
}
