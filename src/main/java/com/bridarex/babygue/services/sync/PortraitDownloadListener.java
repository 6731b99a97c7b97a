package com.bridarex.babygue.services.sync;

/**
 * Portrait download of UserSyncer: UserSyncDownloadListener moves the sync on whatever the outcome.
 */
class PortraitDownloadListener extends UserSyncDownloadListener {
	PortraitDownloadListener(UserSyncer sync) {
		super(sync);
	}
}
