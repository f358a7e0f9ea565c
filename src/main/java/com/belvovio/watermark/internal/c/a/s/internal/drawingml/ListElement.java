/*
 * Reads and writes an ODF text list: an optional style name, an optional continue-numbering flag,
 * an optional list header and an ordered sequence of items. The reader constructor hands off to
 * initFromReader, and parseContent first lets parseAttributes consume the attributes. It then
 * turns each list-header child into a ListItemElement and each list-item child into a
 * TextListItem, and skips any other child. writeElement emits the same parts in a fixed order.
 * Items can also be built in code through the adder from getItemAdder, which appends to the same
 * items list the parser fills.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ListElement extends XmlElementBase {
	/**
	 * Null means no text:style-name attribute is written.
	 */
	private String styleName;
	/**
	 * Tri-state flag: -1 means unset and writes no attribute, 1 writes "true", and any other value
	 * writes "false".
	 */
	private byte continueNumbering;
	/**
	 * Null writes no header; when several list-header children are read, only the last is kept.
	 */
	private ListItemElement listHeader;
	/**
	 * Holds items in the order they were read or added; it must exist before parseContent or
	 * addNewItem appends to it.
	 */
	private GenericList<TextListItem> items;

	/**
	 * Returns only a fixed identifier string; nothing else in this class uses it.
	 */
	private ListItemElement.ItemDelegate headerDelegate;


	private ListItemElement.ItemListener headerListener;


	/**
	 * Its createItem goes to addNewItem, so items made through it land in this list.
	 */
	private TextListItem.ItemAdder itemAdder;


	private TextListItem.ItemAppender itemAppender;


	/**
	 * Entries 0 and 1 are child names matched in parseContent, and entries 2 and 3 are attribute
	 * names matched in parseAttributes. Both switches depend on these positions.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable("list-header", "list-item", "text:style-name",
			"text:continue-numbering");

	@Override
	protected void parseContent(XmlReader reader) {
		// Kept so the loop can recognise the closing node that carries the list's own name.
		String name = reader.getName();
		parseAttributes(reader);
		// An empty element has no children, so only its attributes are kept.
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skip = false;
		// skip() has already moved the reader on, so it only reads again at the end
		while ((skip && !reader.isEnd()) || reader.moveNext()) {
			// A node of type 15 with the list's name ends the loop. One with another name falls
			// through and is passed over because it is not type 1.
			if (reader.getNodeType() == 15) {
				if (StringHelper.equals(reader.getName(), name)) {
					break;
				}
			}
			skip = false;
			if (reader.getNodeType() != 1) {
				continue;
			}

			switch (ELEMENT_NAMES.indexOf(reader.getName())) {
				case 0:
					// A second list-header replaces the first.
					this.listHeader = new ListItemElement(reader);
					break;
				case 1:
					TextListItem textListItem = new TextListItem(reader);
					this.items.addItem(textListItem);
					break;
				default:
					// An unknown child is skipped whole, including its descendants.
					reader.skip();
					skip = true;
			}

		}
	}

	private void parseAttributes(XmlReader reader) {
		while (reader.moveNextAttribute()) {
			// Attributes named xmlns are namespace declarations and are never looked up in the
			// table.
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			switch (ELEMENT_NAMES.indexOf(readLocalName(reader))) {
				case 2:
					this.styleName = reader.getValue();
					break;
				case 3:
					this.continueNumbering = parseBoolean(reader.getValue());
					break;
			}

		}
		// Returns from the attributes to the element itself, so parseContent can test
		// isEmptyElement and read the children.
		reader.moveToContent();
	}

	public ListElement(XmlReader reader) {
		initFromReader(reader);
	}

	public ListElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		this.continueNumbering = -1;
		// The list is created here, so getItems gives an empty array rather than failing when
		// nothing has been read.
		this.items = new GenericList<TextListItem>();
	}

	@Override
	protected void initDelegates() {
		this.headerDelegate = new ListItemElement.ItemDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListElementData.AddListHeaderInternal()";
			}
		};


		this.headerListener = new ListItemElement.ItemListener() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListElementData.SetListHeaderInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextListItemContentElementData)";
			}
		};


		this.itemAdder = new TextListItem.ItemAdder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListElementData.AddListItemInternal()";
			}


			@Override
			public TextListItem createItem() {
				// Goes through the enclosing list, so an item made by the adder appears in
				// getItems and is written with the others.
				return ListElement.this.addNewItem();
			}
		};


		this.itemAppender = new TextListItem.ItemAppender() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListElementData.AppendListItemInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListItemElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (this.styleName != null) {
			writer.writeAttributeString("text:style-name", this.styleName);
		}
		// For example, a parsed value of 1 writes continue-numbering="true", and the unset -1
		// writes nothing.
		if (this.continueNumbering != -1) {
			writer.writeAttributeString("text:continue-numbering", (this.continueNumbering == 1) ? "true" : "false");
		}
		// The header is always written before the items, whatever order they had in the input.
		if (this.listHeader != null) {
			this.listHeader.writeElement("text", writer, "list-header");
		}
		// The finally block disposes the iterator when it is Disposable, even if writing an item
		// throws.
		Iterator iterator = this.items.getEnumerator();
		try {
			while (iterator.hasNext()) {
				TextListItem textListItem = (TextListItem) iterator.next();
				// Children always get the text prefix, whatever prefix the caller passed for the
				// list itself.
				textListItem.writeElement("text", writer, "list-item");
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	public final TextListItem.ItemAdder getItemAdder() {
		return this.itemAdder;
	}

	/** The maker of the list's items (as getItemAdder). */
	public final TextListItem.ItemAdder getItemFactory() {
		return getItemAdder();
	}

	private TextListItem addNewItem() {
		TextListItem item = new TextListItem();
		// The new, empty item is appended after any items already parsed.
		this.items.addItem(item);
		return item;
	}

	public final String getStyleName() {
		return this.styleName;
	}

	public final void setStyleName(String value) {
		this.styleName = value;
	}

	public final ListItemElement getListHeader() {
		return this.listHeader;
	}

	public final TextListItem[] getItems() {
		// An empty list gives an empty array.
		return this.items.toArray(new TextListItem[0]);
	}

	/** The list header (text:list-header), as the ODF text reader names it. */
	public final ListItemElement getHeader() {
		return getListHeader();
	}

	/**
	 * The list header (text:list-header), whose paragraphs come before the list's items, as the
	 * ODF shape loader names it.
	 */
	public final ListItemElement getContent() {
		return getListHeader();
	}

	/** The list's style name (text:style-name), the key of its list style. */
	public final String getStyleKey() {
		return getStyleName();
	}
}
