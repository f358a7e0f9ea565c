package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The client data of a VML shape (x:ClientData), kept as raw XML and written back unchanged.
 * Reading it leaves the reader on the node after the element.
 */
public class VmlClientData extends UnsupportedOuterXmlElementData
{
	public VmlClientData(XmlReader reader)
	{
		super(reader);
	}

	public VmlClientData()
	{
		super();
	}
}
