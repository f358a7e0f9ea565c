package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Text rectangle of a custom geometry (a:rect): l, t, r and b, each a coordinate or a guide name,
 * written as read.
 */
public class GeomRect extends XmlElementBase
{
	private String left;
	private String top;
	private String right;
	private String bottom;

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
				case 0:
					left = reader.getAttributeValue();
					break;
				case 1:
					top = reader.getAttributeValue();
					break;
				case 2:
					right = reader.getAttributeValue();
					break;
				case 3:
					bottom = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public GeomRect(XmlReader reader)
	{
		initFromReader(reader);
	}

	public GeomRect()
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
		if (left != null)
		{
			writer.writeAttribute("l", left);
		}
		if (top != null)
		{
			writer.writeAttribute("t", top);
		}
		if (right != null)
		{
			writer.writeAttribute("r", right);
		}
		if (bottom != null)
		{
			writer.writeAttribute("b", bottom);
		}
		writer.writeEndElement();
	}

	public abstract static class GeomRectFactory extends Delegate
	{
		public abstract GeomRect create();
	}

	public abstract static class GeomRectSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"l", "t", "r", "b"});

	// The text rectangle's sides (@l, @t, @r, @b: guide names or coordinates).
	public final String getLeft()
	{
		return left;
	}

	public final void setLeft(String value)
	{
		left = value;
	}

	public final String getTop()
	{
		return top;
	}

	public final void setTop(String value)
	{
		top = value;
	}

	public final String getRight()
	{
		return right;
	}

	public final void setRight(String value)
	{
		right = value;
	}

	public final String getBottom()
	{
		return bottom;
	}

	public final void setBottom(String value)
	{
		bottom = value;
	}
}
