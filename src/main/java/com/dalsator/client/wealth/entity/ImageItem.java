/*
 * Serializable public-field record describing one image: ids, paths, orientation and flags.
 */
package com.dalsator.client.wealth.entity;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public boolean isSelected;
	public String imageId;
	public String thumbnailPath;
    public String imagePath;
    public String imageUri;
    public int orientation;
    public int imageRes;
    public boolean isAdd;
}
