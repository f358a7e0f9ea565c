package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// An audio time node (p:audio): its common media node data (p:cMediaNode) and whether it is a
/// narration (@isNarration).
/// </summary>
public class AudioNode extends XmlElementBase
{
	private AudioElement mediaNode;
	private boolean isNarration;

	@Override
	protected void parseContent(XmlReader xmlReader)
	{
		String ns = xmlReader.getLocalName();
		while (xmlReader.moveToNextAttribute())
		{
			if ("isNarration".equals(readLocalName(xmlReader)))
			{
				isNarration = LongConverter.toBoolean(xmlReader.getValue());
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

	public AudioNode(XmlReader xmlReader)
	{
		initFromReader(xmlReader);
	}

	public AudioNode()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		isNarration = false;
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
		if (isNarration) xmlWriter.writeAttributeString("isNarration", "1");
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

	/** The common media node data (p:cMediaNode), as the audio timing reads it. */
	public final AudioElement getCommonMediaNode() {
		return getMediaNode();
	}

	/** The common media node data (p:cMediaNode), as the media timing builder reads it. */
	public final AudioElement getAudioSettings() {
		return getMediaNode();
	}

	/** The common media node (= getMediaNode), as the presentation loader reads it. */
	public final AudioElement getMediaProps()
	{
		return getMediaNode();
	}

	/** The volume of the media node (p:cMediaNode@vol, 0 to 100). */
	public final float getVolume()
	{
		return getMediaNode().getVolume();
	}
}
