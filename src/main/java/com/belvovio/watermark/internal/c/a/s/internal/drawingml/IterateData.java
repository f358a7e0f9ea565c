package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The iteration of an animation over a text (p:iterate): the type (el by default), the backwards
 * flag (false by default) and the interval, one of tmAbs (AbsoluteTimeValue) and tmPct
 * (PercentTimeValue), kept with the name it was read or chosen under.
 */
public class IterateData extends XmlElementBase
{
	private int type;
	private boolean backwards;
	/** The chosen interval (tmAbs or tmPct), null while none is read or chosen. */
	private ColorChoice2 interval;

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
						// The element reads up to its own end, so the loop reads on.
						interval = new ColorChoice2("tmAbs", new AbsoluteTimeValue(reader));
						break;
					case 1:
						interval = new ColorChoice2("tmPct", new PercentTimeValue(reader));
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
		interval = null;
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
		if (interval != null)
		{
			((XmlElementBase) interval.getValue()).writeElement("p", writer, interval.getName());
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

	/**
	 * The chosen interval: its name (tmAbs or tmPct) and its element (AbsoluteTimeValue or
	 * PercentTimeValue); null while none is read or chosen.
	 */
	public final ColorChoice2 getSelectedInterval() {
		return interval;
	}

	/**
	 * Chooses the interval by its name, tmAbs or tmPct: a new, empty element of that kind takes
	 * the place of the interval held, and is given with its name. Another name is refused.
	 */
	public final ColorChoice2.ElementFactory getIntervalChoice() {
		return new ColorChoice2.ElementFactory()
		{
			@Override
			public ColorChoice2 createElement(String name)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						interval = new ColorChoice2("tmAbs", new AbsoluteTimeValue());
						break;
					case 1:
						interval = new ColorChoice2("tmPct", new PercentTimeValue());
						break;
					default:
						throw new IllegalArgumentException(StringHelper.concat("Not an iteration interval: ", name));
				}
				return interval;
			}
		};
	}

	/** The chosen interval (= {@link #getSelectedInterval()}), as the timing translator names it. */
	public final ColorChoice2 getTimeElement() {
		return getSelectedInterval();
	}

	/** Chooses the interval by name (= {@link #getIntervalChoice()}), as the timing translator names it. */
	public final ColorChoice2.ElementFactory getFactory() {
		return getIntervalChoice();
	}
}
