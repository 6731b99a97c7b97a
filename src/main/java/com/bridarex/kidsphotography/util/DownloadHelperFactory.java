/*
 * Adds create(), which returns what the inherited createDownloadHelper() gives.
 */
package com.bridarex.kidsphotography.util;

import com.bridarex.babygue.util.RemotePicDownloadHelper;

/**
 * The current name of PicDownloadHelperFactory.
 */
public class DownloadHelperFactory extends PicDownloadHelperFactory {

	public RemotePicDownloadHelper create() {
		return createDownloadHelper();
	}
}
