package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The o:gfxdata attribute of a VML shape: the encoded DrawingML copy of the shape, kept as read.
 */
public class GfxDataElement
{
	private String content;

	public GfxDataElement(XmlReader reader)
	{
		content = reader.getValue();
	}

	public final String getContent()
	{
		return content;
	}
}
