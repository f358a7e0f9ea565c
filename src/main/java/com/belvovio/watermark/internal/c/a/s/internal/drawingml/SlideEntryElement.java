package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Slide List Entry Element.
 */
public class SlideEntryElement extends AnimationElement
{
	/**
	 * Utility factory to add new entry.
	 */
	public static abstract class Factory extends Delegate
	{
		/**
		 * Create new slide entry and add it to slide list.
		 *
		 * @return Slide entry element.
		 */
		public abstract SlideEntryElement createSlideEntry();

		/** The new entry (= {@link #createSlideEntry()}), under the custom show writer's name. */
		public final SlideEntryElement add()
		{
			return createSlideEntry();
		}
	}
	/**
	 * Utility appender for slide entry.
	 */
	public static abstract class Appender extends Delegate
	{
	}

	/**
	 * @see #getRelationshipId()
	 */
	private String relationshipId;

	/**
	 * Parse slide list entry from <see cref="XmlReader"/>.
	 *
	 * @param reader
	 *            The XML reader to parse.
	 */
	public SlideEntryElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	/**
	 * Create empty slide list entry object.
	 */
	public SlideEntryElement()
	{
		initEmpty();
	}

	/**
	 * Reads data from <see cref="XmlReader"/>; child elements are skipped.
	 */
	@Override
	protected void parseContent(XmlReader reader)
	{
		String elementName = reader.getLocalName();

		readAttributes(reader);

		// A self-closing entry has no end tag to reach.
		if (reader.isEmptyElement())
		{
			return;
		}

		// Set after skip(), which already positions the reader on the next node, so the next test
		// examines it without another read().
		boolean recheck = false;
		// read until the closing tag of this element (node type 15)
		while ((recheck && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)))
		{
			recheck = false;

			if (reader.getNodeType() == 1)
			{
				// No child element is recognised, so every child is skipped. The loop still has to
				// run to move the reader to this element's end tag.
				switch (relationshipNames.indexOf(reader.getLocalName()))
				{
				}

				reader.skip();
				recheck = true;
			}
		}
	}

	/**
	 * Reads attributes of the element.
	 */
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getName()))
			{
				continue;
			}

			// The attribute is matched with its r prefix; any other attribute is ignored.
			switch (relationshipNames.indexOf(reader.getName()))
			{
				case 0:
					// Stays null when the attribute is absent.
					relationshipId = reader.getValue();
					break;
			}
		}
		reader.moveToElement();
	}

	/**
	 * Initialize default properties.
	 */
	@Override
	protected void initDefaults()
	{
	}

	/**
	 * Create delegates and properties.
	 */
	@Override
	protected void initDelegates()
	{
	}

	/**
	 * Initialize null properties.
	 */
	@Override
	protected void initEmptyState()
	{
	}

	/**
	 * Writes event to the underlaying generator.
	 *
	 * @param prefix
	 *            The prefix of content.
	 * @param writer
	 *            A writer of content.
	 * @param elementName
	 *            Name of the element.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		// Written unconditionally; the value is whatever was read or set, and null if neither
		// happened.
		writer.writeAttributeString("r:id", relationshipId);
		writer.writeEndElement();
	}

	/**
	 * Relationship id of the slide.
	 */
	public final String getRelationshipId()
	{
		return relationshipId;
	}
	public final void setRelationshipId(String value)
	{
		relationshipId = value;
	}

	/**
	 * Names of supported attributes.
	 */
	private static final NameTable relationshipNames = new NameTable("r:id");
}
