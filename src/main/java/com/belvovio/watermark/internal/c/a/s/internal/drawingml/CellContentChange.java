/*
 * Holds one tracked change to a table cell's content, parsed from and written back to XML: three
 * attributes (table id, acceptance state, rejecting change id) and up to five child elements.
 * parseContent, the parsing hook this class overrides, reads the attributes first and then hands
 * each child element, by its local name, to the matching element type. The no-argument constructor
 * uses initEmpty instead, which fills in the cell address, change info and previous children.
 * writeElement emits the attributes and then the children in a fixed order under a tag name the
 * caller chooses.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class CellContentChange extends XmlElementBase
{

	/**
	 * Parsed once from its text form; it is both the default state and the value for which
	 * writeElement leaves out the acceptance-state attribute.
	 */
	final public static int ACCEPTANCE_PENDING = AcceptanceStates.parse("pending");

	private TableSizeInfoElement cellAddress;

	private ChangeInfoElement changeInfo;

	private DependenciesElement dependencies;

	private DeletionsElement deletions;

	private ChangeTrackTableCell previous;

	private String tableId;

	/**
	 * Holds a value from AcceptanceStates; it starts as ACCEPTANCE_PENDING through initDefaults
	 * and changes only when the acceptance-state attribute is present.
	 */
	private int acceptanceState;

	private String rejectingChangeId;

	private DependenciesElement.AddDependenciesDelegate addDependenciesDelegate;

	private DependenciesElement.SetDependenciesDelegate setDependenciesDelegate;

	private DeletionsElement.AddDeletionsDelegate addDeletionsDelegate;

	private DeletionsElement.SetDeletionsDelegate setDeletionsDelegate;

	@Override
	protected void parseContent(XmlReader reader)
	{
		boolean expectWhiteSpace = false;
		// Captured before the attributes are read, so the loop can tell the end element that
		// closes this element from the end element of a nested child.
		String localName = reader.getLocalName();
		parseAttributes(reader);
		// A self-closing element has no children, so only its attributes are kept.
		if (reader.isEmptyElement())
		{
			return;
		}
		// After a skip the reader already stands on the next node; stop at the matching end element
		while (((expectWhiteSpace && !reader.isEof()) || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName)))
		{
			expectWhiteSpace = false;
			// Only nodes of type 1 are dispatched; any other node the loop meets is passed over by
			// the next read.
			if (reader.getNodeType() == 1)
			{
				// Children are matched on local name against the first five entries of the shared
				// name table; for example, a previous child gives index 4 and is parsed as a
				// ChangeTrackTableCell, and a repeated child replaces the one parsed before it.
				switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						cellAddress = new TableSizeInfoElement(reader);
						break;
					case 1:
						changeInfo = new ChangeInfoElement(reader);
						break;
					case 2:
						dependencies = new DependenciesElement(reader);
						break;
					case 3:
						deletions = new DeletionsElement(reader);
						break;
					case 4:
						previous = new ChangeTrackTableCell(reader);
						break;
					default:
						// An unknown child is skipped whole; the flag stops the next loop test
						// from calling read again, which would step over the node the skip landed
						// on, possibly this element's own end tag.
						reader.skip();
						expectWhiteSpace = true;
						break;
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{

			// Namespace declarations are ignored.
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			// Attributes are matched on their qualified name, so only entries 5 to 7 can apply;
			// for example, table:acceptance-state gives 6, and any other attribute is dropped.
			switch(ATTRIBUTE_NAMES.indexOf(reader.getName()))
			{
				case 5:
					tableId = reader.getValue();
					break;
				case 6:
					acceptanceState = AcceptanceStates.parse(reader.getValue());
					break;
				case 7:
					rejectingChangeId = reader.getValue();
					break;
				default:
					break;
			}
		}
		// Moves the reader from the last attribute back to the element node, so isEmptyElement and
		// the read loop in parseContent work on the element itself.
		reader.moveToElement();
	}

	public CellContentChange(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}

	public CellContentChange()
	{
		super();
		initEmpty();
	}

	/**
	 * Protected virtual method for initials default values
	 */
	@Override
	protected void initDefaults()
	{
		acceptanceState = ACCEPTANCE_PENDING;
	}

	@Override
	protected void initEmptyState()
	{
		// An empty instance gets only these three children; dependencies and deletions stay null,
		// and writeElement leaves them out.
		cellAddress = new TableSizeInfoElement();
		changeInfo = new ChangeInfoElement();
		previous = new ChangeTrackTableCell();
	}

	/**
	 * Protected virtual method for init event delegates
	 */
	@Override
	protected void initDelegates()
	{
		// Each delegate only reports a fixed identifier string through getDelegateId.
		addDependenciesDelegate = new DependenciesElement.AddDependenciesDelegate() {
			@Override
			public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellContentChangeElementData.AddDependenciesInternal()"; }
		 };
		setDependenciesDelegate = new DependenciesElement.SetDependenciesDelegate() {
			@Override
			public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellContentChangeElementData.SetDependenciesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DependenciesElementData)"; }
		 };
		addDeletionsDelegate = new DeletionsElement.AddDeletionsDelegate() {
			@Override
			public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellContentChangeElementData.AddDeletionsInternal()"; }
		 };
		setDeletionsDelegate = new DeletionsElement.SetDeletionsDelegate() {
			@Override
			public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellContentChangeElementData.SetDeletionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionsElementData)"; }
		};
	}

	/**
	 * Write CellContentChangeElementData element to parent tag
	 * 
	 * @param prefix Namespace prefix
	 * @param writer Xml writer
	 * @param parentTag Parent tag name
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String parentTag)
	{
		writer.writeStartElement(prefix, parentTag, null);

		// Attribute table:id
		writer.writeAttributeString("table:id", tableId);

		// Attribute table:acceptance-state
		if (acceptanceState != ACCEPTANCE_PENDING)
		{
			writer.writeAttributeString("table:acceptance-state", AcceptanceStates.format(acceptanceState));
		}

		// Attribute table:rejecting-change-id
		if (rejectingChangeId != null)
		{
			writer.writeAttributeString("table:rejecting-change-id", rejectingChangeId);
		}

		// Element table:cell-address
		cellAddress.writeElement("table", writer, "cell-address");

		// Element office:change-info
		changeInfo.writeElement("office", writer, "change-info");
		// Element table:dependencies
		if (dependencies != null)
		{
			dependencies.writeElement("table", writer, "dependencies");
		}
		// Element table:deletions
		if (deletions != null)
		{
			deletions.writeElement("table", writer, "deletions");
		}
		// Element table:previous
		previous.writeElement("table", writer, "previous");

		writer.writeEndElement();
	}

	/**
	 * Serves both element and attribute lookup: indices 0 to 4 are child local names and 5 to 7
	 * are qualified attribute names, and the case numbers in parseContent and parseAttributes
	 * depend on this order.
	 */
	private static final NameTable ATTRIBUTE_NAMES = new NameTable
	(
		"cell-address",
		"change-info",
		"dependencies",
		"deletions",
		"previous",
		"table:id",
		"table:acceptance-state",
		"table:rejecting-change-id"
	);
}
