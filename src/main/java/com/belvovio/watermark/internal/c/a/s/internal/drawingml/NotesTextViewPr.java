package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The notes text view properties of a presentation (p:notesTextViewPr), kept as raw XML and written back
 * unchanged. Reading it leaves the reader on the node after the element.
 */
public class NotesTextViewPr extends UnsupportedOuterXmlElementData
{
	public NotesTextViewPr(XmlReader reader)
	{
		super(reader);
	}

	public NotesTextViewPr()
	{
		super();
	}
}
