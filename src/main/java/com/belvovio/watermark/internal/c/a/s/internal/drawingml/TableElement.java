/*
 * Models a spreadsheet table element with seven attributes, up to five optional single children,
 * and two ordered lists, one of column items and one of row items. parseContent reads the
 * attributes first, then sends each child by its local name either into a field or into
 * columnsAndGroups or rowsAndGroups, wrapping list entries in ColorChoice2 tagged with the element
 * name. writeElement writes the non-default attributes, then the single children, then the column
 * items, then the row items, in that fixed order. Two factories built in initDelegates let other
 * code add empty column or row items by name to the same lists that parsing fills.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class TableElement extends XmlElementBase
{
	public abstract static class TableElementFactoryB extends Delegate
	{
	}

	public abstract static class TableElementFactoryC extends Delegate
	{
	}

	public abstract static class TableElementFactoryA extends Delegate
	{
	}

	/**
	 * Always written as table:name; set from the attribute or through setTableName.
	 */
	private String tableName;
	private String styleName;
	/**
	 * isProtected, isPrint and isSubTable default to false, true and false in initDefaults, and
	 * writeElement writes only values that differ from these.
	 */
	private boolean isProtected;
	private String protectionKey;
	private boolean isPrint;
	private String printRanges;
	private boolean isSubTable;

	/**
	 * Optional single children; null means the child is not written.
	 */
	private TableSource2 tableSource;
	private DdeSource ddeSource;
	private TableScenario scenario;
	private Forms forms;
	private ShapesContainer shapes;
	/**
	 * Column-side children in document order, each tagged with its element name.
	 */
	private ResizableList<ColorChoice2> columnsAndGroups;
	/**
	 * Row-side children, soft page breaks included, in document order, so breaks keep their place
	 * among the rows.
	 */
	private ResizableList<ColorChoice2> rowsAndGroups;

	/**
	 * Delegate objects built in initDelegates; each supplies only a fixed id string.
	 */
	private TableSource2.Reader addTableSourceDelegate;
	private TableSource2.Writer setTableSourceDelegate;
	private DdeSource.DdeSourceAttributes addDdeSourceDelegate;
	private DdeSource.DdeSourceContent setDdeSourceDelegate;
	private TableScenario.WriterBase addScenarioDelegate;
	private TableScenario.ParserBase setScenarioDelegate;
	private Forms.FormsFactory addFormsDelegate;
	private Forms.FormsBase setFormsDelegate;
	private ShapesContainer.WriterBase addShapesDelegate;
	private ShapesContainer.ParserBase setShapesDelegate;
	/**
	 * Factories whose createElement adds a new empty item to the matching list and returns it.
	 */
	private ColorChoice2.ElementFactory columnsAndGroupsFactory;
	private ColorChoice2.ElementFactory rowsAndGroupsFactory;


	/**
	 * Indices 0 to 13 name child elements and 14 to 20 name attributes. Every switch in this class
	 * uses these positions as case labels, so inserting a name shifts all later cases. For example
	 * "soft-page-break" is 13 and "table:print" is 18.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable("table-source", "dde-source", "scenario", "forms",
            "shapes", "table-column-group", "table-columns", "table-column", "table-header-columns", "table-row-group",
            "table-rows", "table-row", "table-header-rows", "soft-page-break", "table:name", "table:style-name",
            "table:protected", "table:protection-key", "table:print", "table:print-ranges", "table:is-sub-table" );

	@Override
	protected void parseContent( XmlReader reader )
	{
		String startName = reader.getName();
		readAttributes( reader );
		if ( reader.isEmptyElement() )
			return;

		// skipElement has already moved the reader to the next node, so the flag makes the next
		// pass check isAtEnd rather than advance with hasNextChild.
		boolean skipped = false;
		// Read child elements until the end element (node type 15) that matches the start element
		while ( (skipped && !reader.isAtEnd()) || reader.hasNextChild() )
		{
			if ( reader.getNodeType() == 15 && StringHelper.equals( reader.getName(), startName ) )
				break;

			skipped = false;

			// Only element nodes (node type 1) are handled
			if ( reader.getNodeType() != 1 )
				continue;

			// The single children at indices 0 to 4 overwrite their field, so if one repeats, only
			// the last is kept.
			switch( ELEMENT_NAMES.indexOf( reader.getLocalName() ) )
			{
				case 0:
				{
					tableSource = new TableSource2( reader );
					break;
				}
				case 1:
				{
					ddeSource = new DdeSource( reader );
					break;
				}
				case 2:
				{
					scenario = new TableScenario( reader );
					break;
				}
				case 3:
				{
					forms = new Forms( reader );
					break;
				}
				case 4:
				{
					shapes = new ShapesContainer( reader );
					break;
				}
				// Indices 5 to 8 go to columnsAndGroups, and indices 9 to 13 go to rowsAndGroups.
				case 5:
				{
					TableColumnGroup tableColumnGroup = new TableColumnGroup(reader);
					columnsAndGroups.addItem(ColorChoice2.create("table-column-group", tableColumnGroup));
					break;
				}
				case 6:
				{
					TableColumns2 tableColumns = new TableColumns2(reader);
					columnsAndGroups.addItem(ColorChoice2.create("table-columns", tableColumns));
					break;
				}
				case 7:
				{
					TableColumn2 tableColumn = new TableColumn2( reader );
					columnsAndGroups.addItem(ColorChoice2.create("table-column", tableColumn));
					break;
				}
				case 8:
				{
					TableHeaderColumns tableHeaderColumns = new TableHeaderColumns(reader);
					columnsAndGroups.addItem(ColorChoice2.create("table-header-columns", tableHeaderColumns));
					break;
				}
				case 9:
				{
					TableRowGroupElement tableRowGroup = new TableRowGroupElement(reader);
					rowsAndGroups.addItem(ColorChoice2.create("table-row-group", tableRowGroup));
					break;
				}
				case 10:
				{
					TableRowsElement tableRows = new TableRowsElement(reader);
					rowsAndGroups.addItem(ColorChoice2.create("table-rows", tableRows));
					break;
				}
				case 11:
				{
					TableRowElement tableRow = new TableRowElement(reader);
					rowsAndGroups.addItem(ColorChoice2.create("table-row", tableRow));
					break;
				}
				case 12:
				{
					TableHeaderRowsElement tableHeaderRows = new TableHeaderRowsElement(reader);
					rowsAndGroups.addItem(ColorChoice2.create("table-header-rows", tableHeaderRows));
					break;
				}
				case 13:
				{
					// A soft page break is kept as a PlainElement and written back with the text
					// prefix.
					PlainElement softPageBreak = new PlainElement(reader);
					rowsAndGroups.addItem(ColorChoice2.create("soft-page-break", softPageBreak));
					break;
				}
				default:
				{
					reader.skipElement(); 
					skipped = true;
				}
			}
		}
	}

	private void readAttributes( XmlReader reader )
	{
		while ( reader.hasNextAttribute() )
		{
			String name = reader.getAttributeName();
			Object nameValue = name;
			if ( "xmlns".equals( nameValue ) )
				continue;
			// Only indices 14 to 20 are handled, so an attribute named like a child entry (0 to
			// 13) falls to the default and is ignored.
			switch( ELEMENT_NAMES.indexOf( readLocalName( reader ) ) )
			{
				case 14:
				{
					tableName = reader.getAttributeValue();
					break;
				}
				case 15:
				{
					styleName = reader.getAttributeValue();
					break;
				}
				case 16:
				{
					// The boolean attributes are converted with LongConverter.toBoolean.
					isProtected = LongConverter.toBoolean(reader.getAttributeValue());
					break;
				}
				case 17:
				{
					protectionKey = reader.getAttributeValue();
					break;
				}
				case 18:
				{
					isPrint = LongConverter.toBoolean(reader.getAttributeValue());
					break;
				}
				case 19:
				{
					printRanges = reader.getAttributeValue();
					break;
				}
				case 20:
				{
					isSubTable = LongConverter.toBoolean(reader.getAttributeValue());
					break;
				}
				default:
					break;
			}
		}

		reader.moveToContent();
	}

	public TableElement( XmlReader reader )
	{
		initFromReader( reader );
	}

	public TableElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		isProtected = false;
		// Printing is on unless the table:print attribute turns it off.
		isPrint = true;
		isSubTable = false;
		columnsAndGroups = new ResizableList<ColorChoice2>();
		rowsAndGroups = new ResizableList<ColorChoice2>();
	}

	@Override
	protected void initDelegates()
	{
		// Each of these delegates only overrides getDelegateId with a fixed string.
		addTableSourceDelegate = new TableSource2.Reader()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.AddTableSourceInternal()";
			}

		};

		setTableSourceDelegate = new TableSource2.Writer()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.SetTableSourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableSourceElementData)";
			}

		};

		addDdeSourceDelegate = new DdeSource.DdeSourceAttributes()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.AddDdeSourceInternal()";
			}

		};

		setDdeSourceDelegate = new DdeSource.DdeSourceContent()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.SetDdeSourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DdeSourceElementData)";
			}


		};

		addScenarioDelegate = new TableScenario.WriterBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.AddScenarioInternal()";
			}
		};

		setScenarioDelegate = new TableScenario.ParserBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.SetScenarioInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ScenarioElementData)";
			}
		};


		addFormsDelegate = new Forms.FormsFactory()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.AddFormsInternal()";
			}
		};

		setFormsDelegate = new Forms.FormsBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.SetFormsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_FormsElementData)";
			}
		};


		addShapesDelegate = new ShapesContainer.WriterBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.AddShapesInternal()";
			}
		};

		setShapesDelegate = new ShapesContainer.ParserBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.SetShapesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ShapesElementData)";
			}
		};

		// Routes createElement to createColumnOrGroup, so items made by name land in
		// columnsAndGroups.
		columnsAndGroupsFactory = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.AddColumnsAndGroupsInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement( String elementName )
			{
				return createColumnOrGroup(elementName);
			}
		};

		// Routes createElement to createRowOrGroup, so items made by name land in rowsAndGroups.
		rowsAndGroupsFactory = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.AddRowsAndGroupsInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement( String elementName )
			{
				return createRowOrGroup(elementName);
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement( String prefix, XmlWriter writer, String elementName )
	{
		writer.writeStartElement( prefix, elementName, null );
		writer.writeAttribute("table:name", tableName);
		if (styleName != null)
			writer.writeAttribute("table:style-name", styleName);
		// Booleans are written only when they differ from their defaults, so each ternary yields
		// the non-default text: isProtected true writes "true", and isPrint false writes "false".
		if (isProtected)
			writer.writeAttribute("table:protected", isProtected ? "true" : "false");
		if (protectionKey != null)
			writer.writeAttribute("table:protection-key", protectionKey);
		if (!isPrint)
			writer.writeAttribute("table:print", isPrint ? "true" : "false");
		if (printRanges != null)
			writer.writeAttribute("table:print-ranges", printRanges);
		if (isSubTable)
			writer.writeAttribute("table:is-sub-table", isSubTable ? "true" : "false");
		Iterator<ColorChoice2> enumerator;
		// Single children come first in a fixed order; dde-source and forms use the office prefix,
		// and the rest use table.
		if (tableSource!=null) 
			tableSource.writeElement("table", writer, "table-source");
		if (ddeSource!=null) 
			ddeSource.writeElement("office", writer, "dde-source");
		if (scenario!=null) 
			scenario.writeElement("table", writer, "scenario");
		if(forms!=null) 
			forms.writeElement("office", writer, "forms");
		if(shapes!=null) 
			shapes.writeElement("table", writer, "shapes");
		// All column items are written before any row item, each list in its stored order.
		enumerator = columnsAndGroups.getEnumerator();
		try
		{
			while ( enumerator.hasNext() )
			{
				ColorChoice2 contentItem = enumerator.next();
				// Only tags at indices 5 to 8 are written from this list; any other tag writes
				// nothing.
				switch( ELEMENT_NAMES.indexOf( contentItem.getName() ) )
				{
					case 5:
					{
						TableColumnGroup columnGroup = (TableColumnGroup) contentItem.getElement();
						columnGroup.writeElement("table", writer, contentItem.getName());
						break;
					}
					case 6:
					{
						TableColumns2 columns = (TableColumns2) contentItem.getElement();
						columns.writeElement("table", writer, contentItem.getName());
						break;
					}
					case 7:
					{
						TableColumn2 column = (TableColumn2) contentItem.getElement();
						column.writeElement("table", writer, contentItem.getName());
						break;
					}
					case 8:
					{
						TableHeaderColumns headerColumns = (TableHeaderColumns) contentItem.getElement();
						headerColumns.writeElement("table", writer, contentItem.getName());
						break;
					}
					default:
						break;
				}
			}
		}
		finally
		{
			// Runs even if a child write throws, and disposes the enumerator only when it
			// implements Disposable.
			if ( TypeUtils.isInstanceOf( enumerator, Disposable.class) )
				((Disposable)enumerator).dispose();
		}
		enumerator = rowsAndGroups.getEnumerator();
		try
		{
			while ( enumerator.hasNext() )
			{
				ColorChoice2 contentItem = enumerator.next();
				// Tags at indices 9 to 13 are written; a soft page break uses the text prefix, and
				// the rest use table.
				switch( ELEMENT_NAMES.indexOf( contentItem.getName() ) )
				{
					case 9:
					{
						TableRowGroupElement rowGroup = (TableRowGroupElement) contentItem.getElement();
						rowGroup.writeElement("table", writer, contentItem.getName());
						break;
					}
					case 10:
					{
						TableRowsElement rows = (TableRowsElement) contentItem.getElement();
						rows.writeElement("table", writer, contentItem.getName());
						break;
					}
					case 11:
					{
						TableRowElement row = (TableRowElement) contentItem.getElement();
						row.writeElement("table", writer, contentItem.getName());
						break;
					}
					case 12:
					{
						TableHeaderRowsElement headerRows = (TableHeaderRowsElement) contentItem.getElement();
						headerRows.writeElement("table", writer, contentItem.getName());
						break;
					}
					case 13:
					{
						PlainElement softPageBreak = (PlainElement) contentItem.getElement();
						softPageBreak.writeElement("text", writer, contentItem.getName());
						break;
					}
					default:
						break;
				}
			}
		}
		finally
		{
			if ( TypeUtils.isInstanceOf( enumerator, Disposable.class) )
				((Disposable)enumerator).dispose();
		}
		writer.writeEndElement();
	}

	public final ColorChoice2.ElementFactory getColumnsAndGroupsFactory()
	{
		return columnsAndGroupsFactory;
	}

	/**
	 * Makes an empty column-side item, appends it to columnsAndGroups and returns it. For example
	 * "table-columns" maps to index 6 and a new TableColumns2, while "table-row" maps to 11, which
	 * is outside 5 to 8, so it throws BaseException and nothing is added.
	 */
	private ColorChoice2 createColumnOrGroup( String elementName )
	{
		ColorChoice2 tableColumnOrGroup;
		switch( ELEMENT_NAMES.indexOf( elementName ) )
		{
			case 5:
			{
				tableColumnOrGroup = ColorChoice2.create("table-column-group", new TableColumnGroup());
				break;
			}
			case 6:
			{
				tableColumnOrGroup = ColorChoice2.create("table-columns", new TableColumns2());
				break;
			}
			case 7:
			{
				tableColumnOrGroup = ColorChoice2.create("table-column", new TableColumn2());
				break;
			}
			case 8:
			{
				tableColumnOrGroup = ColorChoice2.create("table-header-columns", new TableHeaderColumns());
				break;
			}
			default:
			{
				 throw new BaseException( StringHelper.concatAll("Wrong element: ", elementName ) );
			}
		}
		columnsAndGroups.addItem( tableColumnOrGroup );
		return tableColumnOrGroup;
	}

	public final ColorChoice2.ElementFactory getRowsAndGroupsFactory()
	{
		return rowsAndGroupsFactory;
	}

	/**
	 * Makes an empty row-side item, appends it to rowsAndGroups and returns it. For example
	 * "soft-page-break" maps to 13 and a new PlainElement, while "table-column" maps to 7 and
	 * throws BaseException without adding anything.
	 */
	private ColorChoice2 createRowOrGroup( String elementName )
	{
		ColorChoice2 tableRowOrGroup;
		switch( ELEMENT_NAMES.indexOf( elementName ) )
		{
			case 9:
			{
				tableRowOrGroup = ColorChoice2.create("table-row-group", new TableRowGroupElement());
				break;
			}
			case 10:
			{
				tableRowOrGroup = ColorChoice2.create("table-rows", new TableRowsElement());
				break;
			}
			case 11:
			{
				tableRowOrGroup = ColorChoice2.create("table-row", new TableRowElement());
				break;
			}
			case 12:
			{
				tableRowOrGroup = ColorChoice2.create("table-header-rows", new TableHeaderRowsElement());
				break;
			}
			case 13:
			{
				tableRowOrGroup = ColorChoice2.create("soft-page-break", new PlainElement());
				break;
			}
			default:
			{
				throw new BaseException( StringHelper .concatAll("Wrong element: ", elementName ));
			}
		}
		rowsAndGroups.addItem( tableRowOrGroup );
		return tableRowOrGroup;
	}

	/**
	 * Sets the value that writeElement always writes as table:name.
	 */
	public final void setTableName(String value)
        {
            tableName = value;
        }

	/**
	 * Returns the column-side items as an array in list order.
	 */
	public final ColorChoice2[] getColumnsAndGroups()
	{
		return columnsAndGroups.toArray(new ColorChoice2[0]);
	}


	/**
	 * Returns the row-side items, soft page breaks included, as an array in list order.
	 */
	public final ColorChoice2[] getRowsAndGroups()
	{
		return rowsAndGroups.toArray(new ColorChoice2[0]);
	}


	public static abstract class AddDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}

	public static abstract class AppendDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
