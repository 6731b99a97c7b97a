package com.bridarex.kidsphotography.util;

/**
 * Picture keys ("Cam_<id>_portrait", "CamAlbum_<id>_<n>" ...) and the remote files behind them.
 * The current name of PicUrlHelper: both share one map, so the old adapters see what is saved here.
 */
public class FileStore {

	public static void save(String key, Object remoteFile) {
		PicUrlHelper.put(key, remoteFile);
	}

	/** The remote file saved under key (handed to RemotePicDownloadHelper.addTask), or null. */
	public static Object getLocalPath(String key) {
		return PicUrlHelper.get(key);
	}

	/** The same remote file, for RemotePicDownloadHelper.download. */
	public static Object getRemoteUrl(String key) {
		return PicUrlHelper.get(key);
	}
}
