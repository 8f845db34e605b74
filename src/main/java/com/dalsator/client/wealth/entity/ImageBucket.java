/*
 * Plain holder for a named group of images with count and selection tally.
 */
package com.dalsator.client.wealth.entity;

import java.util.ArrayList;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public String bucketId;
	public ArrayList<ImageItem> imageList;
	public int selectedNum;
}
