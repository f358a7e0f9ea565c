package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The text box of a VML shape (v:textbox), kept as raw XML and written back unchanged.
 * Reading it leaves the reader on the node after the element.
 */
public class VmlTextbox extends UnsupportedOuterXmlElementData
{
	public VmlTextbox(XmlReader reader)
	{
		super(reader);
	}

	public VmlTextbox()
	{
		super();
	}
}
