/*
 * Read view of a Template object in the cloud store: getters for its columns, alias getters, and
 * helpers that turn stored files into URLs.
 */
package com.bridarex.babygue.util.remote;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("Template")
public class RemoteTemplate extends AVObject {
	public String getUid() {
		return this.getString("uid");
	}
	
	public String getName() {
		return this.getString("name");
	}

	public int getType() {
		return this.getInt("type");
	}
	
	public int getPages() {
		return this.getInt("pages");
	}
	
	public int getPhotos() {
		return this.getInt("photos");
	}
	
	public String getSuitTagName() {
		return this.getString("suitTagName");
	}
	
	public Object getCover() {
		return this.getAVFile("cover");
	}
	
	public Object getPackageFile() {
		return this.getAVFile("package");
	}
	
	/**
	 * Index 1, 2 or 3 selects introImage2 to introImage4; any other index, including 0 and
	 * negative values, falls back to introImage1.
	 */
	public Object getIntroImage(int index) {
		String column = "introImage1";
		if (index == 1) {
			column = "introImage2";
		} else if (index == 2) {
			column = "introImage3";
		} else if (index == 3) {
			column = "introImage4";
		}
		
		return this.getAVFile(column);
	}
	
	// Names the screens and SyncConverter use for the fields above.
	
	public String getId() {
		// Returns the uid column, as getTemplateId does.
		return getUid();
	}
	
	public String getTemplateId() {
		return getUid();
	}
	
	public int getPageNum() {
		return getPages();
	}
	
	public int getPhotoNum() {
		return getPhotos();
	}
	
	public String getApplicability() {
		return getSuitTagName();
	}
	
	/**
	 * Urls of the stored files, or null when the field holds no file.
	 */
	public String getCoverUrl() {
		return urlOf(getCover());
	}
	
	public String getPackageUrl() {
		return urlOf(getPackageFile());
	}
	
	public String getIntroUrl(int index) {
		return urlOf(getIntroImage(index));
	}
	
	/**
	 * Casts to AVFile; a null file gives a null URL.
	 */
	private static String urlOf(Object file) {
		return (file == null) ? null : ((AVFile) file).getUrl();
	}
}
