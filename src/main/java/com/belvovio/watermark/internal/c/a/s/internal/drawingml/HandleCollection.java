/*
 * Holds an ordered list of handle elements and fills it in one of two ways: from XML, where each
 * child named h becomes a HandleElement, or through the factory from getAddHandleFactory, which
 * appends a fresh handle on each create. writeElement writes the list back in the same order, each
 * handle under prefix v and name h. The list is created in initDefaults, and both parseContent and
 * addNewHandle append to it, so it must exist before either runs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * A collection of handles.
 */

public class HandleCollection extends XmlElementBase {

	/**
	 * Creates a new handle element and adds it to this collection.
	 */
	private HandleElement.ElementFactory addHandleFactory;

	private HandleElement.ElementDelegate appendHandleFactory;

	private ResizableList<HandleElement> handles;

	/**
	 * Index 0 of this table is the h child; every other name falls to the default branch and is
	 * skipped.
	 */
	private static final NameTable elementNames = new NameTable(
			"h");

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
					// For the children h, x, h, the two h elements become handles, and x is
					// skipped with all its content, so an h nested inside x is not collected.
					switch (elementNames.indexOf(reader.getLocalName())) {
						case 0: {
							HandleElement h;
							h = new HandleElement(reader);
							handles.addItem(h);
							break;
						}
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

	}

	public HandleCollection(XmlReader reader) {
		initFromReader(reader);
	}

	public HandleCollection() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		handles = new ResizableList<>();

	}

	@Override
	protected void initDelegates() {
		addHandleFactory = new HandleElement.ElementFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_HandlesElementData.AddHInternal()";
			}


			@Override
			public HandleElement create() {
				return addNewHandle();
			}

		};
		appendHandleFactory = new HandleElement.ElementDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_HandlesElementData.AppendHInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_HElementData)";
			}

		};
	}

	@Override
	protected void initEmptyState() {

	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {

		writer.writeStartElement(prefix, name, null);
		// The iterator is disposed in the finally block only when it implements Disposable, so a
		// failed write still disposes it.
		Iterator iterator = handles.getEnumerator();
		try {
			while (iterator.hasNext()) {
				HandleElement h = (HandleElement) iterator.next();
				h.writeElement("v", writer, "h");
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();

	}

	/**
	 * Callers chain createHandle().add(position) on this factory to append a positioned handle to
	 * this collection.
	 */
	public final HandleElement.ElementFactory getAddHandleFactory() {
		return addHandleFactory;
	}

	/**
	 * Uses the empty constructor, so the new handle has only its defaults until the caller sets
	 * attributes, as HandleAdder does with the position.
	 */
	private HandleElement addNewHandle() {
		HandleElement handle = new HandleElement();
		handles.addItem(handle);
		return handle;
	}

}
