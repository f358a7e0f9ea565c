package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import java.util.Iterator;

/**
 * The iteration of an animation over a text (p:iterate): the type (el by default), the backwards
 * flag (false by default) and the interval tmAbs or tmPct, kept as raw XML.
 */
public class IterateData extends XmlElementBase
{
	private int type;
	private boolean backwards;
	private ResizableList<ChildElement> interval;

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
						// Kept as raw XML; reading it leaves the reader on the next node.
						interval.addItem(new ChildElement(reader));
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						interval.addItem(new ChildElement(reader));
						t = true;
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
				case 2:
					type = IterateTypeCodec.parse(reader.getAttributeValue());
					break;
				case 3:
					backwards = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public IterateData(XmlReader reader)
	{
		initFromReader(reader);
	}

	public IterateData()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		type = IterateTypeCodec.parse("el");
		backwards = false;
		interval = new ResizableList<ChildElement>();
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
		if (type != IterateTypeCodec.parse("el"))
		{
			writer.writeAttribute("type", IterateTypeCodec.format(type));
		}
		if (backwards != false)
		{
			writer.writeAttribute("backwards", (backwards ? "1" : "0"));
		}
		Iterator<ChildElement> intervalItems = interval.getEnumerator();
		try
		{
			while (intervalItems.hasNext())
			{
				intervalItems.next().writeElement("p", writer, "tmAbs");
			}
		}
		finally
		{
			if (TypeUtils.isInstance(intervalItems, Disposable.class))
				((Disposable) intervalItems).dispose();
		}
		writer.writeEndElement();
	}

	public abstract static class IterateAdder extends Delegate
	{
		public abstract IterateData add();

		/** The iteration added (= {@link #add()}), as the timing translator names it. */
		public final IterateData create()
		{
			return add();
		}
	}

	public abstract static class IterateSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"tmAbs", "tmPct", "type", "backwards"});

	// Accessors the chart and presentation converters read the element through.
	public final int getType() {
		return type;
	}

	public final void setBackwards(boolean value) {
		backwards = value;
	}

	public final boolean isBackwards() {
		return backwards;
	}

	/** The iteration type (@type: 0 element, 1 word, 2 letter), as the timing converters name it. */
	public final byte getIterateType() {
		return (byte) type;
	}

	public final void setIterateType(byte value) {
		type = value;
	}
}
