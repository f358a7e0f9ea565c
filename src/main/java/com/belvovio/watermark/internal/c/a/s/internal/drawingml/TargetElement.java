package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The target of an animation behaviour (p:tgtEl): the slide (sldTgt), a sound (sndTgt), a shape
 * (spTgt) or ink (inkTgt).
 */
public class TargetElement extends XmlElementBase
{
	private ColorChoice2 target;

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
						target = ColorChoice2.create("sldTgt", new TextEmptyElement(reader));
						break;
					case 1:
						target = ColorChoice2.create("sndTgt", new EmbeddedAudio(reader));
						break;
					case 2:
						target = ColorChoice2.create("spTgt", new Overlay(reader));
						break;
					case 3:
						target = ColorChoice2.create("inkTgt", new InkTarget(reader));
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

	public TargetElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public TargetElement()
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
		if (target != null)
		{
			switch (NAMES.indexOf(target.getName()))
			{
				case 0:
					((TextEmptyElement) target.getElement()).writeElement("p", writer, target.getName());
					break;
				case 1:
					((EmbeddedAudio) target.getElement()).writeElement("p", writer, target.getName());
					break;
				case 2:
					((Overlay) target.getElement()).writeElement("p", writer, target.getName());
					break;
				case 3:
					((InkTarget) target.getElement()).writeElement("p", writer, target.getName());
					break;
				default:
					break;
			}
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"sldTgt", "sndTgt", "spTgt", "inkTgt"});

	// Accessors the chart and presentation converters read the element through.
	public final ColorChoice2 getTarget() {
		return target;
	}

	/** The target (= getTarget), as the animation target writer names it. */
	public final ColorChoice2 getNode() {
		return target;
	}

	/** The target (= getTarget), as the timeline serializer names it. */
	public final ColorChoice2 getChild() {
		return target;
	}

	/** Replaces the target (sldTgt, sndTgt, spTgt or inkTgt), as the timeline serializer copies a media node's target. */
	public final void setChild(ColorChoice2 value) {
		target = value;
	}

	/** The factory of the target (= getFactory), as the animation target writer names it. */
	public final ColorChoice2.ElementFactory getSubNodes() {
		return getFactory();
	}

	/** The factory of the target (= getFactory), as the media and video writers name it. */
	public final ColorChoice2.ElementFactory getNamedChildren() {
		return getFactory();
	}

	/** The factory of the target (= getFactory). */
	public final ColorChoice2.ElementFactory getChildren() {
		return getFactory();
	}

	/**
	 * The factory of the target: it makes the named target (sldTgt, sndTgt, spTgt or inkTgt) as
	 * an empty element of the type it is read into, replaces the current one with it and gives it.
	 * Any other name throws IllegalArgumentException.
	 */
	public final ColorChoice2.ElementFactory getFactory() {
		return new ColorChoice2.ElementFactory()
		{
			@Override
			public ColorChoice2 createElement(String name)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						target = ColorChoice2.create("sldTgt", new TextEmptyElement());
						break;
					case 1:
						target = ColorChoice2.create("sndTgt", new EmbeddedAudio());
						break;
					case 2:
						target = ColorChoice2.create("spTgt", new Overlay());
						break;
					case 3:
						target = ColorChoice2.create("inkTgt", new InkTarget());
						break;
					default:
						throw new IllegalArgumentException(StringHelper.concat("Wrong target element: ", name));
				}
				return target;
			}
		};
	}
}
