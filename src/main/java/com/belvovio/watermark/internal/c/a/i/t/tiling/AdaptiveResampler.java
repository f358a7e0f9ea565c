/*
 * Picks one of two resamplers from ResamplerFactory by how strongly the image is scaled and hands
 * the whole resampling call to it. The scale on each axis is the requested size divided by the
 * current size, which is read from a PackedImage built over the pixel array and width.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Represents the class for adaptive resampling.
 *
 */
class AdaptiveResampler implements ImageFilter {
	
	@Override
	public int[] resample(int[] packedImage, int width, int newWidth, int newHeight) {
		if (packedImage == null) {
			throw new ArgumentException("packedImage");
		}        
		
		if (width == 0 && packedImage.length != 0) {
			throw new InvalidArgumentException("Invalid image width");
		}        
		
		ImageFilter filterToUse = null;        
		
		double threshold = 3.0;        	
		PackedImage packedImageInstance = new PackedImage(packedImage, width);        
		
		double widthScale = (double)newWidth / packedImageInstance.getWidth();        	
		double heightScale = (double)newHeight / packedImageInstance.getHeight();        
		
		// Kind 1 is chosen if either axis scales by less than 3.0. For example, going from 100 to
		// 250 pixels wide gives 2.5, so even a tenfold height scale still selects kind 1.
		if (widthScale < threshold || heightScale < threshold) {
			filterToUse = new ResamplerFactory().create(1);
		} else {
			filterToUse = new ResamplerFactory().create(2);
		}  
		
		if (filterToUse != null)
		{
			return filterToUse.resample(packedImage, width, newWidth, newHeight);
		}
		
		return null;	
	}
	
}
