package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The slide sorter view properties of a presentation (p:sorterViewPr), kept as raw XML and written back
 * unchanged. Reading it leaves the reader on the node after the element.
 */
public class SorterViewPr extends UnsupportedOuterXmlElementData
{
	public SorterViewPr(XmlReader reader)
	{
		super(reader);
	}

	public SorterViewPr()
	{
		super();
	}
}
