/*
 * Reads and writes one XML element whose state is five attributes: spid, grpId, uiExpand, bld and
 * animBg. parseContent reads them through readAttributes, then skips every child element until
 * this element's own closing tag. writeElement writes spid and grpId on every call. It writes the
 * other three only when they differ from the values set in initDefaults, so an attribute still at
 * its default is left out of the output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class BuildParagraphData extends XmlElementBase
{
	private String spid;

	/**
	 * Unsigned 32-bit value held in a long. It has no unset marker, so it is always written.
	 */
	private long grpId;

	private boolean uiExpand;

	private int bld;

	private boolean animBg;

	/**
	 * The bld code that BuildMapper gives for "allAtOnce". It is the default, and writeElement
	 * omits the attribute while bld still equals it.
	 */
	public static final int ALL_AT_ONCE = BuildMapper.parse("allAtOnce");
	private static final NameTable ATTRIBUTE_NAMES = new NameTable(
		"spid",
		"grpId",
		"uiExpand",
		"bld",
		"animBg");

	@Override
	protected void parseContent(XmlReader reader)
	{
		String tagName = reader.getName();

		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean skipRead = false;

		while ((skipRead && !reader.isEndElement()) || reader.hasMoreContent())
		{
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getName(), tagName))
				break;

			skipRead = false;

			if (reader.getNodeType() == 1)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					// The switch has only a default branch, so every child element is skipped
					// whole; skipRead then keeps the loop from calling hasMoreContent before the
					// node the skip landed on is examined.
					default:
						reader.skipElement();
						skipRead = true;
						continue;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader)))
			{
				case 0: /*spid*/
					spid = reader.getAttributeValue();
					continue;
				case 1: /*grpId*/
					// Masking keeps the low 32 bits, so "-1" is stored as 4294967295.
					grpId = LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
					continue;
				case 2: /*uiExpand*/
					uiExpand = LongConverter.parseBool(reader.getAttributeValue());
					continue;
				case 3: /*bld*/
					bld = BuildMapper.parse(reader.getAttributeValue());
					continue;
				case 4: /*animBg*/
					animBg = LongConverter.parseBool(reader.getAttributeValue());
					continue;
				default:
					continue;
			}
		}

		reader.moveToContent();
	}

	public BuildParagraphData(XmlReader reader)
	{
		initFromReader(reader);
	}

	public BuildParagraphData()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		uiExpand = false;
		bld = ALL_AT_ONCE;
		animBg = true;
	}

	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String tagName)
	{
		writer.writeStartElement(prefix, tagName, null);

		// Written on every call, with no null check on spid.
		writer.writeAttribute("spid", spid);

		writer.writeAttribute("grpId", LongConverter.formatUnsignedLong(grpId));

		// Only a true value is written, so the output is always "1".
		if (uiExpand)
			writer.writeAttribute("uiExpand", uiExpand ? "1" : "0");

		if (bld != ALL_AT_ONCE)
			writer.writeAttribute("bld", BuildMapper.format(bld));

		// Only a false value is written, so the output is always "0".
		if (!animBg)
			writer.writeAttribute("animBg", animBg ? "1" : "0");

		writer.writeEndElement();
	}
}
