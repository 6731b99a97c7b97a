/*
 * Plain mutable holder; count is set independently of imageList and starts at zero.
 */
package com.landaren.multiimagechooser;

import java.util.List;

/**
 * The Class ImageBucket.
 * 
 * 表示一个图库，包含图库名称、图片列表和图片数量
 */
public class ImageBucket {
	
	public int count = 0;
	public String bucketName;
	public List imageList;
}
