/*
 * Serializable record for one image, passed between screens as intent extras; copy() duplicates
 * every field, so flag changes on the copy leave the source untouched.
 */
package com.landaren.multiimagechooser;

import java.io.Serializable;

/**
 * 
 * 表示图库中的一张图片
 *
 */
public class ImageItem implements Serializable {
	
	public String imageId;
	
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;	// 是否是被用户选中的图片
	public boolean isIncluded = false;	//是否属于模板使用的图片
	
	public ImageItem copy(){
		ImageItem item = new ImageItem();
		item.imageId = imageId;
		item.thumbnailPath = thumbnailPath;
		item.imagePath = imagePath;
		item.isSelected = isSelected;
		item.isIncluded = isIncluded;
		return item;
	}

}
