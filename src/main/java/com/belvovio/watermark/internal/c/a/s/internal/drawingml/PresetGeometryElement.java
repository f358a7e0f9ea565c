package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Preset geometry (a:prstGeom): the shape type prst and its adjust values avLst.
 */
public class PresetGeometryElement extends XmlElementBase
{
	private int preset;
	private AvList adjustValues;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						adjustValues = new AvList(reader);
						break;
					default:
						reader.skip();
						t = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.nextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 1:
					preset = ShapeTypeCodec.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public PresetGeometryElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public PresetGeometryElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		preset = 1;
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
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("prst", ShapeTypeCodec.format(preset));
		if (adjustValues != null)
		{
			adjustValues.writeElement("a", writer, "avLst");
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"avLst", "prst"});

	// Accessors the chart and presentation converters read the element through.
	public final void setPreset(int value) {
		preset = value;
	}

	/** The preset shape (@prst), its place in ST_ShapeType as ShapeTypeCodec numbers it. */
	public final int getPreset() {
		return preset;
	}

	/** The adjust values (a:avLst), null where the element has none. */
	public final AvList getAvList() {
		return adjustValues;
	}

	/** Makes the element's adjust values (a:avLst), in place of any it has. */
	public final AvList.AvListFactory getAddAvListDelegate() {
		return new AvList.AvListFactory() {
			@Override
			public AvList create() {
				adjustValues = new AvList();
				return adjustValues;
			}
		};
	}
}
