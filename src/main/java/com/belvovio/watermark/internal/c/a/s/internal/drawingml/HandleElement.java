/*
 * Holds the attributes of one handle element: six as raw strings and three as integer codes from
 * BooleanConverter or SwitchMode. readAttributes fills them, parseContent then skips any child
 * elements, and writeElement writes the set attributes back with no children. ElementFactory and
 * HandleAdder let an owner create a handle and set its position without building the element
 * itself.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * An interactive handle.
 */

public class HandleElement extends XmlElementBase {

	public abstract static class ElementDelegate extends Delegate {

	}

	/**
	 * Owners implement create to build and register a handle; the version in HandleCollection
	 * appends the new handle to its list.
	 */
	public abstract static class ElementFactory extends Delegate {

		public abstract HandleElement create();

		/** The handles this factory adds to, taking the position of each new one. */
		public final HandleAdder createHandle() {
			return new HandleAdder(this);
		}

	}

	/** Adds a handle (v:h) through the factory for each position given: its position attribute. */
	public static final class HandleAdder {
		private final ElementFactory factory;

		HandleAdder(ElementFactory factory) {
			this.factory = factory;
		}

		/**
		 * Each call creates a separate handle, so adding the same position twice yields two
		 * handles.
		 */
		public void add(String position) {
			this.factory.create().setPosition(position);
		}
	}

	private String position;

	private String polar;

	private String map;

	/**
	 * invertX, invertY and switchMode use 0 as the unset state: initDefaults sets it, and
	 * writeElement then leaves the attribute out.
	 */
	private int invertX;

	private int invertY;

	private int switchMode;

	private String xRange;

	private String yRange;

	private String radiusRange;

	/**
	 * Each name's position in this table picks its case in readAttributes, so entries 0 to 8 must
	 * stay in step with those cases.
	 */
	private static final NameTable attributeIndex = new NameTable(
			"position", "polar", "map", "invx", "invy", "switch", "xrange", "yrange", "radiusrange");

	@Override
	protected void parseContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean finish = false;

		// After a skip the reader already stands on the next node, so it is not read again
		while ((finish && !reader.isEof()) || reader.read()) {
			finish = false;
			if ((reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {

				if (reader.getNodeType() == 1) {
					// The switch has only a default branch, so every child element is skipped with
					// its content and never stored.
					switch (attributeIndex.indexOf(reader.getLocalName())) {
						default: {
							reader.skip();
							finish = true;
							break;
						}
					}
				}
			} else {
				break;
			}
		}

	}

	private void readAttributes(XmlReader reader) {

		// Attributes with the xmlns prefix are passed over, unknown names are ignored, and a
		// repeated name keeps its last value.
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}

			switch (attributeIndex.indexOf(readLocalName(reader))) {
				case 0: {
					position = reader.getValue();
					break;
				}
				case 1: {
					polar = reader.getValue();
					break;
				}
				case 2: {
					map = reader.getValue();
					break;
				}
				case 3: {
					// A value that BooleanConverter parses to 0 is stored as unset and is not
					// written back.
					invertX = BooleanConverter.parse(reader.getValue());
					break;
				}
				case 4: {
					invertY = BooleanConverter.parse(reader.getValue());
					break;
				}
				case 5: {
					switchMode = SwitchMode.parse(reader.getValue());
					break;
				}
				case 6: {
					xRange = reader.getValue();
					break;
				}
				case 7: {
					yRange = reader.getValue();
					break;
				}
				case 8: {
					radiusRange = reader.getValue();
					break;
				}
				default: {
					break;
				}
			}
		}
		// Moves the reader from its last attribute back to the element, so the isEmptyElement
		// check and the reads in parseContent start from the element.
		reader.moveToElement();

	}


	public HandleElement(XmlReader reader) {
		initFromReader(reader);
	}

	public HandleElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		this.invertX = 0;
		this.invertY = 0;
		this.switchMode = 0;

	}

	@Override
	protected void initDelegates() {

	}

	@Override
	protected void initEmptyState() {

	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {

		// Attributes come out in this fixed order whatever their input order; reading position='a'
		// plus an unknown attribute writes back only position='a'.
		writer.writeStartElement(prefix, name, null);
		if (position != null)
			writer.writeAttributeString("position", position);
		if (polar != null)
			writer.writeAttributeString("polar", polar);
		if (map != null)
			writer.writeAttributeString("map", map);
		if (invertX != 0)
			writer.writeAttributeString("invx", BooleanConverter.toName(invertX));
		if (invertY != 0)
			writer.writeAttributeString("invy", BooleanConverter.toName(invertY));
		if (switchMode != 0)
			writer.writeAttributeString("switch", SwitchMode.toName(switchMode));
		if (xRange != null)
			writer.writeAttributeString("xrange", xRange);
		if (yRange != null)
			writer.writeAttributeString("yrange", yRange);
		if (radiusRange != null)
			writer.writeAttributeString("radiusrange", radiusRange);
		writer.writeEndElement();

	}

	public final void setPosition(String value) {
		position = value;
	}

	public final void setXRange(String value) {
		xRange = value;
	}

}
