/*
 * Holds one connector drawing element read from XML: its attributes, an optional title,
 * description and event listeners, its glue points, and its paragraph and list children, and
 * writes them back out. parseContent first pulls the attributes through readAttributes, then walks
 * the child nodes until it reaches this element's own closing node. A single NameTable serves both
 * passes: indices 0 to 5 match child local names, and 6 to 32 match prefixed attribute names.
 * writeElement emits the attributes that are set in a fixed order, then the title, description,
 * listeners, glue points and text children. Unsigned numeric fields use 4294967295 to mean "not
 * set".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class ConnectorElement extends XmlElementBase
{
	/**
	 * Converted with ConnectorTypeConverter. The default is 0, and unlike the other attributes it
	 * is always written.
	 */
	private int connectorType;

	private String x1;

	private String y1;

	private String startShape;

	/**
	 * Unsigned 32-bit value held in a long. 4294967295 means the attribute is absent and it is not
	 * written; the same holds for endGluePoint, zIndex and anchorPageNumber.
	 */
	private long startGluePoint;

	private String x2;

	private String y2;

	private String endShape;

	private long endGluePoint;

	private String lineSkew;

	private long zIndex;

	private String id;

	private String layer;

	private String styleName;

	private String classNames;

	private String presentationStyleName;

	private String presentationClassNames;

	private String transform;

	private String name;

	private String endCellAddress;

	private String endX;

	private String endY;

	/**
	 * Three-state flag: -1 means not set and is not written, 1 is written as "true", and any other
	 * value is written as "false".
	 */
	private byte tableBackground;

	/**
	 * The default is 0, and 0 is never written.
	 */
	private int anchorType;

	private long anchorPageNumber;

	private String textStyleName;

	private String captionId;

	private String title;

	private String desc;

	private EventListeners eventListeners;

	/**
	 * Glue points in the order they were read; duplicates are kept.
	 */
	private ResizableList<GluePoint> gluePoints;

	/**
	 * Paragraph and list children in the order they were read, each wrapped with its element name.
	 * That name chooses the cast and the writer on output.
	 */
	private ResizableList<ColorChoice2> textElements;

	/**
	 * These delegate fields are filled in initDelegates. Only the text-element factory creates
	 * anything; the others just report an identifier string.
	 */
	private EventListeners.EventListenerFactory addEventListenersDelegate;

	private EventListeners.EventListenerBase setEventListenersDelegate;

	private GluePoint.GluePointAdder addGluePointDelegate;

	private GluePoint.GluePointAppender appendGluePointDelegate;

	private ColorChoice2.ElementFactory addTextElementDelegate;

	/**
	 * Shared by the child-element and attribute lookups. The order of entries in the static block
	 * fixes every switch index below.
	 */
	private static final NameTable attributeNames;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String elementName;
		boolean unknownSkipped;
		elementName = reader.getLocalName();
		// Attributes are read before the empty-element check because a self-closing element still
		// carries attributes.
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		unknownSkipped = false;
		// After a skip the reader already stands on the next node, so no extra read is needed.
		while ((unknownSkipped && !reader.isEof()) || reader.read())
		{
			// The loop ends on a node of type 15 whose local name matches the name captured at
			// entry. A closing node with any other name does not stop it.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), elementName))
			{
				break;
			}
			unknownSkipped = false;
			switch (reader.getNodeType())
			{
				// Only node type 1 is handled; every other node kind is passed over by the next
				// read.
				case 1:
					{
						GluePoint gluePoint;
						ListElement list;
						OdfParagraphElement paragraph;
						// The lookup uses the local name, so a child's prefix does not affect
						// matching. Attribute entries contain a colon, so they cannot match a
						// local name.
						switch (ConnectorElement.attributeNames.indexOf(reader.getLocalName()))
						{
							case 0:
								// The first readString result is kept, and unless the element is
								// empty, further readString results are appended until a type 15
								// node is reached.
								this.title = reader.readString();
								if (!reader.isEmptyElement())
								{
									while (reader.getNodeType() != 15)
									{
										reader.read();
										this.title = StringHelper.concat(this.title, reader.readString());
									}
								}
								break;
							case 1:
								this.desc = reader.readString();
								if (!reader.isEmptyElement())
								{
									while (reader.getNodeType() != 15)
									{
										reader.read();
										this.desc = StringHelper.concat(this.desc, reader.readString());
									}
								}
								break;
							case 2:
								// A later event-listeners child replaces an earlier one.
								this.eventListeners = new EventListeners(reader);
								break;
							case 3:
								gluePoint = new GluePoint(reader);
								this.gluePoints.addItem(gluePoint);
								break;
							case 4:
								paragraph = new OdfParagraphElement(reader);
								// Stored under the name "p", which maps back to index 4 when
								// writing and in addTextElement.
								this.textElements.addItem(ColorChoice2.create("p", paragraph));
								break;
							case 5:
								list = new ListElement(reader);
								this.textElements.addItem(ColorChoice2.create("list", list));
								break;
							default:
								// The whole unknown subtree is consumed, and the flag stops the
								// loop condition from reading past the node where skip leaves off.
								reader.skip();
								unknownSkipped = true;
								break;
						}
					}
					break;
			}
		}
	}

	/*
	 * Reads the connector's attributes, skipping namespace declarations.
	 */
	private void readAttributes(XmlReader reader)
	{
		// Attributes are matched by their prefixed name from getName. Names not in the table fall
		// through the switch and are dropped.
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are not stored as connector data.
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			switch (ConnectorElement.attributeNames.indexOf(reader.getName()))
			{
				case 6:
					this.connectorType = ConnectorTypeConverter.parse(reader.getValue());
					break;
				case 7:
					this.x1 = reader.getValue();
					break;
				case 8:
					this.y1 = reader.getValue();
					break;
				case 9:
					this.startShape = reader.getValue();
					break;
				case 10:
					// The mask keeps the stored value within 0 to 4294967295. An input equal to
					// 4294967295 therefore ends up as the not-set marker and is not written back.
					this.startGluePoint = LongConverter.toUInt32(reader.getValue()) & 4294967295L;
					break;
				case 11:
					this.x2 = reader.getValue();
					break;
				case 12:
					this.y2 = reader.getValue();
					break;
				case 13:
					this.endShape = reader.getValue();
					break;
				case 14:
					this.endGluePoint = LongConverter.toUInt32(reader.getValue()) & 4294967295L;
					break;
				case 15:
					this.lineSkew = reader.getValue();
					break;
				case 16:
					this.zIndex = LongConverter.toUInt32(reader.getValue()) & 4294967295L;
					break;
				case 17:
					this.id = reader.getValue();
					break;
				case 18:
					this.layer = reader.getValue();
					break;
				case 19:
					this.styleName = reader.getValue();
					break;
				case 20:
					this.classNames = reader.getValue();
					break;
				case 21:
					this.presentationStyleName = reader.getValue();
					break;
				case 22:
					this.presentationClassNames = reader.getValue();
					break;
				case 23:
					this.transform = reader.getValue();
					break;
				case 24:
					this.name = reader.getValue();
					break;
				case 25:
					this.endCellAddress = reader.getValue();
					break;
				case 26:
					this.endX = reader.getValue();
					break;
				case 27:
					this.endY = reader.getValue();
					break;
				case 28:
					this.tableBackground = parseOptionalBoolean(reader.getValue());
					break;
				case 29:
					this.anchorType = AnchorType.parse(reader.getValue());
					break;
				case 30:
					this.anchorPageNumber = LongConverter.toUInt32(reader.getValue()) & 4294967295L;
					break;
				case 31:
					this.textStyleName = reader.getValue();
					break;
				case 32:
					this.captionId = reader.getValue();
					break;
				}
		}
		// Moves the reader back from the last attribute to the element node, so the isEmptyElement
		// check and the child reads start from the element.
		reader.moveToElement();
	}

	public ConnectorElement(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}

	public ConnectorElement()
	{
		super();
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// Sets the not-set markers that writeElement tests and creates both lists, so parsing and
		// writing never meet a null list.
		this.connectorType = 0;
		this.startGluePoint = 4294967295L;
		this.endGluePoint = 4294967295L;
		this.zIndex = 4294967295L;
		this.tableBackground = -1;
		this.anchorType = 0;
		this.anchorPageNumber = 4294967295L;
		this.gluePoints = new ResizableList<GluePoint>();
		this.textElements = new ResizableList<ColorChoice2>();
	}

	@Override
	protected void initDelegates()
	{
		// Each anonymous delegate returns a fixed identifier string. addTextElementDelegate also
		// builds children, through addTextElement.
		this.addEventListenersDelegate = new EventListeners.EventListenerFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ConnectorElementData.AddEventListenersInternal()";
			}
		};
		this.setEventListenersDelegate = new EventListeners.EventListenerBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ConnectorElementData.SetEventListenersInternal(" +
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
			}
		};
		this.addGluePointDelegate = new GluePoint.GluePointAdder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ConnectorElementData.AddGluePointInternal()";
			}
		};
		this.appendGluePointDelegate = new GluePoint.GluePointAppender()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ConnectorElementData.AppendGluePointInternal(" +
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
			}
		};
		this.addTextElementDelegate = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ConnectorElementData.AddTextElementsInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement(String name)
			{
				return ConnectorElement.this.addTextElement(name);
			}
		}
		;
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// Every attribute has to be written before the first child element, which is why all
		// attribute checks come before the title.
		writer.writeStartElement(prefix, localName, null);
		// Written even when never set, using the default 0.
		writer.writeAttributeString("draw:type", ConnectorTypeConverter.format(this.connectorType));
		if (this.x1 != null)
		{
			writer.writeAttributeString("svg:x1", this.x1);
		}
		if (this.y1 != null)
		{
			writer.writeAttributeString("svg:y1", this.y1);
		}
		if (this.startShape != null)
		{
			writer.writeAttributeString("draw:start-shape", this.startShape);
		}
		// Only the low 32 bits are compared with the marker.
		if ((this.startGluePoint & 4294967295L) != 4294967295L)
		{
			writer.writeAttributeString("draw:start-glue-point", LongConverter.format(this.startGluePoint));
		}
		if (this.x2 != null)
		{
			writer.writeAttributeString("svg:x2", this.x2);
		}
		if (this.y2 != null)
		{
			writer.writeAttributeString("svg:y2", this.y2);
		}
		if (this.endShape != null)
		{
			writer.writeAttributeString("draw:end-shape", this.endShape);
		}
		if ((this.endGluePoint & 4294967295L) != 4294967295L)
		{
			writer.writeAttributeString("draw:end-glue-point", LongConverter.format(this.endGluePoint));
		}
		if (this.lineSkew != null)
		{
			writer.writeAttributeString("draw:line-skew", this.lineSkew);
		}
		if ((this.zIndex & 4294967295L) != 4294967295L)
		{
			writer.writeAttributeString("draw:z-index", LongConverter.format(this.zIndex));
		}
		if (this.id != null)
		{
			writer.writeAttributeString("draw:id", this.id);
		}
		if (this.layer != null)
		{
			writer.writeAttributeString("draw:layer", this.layer);
		}
		if (this.styleName != null)
		{
			writer.writeAttributeString("draw:style-name", this.styleName);
		}
		if (this.classNames != null)
		{
			writer.writeAttributeString("draw:class-names", this.classNames);
		}
		if (this.presentationStyleName != null)
		{
			writer.writeAttributeString("presentation:style-name", this.presentationStyleName);
		}
		if (this.presentationClassNames != null)
		{
			writer.writeAttributeString("presentation:class-names", this.presentationClassNames);
		}
		if (this.transform != null)
		{
			writer.writeAttributeString("draw:transform", this.transform);
		}
		if (this.name != null)
		{
			writer.writeAttributeString("draw:name", this.name);
		}
		if (this.endCellAddress != null)
		{
			writer.writeAttributeString("table:end-cell-address", this.endCellAddress);
		}
		if (this.endX != null)
		{
			writer.writeAttributeString("table:end-x", this.endX);
		}
		if (this.endY != null)
		{
			writer.writeAttributeString("table:end-y", this.endY);
		}
		if (this.tableBackground != -1)
		{
			writer.writeAttributeString("table:table-background", this.tableBackground == 1 ? "true" : "false");
		}
		if (this.anchorType != 0)
		{
			writer.writeAttributeString("text:anchor-type", AnchorType.format(this.anchorType));
		}
		if ((this.anchorPageNumber & 4294967295L) != 4294967295L)
		{
			writer.writeAttributeString("text:anchor-page-number", LongConverter.format(this.anchorPageNumber));
		}
		if (this.textStyleName != null)
		{
			writer.writeAttributeString("draw:text-style-name", this.textStyleName);
		}
		if (this.captionId != null)
		{
			writer.writeAttributeString("draw:caption-id", this.captionId);
		}
		// The title and description are written as svg-prefixed children, ahead of the listeners.
		if (this.title != null)
		{
			writeTextElement("svg", writer, "title", this.title, false);
		}
		if (this.desc != null)
		{
			writeTextElement("svg", writer, "desc", this.desc, false);
		}
		if (this.eventListeners != null)
		{
			this.eventListeners.writeElement("office", writer, "event-listeners");
		}
		// All glue points are written before any text child, whatever their order in the source.
		Iterator gluePointIterator = this.gluePoints.getIterator();
		try
		{
			while (gluePointIterator.hasNext())
			{
				((GluePoint) gluePointIterator.next()).writeElement("draw", writer, "glue-point");
			}
		}
		finally
		{
			// Disposal sits in finally so it runs even if a child write throws, and it happens
			// only when the iterator implements Disposable.
			if (TypeUtils.isInstanceOf(gluePointIterator, Disposable.class))
			{
				((Disposable) gluePointIterator).dispose();
			}
		}
		Iterator textElementIterator = this.textElements.getIterator();
		try
		{
			while (textElementIterator.hasNext())
			{
				ColorChoice2 item = (ColorChoice2) textElementIterator.next();
				// The wrapper's name chooses the cast. Any name other than "p" or "list" writes
				// nothing.
				switch (ConnectorElement.attributeNames.indexOf(item.getName()))
				{
					case 4:
						((OdfParagraphElement) (item.getElement())).writeElement("text", writer, item.getName());
						break;
					case 5:
						((ListElement) (item.getElement())).writeElement("text", writer, item.getName());
						break;
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(textElementIterator, Disposable.class))
			{
				((Disposable) textElementIterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	/**
	 * Creates an empty "p" or "list" child, appends it to textElements and returns it so the
	 * caller can fill it in. Any other name, for example "span", throws BaseException with the
	 * message "Wrong element: span".
	 */
	private ColorChoice2 addTextElement(String name)
	{
		ColorChoice2 element;
		switch (ConnectorElement.attributeNames.indexOf(name))
		{
			case 4:
				element = ColorChoice2.create("p", new OdfParagraphElement());
				break;
			case 5:
				element = ColorChoice2.create("list", new ListElement());
				break;
			default:
				throw new com.belvovio.watermark.internal.exceptions.BaseException(StringHelper.concatAll("Wrong element: ", name));
		}
		this.textElements.addItem(element);
		return element;
	}

	static
	{
		// Entries 0 to 5 are child local names and 6 to 32 are attribute names. Inserting an entry
		// shifts every later case in parseContent, readAttributes, writeElement and
		// addTextElement.
		attributeNames = new NameTable(
				"title",
				"desc",
				"event-listeners",
				"glue-point",
				"p",
				"list",
				"draw:type",
				"svg:x1",
				"svg:y1",
				"draw:start-shape",
				"draw:start-glue-point",
				"svg:x2",
				"svg:y2",
				"draw:end-shape",
				"draw:end-glue-point",
				"draw:line-skew",
				"draw:z-index",
				"draw:id",
				"draw:layer",
				"draw:style-name",
				"draw:class-names",
				"presentation:style-name",
				"presentation:class-names",
				"draw:transform",
				"draw:name",
				"table:end-cell-address",
				"table:end-x",
				"table:end-y",
				"table:table-background",
				"text:anchor-type",
				"text:anchor-page-number",
				"draw:text-style-name",
				"draw:caption-id");
	}

	/**
	 * Plain accessors. The setters do no checks, so any int or null can be stored and is written
	 * as it stands.
	 */
	public final int getConnectorType()
	{
		return this.connectorType;
	}

	public final void setConnectorType(int value)
	{
		this.connectorType = value;
	}

	public final String getX1()
	{
		return this.x1;
	}

	public final void setX1(String value)
	{
		this.x1 = value;
	}

	public final String getY1()
	{
		return this.y1;
	}

	public final void setY1(String value)
	{
		this.y1 = value;
	}

	public final String getX2()
	{
		return this.x2;
	}

	public final void setX2(String value)
	{
		this.x2 = value;
	}

	public final String getY2()
	{
		return this.y2;
	}

	public final void setY2(String value)
	{
		this.y2 = value;
	}

	/**
	 * id has no setter; within this class it is assigned only while attributes are read.
	 */
	public final String getId()
	{
		return this.id;
	}

	public final String getStyleName()
	{
		return this.styleName;
	}

	public final void setStyleName(String value)
	{
		this.styleName = value;
	}
}
