package com.belvovio.watermark;

import com.belvovio.watermark.internal.drawing.graphics.Q;
import com.belvovio.watermark.internal.drawing.graphics.aj;
import com.belvovio.watermark.internal.dotnet.ms.system.U;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.InputStream;

/**
 * The search criteria for images. Intended to be used as a base class for searching in 
 * collections of {@link PossibleWatermark} instances.
 * 
 */
public abstract class ImageSearchCriteria extends SearchCriteria
{
    private ContentHelper imageStream;
    private String filePath;
    private double maxDifference;
    /**
     * Images already judged to match or not. They are checked before any decoding, so an image
     * seen again is not compared a second time. resetCaches clears both.
     */
    private GenericList<WatermarkableImage> acceptedTexts = new GenericList<WatermarkableImage>();
    private GenericList<WatermarkableImage> rejectedTexts = new GenericList<WatermarkableImage>();

    /**
     * Initializes a new instance of the {@link ImageSearchCriteria} class.
     * 
     * @param filePath
     *						The image file path.
     */
    protected ImageSearchCriteria(String filePath)
    {
        // A null or empty path is rejected here, before anything is stored.
        ArgumentChecks.checkNotNullOrEmpty("filePath", filePath);
        this.filePath = filePath;
        init();
    }

    /**
     * Initializes a new instance of the {@link ImageSearchCriteria} class.
     * 
     * @param stream
     *						The image content stream.
     */
    protected ImageSearchCriteria(InputStream stream)
    {
    	this(ContentHelper.toStream(stream));
    }

    ImageSearchCriteria(Stream stream)
    {
    	ArgumentChecks.checkNotNull("stream", stream);
    	// The stream is kept for the life of the criteria. loadImage rewinds it before each read.
    	imageStream = new ContentHelper(stream, false);
    	init();
    }

    private void init()
    {
        // Default tolerance of 0.2, shared by both constructors.
        maxDifference = 0.2;
    }

    /**
     * Gets or sets the maximum allowed difference between searched image and image being processed.
     * The value is expressed as a fraction: values between 0.0 and 1.0 inclusively are acceptable.
     */
    public final double getMaxDifference()
    {
        return maxDifference; 
    }
    
    public final void setMaxDifference(double value)
    {
        // Values outside 0.0 to 1.0 inclusive are rejected, and the old value is kept.
        ArgumentChecks.checkInRange("value", value, 0.0, 1.0);
        maxDifference = value; 
    }

    /**
     * Determines whether the specified <b>PossibleWatermark</b> is match.
     * 
     * @param watermark The <b>PossibleWatermark</b>.
     * @return Match result.
     */
    @Override
    boolean matches(PossibleWatermark watermark)
    {
        // Only candidates that carry an image can match. All others fall through to false.
        if (watermark.getWatermarkableImage() != null)
        {
            if (acceptedTexts.containsItem(watermark.getWatermarkableImage()))
                return true;
            else if (rejectedTexts.containsItem(watermark.getWatermarkableImage()))
                return false;

            RasterImage raster = new RasterImage(watermark.getWatermarkableImage().getBytes());
            try
            {
                // If the bytes do not decode to an image, the result is false and no verdict is
                // cached. The same bytes are decoded again on the next call.
                if (raster.getImage() != null)
                {
                    if (matchesImage(raster))
                    {
                        acceptedTexts.addItem(watermark.getWatermarkableImage());
                        return true;
                    }
                    else
                        rejectedTexts.addItem(watermark.getWatermarkableImage());
                }
            }
            finally
            {
                // The decoded candidate is released even when matchesImage throws.
                if (raster != null)
                    raster.dispose();
            }
        }

        return false;
    }

    /**
     * Determines whether the specified {@link RasterImage} is match.
     * 
     * @param raster The {@link RasterImage}.
     * @return Match result.
     */
    abstract boolean matchesImage(RasterImage raster);

    /**
     * Loads the reference image from the stream if one was given, otherwise from the file path. It
     * throws if the image is not of type aj. The caller must dispose the result.
     */
    final aj loadImage()
    {
        Q image;
        if (imageStream != null)
        {	
        	// An earlier load leaves the stream at its end, so it is rewound before every read.
        	imageStream.seekBegin();
        	image = Q.u(imageStream.getInputStream());        		
        }
        else
        	image = Q.ji(filePath);
        ImageValidator.validate(image);
        aj source = com.belvovio.watermark.internal.util.TypeUtils.as(image, aj.class);
        if (source == null)
            throw new U("Unsupported image format.");
        return source;
    }
    
    /**
     * Accepts an implementation of the {@link SearchCriteriaVisitor} interface.
     * <p>
     * Intended for searching and filtering implementation.
     * 
     * @param h The {@link SearchCriteriaVisitor} implementation.
     */
    @Override
    void accept(SearchCriteriaVisitor h)
    {
    	h.visit(this);
    }
    
    /**
     * Drops all cached verdicts so that every image is compared afresh.
     */
    final void resetCaches()
    {
        acceptedTexts = new GenericList<WatermarkableImage>();
        rejectedTexts = new GenericList<WatermarkableImage>();
    }
}
