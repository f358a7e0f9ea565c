package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Part parser class for a connection site element.
/// </summary>
public class ConnectionSite extends XmlElementBase
{
	public abstract static class Factory extends Delegate
	{
		/// <summary>
		/// Creates a new element.
		/// </summary>
		public abstract ConnectionSite create();
	}
	
	public abstract static class Setter extends Delegate
	{
	}
	
	/**
	 * Holds the text of the ang attribute, read and written unparsed.
	 */
	private String name;
	private GuideList2 pos;
	
	/**
	 * pos at index 0 is matched only as a child, and ang at index 1 only as an attribute. A child
	 * named ang is skipped, and an attribute named pos is ignored.
	 */
	private static final NameTable childNames = new NameTable(
		"pos", "ang");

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
						case 0:
							// A repeated pos replaces the earlier one.
							pos = new GuideList2(r);
							break;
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
				case 1:
					this.name = r.getAttributeValue();
					break;
			}
		}
		r.moveToElement();
	}

	public ConnectionSite(XmlReader r)
	{
		initFromReader(r);
	}

	/// <summary>
	/// Create blank element from the scratch.
	/// You may add needed elements to the unpopulated content properties.
	/// </summary>
	public ConnectionSite()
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
		// pos is required: writeElement writes it unconditionally, so it must not be null when
		// writing. Parsing assigns it only if a pos child is present.
		this.pos = new GuideList2();
	}

	@Override
	public void writeElement(String parentPrefix, XmlWriter w, String name)
	{
		// The ang attribute is written from the name field, and pos follows as the only child.
		w.writeStartElement(parentPrefix, name, null);
		// writing required attributes
		w.writeAttribute("ang", this.name);
		// writing subelements
		pos.writeElement("a", w, "pos");
		
		w.writeEndElement();
	}

	/// <summary>angle. Specifies the angle for the connection site.</summary>
	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	/// <summary>Position Point. Specifies the position of the connection site.</summary>
	public final GuideList2 getPos()
	{
		return pos;
	}
}
