package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * An animation variant (p:progress, p:to, p:val): one of a boolean, integer, float, string or
 * colour value.
 */
public class AnimateProgress extends XmlElementBase
{
	private ColorChoice2 value;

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
						value = ColorChoice2.create("boolVal", new AnimVariantValue(reader));
						break;
					case 1:
						value = ColorChoice2.create("intVal", new AnimVariantValue(reader));
						break;
					case 2:
						value = ColorChoice2.create("fltVal", new AnimVariantValue(reader));
						break;
					case 3:
						value = ColorChoice2.create("strVal", new AnimVariantValue(reader));
						break;
					case 4:
						value = ColorChoice2.create("clrVal", new ColorChoice3(reader));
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
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	/**
	 * The value of the progress: the one child of CT_TLAnimVariant (boolVal, intVal, fltVal, strVal
	 * or clrVal) under its name, or null when none is set.
	 */
	public final ColorChoice2 getElement()
	{
		return value;
	}

	/** Sets the value of the progress: a CT_TLAnimVariant child under its name. */
	public final void setElement(ColorChoice2 element)
	{
		value = element;
	}

	public AnimateProgress(XmlReader reader)
	{
		initFromReader(reader);
	}

	public AnimateProgress()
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
		if (value != null)
		{
			switch (NAMES.indexOf(value.getName()))
			{
				case 0:
					((AnimVariantValue) value.getElement()).writeElement("p", writer, value.getName());
					break;
				case 1:
					((AnimVariantValue) value.getElement()).writeElement("p", writer, value.getName());
					break;
				case 2:
					((AnimVariantValue) value.getElement()).writeElement("p", writer, value.getName());
					break;
				case 3:
					((AnimVariantValue) value.getElement()).writeElement("p", writer, value.getName());
					break;
				case 4:
					((ColorChoice3) value.getElement()).writeElement("p", writer, value.getName());
					break;
				default:
					break;
			}
		}
		writer.writeEndElement();
	}

	public abstract static class ProgressDelegate extends Delegate
	{
		public abstract AnimateProgress create();
	}

	public abstract static class SetProgressDelegate extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"boolVal", "intVal", "fltVal", "strVal", "clrVal"});
}
