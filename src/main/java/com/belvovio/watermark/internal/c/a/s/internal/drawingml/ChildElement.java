package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * An element of any name, kept as raw XML and written back unchanged.
 */
public class ChildElement extends UnsupportedOuterXmlElementData
{
	public ChildElement(XmlReader reader)
	{
		super(reader);
	}

	public ChildElement()
	{
		super();
	}

	public abstract static class AnyElementAppendDelegate extends Delegate
	{
	}

	public abstract static class AnyElementAddDelegate extends Delegate
	{
	}
}
