/*
 * Keeps an ordered list of strings that are read from and written as attrName child elements.
 * parseContent collects the text of each attrName child into the list and skips any other child.
 * addName appends directly, and writeElement emits one p:attrName text element per entry, in list
 * order. initDefaults creates the list, and duplicates are kept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class AttributeNameListElement extends AnimationElement {

	private static final NameTable attributeNames = new NameTable

	(

	new String[] {

	"attrName",

	}

	);

	@Override
	protected void parseContent(XmlReader reader) {

		String startName = reader.getName();

		// attributes

		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean isFound = false;

		// after a skip the reader already stands on the next node; node type 1 starts an element, 15 ends one
		while ((isFound && !reader.isEof()) || reader.read()) {
			isFound = false;

			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;

			if (reader.getNodeType() == 1) {

				switch (attributeNames.indexOf(reader.getLocalName())) {

				case 0: {

					// open xml names attrName

					// String element tag

					String value = reader.readString();

					// An empty attrName element adds nothing; continue goes straight to reading
					// the next node.
					if (reader.isEmptyElement())
						continue;

					// Further text pieces up to the end tag are appended to the value in reader
					// order, so one entry can come from several nodes.
					while (reader.getNodeType() != 15) {

						reader.read();

						value = StringHelper.concat(value, reader.readString());

					}

					(names).addItem(value);

					break;

				}

				default: {

					reader.skip();

					isFound = true;

				}

				}

			}

		}

	}

	private void readAttributes(XmlReader reader) {

	}

	public AttributeNameListElement(XmlReader reader) {

		initFromReader(reader);

	}

	public AttributeNameListElement() {

		initEmpty();

	}

	@Override
	protected void initDefaults() {

		names = new ResizableList<String>();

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

		// The iterator is disposed in the finally block when it implements Disposable, even if a
		// write throws partway.
		Iterator iterator$attrName = (names).getEnumerator();

		try {

			while (iterator$attrName.hasNext()) {

				String i = (String) iterator$attrName.next();

				// Each entry becomes its own p:attrName element with the entry as its text.
				writeTextElement("p", writer, "attrName", i, false);

			}

		} finally {

			if (TypeUtils.isInstanceOf(iterator$attrName, Disposable.class))
				((Disposable) iterator$attrName).dispose();

		}

		writer.writeEndElement();

	}

	public final void addName(String value) {

		(names).addItem(value);

	}

	/**
	 * Returns the entries as a String array in the list's iteration order.
	 */
	public final String[] getNames() {

		return (names).toArray(new String[] {});

	}

	// elements

	private ResizableList<String> names;

	public static abstract class AttributeNameListBase extends Delegate {

	}

	/**
	 * A factory contract whose implementations supply a new AttributeNameListElement to add.
	 */
	public static abstract class AttributeNameListFactory extends Delegate {

		public abstract AttributeNameListElement addAttributeNameListElement();

	}

}
