package com.belvovio.watermark;

import com.belvovio.watermark.internal.drawing.graphics.aj;

/**
 * Represents a frame of a multiframe image document.
 */
public class ImageFrame extends DocumentPart
{
    private final aj frame;

    ImageFrame( Document document, aj frame, DocumentPartStrategyManager strategyManager )
    {
        super( document, strategyManager );
        this.frame = frame;
    }

    /**
     * Gets the width of the frame in pixels.
     */
    public final int getWidth()
    {
        return frame.getWidth();
    }

    /**
     * Gets the height of the frame in pixels.
     */
    public final int getHeight()
    {
        return frame.getHeight();
    }

    final aj getFrameImage()
    {
        return frame;
    }
}
