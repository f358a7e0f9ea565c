/*
 * Keeps image settings. Whether an image is set comes from flag 15, while size, quality, name,
 * data bytes and a rectangle state are fields that callers fill.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;

/**
 * Image style with value
 */
public class ImageStyle extends ElementStyleBase {


	public ImageStyle(Record r) {
		super(r);
		// The rectangle is created once here and setImageState writes into it, so getImageState
		// keeps returning this same instance.
		this.imageState = new RectangleF();
	}

	public final boolean isImageSet() {
		return hasFlag(15);
	}

	private int width;

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int value) {
		width = value;
	}

	private int height;

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int value) {
		height = value;
	}

	private int quality;

	public final int getQuality() {
		return quality;
	}

	public final void setQuality(int value) {
		quality = value;
	}
	private RectangleF imageState;

	public final RectangleF getImageState(){
		return imageState;
	}

	public final void setImageState(RectangleF value) {
		// Copies the argument's contents into the existing rectangle; a null argument throws
		// NullPointerException.
		value.copyTo(imageState);
	}

	private String imageName;

	public final String getImageName() {
		return imageName;
	}

	public final void setImageName(String value) {
		imageName = value;
	}

	private byte[] imageData;

	public final void setImageData(byte[] value) {
		imageData = value;
	}

}
