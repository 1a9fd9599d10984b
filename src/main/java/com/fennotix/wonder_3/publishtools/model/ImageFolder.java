/*
 * Holds one image folder's name, image count, selection flag and untyped image list.
 */
package com.fennotix.wonder_3.publishtools.model;

import java.util.List;

public class ImageFolder {
	public String folderName;
	
	/** 该文件夹下图片数量 */
	public int count = 0;
	
	/** 是否已选择 */
	public boolean selected = false;
	
	/** 图片列表 */
	public List images;
}
