/*
 * Models a choice: a name, any number of "if" branches held as WhenElement objects, and at most
 * one "else" branch held as a LayoutNodeElement. It reads them from XML and writes them back. The
 * reader constructor leads to parseContent, which reads the name attribute and then sends each
 * child element, by name, to the matching constructor; unknown children are skipped. initDefaults
 * sets the name to an empty string and creates the empty branch list. writeElement emits the name
 * when non-empty, then each "if" branch in list order, then the "else" branch, all under the "dgm"
 * prefix.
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

public class ChooseElement extends XmlElementBase {

	/**
	 * One table serves both lookups. Indexes 0 and 1 are child element names and index 2 is the
	 * only attribute name, so an attribute called "if" or a child called "name" falls into default
	 * and is ignored or skipped.
	 */
	private static final NameTable ATTR_NAMES = new NameTable(
		"if",
		"else",
		"name"
	);

	private String name;

	private ResizableList<WhenElement> ifItems;

	/**
	 * Stays null when no "else" child was read, and writeElement then leaves it out.
	 */
	private LayoutNodeElement elseElement;

	private WhenElement.WhenChildBase addIfDelegate;

	private WhenElement.WhenChildSpec appendIfDelegate;

	private LayoutNodeElement.ChildNodeAdder addElseDelegate;

	private LayoutNodeElement.ChildNodeSetter setElseDelegate;

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();

		readAttributes(reader);

		// A self-closing element has no children to walk and no end node to stop at.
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
						// The WhenElement constructor consumes the whole "if" child, so the loop
						// does not skip it again.
						WhenElement whenElement = new WhenElement(reader);
						ifItems.addItem(whenElement);
						break;
					case 1:
						// A second "else" child replaces the first, so only the last one read is
						// kept and written.
						elseElement = new LayoutNodeElement(reader);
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
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) continue;

			switch (ATTR_NAMES.indexOf(readLocalName(reader))) {
				case 2:
					name = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}

		// Leaves the reader on the element node, which the empty-element test and the content loop
		// need.
		reader.moveToElement();
	}

	public ChooseElement(XmlReader reader) {
		initFromReader(reader);
	}

	public ChooseElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// An empty string marks an absent name; writeElement tests for it before writing the
		// attribute.
		name = "";
		ifItems = new ResizableList<>();
	}

	@Override
	protected void initDelegates() {
		// Each of these delegates only overrides getDelegateId to return a fixed identifier
		// string.
		addIfDelegate = new WhenElement.WhenChildBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ChooseElementData.AddIfInternal()";
			}
		};
		appendIfDelegate = new WhenElement.WhenChildSpec() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ChooseElementData.AppendIfInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_WhenElementData)";
			}
		};
		addElseDelegate = new LayoutNodeElement.ChildNodeAdder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ChooseElementData.AddElseInternal()";
			}
		};
		setElseDelegate = new LayoutNodeElement.ChildNodeSetter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ChooseElementData.SetElseInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_OtherwiseElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
		writer.writeStartElement(nsPrefix, localName, null);

		if (!"".equals(name)) writer.writeAttributeString("name", name);

		Iterator iterator = ifItems.getIterator();
		try {
			while (iterator.hasNext()) {
				((WhenElement) iterator.next()).writeElement("dgm", writer, "if");
			}
		} finally {
			// Disposal sits in finally, so the iterator is released even if writing a branch
			// throws.
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		// Written after all "if" branches, whatever order the children had when read.
		if (elseElement != null) elseElement.writeElement("dgm", writer, "else");

		writer.writeEndElement();
	}

	public final String getName() {
		return name;
	}

	public final WhenElement[] getIfs() {
		return ifItems.toArray(new WhenElement[0]);
	}

	public final LayoutNodeElement getElse() {
		return elseElement;
	}

}
