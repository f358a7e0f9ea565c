package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Part parser class for a shape connection element.
/// </summary>
public class ConnectionReference extends XmlElementBase
{
	public abstract static class Factory extends Delegate
	{
		/// <summary>
		/// Creates a new element.
		/// </summary>
		public abstract ConnectionReference create();
	}
	
	public abstract static class Setter extends Delegate
	{
	}
	
	/**
	 * Both values default to 0 when the attribute is absent, and both are always written.
	 */
	private long identifier;
	private long index;
	
	/**
	 * Attribute names only. The child switch has no case, so every child element is skipped.
	 */
	private static final NameTable childNames = new NameTable(
		"id", "idx");

	@Override
	protected void parseContent(XmlReader r)
	{
		String nodeStart = r.getLocalName();

		parseAttributes(r);

		if (r.isEmptyElement())
			return;

		boolean found = false;

		// read child nodes until the matching end element
		while (((found && !r.isComplete()) || r.hasNext())
			&& !(r.getNodeType() == 15 && StringHelper.equals(r.getLocalName(), nodeStart)))
		{
			found = false;

			switch (r.getNodeType())
			{
				case 1:
					switch (childNames.indexOf(r.getLocalName()))
					{
						default:
							// unknown child: skip it
							found = true;
							r.skipCurrent();
							break;
					}
					break;
			}
		}
	}

	private void parseAttributes(XmlReader r)
	{
		while (r.moveToNextAttribute())
		{
			// skip namespace declarations
			if ("xmlns".equals(r.getAttributeName()))
				continue;

			switch (childNames.indexOf(readLocalName(r)))
			{
				case 0:
					// The mask keeps the low 32 bits as an unsigned value: "-1" becomes 4294967295
					// and "4294967296" becomes 0.
					this.identifier = LongConverter.parseLong(r.getAttributeValue()) & 0xFFFFFFFFL;
					break;
				case 1:
					this.index = LongConverter.parseLong(r.getAttributeValue()) & 0xFFFFFFFFL;
					break;
			}
		}
		r.moveToElement();
	}

	public ConnectionReference(XmlReader r)
	{
		initFromReader(r);
	}

	/// <summary>
	/// Create blank element from the scratch.
	/// You may add needed elements to the unpopulated content properties.
	/// </summary>
	public ConnectionReference()
	{
		initEmpty();
	}

	/// <summary>
	/// Fills required default values.
	/// </summary>
	@Override
	protected void initDefaults()
	{
	}

	/// <summary>
	/// Initializes delegates and delegate factories.
	/// </summary>
	@Override
	protected void initDelegates()
	{
	}

	/// <summary>
	/// Initializes required properties with blank nodes.
	/// </summary>
	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String parentPrefix, XmlWriter w, String name)
	{
		w.writeStartElement(parentPrefix, name, null);
		// writing required attributes
		w.writeAttribute("id", LongConverter.format(this.identifier));
		w.writeAttribute("idx", LongConverter.format(this.index));
		
		w.writeEndElement();
	}

	/// <summary>Identifier. Specifies the identifier for the shape connection.</summary>
	public final long getIdentifier()
	{
		return identifier;
	}

	/**
	 * No mask is applied here, so a value outside 0 to 4294967295 is written as given.
	 */
	public final void setIdentifier(long value)
	{
		identifier = value;
	}

	/// <summary>Index. Specifies the index for the connection site.</summary>
	public final long getIndex()
	{
		return index;
	}

	public final void setIndex(long value)
	{
		index = value;
	}
}
