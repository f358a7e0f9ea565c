package com.belvovio.watermark;

/**
 * Represents the multiframe images (e.g. Tiff graphic file format). Intended to hold all the frame instances.
 * 
 */
public class MultiframeImageDocument extends ImageDocument
{
	/**
	 * Null until setFrames is called; the constructor does not fill it.
	 */
	private ImageFrameCollection frames;
	
    MultiframeImageDocument(ContentHelper imageStream, StrategyManager<Integer> strategyManager)
    {
    	super(imageStream, strategyManager);
    }

    /**
     * Gets the frames that this multiframe image document contains.
     */
    public final ImageFrameCollection getFrames() 
    {
    	return frames;
    }

    final void setFrames(ImageFrameCollection value) 
    {
    	frames = value;
    }
}
