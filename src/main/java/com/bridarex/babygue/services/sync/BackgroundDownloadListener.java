package com.bridarex.babygue.services.sync;

/**
 * Background download of UserSyncer: DownloadListenerSecond moves the sync on whatever the outcome.
 */
class BackgroundDownloadListener extends DownloadListenerSecond {
	BackgroundDownloadListener(UserSyncer sync) {
		super(sync);
	}
}
