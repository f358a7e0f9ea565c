/*
 * Holds an image used as a watermark: the image stream is wrapped in a ContentHelper, its detected
 * format is checked against a fixed set of codes at construction, and its pixel size is read once
 * and cached. When opacity is below 1, a translucent copy is rendered by drawing a second
 * watermark onto a blank raster of the same size, and that copy is kept until the opacity changes.
 * Disposing releases the stream and any cached translucent copy; close does the same.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.dotnet.ms.system.F;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.Nullable;
import com.belvovio.watermark.internal.dotnet.ms.system.c_2;
import com.belvovio.watermark.internal.dotnet.ms.system.x;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.ms.d.io.f;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Represents a watermark created from an image.
 * 
 */
public class ImageWatermark extends Watermark implements Disposable, Closeable
{
	// Image format codes accepted as watermark content.
	private static final GenericList<Long> supportedFormats = new GenericList<Long>();

    static
    {
        // Codes compared with RasterImage.detectFormat in initialize; a stream whose detected code
        // is not in this list is rejected.
        supportedFormats.addItem(2L);
        supportedFormats.addItem(16L);
        supportedFormats.addItem(4L);
        supportedFormats.addItem(8L);
    }
    
	private ContentHelper imageStream;
    private RasterImage opacityImage;
    private double lastOpacity;
    private Nullable<Dimensions> cachedSize;

    /**
     * Initializes a new instance of the {@link ImageWatermark} class.
     * 
     * @param filePath The watermark image file path.
     */
    public ImageWatermark(String filePath)
    {
    	lastOpacity = 1.0;
        cachedSize = new Nullable<Dimensions>();
    	// A file path opens a new stream here and passes keepAlive true, while the Stream
    	// constructor passes false.
    	initialize(f.mK(filePath), true);
    }

    /**
     * Initializes a new instance of the {@link ImageWatermark} class.
     * 
     * @param stream The watermark image content stream.
     */
    public ImageWatermark(InputStream stream)
    {
    	this(ContentHelper.toStream(stream));
    }

    ImageWatermark(Stream stream)
    {
    	lastOpacity = 1.0;
        cachedSize = new Nullable<Dimensions>();
    	ArgumentChecks.checkNotNull("stream", stream);
        initialize(stream, false);
    }

    final ContentHelper getImageStream()
    {
    	return imageStream;
    }

    final ContentHelper getOpacityImage()
    {
        // Full opacity needs no rendering, so the original stream is returned as is.
        if (getOpacity() >= 1.0)
            return imageStream;

        if (opacityImage != null)
        {
            // The cached copy is reused only when the opacity it was rendered at equals the
            // current one; otherwise it is disposed and rendered again.
            if (x.equals(lastOpacity, getOpacity()))
                return opacityImage.getContent();
            else
                opacityImage.dispose();
        }

        // The blank target takes the cached pixel size from createRenderer converted to int; for
        // example a 640 by 480 source yields a 640 by 480 target.
        RasterImage image = new RasterImage(com.belvovio.watermark.internal.util.TypeUtils.castToInt32(createRenderer().getWidth(), 14),
            com.belvovio.watermark.internal.util.TypeUtils.castToInt32(createRenderer().getHeight(), 14));
        try
        {
            MemoryStream buffer = new MemoryStream();
            try
            {
                imageStream.seekBegin();
                // A separate watermark is built on the rewound stream and given the current
                // opacity before being drawn onto the blank raster.
                ImageWatermark watermark = new ImageWatermark(imageStream.getStream());
                try
                {
                    watermark.setOpacity(getOpacity());
                    image.addWatermark(watermark);
                }
                finally
                {
                    if (watermark != null)
                        watermark.dispose();
                }

                // The rendered raster is saved to memory and reloaded, so the cache holds its own
                // bytes after the temporary image and buffer are disposed below.
                image.save(buffer.toOutputStream());
                opacityImage = new RasterImage(buffer.toArray());
            }
            finally
            {
                if (buffer != null)
                    buffer.dispose();
            }
        }
        finally
        {
            if (image != null)
                image.dispose();
        }

        lastOpacity = getOpacity();
        // Rewound so callers read the cached content from its start.
        opacityImage.getContent().seekBegin();
        return opacityImage.getContent();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    Dimensions createRenderer()
    {
        if (!cachedSize.hasValue())
        {
        	// The stream is rewound before reading the size and again afterwards, so later readers
        	// of the shared stream start at the beginning.
        	getImageStream().seekBegin();
            RasterImage image = new RasterImage(getImageStream().getStream());
            try
            {
                cachedSize = new Nullable<Dimensions>(new Dimensions(image.getWidth(), image.getHeight()));
                getImageStream().seekBegin();
            }
            finally
            {
                if (image != null)
                    image.dispose();
            }
        }

        return cachedSize.getValue();
    }

    /**
     * Releases all resources of the {@link ImageWatermark} object.
     */
    @Override
    public final void dispose()
    {
        dispose(true);
        F.suppressFinalize(this);
    }

    @Override
    Watermark duplicate()
    {
    	// The stream is rewound before being handed to the copy, whose constructor detects the
    	// format from it.
    	imageStream.seekBegin();
        ImageWatermark watermark = new ImageWatermark(imageStream.getStream());
        copyFrom(this, watermark);
        return watermark;
    }

    @Override
    boolean isEqualTo(Watermark rhs)
    {
        ImageWatermark other = com.belvovio.watermark.internal.util.TypeUtils.as(rhs, ImageWatermark.class);
        // Equality requires the very same stream object, compared by reference; two watermarks
        // over equal bytes from separate streams are unequal.
        if (other == null || other.imageStream.getStream() != imageStream.getStream())
            return false;

        return super.isEqualTo(rhs);
    }

    @Override
    ShapeGeometry createLayout(PageLayout pageLayout)
    {
    	return new ImageWatermarkRenderer(this, pageLayout);
    }

    private void dispose(boolean disposing)
    {
        if (disposing)
        {
        	imageStream.dispose();
        	if (opacityImage != null)
        		opacityImage.dispose();
        }
    }

    private void initialize(Stream content, boolean keepAlive)
    {
    	imageStream = new ContentHelper(content, keepAlive);
        long format = RasterImage.detectFormat(imageStream.getStream());
        if (!supportedFormats.containsItem(format))
        	throw new c_2("Image format is not supported.");
    }

    @Override
    public final void close() 
    {
    	dispose();
	}
}
