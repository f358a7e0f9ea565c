package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// A video time node (p:video): its common media node data (p:cMediaNode) and whether it plays
/// full screen (@fullScrn).
/// </summary>
public class VideoNode extends XmlElementBase
{
	private AudioElement mediaNode;
	private boolean fullScrn;

	@Override
	protected void parseContent(XmlReader xmlReader)
	{
		String ns = xmlReader.getLocalName();
		while (xmlReader.moveToNextAttribute())
		{
			if ("fullScrn".equals(readLocalName(xmlReader)))
			{
				fullScrn = LongConverter.toBoolean(xmlReader.getValue());
			}
		}
		xmlReader.moveToElement();
		if (xmlReader.isEmptyElement()) return;
		// After skip() the reader already sits on the next node, so abort stops the loop from
		// reading past it.
		boolean abort = false;
		// node type 15 marks an end element, 1 an element
		while (((abort && !xmlReader.isEof()) || xmlReader.read()) &&
			(xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), ns)))
		{
			abort = false;
			if (xmlReader.getNodeType() != 1) continue;
			if ("cMediaNode".equals(xmlReader.getLocalName()))
			{
				mediaNode = new AudioElement(xmlReader);
				continue;
			}
			xmlReader.skip();
			abort = true;
		}
	}

	public VideoNode(XmlReader xmlReader)
	{
		initFromReader(xmlReader);
	}

	public VideoNode()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		fullScrn = false;
	}

	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
		mediaNode = new AudioElement();
	}

	@Override
	public void writeElement(String ns, XmlWriter xmlWriter, String localName)
	{
		xmlWriter.writeStartElement(ns, localName, null);
		if (fullScrn) xmlWriter.writeAttributeString("fullScrn", "1");
		mediaNode.writeElement("p", xmlWriter, "cMediaNode");
		xmlWriter.writeEndElement();
	}

	/**
	 * The common media node data (p:cMediaNode): volume, mute, slide count, its time node and target.
	 */
	public final AudioElement getMediaNode()
	{
		return mediaNode;
	}

	/** The common media node (= getMediaNode), as the presentation loader reads it. */
	public final AudioElement getMediaProps()
	{
		return getMediaNode();
	}

	/** Whether the video plays full screen (@fullScrn). */
	public final boolean getFullScreenFlag()
	{
		return fullScrn;
	}
}
