/*
 * Reads and writes an image-based list level style: a level number, xlink attributes that name the
 * image, optional inline binary data and an optional list-level-properties child. parseAttributes
 * fills the level and the xlink fields. parseContent collects the binary-data text and builds a
 * ListLevelStyleProperties from the properties child. writeElement writes these back and leaves
 * out the xlink attributes that still hold their defaults. The properties child can also be
 * created in code through the factory from getPropertiesBase, which allows only one such child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ListLevelStyleImage extends XmlElementBase {
	/**
	 * Holds an unsigned 32-bit value in a long. It stays zero until set and is written on every
	 * call.
	 */
	private long level;
	private String href;
	/**
	 * Defaults to DEFAULT_TYPE and is written only when it differs. show and actuate default to 0
	 * and are written only when non-zero.
	 */
	private int type;
	private int show;
	private int actuate;
	/**
	 * Null means no binary-data child is written.
	 */
	private String binaryData;
	private ListLevelStyleProperties listLevelProperties;
	private ListLevelStyleProperties.ListLevelElementBase propertiesBase;


	private ListLevelStyleProperties.ListLevelElementHandler propertiesHandler;
	/**
	 * The type code for "simple", computed once when the class loads and used both as the default
	 * and as the test for writing xlink:type.
	 */
	public static final int DEFAULT_TYPE = XLinkType.parse("simple");
	/**
	 * Entries 0 and 1 are child names for parseContent, and entries 2 to 6 are attribute names for
	 * parseAttributes. The case numbers in both switches depend on these positions.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable("binary-data", "list-level-properties", "text:level",
			"xlink:href", "xlink:type", "xlink:show", "xlink:actuate");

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
					this.binaryData = reader.readElementText();
					if (reader.isEmptyElement()) {
						break;
					}
					// For a non-empty element, the loop steps forward and appends each node's
					// element text until a node of type 15 is current.
					while (reader.getNodeType() != 15) {
						reader.moveNext();
						this.binaryData = StringHelper.concat(this.binaryData, reader.readElementText());
					}
					break;
				case 1:
					// Parsing assigns the field directly, so a second list-level-properties child
					// replaces the first without the check in addListLevelProperties.
					this.listLevelProperties = new ListLevelStyleProperties(reader);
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
				case 2:
					// The mask keeps the low 32 bits as a non-negative long; for example, an int
					// result of -1 becomes 4294967295.
					this.level = 0xFFFFFFFFL & LongConverter.parseUnsignedInt(reader.getValue());
					break;
				case 3:
					this.href = reader.getValue();
					break;
				case 4:
					this.type = XLinkType.parse(reader.getValue());
					break;
				case 5:
					this.show = XLinkShow.parse(reader.getValue());
					break;
				case 6:
					this.actuate = XlinkActuate.parse(reader.getValue());
					break;
			}

		}
		reader.moveToContent();
	}

	public ListLevelStyleImage(XmlReader reader) {
		initFromReader(reader);
	}

	public ListLevelStyleImage() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		this.type = DEFAULT_TYPE;
		this.show = 0;
		this.actuate = 0;
	}

	@Override
	protected void initDelegates() {
		this.propertiesBase = new ListLevelStyleProperties.ListLevelElementBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleImageElementData.AddListLevelPropertiesInternal()";
			}


			@Override
			public ListLevelStyleProperties create() {
				// Creates the child through the enclosing style, so the one-child check in
				// addListLevelProperties applies.
				return ListLevelStyleImage.this.addListLevelProperties();
			}
		};


		this.propertiesHandler = new ListLevelStyleProperties.ListLevelElementHandler() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleImageElementData.SetListLevelPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleListLevelPropertiesContentElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// text:level has no unset state and is written even when it is 0.
		writer.writeAttributeString("text:level", LongConverter.toUnsignedString(this.level));
		if (this.href != null) {
			writer.writeAttributeString("xlink:href", this.href);
		}
		if (this.type != DEFAULT_TYPE) {
			writer.writeAttributeString("xlink:type", XLinkType.format(this.type));
		}
		if (this.show != 0) {
			writer.writeAttributeString("xlink:show", XLinkShow.format(this.show));
		}
		if (this.actuate != 0) {
			writer.writeAttributeString("xlink:actuate", XlinkActuate.format(this.actuate));
		}
		if (this.binaryData != null) {
			// The binary data goes under the office prefix and the properties under style,
			// whatever prefix is passed in for this element.
			writeTextElement("office", writer, "binary-data", this.binaryData, false);
		}
		if (this.listLevelProperties != null) {
			this.listLevelProperties.writeElement("style", writer, "list-level-properties");
		}
		writer.writeEndElement();
	}

	public final ListLevelStyleProperties.ListLevelElementBase getPropertiesBase() {
		return this.propertiesBase;
	}

	/** The maker of the level's style:list-level-properties (as getPropertiesBase). */
	public final ListLevelStyleProperties.ListLevelElementBase getListLevelPropertiesFactory() {
		return getPropertiesBase();
	}

	private ListLevelStyleProperties addListLevelProperties() {
		if (this.listLevelProperties != null) {
			// A second call throws BaseException and leaves the existing properties child in
			// place.
			throw new BaseException("Only one <list_level_properties> element can be added.");
		}
		this.listLevelProperties = new ListLevelStyleProperties();
		return this.listLevelProperties;
	}

	public final long getLevel() {
		return this.level;
	}

	/**
	 * Unlike the parsed value, a value set here is not masked to 32 bits.
	 */
	public final void setLevel(long value) {
		this.level = value;
	}

	public final String getHref() {
		return this.href;
	}

	public final void setHref(String value) {
		this.href = value;
	}

	/** The image's xlink:href (as setHref). */
	public final void setImageHref(String value) {
		setHref(value);
	}

	public final void setType(int value) {
		this.type = value;
	}

	public final void setShow(int value) {
		this.show = value;
	}

	public final void setActuate(int value) {
		this.actuate = value;
	}
}
