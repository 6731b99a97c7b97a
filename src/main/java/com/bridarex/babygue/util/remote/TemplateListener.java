/*
 * Receives success, one template or null, and the mapped remote error.
 */
package com.bridarex.babygue.util.remote;

public interface TemplateListener
{
	public void onComplete(boolean success, RemoteTemplate template, RemoteException e);
}
