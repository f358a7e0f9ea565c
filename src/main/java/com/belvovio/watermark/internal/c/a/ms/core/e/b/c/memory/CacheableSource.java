package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.ReadableStream;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;

/**
 * Implements basic functionality of cacheable data sources.
 */
public abstract class CacheableSource extends DisposableObject  
{
	private StreamContainer source;
	
    
	public StreamContainer getSource()
	{
		return source;
	}

    /**
     * The hook runs while getSource() still returns the old value. The finally block assigns the
     * new value even if the hook throws, and that exception still propagates.
     */
    public void setSource(StreamContainer value) 
	{
	    if (value == null) 
			throw new ArgumentNullException("value");
		
		try 
		{
	        onSourceChanged(value);
	    } 
		finally 
		{
	        this.source = value;
	    }
	}

    
	public abstract boolean isCached();
	
	/**
     * Called by {@linkplain #writeTo(ReadableStream)} to cache data to source stream.
     * This method is called only if it's necessary to write data to the same source stream.
     */
    public abstract void cacheData();

    /**
     * When writing into the stream this source reads from, uncached data is cached first so that
     * writing does not overwrite unread input. The position is restored because cacheData may move
     * it.
     */
    public void writeTo(ReadableStream stream) 
	{
	    verifyNotDisposed();

	    if (source != null && stream == source.getInnerStream() && !this.isCached()) 
		{
	        long position = stream.getPosition();
	        cacheData();
	        stream.setPosition(position);
	    }

	    writeData(stream);
	}
	
	protected abstract void writeData(ReadableStream stream);
	
	/**
     * Releases managed resources.
     * This method is called either by {@linkplain #dispose()} to release all resources.
     */
	protected void releaseManagedResources()
	{
		// This object owns the source handle and disposes it.
		if (source != null)
		{
			source.dispose();
			source = null;
		}

		super.releaseManagedResources();
	}
	
	/**
     * Called when {@linkplain #getSource()} changes its value to provide additional actions related to the changing.
     * @param newValue New source value.
     */
    protected void onSourceChanged(StreamContainer newValue)
    {

    }
}
