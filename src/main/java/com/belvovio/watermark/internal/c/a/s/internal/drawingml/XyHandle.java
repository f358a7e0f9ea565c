package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * XY adjust handle (a:ahXY): the guides it moves and their limits, each written as read, and
 * its position pos.
 */
public class XyHandle extends XmlElementBase
{
	private String guideReferenceX;
	private String minX;
	private String maxX;
	private String guideReferenceY;
	private String minY;
	private String maxY;
	private GuideList2 position;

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
						position = new GuideList2(reader);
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
					guideReferenceX = reader.getAttributeValue();
					break;
				case 2:
					minX = reader.getAttributeValue();
					break;
				case 3:
					maxX = reader.getAttributeValue();
					break;
				case 4:
					guideReferenceY = reader.getAttributeValue();
					break;
				case 5:
					minY = reader.getAttributeValue();
					break;
				case 6:
					maxY = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public XyHandle(XmlReader reader)
	{
		initFromReader(reader);
	}

	public XyHandle()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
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
		if (guideReferenceX != null)
		{
			writer.writeAttribute("gdRefX", guideReferenceX);
		}
		if (minX != null)
		{
			writer.writeAttribute("minX", minX);
		}
		if (maxX != null)
		{
			writer.writeAttribute("maxX", maxX);
		}
		if (guideReferenceY != null)
		{
			writer.writeAttribute("gdRefY", guideReferenceY);
		}
		if (minY != null)
		{
			writer.writeAttribute("minY", minY);
		}
		if (maxY != null)
		{
			writer.writeAttribute("maxY", maxY);
		}
		if (position != null)
		{
			position.writeElement("a", writer, "pos");
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"pos", "gdRefX", "minX", "maxX", "gdRefY", "minY", "maxY"});

	// The handle's guides as the geometry converter reads and writes them: X1, X2, X3 are @gdRefX,
	// @minX and @maxX, Y1, Y2, Y3 are @gdRefY, @minY and @maxY (ECMA-376 Part 1, 20.1.9.3).
	public final String getX1() { return guideReferenceX; }
	public final void setX1(String value) { guideReferenceX = value; }
	public final String getX2() { return minX; }
	public final void setX2(String value) { minX = value; }
	public final String getX3() { return maxX; }
	public final void setX3(String value) { maxX = value; }
	public final String getY1() { return guideReferenceY; }
	public final void setY1(String value) { guideReferenceY = value; }
	public final String getY2() { return minY; }
	public final void setY2(String value) { minY = value; }
	public final String getY3() { return maxY; }
	public final void setY3(String value) { maxY = value; }

	/** The handle's position (a:pos, required), made where the element has none yet. */
	public final GuideList2 getPosition() {
		if (position == null) {
			position = new GuideList2();
		}
		return position;
	}
}
