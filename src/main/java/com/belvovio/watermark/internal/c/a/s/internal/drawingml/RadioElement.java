/*
 * Reads and writes a radio-button form control: string attributes such as name, id, label and
 * value, boolean flags, a tab index, three enumerated display settings, and optional properties
 * and event-listeners children. parseContent reads the attributes first, then parses the two known
 * children into fields and skips any other child. writeElement emits each optional attribute only
 * when it differs from its initDefaults value, passes id and value to the writer with no check,
 * and writes properties under the "form" prefix before event-listeners under "office".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class RadioElement extends XmlElementBase {
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private boolean currentSelected;
	private boolean disabled;
	private String label;
	private boolean printable;
	private boolean selected;
	/**
	 * A long, so the unsigned 32-bit tab index fits; parsing masks the value into the range 0 to
	 * 4294967295.
	 */
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String value;
	private String dataField;
	private int visualEffect;
	private int imagePosition;
	private int imageAlign;
	private FormProperties properties;
	private EventListeners eventListeners;
	private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
	private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
	private EventListeners.EventListenerFactory addEventListenersDelegate;
	private EventListeners.EventListenerBase setEventListenersDelegate;
	/**
	 * Parsed once from "center" when the class loads; it is the default in initDefaults and the
	 * skip test in writeElement.
	 */
	public static final int DEFAULT_IMAGE_ALIGN = TextAlignmentMap.parse("center");
	/**
	 * Indices 0 and 1 are child element names matched by local name; indices 2 through 18 are
	 * attribute names.
	 */
	private static final NameTable ATTRIBUTES = new NameTable(
			"properties",
			"event-listeners",
			"form:name",
			"form:control-implementation",
			"form:id",
			"xforms:bind",
			"form:current-selected",
			"form:disabled",
			"form:label",
			"form:printable",
			"form:selected",
			"form:tab-index",
			"form:tab-stop",
			"form:title",
			"form:value",
			"form:data-field",
			"form:visual-effect",
			"form:image-position",
			"form:image-align");

	@Override
	protected void parseContent(XmlReader xmlReader) {
		String elementName = xmlReader.getLocalName();
		this.parseAttributes(xmlReader);

		if (xmlReader.isEmptyElement()) {
			return;
		}

		// after skip() the reader already stands on the next node, so it is not read again
		boolean unrecognizedElementReturned = false;
		while (unrecognizedElementReturned && !xmlReader.isEof() || xmlReader.read()) {
			unrecognizedElementReturned = false;
			if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
				return;
			}

			if (xmlReader.getNodeType() == 1) {
				switch (ATTRIBUTES.indexOf(xmlReader.getLocalName())) {
					case 0:
						// A repeated properties or event-listeners child replaces the earlier one,
						// since each has a single field.
						this.properties = new FormProperties(xmlReader);
						break;
					case 1:
						this.eventListeners = new EventListeners(xmlReader);
						break;
					default:
						xmlReader.skip();
						unrecognizedElementReturned = true;
						break;
				}
			}
		}
	}

	private void parseAttributes(XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			String attributeName = readLocalName(xmlReader);
			switch (ATTRIBUTES.indexOf(attributeName)) {
				case 2:
					this.name = xmlReader.getValue();
					break;
				case 3:
					this.controlImplementation = xmlReader.getValue();
					break;
				case 4:
					this.id = xmlReader.getValue();
					break;
				case 5:
					this.bind = xmlReader.getValue();
					break;
				case 6:
					this.currentSelected = LongConverter.toBoolean(xmlReader.getValue());
					break;
				case 7:
					this.disabled = LongConverter.toBoolean(xmlReader.getValue());
					break;
				case 8:
					this.label = xmlReader.getValue();
					break;
				case 9:
					this.printable = LongConverter.toBoolean(xmlReader.getValue());
					break;
				case 10:
					this.selected = LongConverter.toBoolean(xmlReader.getValue());
					break;
				case 11:
					this.tabIndex = LongConverter.toUInt32(xmlReader.getValue()) & 0xffffffffl;
					break;
				case 12:
					this.tabStop = LongConverter.toBoolean(xmlReader.getValue());
					break;
				case 13:
					this.title = xmlReader.getValue();
					break;
				case 14:
					this.value = xmlReader.getValue();
					break;
				case 15:
					this.dataField = xmlReader.getValue();
					break;
				case 16:
					this.visualEffect = AppearanceMap.parse(xmlReader.getValue());
					break;
				case 17:
					this.imagePosition = AlignmentPositionMap.parse(xmlReader.getValue());
					break;
				case 18:
					this.imageAlign = TextAlignmentMap.parse(xmlReader.getValue());
					break;
				// Unknown attributes, and any that land on the child-name indices 0 or 1, are
				// ignored and leave their fields at the defaults.
				default:
					break;
			}

		}
		xmlReader.moveToElement();
	}

	public RadioElement(XmlReader xmlReader) {
		this.initFromReader(xmlReader);
	}

	public RadioElement() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
		this.currentSelected = false;
		this.disabled = false;
		// printable and tabStop default to true, so writeElement emits them only when false, and
		// then as "false".
		this.printable = true;
		this.selected = false;
		this.tabIndex = 0;
		this.tabStop = true;
		this.visualEffect = 0;
		this.imagePosition = 0;
		// visualEffect and imagePosition default to 0 and imageAlign to center; each is written
		// only when it differs.
		this.imageAlign = DEFAULT_IMAGE_ALIGN;
	}

	@Override
	protected void initDelegates() {
		this.addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_RadioElementData.AddPropertiesInternal()";
			}
		};
		this.setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_RadioElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
			}
		};
		this.addEventListenersDelegate = new EventListeners.EventListenerFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_RadioElementData.AddEventListenersInternal()";
			}
		};
		this.setEventListenersDelegate = new EventListeners.EventListenerBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_RadioElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String namespacePrefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(namespacePrefix, elementName, null);

		if (name != null) {
			xmlWriter.writeAttributeString("form:name", name);
		}

		if (controlImplementation != null) {
			xmlWriter.writeAttributeString("form:control-implementation", controlImplementation);
		}

		xmlWriter.writeAttributeString("form:id", id);

		if (bind != null) {
			xmlWriter.writeAttributeString("xforms:bind", bind);
		}

		// currentSelected, disabled and selected default to false and are only ever written as
		// "true"; a parsed "false" leaves no attribute.
		if (currentSelected) {
			xmlWriter.writeAttributeString("form:current-selected", currentSelected ? "true" : "false");
		}

		if (disabled) {
			xmlWriter.writeAttributeString("form:disabled", disabled ? "true" : "false");
		}

		if (label != null) {
			xmlWriter.writeAttributeString("form:label", label);
		}

		if (!printable) {
			xmlWriter.writeAttributeString("form:printable", printable ? "true" : "false");
		}

		if (selected) {
			xmlWriter.writeAttributeString("form:selected", selected ? "true" : "false");
		}

		// Example: tab index 0 omits the attribute; tab index 5 writes form:tab-index through
		// fromUInt32.
		if ((tabIndex & 0xffffffffl) != 0) {
			xmlWriter.writeAttributeString("form:tab-index", LongConverter.fromUInt32(tabIndex));
		}

		if (!tabStop) {
			xmlWriter.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");
		}

		if (title != null) {
			xmlWriter.writeAttributeString("form:title", title);
		}

		// value, like id above, has no null guard and is always passed to the writer.
		xmlWriter.writeAttributeString("form:value", value);

		if (dataField != null) {
			xmlWriter.writeAttributeString("form:data-field", dataField);
		}

		if (visualEffect != 0) {
			xmlWriter.writeAttributeString("form:visual-effect", AppearanceMap.format(visualEffect));
		}

		if (imagePosition != 0) {
			xmlWriter.writeAttributeString("form:image-position", AlignmentPositionMap.format(imagePosition));
		}

		// An image-align parsed as "center" equals the default and is dropped on output.
		if (imageAlign != DEFAULT_IMAGE_ALIGN) {
			xmlWriter.writeAttributeString("form:image-align", TextAlignmentMap.format(imageAlign));
		}

		// properties comes before event-listeners, and each is written only if it was parsed or
		// set.
		if (properties != null) {
			properties.writeElement("form", xmlWriter, "properties");
		}

		if (eventListeners != null) {
			eventListeners.writeElement("office", xmlWriter, "event-listeners");
		}

		xmlWriter.writeEndElement();
	}
}
