/*
 * Keeps the filter-or and filter-condition children of an element in one list and writes them back
 * in the order they were added. parseContent appends a tagged ColorChoice2 for each recognised
 * child as it reads and skips any other child. writeElement walks the list and uses each entry's
 * tag to pick the cast. The delegate built in initDelegates lets other code append an empty child
 * through addExpressionNode. The items list, created in initDefaults, is the state that parsing,
 * adding and writing share.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * Holds filter-or and filter-condition children in document order. Each child is tagged with its
 * element name so the writer can rebuild the same sequence.
 */
public class PackageVisitor extends XmlElementBase {
	/**
	 * Each entry pairs a child's element name with its object, and writeElement uses that name to
	 * choose the cast.
	 */
	private GenericList<ColorChoice2> items;
	/**
	 * Its createElement forwards to addExpressionNode, so each element it creates is also appended
	 * to items.
	 */
	private ColorChoice2.ElementFactory itemFactory;
	/**
	 * Position matters: index 0 is filter-or and index 1 is filter-condition in parseContent,
	 * writeElement and addExpressionNode alike.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable("filter-or", "filter-condition");

	@Override
	protected void parseContent(XmlReader xmlReader) {
		// Local name of this element, used below to spot its own closing node.
		String elementName = xmlReader.getLocalName();
		parseAttributes(xmlReader);

		if (xmlReader.isEmptyElement()) {
			return;
		}

		// after skip() the reader already stands on the next node, so it is not read again
		boolean unrecognizedElementReturned = false;
		// Without the flag, the loop moves on with read(). With it, the node that skip() landed on
		// is handled as it stands, unless the reader is at end of input.
		while (unrecognizedElementReturned && !xmlReader.isEof() || xmlReader.read()) {
			unrecognizedElementReturned = false;
			if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
				return;
			}

			if (xmlReader.getNodeType() == 1) {
				// Recognised children are appended in reading order and duplicates are all kept.
				// For example, filter-condition, filter-or, filter-condition gives three items in
				// that order.
				switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
					case 0: {
						FilterOrElement filterOrElement = new FilterOrElement(xmlReader);
						this.items.addItem(ColorChoice2.create("filter-or", filterOrElement));
						break;
					}
					case 1: {
						FilterCondition filterCondition = new FilterCondition(xmlReader);
						this.items.addItem(ColorChoice2.create("filter-condition", filterCondition));
						break;
					}
					default:
						// An unknown child is not stored, so it is not written back.
						xmlReader.skip();
						unrecognizedElementReturned = true;
				}
			}
		}
	}

	private void parseAttributes(XmlReader xmlReader) {
	}

	public PackageVisitor(XmlReader xmlReader) {
		this.initFromReader(xmlReader);
	}

	public PackageVisitor() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
		this.items = new GenericList<ColorChoice2>();
	}

	@Override
	protected void initDelegates() {
		this.itemFactory = new ColorChoice2.ElementFactory() {

			@Override
			public String getDelegateId() {
				return "PptxSerialization.PartParser.XmlParser.odftbl_CT_FilterAndElementData.AddExpressionNodesInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement(String localName) {
				return PackageVisitor.this.addExpressionNode(localName);
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String namespacePrefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(namespacePrefix, elementName, null);

		Iterator<ColorChoice2> iterator = this.items.getEnumerator();
		try {
			while (iterator.hasNext()) {
				ColorChoice2 item = iterator.next();
				// An entry whose name is neither of the two table names writes nothing. Each
				// recognised entry is written with the table prefix under its stored name.
				switch (ELEMENT_NAMES.indexOf(item.getName())) {
					case 0: {
						FilterOrElement filterOrElement = (FilterOrElement) item.getValue();
						filterOrElement.writeElement("table", xmlWriter, item.getName());
						break;
					}
					case 1: {
						FilterCondition filterCondition = (FilterCondition) item.getValue();
						filterCondition.writeElement("table", xmlWriter, item.getName());
						break;
					}
				}
			}
		} finally {
			// Runs even when writing a child throws, and disposes the iterator only if it
			// implements Disposable.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		xmlWriter.writeEndElement();
	}

	/**
	 * Creates an empty child for "filter-or" or "filter-condition", appends it after the existing
	 * items and returns it. Any other name throws BaseException and adds nothing.
	 */
	private ColorChoice2 addExpressionNode(String elementName) {
		ColorChoice2 element;
		switch (ELEMENT_NAMES.indexOf(elementName)) {
			case 0:
				element = ColorChoice2.create("filter-or", new FilterOrElement());
				break;
			case 1:
				element = ColorChoice2.create("filter-condition", new FilterCondition());
				break;
			default:
				throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
		}

		// The caller receives the wrapper; getValue on it reaches the empty FilterOrElement or
		// FilterCondition that is to be filled in.
		this.items.addItem(element);
		return element;
	}
}
