/*
 * Collects CategoryElement children read from "cat" elements and writes them back in order. The
 * reader constructor reaches parseContent. It builds one CategoryElement per "cat" child and lets
 * that constructor consume the child whole; any other child is skipped. initDefaults creates the
 * empty list, so items is ready whether the object was read or built empty. writeElement writes
 * every item under the "dgm" prefix and the name "cat", whatever prefix was passed for the outer
 * element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class CategoriesElement extends XmlElementBase {

	public abstract static class AddDelegate extends Delegate {}

	public abstract static class AppendDelegate extends Delegate {}

	/**
	 * Despite its name, this table lists child element names: index 0 is "cat".
	 */
	private static final NameTable ATTR_NAMES = new NameTable(
		"cat"
	);

	/**
	 * Filled in document order by parseContent and written in the list's iteration order.
	 */
	private ResizableList<CategoryElement> items;

	private CategoryElement.AddDelegate addDelegate;

	private CategoryElement.AppendDelegate appendDelegate;

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();

		// readAttributes is empty, so every attribute of this element is ignored and the reader
		// never leaves the element node.
		readAttributes(reader);

		if (reader.isEmptyElement()) return;

		// after a skip the reader already stands on the next node, so it is only checked for the end;
		// node type 15 closes the element named startName, node type 1 opens a child element
		for (
			boolean skipped = false;
			((skipped && !reader.isEof()) || reader.hasContent()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName));
		) {
			skipped = false;

			if (reader.getNodeType() == 1) {
				switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
					case 0:
						// The child's constructor reads the whole "cat" element, so skipped stays
						// false and the loop condition goes back to reader.hasContent().
						CategoryElement category = new CategoryElement(reader);
						items.addItem(category);
						break;
					default:
						reader.skip();
						skipped = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
	}

	public CategoriesElement(XmlReader reader) {
		initFromReader(reader);
	}

	public CategoriesElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		items = new ResizableList<>();
	}

	@Override
	protected void initDelegates() {
		// Each delegate only overrides getDelegateId to return a fixed identifier string.
		addDelegate = new CategoryElement.AddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTCategoriesElementData.AddCatInternal()";
			}
		};
		appendDelegate = new CategoryElement.AppendDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTCategoriesElementData.AppendCatInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTCategoryElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
		writer.writeStartElement(nsPrefix, localName, null);

		// The iterator is disposed in finally when it implements Disposable, so a failure while
		// writing a child still releases it.
		Iterator iterator = items.getIterator();
		try {
			while (iterator.hasNext()) {
				((CategoryElement) iterator.next()).writeElement("dgm", writer, "cat");
			}
		} finally {
			// TypeUtils.isInstance guards the cast, so an iterator that is not Disposable is just
			// left as is.
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

}
