/*
 * Receives success, one template style or null, and the mapped remote error.
 */
package com.bridarex.babygue.util.remote;

public interface TemplateStyleListener
{
	public void onComplete(boolean success, RemoteTemplateStyle template, RemoteException e);
}
