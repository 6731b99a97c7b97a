/*
 * Typed accessors over the remote CamAlbum record, each reading one stored key;
 * CameristInfoLoader.toCamAlbum consumes them.
 */
package com.bridarex.kidsphotography.util.remote;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AVClassName("CamAlbum")
public class RemoteCamAlbum extends AVObject {

	public String getUid() {
		return getString("uid");
	}

	public String getTitle() {
		return getString("title");
	}

	public String getDesc() {
		return getString("desc");
	}

	/**
	 * Returns epoch milliseconds, or 0 when the date is absent.
	 */
	public long getCreateDate() {
		Date createDate = getDate("createDate");
		return (createDate != null) ? createDate.getTime() : 0;
	}

	public String getGalleryAddr() {
		return getString("galleryAddr");
	}

	public float getGalleryPrice() {
		return (float)getDouble("galleryPrice");
	}
	
	public AVFile getCover() {
		return getAVFile("cover");
	}
	
	/**
	 * Reads photo1 through photoN, where N is photosCount but never less than 10. For example,
	 * photosCount 3 still checks photo1 to photo10. Missing files are skipped, so the returned
	 * list has no gaps.
	 */
	public List<AVFile> getPhotos() {
		int count = getInt("photosCount");
		count = (count >= 10) ? count : 10;		// 至少检查前10张照片
		AVFile avPic;
		List<AVFile> list_pics = new ArrayList<AVFile>();
		for (int i = 1; i <= count; i ++) {
			avPic = getAVFile("photo" + i);
			if (avPic != null) {
				list_pics.add(avPic);
			}
		}
		return list_pics;
	}
}
