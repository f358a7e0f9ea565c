package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * ICC Profile Resource.
 */
public final class IccProfileResource extends com.belvovio.watermark.internal.imaging.psd.ResourceBlock
{
	/**
	 * Profile bytes stream
	 */
	private com.belvovio.watermark.internal.io.MemoryStream profileStream;
	
	/**
	 * Data length
	 */
	private int dataLength;

	/**
     * Initializes a new instance of the {@link IccProfileResource} class.
	 */
	public IccProfileResource()
	{
		setID((short)0x040F);
	}

	/**
	 * Get the profile's stream.
	 * 
	 * @return the profile's stream.
	 */
	public com.belvovio.watermark.internal.io.MemoryStream getProfileStream()
	{
		return this.profileStream;
	}
	/**
	 * Set the profile's stream.
	 * 
	 * @param value the profile's stream.
	 */
	public void setProfileStream(com.belvovio.watermark.internal.io.MemoryStream value)
	{
		this.profileStream = value;
		// The length is captured here, so getDataSize and writeData keep using it even if the
		// stream changes later. A null stream gives size 0 and writes nothing.
		this.dataLength = 0;
		if (this.profileStream != null)
		{
			this.dataLength = (int)this.profileStream.getLength();
		}
	}

	/**
	 * Reads the profile: the stream holds the profile bytes, the resource's whole data.
	 *
	 * @param stream the profile's stream.
	 */
	public void read(com.belvovio.watermark.internal.io.MemoryStream stream)
	{
		setProfileStream(stream);
	}

	/**
	 * Gets the size of resource's data
	 * 
	 * @return the size of resource's data
	 */
	@Override
	public int getDataSize()
	{
		return this.dataLength;
	}

	/**
	 * Gets the minimal compatible psd version
	 * 
	 * @return the minimal compatible psd version
	 */
	@Override
	public int getMinimalVersion()
	{
		return 5;
	}

	/**
	 * Write the data to stream
	 */
	@Override
	protected void writeData(Stream stream)
	{
		if (this.profileStream != null)
		{
			byte[] buffer = new byte[this.dataLength];
			// Rewinding means the whole profile is written no matter where the stream's position
			// was left.
			this.profileStream.setPosition(0);
			this.profileStream.read(buffer, 0, buffer.length);
			stream.write(buffer);
		}
	}
}
