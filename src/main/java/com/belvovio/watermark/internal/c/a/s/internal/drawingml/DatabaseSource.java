/*
 * Holds a database source element as five string attributes, read from an XML reader or built
 * empty, and written back as one element with no children. parseContent reads the attributes first
 * and then walks the child nodes up to the matching end element, skipping each child element
 * whole. writeElement always emits the name, source-name and object-name attributes, and adds
 * user-name and password only when they are non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DatabaseSource extends XmlElementBase {
	private String name; 
	private String sourceName; 
	private String objectName; 
	private String userName; 
	private String password; 	
	
	public DatabaseSource(XmlReader reader) {
		super();
		initFromReader(reader);
	}

	public DatabaseSource() {
		super();
		this.initEmpty();
	}

	/**
	 * The position in this table picks the field in parseAttributes: 0 name, 1 source-name, 2
	 * object-name, 3 user-name, 4 password; the lookup uses the qualified name, so a name not in
	 * the table matches no case.
	 */
	private static final NameTable attributeNames = new NameTable("table:name",
		"table:source-name",
		"table:object-name",
		"table:user-name",
		"table:password"
	);

	@Override
	protected void initDefaults(){}

	@Override
	protected void initDelegates(){}

	@Override
	protected void initEmptyState() {}	
	
	@Override
	protected void parseContent(XmlReader reader) {
		// The start name is saved before the attributes are read so the loop can stop at the end
		// element with the same qualified name.
		String startName = reader.getName();
		parseAttributes(reader);
		
		// A self-closing element has no end element to search for, so reading further would
		// consume the nodes that follow it.
		if (reader.isEmptyElement())
			return;
		
		// after a skip the reader already stands on the next node; node type 15 is the end element
		boolean skipCurrent = false;
		while ((skipCurrent && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), startName))) {
			skipCurrent = false;
			// node type 1 is an element
			if (reader.getNodeType() == 1) {
				// The switch has only a default branch, so every child element is skipped whole,
				// with its descendants.
				switch (attributeNames.indexOf(reader.getName())) {
					default:
					reader.skip();
					skipCurrent = true;
					break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			// Namespace declarations are passed over so they are never looked up as data
			// attributes.
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			switch (attributeNames.indexOf(reader.getName())) {
				case 0:
				name = reader.getValue();
				break;
				case 1:
				sourceName = reader.getValue();
				break;
				case 2:
				objectName = reader.getValue();
				break;
				case 3:
				userName = reader.getValue();
				break;
				case 4:
				password = reader.getValue();
				break;
				default:
				break;
			}
		}
		// Returning to the element node lets the isEmptyElement check and the read loop in
		// parseContent start from the element rather than from its last attribute.
		reader.moveToElement();
	}
	
	@Override
	  public void writeElement(String prefix, XmlWriter writer, String localName) {
			writer.writeStartElement(prefix, localName, null);
		    writer.writeAttributeString("table:name", name);
		    writer.writeAttributeString("table:source-name", sourceName);
		    writer.writeAttributeString("table:object-name", objectName);
		    if (userName != null)
		      writer.writeAttributeString("table:user-name", userName);
		    if (password != null)
		      writer.writeAttributeString("table:password", password);
		    writer.writeEndElement();
	 
}
}
