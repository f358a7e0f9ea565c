package com.belvovio.watermark;

import com.belvovio.watermark.internal.drawing.graphics.aj;

import java.util.List;

/**
 * Represents the frames of a multiframe image document, in file order.
 */
public class ImageFrameCollection extends ReadOnlyListBase<ImageFrame>
{
    /**
     * Makes a frame part of each frame of the image; the frames share the document's strategies.
     */
    ImageFrameCollection( Document document, List<aj> frames, StrategyManager<Integer> strategyManager )
    {
        for ( aj frame : frames )
        {
            getInnerList().addItem( new ImageFrame( document, frame, strategyManager ) );
        }
    }
}
