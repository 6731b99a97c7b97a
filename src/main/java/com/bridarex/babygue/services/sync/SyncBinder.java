/*
 * Binder that gives bound clients the SyncService it was built with.
 */
package com.bridarex.babygue.services.sync;

import android.os.Binder;

public class SyncBinder extends Binder {

	final SyncService	service;

	public SyncBinder(SyncService service) {
		super();

		this.service = service;
	}
}
