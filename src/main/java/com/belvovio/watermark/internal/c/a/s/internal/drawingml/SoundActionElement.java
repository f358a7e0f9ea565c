/*
 * Reads and writes p:sndAc, whose one kept child is either stSnd, read as StartSoundAction, or
 * endSnd, read as TextEmptyElement. The chosen child is stored with its name in action.
 * writeElement matches that name against NAMES to cast it back and writes it under the p prefix.
 * Other children are skipped and attributes are passed over.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The sound of a slide transition (p:sndAc): either stSnd, a sound to start, or endSnd, which
 * stops the sound playing.
 */
public class SoundActionElement extends XmlElementBase
{
	/**
	 * The sound action held, as a name and an element; it is null when the element had neither
	 * child, so only an empty element is written.
	 */
	private ColorChoice2 action;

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
					// A later stSnd or endSnd replaces an earlier one, so only the last is kept.
					// The loop then reads on from where the child's reader stopped.
					case 0:
						action = ColorChoice2.create("stSnd", new StartSoundAction(reader));
						break;
					case 1:
						action = ColorChoice2.create("endSnd", new TextEmptyElement(reader));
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

	public SoundActionElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public SoundActionElement()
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
		if (action != null)
		{
			// The case numbers follow NAMES, so stSnd is 0 and endSnd is 1, the same positions
			// parseContent used when it stored the action.
			switch (NAMES.indexOf(action.getName()))
			{
				case 0:
					((StartSoundAction) action.getElement()).writeElement("p", writer, action.getName());
					break;
				case 1:
					((TextEmptyElement) action.getElement()).writeElement("p", writer, action.getName());
					break;
				default:
					break;
			}
		}
		writer.writeEndElement();
	}

	public abstract static class Factory extends Delegate
	{
		public abstract SoundActionElement createSoundAction();
	}

	public abstract static class Setter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"stSnd", "endSnd"});
}
