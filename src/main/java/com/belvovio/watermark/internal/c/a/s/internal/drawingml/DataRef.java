/*
 * Holds one dataRef element's four optional string attributes: ref, name, sheet and the
 * relationship id r:id. Attributes are matched by qualified name through reader.getName(), which
 * is how the prefixed r:id is recognized, and every child element is skipped. Writing emits only
 * the non-null attributes in a fixed order and never writes children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DataRef extends XmlElementBase {
	private String ref;
	private String name;
	private String sheet;
	private String relationId;
	/**
	 * Entries are compared with full qualified names, so index 3 matches only an attribute written
	 * exactly as r:id.
	 */
	private static final NameTable attributeNames = new NameTable("ref", "name", "sheet", "r:id");
	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		boolean skipped = false;

		// node type 1 is an element start, 15 an element end
		while ((skipped && !reader.isEof() || reader.advance())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
			skipped = false;
			if (reader.getNodeType() == 1) {
				// The switch has no cases, so every child element, whatever its name, goes through
				// skip.
				switch(attributeNames.indexOf(reader.getName())) {
				default:
				{
					reader.skip();
					skipped = true;
					break;
				}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			switch(attributeNames.indexOf(reader.getName())) {
			case 0:
			{
				ref = reader.getAttributeValue();
				break;
			}
			case 1:
			{
				name = reader.getAttributeValue();
				break;
			}
			case 2:
			{
				sheet = reader.getAttributeValue();
				break;
			}
			case 3:
			{
				relationId = reader.getAttributeValue();
				break;
			}
			default:
			{
				break;
			}
			}
		}
		// Moves back from the attributes to the element, so the empty-element test and end-tag
		// matching in parseContent see the element itself.
		reader.moveToElement();
	}

	public DataRef(XmlReader reader) {
		initFromReader(reader);
	}

	public DataRef() {
		initNew();
	}

	@Override
	protected void initDefaults() {
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// A field stays null when its attribute was absent on reading, so a round trip writes back
		// only the attributes that were present.
		if (ref != null)
			writer.writeAttribute("ref", ref);
		if (name != null)
			writer.writeAttribute("name", name);
		if (sheet != null)
			writer.writeAttribute("sheet", sheet);
		if (relationId != null)
			writer.writeAttribute("r:id", relationId);
		writer.writeEndElement();
	}

	public abstract static class AppendDelegate extends Delegate {
	}

	public abstract static class AddDelegate extends Delegate {
	}

}
