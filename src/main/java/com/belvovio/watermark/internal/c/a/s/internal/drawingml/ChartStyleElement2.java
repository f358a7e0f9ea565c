/*
 * Reads and writes a chart style element that has an optional unsigned 32-bit id attribute, a
 * fixed set of named style entries, one marker-layout symbol and an optional extension list.
 * parseContent reads the attributes first. It then walks the child elements up to this element's
 * own end tag, builds each child from the shared reader and stores it in the field that matches
 * its name, and skips unknown children. writeElement emits the children in one fixed order,
 * whatever order they were read in. initEmptyState creates the entries that are always written;
 * dataLabelCallout, dataPointMarkerLayout and extLst stay null until read or set, and are written
 * only when present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.IllegalOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;

public class ChartStyleElement2 extends AnimationElement
{
	/**
	 * Holds the id attribute as an unsigned 32-bit value inside a long; 4294967295 (0xFFFFFFFF)
	 * marks it as absent, is set in initDefaults and is checked in writeElement.
	 */
	private long id;

	private StyleEntryElement axisTitle;
	private StyleEntryElement categoryAxis;
	private StyleEntryElement chartArea;
	private StyleEntryElement dataLabel;
	private StyleEntryElement dataLabelCallout;
	private StyleEntryElement dataPoint;
	private StyleEntryElement dataPoint3D;
	private StyleEntryElement dataPointLine;
	private StyleEntryElement dataPointMarker;
	private SymbolElement dataPointMarkerLayout;
	private StyleEntryElement dataPointWireframe;
	private StyleEntryElement dataTable;
	private StyleEntryElement downBar;
	private StyleEntryElement dropLine;
	private StyleEntryElement errorBar;
	private StyleEntryElement floor;
	private StyleEntryElement gridlineMajor;
	private StyleEntryElement gridlineMinor;
	private StyleEntryElement hiLoLine;
	private StyleEntryElement leaderLine;
	private StyleEntryElement legend;
	private StyleEntryElement plotArea;
	private StyleEntryElement plotArea3D;
	private StyleEntryElement seriesAxis;
	private StyleEntryElement seriesLine;
	private StyleEntryElement title;
	private StyleEntryElement trendline;
	private StyleEntryElement trendlineLabel;
	private StyleEntryElement upBar;
	private StyleEntryElement valueAxis;
	private StyleEntryElement wall;

	private ExtensionList3 extLst;

	/**
	 * Each of these delegate objects reports an identifier string; the extLst pair also forwards
	 * creation and assignment of the extension list to createExtLst and applyExtLst on this
	 * instance.
	 */
	private StyleEntryElement.Getter dataLabelCalloutGetter;
	private StyleEntryElement.Setter dataLabelCalloutSetter;
	private SymbolElement.SymbolFactoryBase dataPointMarkerLayoutFactory;
	private SymbolElement.SymbolNodeBase dataPointMarkerLayoutSetter;
	private ExtensionListData.ExtLstFactory extLstFactory;
	private ExtensionListData.ExtLstSetter extLstSetter;

	/**
	 * Each name's position in this list is the case number used in parseContent and
	 * readAttributes, so the list and the switch cases must change together; for example "wall" is
	 * 30, "extLst" is 31 and the id attribute is 32.
	 */
	private static final StringSwitchMap ELEMENT_NAMES = new StringSwitchMap
			(
					"axisTitle",
					"categoryAxis",
					"chartArea",
					"dataLabel",
					"dataLabelCallout",
					"dataPoint",
					"dataPoint3D",
					"dataPointLine",
					"dataPointMarker",
					"dataPointMarkerLayout",
					"dataPointWireframe",
					"dataTable",
					"downBar",
					"dropLine",
					"errorBar",
					"floor",
					"gridlineMajor",
					"gridlineMinor",
					"hiLoLine",
					"leaderLine",
					"legend",
					"plotArea",
					"plotArea3D",
					"seriesAxis",
					"seriesLine",
					"title",
					"trendline",
					"trendlineLabel",
					"upBar",
					"valueAxis",
					"wall",
					"extLst",
					"id"
			);

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Kept so the loop can tell this element's end tag, rather than a child's, as the point to
		// stop.
		String nodeName = reader.getLocalName();
		boolean skipElement = false;

		// Attributes are read before the empty check so that a self-closing element still gets its
		// id.
		readAttributes(reader);

		// A self-closing element has no children and no end tag to wait for, so reading on would
		// run into the next sibling.
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node; 15 is the end element node type
		while ((skipElement && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), nodeName)))
		{
			skipElement = false;

			// 1 is the element node type
			if (reader.getNodeType() != 1)
				continue;

			// Each case hands the reader to the child's constructor, which reads that child; a
			// repeated child replaces the one read earlier, because every case is a plain
			// assignment.
			switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
					axisTitle = new StyleEntryElement(reader);
					break;

				case 1:
					categoryAxis = new StyleEntryElement(reader);
					break;

				case 2:
					chartArea = new StyleEntryElement(reader);
					break;

				case 3:
					dataLabel = new StyleEntryElement(reader);
					break;

				case 4:
					dataLabelCallout = new StyleEntryElement(reader);
					break;

				case 5:
					dataPoint = new StyleEntryElement(reader);
					break;

				case 6:
					dataPoint3D = new StyleEntryElement(reader);
					break;

				case 7:
					dataPointLine = new StyleEntryElement(reader);
					break;

				case 8:
					dataPointMarker = new StyleEntryElement(reader);
					break;

				// Unlike its neighbours, this child is a SymbolElement rather than a
				// StyleEntryElement.
				case 9:
					dataPointMarkerLayout = new SymbolElement(reader);
					break;

				case 10:
					dataPointWireframe = new StyleEntryElement(reader);
					break;

				case 11:
					dataTable = new StyleEntryElement(reader);
					break;

				case 12:
					downBar = new StyleEntryElement(reader);
					break;

				case 13:
					dropLine = new StyleEntryElement(reader);
					break;

				case 14:
					errorBar = new StyleEntryElement(reader);
					break;

				case 15:
					floor = new StyleEntryElement(reader);
					break;

				case 16:
					gridlineMajor = new StyleEntryElement(reader);
					break;

				case 17:
					gridlineMinor = new StyleEntryElement(reader);
					break;

				case 18:
					hiLoLine = new StyleEntryElement(reader);
					break;

				case 19:
					leaderLine = new StyleEntryElement(reader);
					break;

				case 20:
					legend = new StyleEntryElement(reader);
					break;

				case 21:
					plotArea = new StyleEntryElement(reader);
					break;

				case 22:
					plotArea3D = new StyleEntryElement(reader);
					break;

				case 23:
					seriesAxis = new StyleEntryElement(reader);
					break;

				case 24:
					seriesLine = new StyleEntryElement(reader);
					break;

				case 25:
					title = new StyleEntryElement(reader);
					break;

				case 26:
					trendline = new StyleEntryElement(reader);
					break;

				case 27:
					trendlineLabel = new StyleEntryElement(reader);
					break;

				case 28:
					upBar = new StyleEntryElement(reader);
					break;

				case 29:
					valueAxis = new StyleEntryElement(reader);
					break;

				case 30:
					wall = new StyleEntryElement(reader);
					break;

				case 31:
					extLst = new ExtensionList3(reader);
					break;

				// Names not mapped to a case, including a child element called "id", are skipped
				// along with their whole subtree; skipElement then stops the next loop test from
				// reading past the node that skip already moved to.
				default:
					reader.skip();
					skipElement = true;
					break;
			}

		}

	}

	private void readAttributes(XmlReader reader)
	{
		// Walks every attribute, but only id (index 32) is acted on; any other attribute, even one
		// named like a child element, is ignored.
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are not data attributes and are passed over.
			if ("xmlns".equals(reader.getPrefix())) // XMLNS
			{
				continue;
			}

			String localName = readLocalName(reader);
			switch (ELEMENT_NAMES.indexOf(localName))
			{
				case 32: // id
					// The mask keeps only the low 32 bits, so the stored value lies in
					// 0..4294967295; for example, "12" gives 12.
					id = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; // unsignedInt
					break;
			}
		}
		// Moves the reader back from the last attribute to the element node, which the empty check
		// and the child loop in parseContent rely on.
		reader.moveToElement();
	}

	public ChartStyleElement2(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ChartStyleElement2() { initEmpty(); }

	@Override
	protected void initDefaults()
	{
		// With this default, an element read without an id writes none back; an input of
		// id="4294967295" cannot be told from an absent id and is also dropped on write.
		id = 4294967295L;
	}

	@Override
	protected void initDelegates()
	{
		dataLabelCalloutGetter = new StyleEntryElement.Getter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyleElementData.AddDataLabelCalloutInternal()";
			}
		};

		dataLabelCalloutSetter = new StyleEntryElement.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyleElementData.SetDataLabelCalloutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData)";
			}
		};

		dataPointMarkerLayoutFactory = new SymbolElement.SymbolFactoryBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyleElementData.AddDataPointMarkerLayoutInternal()";
			}
		};

		dataPointMarkerLayoutSetter = new SymbolElement.SymbolNodeBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyleElementData.SetDataPointMarkerLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_MarkerLayoutElementData)";
			}
		};

		extLstFactory = new ExtensionListData.ExtLstFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyleElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst()
			{
				return ChartStyleElement2.this.createExtLst();
			}
		};

		extLstSetter = new ExtensionListData.ExtLstSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData inst)
			{
				ChartStyleElement2.this.applyExtLst(inst);
			}
		};

	}

	@Override
	protected void initEmptyState()
	{
		// Creates every entry that writeElement writes without a null check; dataLabelCallout,
		// dataPointMarkerLayout and extLst are left null because they are optional and written
		// only when set.
		axisTitle = new StyleEntryElement();
		categoryAxis = new StyleEntryElement();
		chartArea = new StyleEntryElement();
		dataLabel = new StyleEntryElement();
		dataPoint = new StyleEntryElement();
		dataPoint3D = new StyleEntryElement();
		dataPointLine = new StyleEntryElement();
		dataPointMarker = new StyleEntryElement();
		dataPointWireframe = new StyleEntryElement();
		dataTable = new StyleEntryElement();
		downBar = new StyleEntryElement();
		dropLine = new StyleEntryElement();
		errorBar = new StyleEntryElement();
		floor = new StyleEntryElement();
		gridlineMajor = new StyleEntryElement();
		gridlineMinor = new StyleEntryElement();
		hiLoLine = new StyleEntryElement();
		leaderLine = new StyleEntryElement();
		legend = new StyleEntryElement();
		plotArea = new StyleEntryElement();
		plotArea3D = new StyleEntryElement();
		seriesAxis = new StyleEntryElement();
		seriesLine = new StyleEntryElement();
		title = new StyleEntryElement();
		trendline = new StyleEntryElement();
		trendlineLabel = new StyleEntryElement();
		upBar = new StyleEntryElement();
		valueAxis = new StyleEntryElement();
		wall = new StyleEntryElement();
	}

	@Override
	public void writeElement(String name, XmlWriter writer, String localName)
	{
		writer.writeStartElement("cs", localName, "http://schemas.microsoft.com/office/drawing/2012/chartStyle");

		// Declares the a and r prefixes only when the writer has no prefix in scope for those
		// namespaces yet, so nested output does not repeat the declarations.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
		{
			writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}

		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		// For example, id 5 is written as "5", and the default 4294967295 is left out.
		if ((id & 0xFFFFFFFFL) != 4294967295L)
		{
			writer.writeAttribute("id", LongConverter.longToString(id));
		}

		// writing elements

		axisTitle.writeElement("cs", writer, "axisTitle");
		// Children come out in this fixed order whatever the input order was; these unconditional
		// calls require the fields to be non-null, as initEmptyState or parsing leaves them.
		categoryAxis.writeElement("cs", writer, "categoryAxis");
		chartArea.writeElement("cs", writer, "chartArea");
		dataLabel.writeElement("cs", writer, "dataLabel");

		// Optional children such as this one are written only after they have been read or set.
		if (dataLabelCallout != null)
		{
			dataLabelCallout.writeElement("cs", writer, "dataLabelCallout");
		}

		dataPoint.writeElement("cs", writer, "dataPoint");
		dataPoint3D.writeElement("cs", writer, "dataPoint3D");
		dataPointLine.writeElement("cs", writer, "dataPointLine");
		dataPointMarker.writeElement("cs", writer, "dataPointMarker");

		if (dataPointMarkerLayout != null)
		{
			dataPointMarkerLayout.writeElement("cs", writer, "dataPointMarkerLayout");
		}

		dataPointWireframe.writeElement("cs", writer, "dataPointWireframe");
		dataTable.writeElement("cs", writer, "dataTable");
		downBar.writeElement("cs", writer, "downBar");
		dropLine.writeElement("cs", writer, "dropLine");
		errorBar.writeElement("cs", writer, "errorBar");
		floor.writeElement("cs", writer, "floor");
		gridlineMajor.writeElement("cs", writer, "gridlineMajor");
		gridlineMinor.writeElement("cs", writer, "gridlineMinor");
		hiLoLine.writeElement("cs", writer, "hiLoLine");
		leaderLine.writeElement("cs", writer, "leaderLine");
		legend.writeElement("cs", writer, "legend");
		plotArea.writeElement("cs", writer, "plotArea");
		plotArea3D.writeElement("cs", writer, "plotArea3D");
		seriesAxis.writeElement("cs", writer, "seriesAxis");
		seriesLine.writeElement("cs", writer, "seriesLine");
		title.writeElement("cs", writer, "title");
		trendline.writeElement("cs", writer, "trendline");
		trendlineLabel.writeElement("cs", writer, "trendlineLabel");
		upBar.writeElement("cs", writer, "upBar");
		valueAxis.writeElement("cs", writer, "valueAxis");
		wall.writeElement("cs", writer, "wall");

		if (extLst != null)
		{
			extLst.writeElement("cs", writer, "extLst");
		}

		// Closes the element opened at the top, after all children are written.
		writer.writeEndElement();
	}

	/**
	 * Called through extLstFactory; it allows at most one extension list, throws
	 * IllegalOperationException if one already exists, and returns the new list so the caller can
	 * fill it.
	 */
	private ExtensionListData createExtLst()
	{
		if (extLst != null)
		{
			throw new IllegalOperationException("Only one <extLst> element can be added.");
		}

		extLst = new ExtensionList3();
		return extLst;
	}

	/**
	 * Called through extLstSetter; it replaces any existing list without the one-only check, and
	 * an argument that is not an ExtensionList3 fails the cast with ClassCastException.
	 */
	private void applyExtLst(ExtensionListData inst)
	{
		extLst = (ExtensionList3)inst;
	}

	/**
	 * Returns the stored entry itself, so changes made through it show up in the next
	 * writeElement.
	 */
	public final StyleEntryElement getDataPoint()
	{
		return dataPoint;
	}
}
