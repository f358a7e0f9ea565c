/*
 * Holds the attributes of a table cell's properties element, reading them from an XmlReader and
 * writing them back through an XmlWriter. parseContent first calls readAttributes, which maps each
 * qualified attribute name through the shared attributeNames table to a field. It then walks the
 * child elements, keeping a background-image child in its own field and every other child as a
 * ChildElement in children. initDefaults must have run before parsing or writing, since it creates
 * the children list and sets the "unset" markers: 0 for enum codes, -1 for tri-state bytes, and
 * 4294967295 for the two unsigned longs. writeElement emits only attributes that differ from those
 * markers or are non-null, then the image, then the children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class TableCellProperties extends XmlElementBase
{
	/**
	 * Enum code from VerticalAlign.parseValue; unlike the other codes, it is written even when
	 * left at 0.
	 */
	private int verticalAlign;
	private int textAlignSource;
	private int direction;
	private int glyphOrientationVertical;
	/**
	 * From here to paddingRight, the raw attribute strings are stored and written back verbatim;
	 * null means the attribute was absent, and it is then omitted on write.
	 */
	private String shadow;
	private String backgroundColor;
	private String border;
	private String borderTop;
	private String borderBottom;
	private String borderLeft;
	private String borderRight;
	private String diagonalTlBr;
	private String diagonalTlBrWidths;
	private String diagonalBlTr;
	private String diagonalBlTrWidths;
	private String borderLineWidth;
	private String borderLineWidthTop;
	private String borderLineWidthBottom;
	private String borderLineWidthLeft;
	private String borderLineWidthRight;
	private String padding;
	private String paddingTop;
	private String paddingBottom;
	private String paddingLeft;
	private String paddingRight;
	private int wrapOption;
	/**
	 * Unsigned 32-bit value held in a long, where 4294967295 (2^32 - 1) means unset; an input of
	 * exactly that value is therefore treated as unset and not written back.
	 */
	private long rotationAngle;
	private int rotationAlign;
	private String cellProtect;
	/**
	 * Tri-state from parseBoolean: -1 means absent, 1 is written as "true", and any other value as
	 * "false"; repeatContent and shrinkToFit follow the same rule.
	 */
	private byte printContent;
	private long decimalPlaces;
	private byte repeatContent;
	private byte shrinkToFit;
	/**
	 * Filled only from a background-image child; if several appear, the last one read replaces the
	 * earlier ones.
	 */
	private BackgroundImage backgroundImage;
	/**
	 * Every non-image child element, in the order it was read; writeElement replays them in the
	 * same order.
	 */
	private ResizableList<ChildElement> children;
	private BackgroundImage.ReadHandler addBackgroundImageDelegate;
	private BackgroundImage.WriteHandler setBackgroundImageDelegate;
	private UnsupportedOuterXmlElementData.Adder addAnyElementDelegate;
	private ChildElement.AnyElementAppendDelegate appendAnyElementDelegate;

	/**
	 * Reads the attributes while the reader still stands on the start element, then returns at
	 * once for a self-closing element, since there are no child nodes to walk.
	 */
	@Override
	protected void parseContent(XmlReader reader)
	{
		boolean leafChild = false;
		String startName = reader.getLocalName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		// After a skip the reader already stands on the next node, so no read is needed.
		while ((leafChild && !reader.isEof() || reader.read())
				&& !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName)))
		{
			leafChild = false;

			// Only element nodes are dispatched; text and other node kinds between children are
			// passed over and not kept.
			if (reader.getNodeType() == 1)
			{
				// Case 0 catches a child whose local name is the unprefixed "background-image";
				// every other result goes to default, and the child is kept as a ChildElement.
				switch (TableCellProperties.attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
						backgroundImage = new BackgroundImage(reader);
						break;
					default:
						ChildElement child = new ChildElement(reader);
						children.addItem(child);
						break;
				}
			}
		}
	}

	/**
	 * Walks every attribute of the current element, skips namespace declarations carrying the
	 * xmlns prefix, and stores each recognized one by its index in attributeNames. Lookup uses the
	 * qualified name, so "fo:border" is recognized only under the "fo" prefix. Names that hit
	 * default are not stored, so they are lost on write.
	 */
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if (!"xmlns".equals(reader.getPrefix()))
			{
				switch (TableCellProperties.attributeNames.indexOf(reader.getName()))
				{
					case 1:
						// Enum-coded attributes (cases 1 to 4, 26 and 28) keep the int code from
						// their parser; writeElement turns each back into text with the same
						// mapper's formatValue.
						verticalAlign = VerticalAlign.parseValue(reader.getValue());
						break;
					case 2:
						textAlignSource = TextAlignSource.parseValue(reader.getValue());
						break;
					case 3:
						direction = DirectionMapper.parseValue(reader.getValue());
						break;
					case 4:
						glyphOrientationVertical = GlyphOrientation.parseValue(reader.getValue());
						break;
					case 5:
						shadow = reader.getValue();
						break;
					case 6:
						backgroundColor = reader.getValue();
						break;
					case 7:
						border = reader.getValue();
						break;
					case 8:
						borderTop = reader.getValue();
						break;
					case 9:
						borderBottom = reader.getValue();
						break;
					case 10:
						borderLeft = reader.getValue();
						break;
					case 11:
						borderRight = reader.getValue();
						break;
					case 12:
						diagonalTlBr = reader.getValue();
						break;
					case 13:
						diagonalTlBrWidths = reader.getValue();
						break;
					case 14:
						diagonalBlTr = reader.getValue();
						break;
					case 15:
						diagonalBlTrWidths = reader.getValue();
						break;
					case 16:
						borderLineWidth = reader.getValue();
						break;
					case 17:
						borderLineWidthTop = reader.getValue();
						break;
					case 18:
						borderLineWidthBottom = reader.getValue();
						break;
					case 19:
						borderLineWidthLeft = reader.getValue();
						break;
					case 20:
						borderLineWidthRight = reader.getValue();
						break;
					case 21:
						padding = reader.getValue();
						break;
					case 22:
						paddingTop = reader.getValue();
						break;
					case 23:
						paddingBottom = reader.getValue();
						break;
					case 24:
						paddingLeft = reader.getValue();
						break;
					case 25:
						paddingRight = reader.getValue();
						break;
					case 26:
						wrapOption = WrapMode.parseValue(reader.getValue());
						break;
					case 27:
						// The mask keeps only the low 32 bits, so the stored value lies between 0
						// and 4294967295; a parsed 4294967295 is equal to the unset marker.
						rotationAngle = LongConverter.parseUInt32(reader.getValue()) & 4294967295L;
						break;
					case 28:
						rotationAlign = RotationAlign.parseValue(reader.getValue());
						break;
					case 29:
						cellProtect = reader.getValue();
						break;
					case 30:
						// parseBoolean yields the tri-state byte described at printContent.
						printContent = parseBoolean(reader.getValue());
						break;
					case 31:
						decimalPlaces = LongConverter.parseUInt32(reader.getValue()) & 4294967295L;
						break;
					case 32:
						repeatContent = parseBoolean(reader.getValue());
						break;
					case 33:
						shrinkToFit = parseBoolean(reader.getValue());
						break;
					default:
				}
			}
		}

		// Returning to the element node is needed because parseContent next calls isEmptyElement
		// and reads onward from the element, not from its last attribute.
		reader.moveToElement();
	}

	/**
	 * Builds the object from the element the reader stands on by way of the inherited
	 * initFromReader; the parameterless constructor goes through initEmpty instead.
	 */
	public TableCellProperties(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}

	public TableCellProperties()
	{
		super();
		initEmpty();
	}

	/**
	 * Sets the markers that writeElement tests against and creates the children list; both
	 * parseContent and writeElement call methods on children, so this must run before either.
	 */
	@Override
	protected void initDefaults()
	{
		verticalAlign = 0;
		textAlignSource = 0;
		direction = 0;
		glyphOrientationVertical = 0;
		wrapOption = 0;
		rotationAngle = 4294967295L;
		rotationAlign = 0;
		printContent = -1;
		decimalPlaces = 4294967295L;
		repeatContent = -1;
		shrinkToFit = -1;
		children = new ResizableList<ChildElement>();
	}

	/**
	 * Creates the four handler objects; each one only answers getDelegateId with a fixed
	 * identifier string.
	 */
	@Override
	protected void initDelegates()
	{
		addBackgroundImageDelegate = new BackgroundImage.ReadHandler()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableCellPropertiesContentElementData.AddBackgroundImageInternal()";
			}			
		};
		setBackgroundImageDelegate = new BackgroundImage.WriteHandler()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableCellPropertiesContentElementData.SetBackgroundImageInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_BackgroundImageElementData)";
			}			
		};
		addAnyElementDelegate = new UnsupportedOuterXmlElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableCellPropertiesContentElementData.AddAnyElementInternal()";
			}			
		};
		appendAnyElementDelegate = new ChildElement.AnyElementAppendDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableCellPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
			}			
		};
	}

	@Override
	protected void initEmptyState()
	{
	}

	/**
	 * Writes the start tag with the given prefix and name, then the attributes in attributeNames
	 * order, then the image as style:background-image, then the children, and finally the end tag.
	 * Every attribute must precede the image and the children, because an attribute cannot follow
	 * child content.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Written with no guard, so the default code 0 is also formatted and emitted.
		writer.writeAttributeString("style:vertical-align", VerticalAlign.formatValue(verticalAlign));

		if (textAlignSource != 0)
			writer.writeAttributeString("style:text-align-source", TextAlignSource.formatValue(textAlignSource));

		if (direction != 0)
			writer.writeAttributeString("style:direction", DirectionMapper.formatValue(direction));

		if (glyphOrientationVertical != 0)
			writer.writeAttributeString("style:glyph-orientation-vertical", GlyphOrientation.formatValue(glyphOrientationVertical));

		if (shadow != null)
			writer.writeAttributeString("style:shadow", shadow);

		if (backgroundColor != null)
			writer.writeAttributeString("fo:background-color", backgroundColor);

		if (border != null)
			writer.writeAttributeString("fo:border", border);

		if (borderTop != null)
			writer.writeAttributeString("fo:border-top", borderTop);

		if (borderBottom != null)
			writer.writeAttributeString("fo:border-bottom", borderBottom);

		if (borderLeft != null)
			writer.writeAttributeString("fo:border-left", borderLeft);

		if (borderRight != null)
			writer.writeAttributeString("fo:border-right", borderRight);

		if (diagonalTlBr != null)
			writer.writeAttributeString("style:diagonal-tl-br", diagonalTlBr);

		if (diagonalTlBrWidths != null)
			writer.writeAttributeString("style:diagonal-tl-br-widths", diagonalTlBrWidths);

		if (diagonalBlTr != null)
			writer.writeAttributeString("style:diagonal-bl-tr", diagonalBlTr);

		if (diagonalBlTrWidths != null)
			writer.writeAttributeString("style:diagonal-bl-tr-widths", diagonalBlTrWidths);

		if (borderLineWidth != null)
			writer.writeAttributeString("style:border-line-width", borderLineWidth);

		if (borderLineWidthTop != null)
			writer.writeAttributeString("style:border-line-width-top", borderLineWidthTop);

		if (borderLineWidthBottom != null)
			writer.writeAttributeString("style:border-line-width-bottom", borderLineWidthBottom);

		if (borderLineWidthLeft != null)
			writer.writeAttributeString("style:border-line-width-left", borderLineWidthLeft);

		if (borderLineWidthRight != null)
			writer.writeAttributeString("style:border-line-width-right", borderLineWidthRight);

		if (padding != null)
			writer.writeAttributeString("fo:padding", padding);

		if (paddingTop != null)
			writer.writeAttributeString("fo:padding-top", paddingTop);

		if (paddingBottom != null)
			writer.writeAttributeString("fo:padding-bottom", paddingBottom);

		if (paddingLeft != null)
			writer.writeAttributeString("fo:padding-left", paddingLeft);

		if (paddingRight != null)
			writer.writeAttributeString("fo:padding-right", paddingRight);

		if (wrapOption != 0)
			writer.writeAttributeString("fo:wrap-option", WrapMode.formatValue(wrapOption));

		// The long is reduced to its low 32 bits before the comparison; for example, 90 is written
		// as "90", while the default 4294967295 is skipped.
		if ((rotationAngle & 4294967295L) != 4294967295L)
			writer.writeAttributeString("style:rotation-angle", LongConverter.formatUInt32(rotationAngle));

		if (rotationAlign != 0)
			writer.writeAttributeString("style:rotation-align", RotationAlign.formatValue(rotationAlign));

		if (cellProtect != null)
			writer.writeAttributeString("style:cell-protect", cellProtect);

		// A value of -1 leaves the attribute out, 1 writes "true", and any other byte writes
		// "false"; the same holds for the two checks below.
		if (printContent != -1)
			writer.writeAttributeString("style:print-content", printContent == 1 ? "true" : "false");

		if ((decimalPlaces & 4294967295L) != 4294967295L)
			writer.writeAttributeString("style:decimal-places", LongConverter.formatUInt32(decimalPlaces));

		if (repeatContent != -1)
			writer.writeAttributeString("style:repeat-content", repeatContent == 1 ? "true" : "false");

		if (shrinkToFit != -1)
			writer.writeAttributeString("style:shrink-to-fit", shrinkToFit == 1 ? "true" : "false");

		if (backgroundImage != null)
			backgroundImage.writeElement("style", writer, "background-image");

		// Each child is written in list order and is given an empty prefix and name.
		Iterator iterator = children.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ChildElement child = (ChildElement)iterator.next();
				child.writeElement("", writer, "");
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable, and the finally block
			// does this even if writing a child throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}

		writer.writeEndElement();
	}

	/**
	 * One table serves both child-element and attribute lookup; each entry's position is the case
	 * label used in parseContent and readAttributes, so inserting or reordering entries shifts
	 * every case.
	 */
	private static final NameTable attributeNames = new NameTable
	(
		"background-image", "style:vertical-align", 
		"style:text-align-source", "style:direction", 
		"style:glyph-orientation-vertical", "style:shadow", 
		"fo:background-color", "fo:border", 
		"fo:border-top", "fo:border-bottom", 
		"fo:border-left", "fo:border-right", 
		"style:diagonal-tl-br", "style:diagonal-tl-br-widths", 
		"style:diagonal-bl-tr", "style:diagonal-bl-tr-widths", 
		"style:border-line-width", "style:border-line-width-top", 
		"style:border-line-width-bottom", "style:border-line-width-left", 
		"style:border-line-width-right", "fo:padding", 
		"fo:padding-top", "fo:padding-bottom", 
		"fo:padding-left", "fo:padding-right", 
		"fo:wrap-option", "style:rotation-angle", 
		"style:rotation-align", "style:cell-protect", 
		"style:print-content", "style:decimal-places", 
		"style:repeat-content", "style:shrink-to-fit"
	);
}
