package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The 3-D properties of a table cell (a:cell3D), kept as raw XML and written back unchanged.
 */
public class Cell3D extends UnsupportedOuterXmlElementData
{
	public Cell3D(XmlReader reader)
	{
		super(reader);
	}

	public Cell3D()
	{
		super();
	}
}
