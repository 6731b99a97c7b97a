/*
 * Receives success, the templates found, and the mapped remote error.
 */
package com.bridarex.babygue.util.remote;

import java.util.List;

public interface TemplateListListener {
	public void onComplete(boolean success, List<RemoteTemplate> list, RemoteException e);
}
