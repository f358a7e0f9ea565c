package com.belvovio.watermark;

import com.belvovio.watermark.internal.drawing.graphics.aj;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.InputStream;

/**
 * The search criteria for images. It performs search within collections of {@link PossibleWatermark} 
 * instances. The search is being performed by comparing thumbnails.
 * 
 */
public class ImageThumbnailSearchCriteria extends ImageSearchCriteria
{
	private ThumbnailComparer thumbnailComparer;
	/**
	 * Stored as a signed byte, so the usable sizes run from 8 to 127.
	 */
	private byte thumbnailSize;

	/**
     * Initializes a new instance of the {@link ImageThumbnailSearchCriteria} class.
     * 
     * @param filePath The image file path.
     */
    public ImageThumbnailSearchCriteria(String filePath)
    {
    	super(filePath);
    	// Default thumbnail size, the same in both constructors.
    	thumbnailSize = 32;
    }

    /**
     * Initializes a new instance of the {@link ImageThumbnailSearchCriteria} class.
     * 
     * @param stream The image content stream.
     */
    public ImageThumbnailSearchCriteria(InputStream stream)
    {
    	this(ContentHelper.toStream(stream));
    }

    ImageThumbnailSearchCriteria(Stream stream)
    {
    	super(stream);
    	thumbnailSize = 32;
    }

    /**
     * Gets or sets the size of the thumbnail.
     */
    public final byte getThumbnailSize() 
    { 
    	return thumbnailSize; 
    }
    
    public final void setThumbnailSize(byte value)
    {
    	// Sizes below 8 are rejected.
    	ArgumentChecks.checkNotLessThan("value", com.belvovio.watermark.internal.util.TypeUtils.toDouble(value, 6), 8.0);
    	thumbnailSize = value;
    }

    /**
     * The reference thumbnail is built once, on first use, and the decoded source image is
     * disposed right away. Later changes to the thumbnail size do not rebuild it.
     */
    private ThumbnailComparer getThumbnailComparer()
    {
    	if (thumbnailComparer == null)
    	{
    		aj ss = loadImage();
    		try
    		{
    			thumbnailComparer = new ThumbnailComparer(ss, getThumbnailSize());
    		}
    		finally
    		{
    			if (ss != null) ss.dispose();
    		}
    	}
        return thumbnailComparer;
    }

    /**
     * Determines whether the specified <b>RasterImage</b> is match.
     * 
     * @param raster The <b>RasterImage</b>.
     * @return Match result.
     */
    @Override
    boolean matchesImage(RasterImage raster)
    {
        ThumbnailComparer cpr = new ThumbnailComparer(raster.getImage(), getThumbnailSize());
        // The comparison is strict: a difference equal to the maximum does not match. A maximum of
        // 0.0 therefore never matches.
        return getThumbnailComparer().getDifference(cpr) < getMaxDifference();
    }
}
