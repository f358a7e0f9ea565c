package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

import com.belvovio.watermark.internal.engine.drawing.graphics.formats.psd.resources.Guide;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * Grid Guides Resource
 */
public final class GridGuidesResource extends com.belvovio.watermark.internal.imaging.psd.ResourceBlock
{
	/**
	 * Guides
	 */
	private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Guide> guides = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Guide>();
	
	/**
	 * Header's version
	 */
	private int headerVersion = 1;
	
	/**
	 * Grid cycle X
	 */
	private int gridCycleX = 24 * 24;
	
	/**
	 * Grid cycle Y
	 */
	private int gridCycleY = 24 * 24;

	/**
	 * Initializes a new instance of the {@link GridGuidesResource} class.
	 */
	public GridGuidesResource()
	{
		setID((short)0x0408);
	}
	
	/**
	 * Set the guides
	 * 
	 * @param guides the guides.
	 */
	public void setGuides(Guide[] guides)
	{
		// Previous guides are always dropped first, so a null array leaves the resource with no
		// guides.
		this.guides.clear();
		if (guides != null)
		{
			this.guides.addRange(SystemArray.asGenericList(guides));
		}
	}
	
	/**
	 * Set the header's version
	 * 
	 * @param headerVersion the header's version
	 */
	public void setHeaderVersion(int headerVersion)
	{
		this.headerVersion = headerVersion;
	}
	
	/**
	 * Set the grid cycle X
	 * 
	 * @param gridCycleX the grid cycle X
	 */
	public void setGridCycleX(int gridCycleX)
	{
		this.gridCycleX = gridCycleX;
	}
	
	/**
	 * Set the grid cycle Y
	 * 
	 * @param gridCycleY the grid cycle Y
	 */
	public void setGridCycleY(int gridCycleY)
	{
		this.gridCycleY = gridCycleY;
	}

	/**
	 * Gets the size of resource's data
	 * 
	 * @return the size of resource's data
	 */
	@Override
	public int getDataSize()
	{
		// Four 4-byte header fields plus 5 bytes per guide (a 4-byte location and a 1-byte
		// direction). For 3 guides this is 16 + 15 = 31 bytes. It must stay in step with what
		// writeData emits.
		return 4 * 4 + guides.size() * 5;
	}

	/**
	 * Gets the minimal compatible psd version
	 * 
	 * @return the minimal compatible psd version
	 */
	@Override
	public int getMinimalVersion()
	{
		return 4;
	}

	/**
	 * Write the data to stream
	 */
	@Override
	protected void writeData(Stream stream)
	{
		// Header order is version, grid cycle X, grid cycle Y, then guide count, each as a 4-byte
		// big-endian int.
		stream.write(BigEndianConverter.toBytes(headerVersion));
		stream.write(BigEndianConverter.toBytes(gridCycleX));
		stream.write(BigEndianConverter.toBytes(gridCycleY));
		stream.write(BigEndianConverter.toBytes(guides.size()));
		
		for (Guide gridAndGuideInformationGuide : guides)
			{
				// Locations are stored multiplied by 32, so a location of 10 is written as 320.
				stream.write(BigEndianConverter.toBytes(gridAndGuideInformationGuide.getLocation() * 32));
				stream.writeByte(gridAndGuideInformationGuide.getDirection());
			}
	}
}
