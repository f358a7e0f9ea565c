/*
 * Reads and writes an insertion record: attributes for the scope type, position, count, table, id,
 * acceptance state and rejecting change id, plus optional change-info, dependencies and deletions
 * children. parseContent reads the attributes, then parses each known child into its own field and
 * skips any other child. writeElement writes the attributes, with type, position and id always
 * passed to the writer, followed by the children, change-info first. The defaults from
 * initDefaults decide which optional attributes are left out, so a count of 1, table 0 and a
 * pending state are not written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class InsertionElement extends XmlElementBase {
	private int scopeType;
	private int position;
	/**
	 * Held in a long so the whole unsigned 32-bit range fits.
	 */
	private long count;
	private int table;
	private String id;
	private int acceptanceState;
	private String rejectingChangeId;
	private ChangeInfoElement changeInfo;
	private DependenciesElement dependencies;
	private DeletionsElement deletions;
	private DependenciesElement.AddDependenciesDelegate addDependenciesDelegate;
	private DependenciesElement.SetDependenciesDelegate setDependenciesDelegate;
	private DeletionsElement.AddDeletionsDelegate addDeletionsDelegate;
	private DeletionsElement.SetDeletionsDelegate setDeletionsDelegate;
	/**
	 * Computed once when the class loads by parsing "pending"; initDefaults assigns it and
	 * writeElement compares against it.
	 */
	public static final int DEFAULT_ACCEPTANCE_STATE = AcceptanceStateMap.parse("pending");
	/**
	 * Indices 0 to 2 are child element names matched by local name; indices 3 to 9 are prefixed
	 * attribute names matched by getName.
	 */
	private static final NameTable ATTRIBUTES = new NameTable(
			"change-info",
			"dependencies",
			"deletions",
			"table:type",
			"table:position",
			"table:count",
			"table:table",
			"table:id",
			"table:acceptance-state",
			"table:rejecting-change-id");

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
						// A second change-info, dependencies or deletions child replaces the
						// first, since each is held in a single field.
						this.changeInfo = new ChangeInfoElement(xmlReader);
						break;
					case 1:
						this.dependencies = new DependenciesElement(xmlReader);
						break;
					case 2:
						this.deletions = new DeletionsElement(xmlReader);
						break;
					default:
						xmlReader.skip();
						unrecognizedElementReturned = true;
				}
			}
		}
	}

	private void parseAttributes(XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			String attributeName = xmlReader.getName();
			switch (ATTRIBUTES.indexOf(attributeName)) {
				case 3:
					this.scopeType = ScopeType.parse(xmlReader.getValue());
					break;
				case 4:
					this.position = LongConverter.toInt32(xmlReader.getValue());
					break;
				case 5:
					// The mask keeps the stored value within 0 to 4294967295; if the converter
					// yields the int -1, the field becomes 4294967295 rather than -1.
					this.count = LongConverter.toUInt32(xmlReader.getValue()) & 0xffffffffl;
					break;
				case 6:
					this.table = LongConverter.toInt32(xmlReader.getValue());
					break;
				case 7:
					this.id = xmlReader.getValue();
					break;
				case 8:
					this.acceptanceState = AcceptanceStateMap.parse(xmlReader.getValue());
					break;
				case 9:
					this.rejectingChangeId = xmlReader.getValue();
					break;

			}
		}
		xmlReader.moveToElement();
	}

	public InsertionElement(XmlReader xmlReader) {
		this.initFromReader(xmlReader);
	}

	public InsertionElement() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
		this.scopeType = 0;
		// count defaults to 1, not 0, which matches the check in writeElement that omits a count
		// of 1.
		this.count = 1;
		this.table = 0;
		this.acceptanceState = DEFAULT_ACCEPTANCE_STATE;
	}

	@Override
	protected void initDelegates() {
		this.addDependenciesDelegate = new DependenciesElement.AddDependenciesDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_InsertionElementData.AddDependenciesInternal()";
			}
		};
		this.setDependenciesDelegate = new DependenciesElement.SetDependenciesDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_InsertionElementData.SetDependenciesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DependenciesElementData)";
			}
		};
		this.addDeletionsDelegate = new DeletionsElement.AddDeletionsDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_InsertionElementData.AddDeletionsInternal()";
			}
		};
		this.setDeletionsDelegate = new DeletionsElement.SetDeletionsDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_InsertionElementData.SetDeletionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionsElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
		// writeElement calls changeInfo with no null check, so an instance that will be written
		// needs one; this supplies an empty ChangeInfoElement.
		this.changeInfo = new ChangeInfoElement();
	}

	@Override
	public void writeElement(String namespacePrefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(namespacePrefix, elementName, null);

		xmlWriter.writeAttributeString("table:type", ScopeType.format(scopeType));

		xmlWriter.writeAttributeString("table:position", LongConverter.fromInt32(position));

		// Example: count 1 writes nothing; count 3 writes table:count through fromUInt32.
		if ((count & 0xffffffffl) != 1) {
			xmlWriter.writeAttributeString("table:count", LongConverter.fromUInt32(count));
		}

		if (table != 0) {
			xmlWriter.writeAttributeString("table:table", LongConverter.fromInt32(table));
		}

		// type, position and id have no guard and are always passed to the writer;
		// rejecting-change-id below is written only when set.
		xmlWriter.writeAttributeString("table:id", id);

		if (acceptanceState != DEFAULT_ACCEPTANCE_STATE) {
			xmlWriter.writeAttributeString("table:acceptance-state", AcceptanceStateMap.format(acceptanceState));
		}

		if (rejectingChangeId != null) {
			xmlWriter.writeAttributeString("table:rejecting-change-id", rejectingChangeId);
		}

		// Children follow a fixed order: change-info under the "office" prefix, then dependencies
		// and deletions under "table" when present.
		changeInfo.writeElement("office", xmlWriter, "change-info");

		if (dependencies != null) {
			dependencies.writeElement("table", xmlWriter, "dependencies");
		}

		if (deletions != null) {
			deletions.writeElement("table", xmlWriter, "deletions");
		}

		xmlWriter.writeEndElement();
	}
}
