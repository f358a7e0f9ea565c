/*
 * Reads a listbox form control from XML and writes it back out. readAttributes copies the
 * element's prefixed attributes into typed fields, then parseContent walks the children, building
 * FormProperties, EventListeners and a list of FormOptionElement objects and skipping anything
 * else. initDefaults creates the options list that parseContent appends to, so it must run before
 * children are read. Its values are also the baseline writeElement uses, so an attribute still at
 * its default is left out of the output.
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

public class ListboxElement extends XmlElementBase {
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private boolean disabled;
	private boolean dropdown;
	private boolean printable;
	private long size;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String boundColumn;
	private String dataField;
	private String listSource;
	private int listSourceType;
	private boolean multiple;
	private String xformsListSource;
	private FormProperties properties;
	private EventListeners eventListeners;
	private ResizableList<FormOptionElement> options;
	private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
	private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
	private EventListeners.EventListenerFactory addEventListenersDelegate;
	private EventListeners.EventListenerBase setEventListenersDelegate;
	private FormOptionElement.AddDelegate addOptionDelegate;
	private FormOptionElement.SetDelegate appendOptionDelegate;

	/**
	 * Slots 0-2 are child local names used by parseContent, and 3-19 are prefixed attribute names
	 * used by readAttributes, so form:size resolves to 10. Reordering the entries breaks both
	 * switch statements.
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap(
			"properties",
			"event-listeners",
			"option",
			"form:name",
			"form:control-implementation",
			"form:id",
			"xforms:bind",
			"form:disabled",
			"form:dropdown",
			"form:printable",
			"form:size",
			"form:tab-index",
			"form:tab-stop",
			"form:title",
			"form:bound-column",
			"form:data-field",
			"form:list-source",
			"form:list-source-type",
			"form:multiple",
			"form:xforms-list-source");

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// This is set only after skipElement, so the next loop test checks isEndOfElement without
		// calling hasMoreChildren. Because && binds tighter than ||, hasMoreChildren is still
		// called whenever that first test fails.
		boolean forceCondition = false;
		// after a skipped element the reader already stands on the next node
		while (forceCondition && !reader.isEndOfElement() || reader.hasMoreChildren()) {
			forceCondition = false;
			if (reader.getNodeType() == 15 && Strings.equals(reader.getLocalName(), startName))
				break;

			if (reader.getNodeType() == 1) {
				// The lookup uses the local name, so an option child matches slot 2. A repeated
				// properties or event-listeners child replaces the earlier one, and only the last
				// is kept.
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
						// Every option child is appended, so duplicates are all kept in document
						// order. This relies on initDefaults having created options.
						FormOptionElement option = new FormOptionElement(reader);
						options.addItem(option);
						break;
					}
					default: {
						// Children with names outside slots 0-2 are skipped, and nothing from them
						// is stored.
						forceCondition = true;
						reader.skipElement();
						break;
					}
				}
			}
		}
	}

	/**
	 * Dispatches on the prefixed attribute name. Names outside slots 3-19, including the three
	 * child names, match no case and are ignored, and a repeated attribute overwrites the earlier
	 * value. finishAttributes runs once after the loop, before parseContent looks at children.
	 */
	private void readAttributes(XmlReader reader) {
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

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
					disabled = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 8: {
					dropdown = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 9: {
					printable = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 10: {
					// The mask keeps the low 32 bits as a non-negative long, so an int result of
					// -1 becomes 4294967295, the default that writeElement omits.
					size = XmlConvert.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 11: {
					tabIndex = XmlConvert.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 12: {
					tabStop = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 13: {
					title = reader.getAttributeValue();
					break;
				}
				case 14: {
					boundColumn = reader.getAttributeValue();
					break;
				}
				case 15: {
					dataField = reader.getAttributeValue();
					break;
				}
				case 16: {
					listSource = reader.getAttributeValue();
					break;
				}
				case 17: {
					// Unrecognised text becomes 0, which writeElement treats as unset and does not
					// write.
					listSourceType = SourceTypeMap.parse(reader.getAttributeValue());
					break;
				}
				case 18: {
					multiple = XmlConvert.parseBoolean(reader.getAttributeValue());
					break;
				}
				case 19: {
					xformsListSource = reader.getAttributeValue();
					break;
				}
			}
		}
		reader.finishAttributes();
	}

	public ListboxElement(XmlReader reader) {
		initFromReader(reader);
	}

	public ListboxElement() {
		initEmpty();
	}

	/**
	 * These are the values writeElement tests against. printable and tabStop start true, size
	 * starts at 4294967295 (the largest unsigned 32-bit value) and tabIndex at 0, so a freshly
	 * built element writes none of these attributes.
	 */
	@Override
	protected void initDefaults() {
		disabled = false;
		dropdown = false;
		printable = true;
		size = 4294967295L;
		tabIndex = 0L;
		tabStop = true;
		listSourceType = 0;
		multiple = false;
		options = new ResizableList<FormOptionElement>();
	}

	/**
	 * Builds six delegate objects whose only behaviour here is a getDelegateId that returns a
	 * fixed identifier string.
	 */
	@Override
	protected void initDelegates() {
		addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ListboxElementData.AddPropertiesInternal()";
			}
		};

		setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ListboxElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
			}
		};

		addEventListenersDelegate = new EventListeners.EventListenerFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ListboxElementData.AddEventListenersInternal()";
			}
		};

		setEventListenersDelegate = new EventListeners.EventListenerBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ListboxElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
			}
		};

		addOptionDelegate = new FormOptionElement.AddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ListboxElementData.AddOptionInternal()";
			}
		};

		appendOptionDelegate = new FormOptionElement.SetDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ListboxElementData.AppendOptionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_OptionElementData)";
			}
		};

	}

	@Override
	protected void initEmptyState() {

	}

	/**
	 * Writes the start tag, then all attributes, then child elements, then the end tag, since
	 * attributes must precede the first child. Each optional attribute appears only when non-null
	 * or different from its default, so size 10 is written as form:size="10" while 4294967295 is
	 * omitted.
	 */
	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
		writer.writeStartElement(nsPrefix, localName, null);
		if (name != null)
			writer.writeAttributeString("form:name", name);

		if (controlImplementation != null)
			writer.writeAttributeString("form:control-implementation", controlImplementation);

		// form:id is written even when id is null, unlike the other string attributes.
		writer.writeAttributeString("form:id", id);
		if (bind != null)
			writer.writeAttributeString("xforms:bind", bind);

		// Booleans are emitted only when they differ from their defaults, so disabled, dropdown
		// and multiple can appear only as true, and printable and tabStop only as false.
		if (disabled)
			writer.writeAttributeString("form:disabled", disabled ? "true" : "false");

		if (dropdown)
			writer.writeAttributeString("form:dropdown", dropdown ? "true" : "false");

		if (!printable)
			writer.writeAttributeString("form:printable", printable ? "true" : "false");

		if ((size & 0xffffffffL) != 4294967295L)
			writer.writeAttributeString("form:size", XmlConvert.formatUnsignedInt(size));

		if ((tabIndex & 0xffffffffL) != 0L)
			writer.writeAttributeString("form:tab-index", XmlConvert.formatUnsignedInt(tabIndex));

		if (!tabStop)
			writer.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");

		if (title != null)
			writer.writeAttributeString("form:title", title);

		if (boundColumn != null)
			writer.writeAttributeString("form:bound-column", boundColumn);

		if (dataField != null)
			writer.writeAttributeString("form:data-field", dataField);

		if (listSource != null)
			writer.writeAttributeString("form:list-source", listSource);

		if (listSourceType != 0)
			writer.writeAttributeString("form:list-source-type", SourceTypeMap.format(listSourceType));

		if (multiple)
			writer.writeAttributeString("form:multiple", multiple ? "true" : "false");

		if (xformsListSource != null)
			writer.writeAttributeString("form:xforms-list-source", xformsListSource);

		// Output child order is fixed as properties, then event-listeners, then every option,
		// whatever order the input had.
		if (properties != null)
			properties.writeElement("form", writer, "properties");

		if (eventListeners != null)
			eventListeners.writeElement("office", writer, "event-listeners");

		// The iterator is disposed in finally when it implements Disposable, even if writing an
		// option throws.
		Iterator iterator = options.getEnumerator();
		try {
			while (iterator.hasNext()) {
				((FormOptionElement) iterator.next()).writeElement("form", writer, "option");
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
}
