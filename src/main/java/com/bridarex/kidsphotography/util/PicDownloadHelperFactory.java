/*
 * Creates a new RemotePicDownloadHelper on every call and keeps only the latest one.
 */
package com.bridarex.kidsphotography.util;

import com.bridarex.babygue.util.RemotePicDownloadHelper;

public class PicDownloadHelperFactory {
	private RemotePicDownloadHelper helper = null;
	
	public RemotePicDownloadHelper createDownloadHelper() {
		helper = new RemotePicDownloadHelper(null);
		return helper;
	}
}
