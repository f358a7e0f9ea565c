package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Raw Resource.
 */
public final class RawResource extends com.belvovio.watermark.internal.imaging.psd.ResourceBlock
{
    /**
     * Initializes a new instance of the {@link RawResource} class.
     * 
     * @param data the resource data.
     * @throws ArgumentNullException
     */
    public RawResource(byte[] data)
    {
        // Null is rejected here, so getDataSize and writeData never see a null array.
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }
        // The array is kept as given, not copied. Later changes by the caller show up in the
        // written data and size.
        this.data = data;
    }

    private final byte[] data;

	/**
	 * Gets the size of resource's data
	 * 
	 * @return the size of resource's data
	 */
	@Override
	public int getDataSize()
	{
		return data.length;
	}

	/**
	 * Gets the minimal compatible psd version
	 * 
	 * @return the minimal compatible psd version
	 */
	@Override
	public int getMinimalVersion()
	{
		// Reports version 0, so this resource sets no lower bound on the version.
		return 0;
	}

	/**
	 * Write the data to stream
	 */
	@Override
	protected void writeData(Stream stream)
	{
		stream.write(data);
	}
}
