package com.bridarex.babygue.services.sync;

/**
 * Portrait download of UserSyncer: DownloadListener2 moves the sync on whatever the outcome.
 */
class PortraitDownloadListener extends DownloadListener2 {
	PortraitDownloadListener(UserSyncer sync) {
		super(sync);
	}
}
