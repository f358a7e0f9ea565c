/*
 * Reads and writes one item of a list: an optional start value, an optional number text and an
 * ordered sequence of children, each a paragraph, heading, nested list or soft page break. Each
 * child is kept in a ColorChoice2 paired with its element name. writeElement uses that name to
 * choose both the cast and the tag, so the names stored by parseContent and createElement must
 * match table entries 1 to 4. A nested list is a ListElement whose own items are TextListItem
 * objects, so the two classes read and write each other recursively. Children can also be added in
 * code through the factory from getElementFactory.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class TextListItem extends XmlElementBase {
	/**
	 * Holds an unsigned 32-bit value; 4294967295, with all 32 bits set, marks it as unset.
	 */
	private long startValue;
	/**
	 * Null writes no number child.
	 */
	private String number;
	/**
	 * Holds the children in read or creation order; they are written back in that order.
	 */
	private GenericList<ColorChoice2> elements;
	private ColorChoice2.ElementFactory elementFactory;
	/**
	 * Index 0 is number, indexes 1 to 4 are the child kinds, and index 5 is the start-value
	 * attribute. parseContent, parseAttributes, writeElement and createElement all depend on these
	 * positions.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable("number", "p", "h", "list", "soft-page-break",
			"text:start-value");

	@Override
	protected void parseContent(XmlReader reader) {
		String name = reader.getName();
		parseAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skip = false;
		// skip() has already moved the reader on, so it only reads again at the end
		while ((skip && !reader.isEnd()) || reader.moveNext()) {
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
					this.number = reader.readElementText();
					if (reader.isEmptyElement()) {
						break;
					}
					// For a non-empty number element, the loop moves on and appends each node's
					// element text until a node of type 15 is current.
					while (reader.getNodeType() != 15) {
						reader.moveNext();
						this.number = StringHelper.concat(this.number, reader.readElementText());
					}
					break;
				case 1:
					OdfParagraphElement paragraphElement = new OdfParagraphElement(reader);
					this.elements.addItem(ColorChoice2.create("p", paragraphElement));
					break;
				case 2:
					HeadingElement headingElement = new HeadingElement(reader);
					this.elements.addItem(ColorChoice2.create("h", headingElement));
					break;
				case 3:
					// Recursion point: the nested ListElement reads its own list-item children,
					// each again a TextListItem.
					ListElement listElement = new ListElement(reader);
					this.elements.addItem(ColorChoice2.create("list", listElement));
					break;
				case 4:
					PlainElement plainElement = new PlainElement(reader);
					this.elements.addItem(ColorChoice2.create("soft-page-break", plainElement));
					break;
				default:
					reader.skip();
					skip = true;
			}

		}
	}

	private void parseAttributes(XmlReader reader) {
		while (reader.moveNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			switch (ELEMENT_NAMES.indexOf(readLocalName(reader))) {
				case 5:
					// The mask keeps the low 32 bits as a non-negative long, so the value compares
					// correctly with the 4294967295 sentinel.
					this.startValue = 0xFFFFFFFFL & LongConverter.parseUnsignedInt(reader.getValue());
					break;
			}

		}
		reader.moveToContent();
	}

	public TextListItem(XmlReader reader) {
		initFromReader(reader);
	}

	public TextListItem() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// The unset sentinel that writeElement checks before writing text:start-value.
		this.startValue = 4294967295L;
		this.elements = new GenericList<ColorChoice2>();
	}

	@Override
	protected void initDelegates() {
		this.elementFactory = new ColorChoice2.ElementFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListItemElementData.AddTextElementsInternal(System.String)";
			}


			@Override
			public ColorChoice2 createElement(String childType) {
				return TextListItem.this.createElement(childType);
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// For example, a parsed "3" writes text:start-value="3", while the default writes nothing.
		if ((0xFFFFFFFFL & this.startValue) != 4294967295L) {
			writer.writeAttributeString("text:start-value", LongConverter.toUnsignedString(this.startValue));
		}
		if (this.number != null) {
			writeTextElement("text", writer, "number", this.number, false);
		}
		Iterator iterator = this.elements.getEnumerator();
		try {
			while (iterator.hasNext()) {
				ColorChoice2 choice = (ColorChoice2) iterator.next();
				// A choice whose name is not one of entries 1 to 4 matches no case and writes
				// nothing.
				switch (ELEMENT_NAMES.indexOf(choice.getName())) {
					case 1:
						((OdfParagraphElement) choice.getElement()).writeElement("text", writer, choice
								.getName());
						break;
					case 2:
						((HeadingElement) choice.getElement()).writeElement("text", writer, choice.getName());
						break;
					case 3:
						((ListElement) choice.getElement()).writeElement("text", writer, choice.getName());
						break;
					case 4:
						((PlainElement) choice.getElement()).writeElement("text", writer, choice.getName());
						break;
				}

			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	public final ColorChoice2.ElementFactory getElementFactory() {
		return this.elementFactory;
	}

	/** The maker of the item's children (as getElementFactory). */
	public final ColorChoice2.ElementFactory getChildFactory() {
		return getElementFactory();
	}

	private ColorChoice2 createElement(String childType) {
		ColorChoice2 element;
		// For example, createElement("h") finds index 2, wraps a new HeadingElement and appends
		// it. createElement("number") finds index 0 and throws, as does any name not in the table.
		switch (ELEMENT_NAMES.indexOf(childType)) {
			case 1:
				element = ColorChoice2.create("p", new OdfParagraphElement());
				break;
			case 2:
				element = ColorChoice2.create("h", new HeadingElement());
				break;
			case 3:
				element = ColorChoice2.create("list", new ListElement());
				break;
			case 4:
				element = ColorChoice2.create("soft-page-break", new PlainElement());
				break;
			default:
				throw new BaseException(StringHelper.concatAll("Wrong element: ", childType));
		}

		// The child is added to the same list the parser fills, so it is written with the others.
		this.elements.addItem(element);
		return element;
	}

	public final ColorChoice2[] getElements() {
		return this.elements.toArray(new ColorChoice2[0]);
	}

	/**
	 * Declares no members beyond those of Delegate.
	 */
	public static abstract class ItemAppender extends Delegate {
	}

	public static abstract class ItemAdder extends Delegate {
		public abstract TextListItem createItem();

		/** Adds an item (as createItem). */
		public TextListItem create() {
			return createItem();
		}
	}

	/** The item's content (its paragraphs and nested lists), as the ODF text readers name it. */
	public final ColorChoice2[] getChildren() {
		return getElements();
	}
}
