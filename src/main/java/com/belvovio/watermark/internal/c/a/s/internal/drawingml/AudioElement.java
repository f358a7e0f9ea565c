package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

/// <summary>
/// Element with volume, mute and slide-count attributes
/// </summary>
public class AudioElement extends XmlElementBase
{
	private float volume;
	private boolean mute;
	private long numSld;
	private boolean showWhenStopped;
	private CommonTimeNode commonTimeNode;
	private TargetElement targetElement;

	/**
	 * Cases use positions in this table: 0 and 1 are children, 2 to 5 are attributes.
	 */
	private static final NameTable NAMES = new NameTable("cTn", "tgtEl", "vol", "mute", "numSld", "showWhenStopped");


	@Override
	protected void parseContent(XmlReader xmlReader)
	{
		String ns = xmlReader.getLocalName();
		parseAttributes(xmlReader);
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
			switch (NAMES.indexOf(xmlReader.getLocalName()))
			{
				case 0: // cTn
					commonTimeNode = new CommonTimeNode(xmlReader);
					continue;
				case 1: // tgtEl
					targetElement = new TargetElement(xmlReader);
					continue;
				default:
					xmlReader.skip();
					abort = true;
					break;
			}
		}
	}

	private void parseAttributes(XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			if ("xmlns".equals(xmlReader.getPrefix())) continue;
			switch (NAMES.indexOf(readLocalName(xmlReader)))
			{
				case 2: // vol
					// vol is accepted as a percentage, where "80%" gives 80.0, or in thousandths,
					// where "80000" gives 80.0.
					volume =  xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%' ?
						(float)LongConverter.toDouble(StringHelper.substringLength(xmlReader.getValue(), 0,
						xmlReader.getValue().length() - 1)) :
						LongConverter.toInt32(xmlReader.getValue()) / 1000.0f;
					continue;
				case 3: // mute
					mute = LongConverter.toBoolean(xmlReader.getValue());
					continue;
				case 4: // numSld
					// The mask keeps the value within the unsigned 32-bit range.
					numSld = LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					continue;
				case 5: // showWhenStopped
					showWhenStopped = LongConverter.toBoolean(xmlReader.getValue());
					continue;
			}
		}
		xmlReader.moveToElement();
	}

	public AudioElement(XmlReader xmlReader)
	{
		initFromReader(xmlReader);
	}

	public AudioElement()
	{
		initEmpty();
	}

	/**
	 * These must match the values writeElement treats as defaults, because attributes equal to
	 * them are not written.
	 */
	@Override
	protected void initDefaults()
	{
		volume = 50.0f;
		mute = false;
		numSld = 1L;
		showWhenStopped = true;
	}

	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
		commonTimeNode = new CommonTimeNode();
		targetElement = new TargetElement();
	}

	@Override
	public void writeElement(String ns, XmlWriter xmlWriter, String localName)
	{
		xmlWriter.writeStartElement(ns, localName, null);
		// Volume is always written in thousandths, with half-to-even rounding, so 80.0 is written
		// as "80000". The default 50.0 is omitted.
		if (volume != 50.0f) xmlWriter.writeAttributeString("vol", LongConverter.formatValue(
			TypeUtils.convert(MathUtils.roundToEven(volume * 1000.0f), 14)));
		if (mute) xmlWriter.writeAttributeString("mute", (mute ? "1" : "0"));
		// The low 32 bits are compared so that a value set out of range is still tested as
		// unsigned 32-bit.
		if ((numSld & 0xFFFFFFFFL) != 1L) xmlWriter.writeAttributeString("numSld", LongConverter.formatUInt32(numSld));
		if (!showWhenStopped) xmlWriter.writeAttributeString("showWhenStopped", (showWhenStopped ? "1" : "0"));
		commonTimeNode.writeElement("p", xmlWriter, "cTn");
		targetElement.writeElement("p", xmlWriter, "tgtEl");
		xmlWriter.writeEndElement();
	}

	public final float getVolume()
	{
		return volume;
	}
	public final void setVolume(float value)
	{
		volume = value;
	}

	public final boolean getMute()
	{
		return mute;
	}
	public final void setMute(boolean value)
	{
		mute = value;
	}

	public final long getNumSld()
	{
		return numSld;
	}
	public final void setNumSld(long value)
	{
		numSld = value;
	}

	public final boolean getShowWhenStopped()
	{
		return showWhenStopped;
	}
	public final void setShowWhenStopped(boolean value)
	{
		showWhenStopped = value;
	}

	public final CommonTimeNode getCommonTimeNode()
	{
		return commonTimeNode;
	}

	/**
	 * The same cTn, under the name the timeline serializer reads a media node's time node by.
	 */
	public final CommonTimeNode getMediaTimeNode()
	{
		return commonTimeNode;
	}

	public final TargetElement getTargetElement()
	{
		return targetElement;
	}

	/** The media's time node (p:cTn), as the media timing builder reads it. */
	public final CommonTimeNode getTiming()
	{
		return commonTimeNode;
	}

	/** The media's target (p:tgtEl), as the media timing builder reads it. */
	public final TargetElement getAnimationTarget()
	{
		return targetElement;
	}

	/** Sets @mute. */
	public final void setMuted(boolean value)
	{
		mute = value;
	}

	/** Sets @showWhenStopped: whether the media is shown while it is not playing. */
	public final void setVisible(boolean value)
	{
		showWhenStopped = value;
	}

	/** Sets @numSld, the number of slides the media plays across. */
	public final void setCount(long value)
	{
		numSld = value;
	}

	/** The media's target (p:tgtEl), as the timeline serializer names it. */
	public final TargetElement getMediaTarget()
	{
		return targetElement;
	}

	/** Whether the media shows when stopped (= getShowWhenStopped). */
	public final boolean isVisible()
	{
		return getShowWhenStopped();
	}

	/** Whether the media is muted (= getMute). */
	public final boolean isMuted()
	{
		return getMute();
	}

	/** The common time node of the media (= getCommonTimeNode). */
	public final CommonTimeNode getTimingSettings()
	{
		return getCommonTimeNode();
	}

	/** The target of the media (= getTargetElement). */
	public final TargetElement getTargets()
	{
		return getTargetElement();
	}

	/** The number of slides the media plays across (= getNumSld; 999 plays across all). */
	public final long getDuration()
	{
		return getNumSld();
	}
}
