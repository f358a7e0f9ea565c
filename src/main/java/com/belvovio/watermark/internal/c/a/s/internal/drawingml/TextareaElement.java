/*
 * Parses a multi-line text form control from XML and writes it back out. readAttributes fills the
 * fields from attributes, then parseContent turns properties and event-listeners children into
 * single objects and appends each p child to paragraphs as an OdfParagraphElement, skipping all
 * others. initDefaults must have run before children are read, because it creates the paragraphs
 * list. Its values are also the baseline writeElement uses to drop attributes left at their
 * defaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.xml.XmlConvert;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class TextareaElement extends XmlElementBase {
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private String currentValue;
	private boolean disabled;
	private long maxLength;
	private boolean printable;
	private boolean readonly;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String value;
	private boolean convertEmptyToNull;
	private String dataField;
	private FormProperties properties;
	private EventListeners eventListeners;
	private ResizableList<OdfParagraphElement> paragraphs;
	private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
	private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
	private EventListeners.EventListenerFactory addEventListenersDelegate;
	private EventListeners.EventListenerBase setEventListenersDelegate;
	private OdfParagraphElement.TextNodeBase addParagraphDelegate;
	private OdfParagraphElement.TextContentBase appendParagraphDelegate;

	/**
	 * One table serves both lookups: slots 0-2 are child local names and 3-17 are prefixed
	 * attribute names, so form:max-length resolves to 9. Reordering the entries breaks both switch
	 * statements.
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap(
			"properties",
			"event-listeners",
			"p",
			"form:name",
			"form:control-implementation",
			"form:id",
			"xforms:bind",
			"form:current-value",
			"form:disabled",
			"form:max-length",
			"form:printable",
			"form:readonly",
			"form:tab-index",
			"form:tab-stop",
			"form:title",
			"form:value",
			"form:convert-empty-to-null",
			"form:data-field");

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// This is set only after skipElement, letting the next loop test check isEndOfElement
		// instead of calling hasMoreChildren. The || still calls hasMoreChildren whenever that
		// first test fails.
		boolean forceCondition = false;
		// after a skipped element the reader already stands on the next node
		while (forceCondition && !reader.isEndOfElement() || reader.hasMoreChildren()) {
			forceCondition = false;
			if (reader.getNodeType() == 15 && Strings.equals(reader.getLocalName(), startName))
				break;

			if (reader.getNodeType() == 1) {
				// The local name decides the slot. A second properties or event-listeners child
				// overwrites the first, and anything outside slots 0-2 falls to default and is
				// skipped.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0: {
						properties = new FormProperties(reader);
						break;
					}
					case 1: {
						eventListeners = new EventListeners(reader);
						break;
					}
					case 2: {
						// Every p child is appended in document order, duplicates included. This
						// relies on paragraphs already existing from initDefaults.
						OdfParagraphElement x = new OdfParagraphElement(reader);
						paragraphs.addItem(x);
						break;
					}
					default: {
						forceCondition = true;
						reader.skipElement();
						break;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			// Dispatches on the prefixed attribute name, ignoring names that match no slot from 3
			// to 17. A repeated attribute leaves only its last value, and finishAttributes follows
			// once the loop ends.
			switch (attributeNames.indexOf(reader.getName())) {
				case 3: {
					name = reader.getAttributeValue();
					break;
				}
				case 4: {
					controlImplementation = reader.getAttributeValue();
					break;
				}
				case 5: {
					id = reader.getAttributeValue();
					break;
				}
				case 6: {
					bind = reader.getAttributeValue();
					break;
				}
				case 7: {
					currentValue = reader.getAttributeValue();
					break;
				}
				case 8: {
					disabled = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 9: {
					// Masking keeps the low 32 bits as a non-negative long, so an int result of -1
					// becomes 4294967295, the default that leaves form:max-length unwritten.
					maxLength = XmlConvert.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 10: {
					printable = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 11: {
					readonly = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 12: {
					tabIndex = XmlConvert.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 13: {
					tabStop = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 14: {
					title = reader.getAttributeValue();
					break;
				}
				case 15: {
					value = reader.getAttributeValue();
					break;
				}
				case 16: {
					convertEmptyToNull = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 17: {
					dataField = reader.getAttributeValue();
					break;
				}
			}
		}
		reader.finishAttributes();
	}

	public TextareaElement(XmlReader reader) {
		initFromReader(reader);
	}

	public TextareaElement() {
		initEmpty();
	}

	/**
	 * The defaults double as writeElement's omission baseline. maxLength 4294967295 and tabIndex 0
	 * are skipped, printable and tabStop start true, and the remaining booleans start false.
	 */
	@Override
	protected void initDefaults() {
		disabled = false;
		maxLength = 4294967295L;
		printable = true;
		readonly = false;
		tabIndex = 0L;
		tabStop = true;
		convertEmptyToNull = false;
		paragraphs = new ResizableList<OdfParagraphElement>();
	}

	/**
	 * Creates six delegate objects whose only behaviour here is getDelegateId returning a fixed
	 * identifier string.
	 */
	@Override
	protected void initDelegates() {
		addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextareaElementData.AddPropertiesInternal()";
			}
		};

		setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextareaElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
			}
		};

		addEventListenersDelegate = new EventListeners.EventListenerFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextareaElementData.AddEventListenersInternal()";
			}
		};

		setEventListenersDelegate = new EventListeners.EventListenerBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextareaElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
			}
		};

		addParagraphDelegate = new OdfParagraphElement.TextNodeBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextareaElementData.AddPInternal()";
			}
		};

		appendParagraphDelegate = new OdfParagraphElement.TextContentBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextareaElementData.AppendPInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData)";
			}
		};

	}

	@Override
	protected void initEmptyState() {

	}

	/**
	 * Emits the start tag, then all attributes, then properties, event-listeners and every
	 * paragraph as text:p, then the end tag. Attributes must be written before the first child.
	 */
	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
		writer.writeStartElement(nsPrefix, localName, null);
		if (name != null)
			writer.writeAttributeString("form:name", name);

		if (controlImplementation != null)
			writer.writeAttributeString("form:control-implementation", controlImplementation);

		writer.writeAttributeString("form:id", id);
		if (bind != null)
			writer.writeAttributeString("xforms:bind", bind);

		// form:current-value, like form:id and form:value, is written unconditionally, even when
		// its field is null.
		writer.writeAttributeString("form:current-value", currentValue);
		// Booleans are written only when they differ from their defaults, so disabled, readonly
		// and convertEmptyToNull appear only as true, and printable and tabStop only as false.
		if (disabled)
			writer.writeAttributeString("form:disabled", disabled ? "true" : "false");

		if ((maxLength & 0xffffffffL) != 4294967295L)
			writer.writeAttributeString("form:max-length", XmlConvert.formatUnsignedInt(maxLength));

		if (!printable)
			writer.writeAttributeString("form:printable", printable ? "true" : "false");

		if (readonly)
			writer.writeAttributeString("form:readonly", readonly ? "true" : "false");

		if ((tabIndex & 0xffffffffL) != 0L)
			writer.writeAttributeString("form:tab-index", XmlConvert.formatUnsignedInt(tabIndex));

		if (!tabStop)
			writer.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");

		if (title != null)
			writer.writeAttributeString("form:title", title);

		writer.writeAttributeString("form:value", value);
		if (convertEmptyToNull)
			writer.writeAttributeString("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");

		if (dataField != null)
			writer.writeAttributeString("form:data-field", dataField);

		// Children are written in a fixed order regardless of their input order.
		if (properties != null)
			properties.writeElement("form", writer, "properties");

		if (eventListeners != null)
			eventListeners.writeElement("office", writer, "event-listeners");

		// The iterator is disposed in finally when it implements Disposable, even if writing a
		// paragraph throws.
		Iterator iterator = paragraphs.getEnumerator();
		try {
			while (iterator.hasNext()) {
				((OdfParagraphElement) iterator.next()).writeElement("text", writer, "p");
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
}
