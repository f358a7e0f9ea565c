/*
 * Holds the ordered mix of named-range and named-expression children of a named-expressions
 * element and writes them back in the same order. parseContent wraps each recognised child in a
 * ColorChoice2 tagged with its element name and appends it to namedItems, skipping unknown
 * children. writeElement walks that list, and the tag picks the cast and writes each child under
 * the table prefix. The factory built in initDelegates lets other code create an empty child by
 * name through createItem, which appends to the same namedItems list created in initDefaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class NamedExpressionsElement extends XmlElementBase
{
	public abstract static class NamedExpressionsFactoryB extends Delegate
	{
	}

	public abstract static class NamedExpressionsFactoryA extends Delegate
	{
	}

	/**
	 * Children in document order, each tagged with its element name; the tag, not the object type,
	 * decides how writeElement casts it.
	 */
	private ResizableList<ColorChoice2> namedItems;

	/**
	 * Each createElement call on this factory adds a new empty child through createItem.
	 */
	private ColorChoice2.ElementFactory rangesAndExpressionsFactory;

	/**
	 * Index 0 is named-range and index 1 named-expression; parsing, writing and createItem all use
	 * these indices as case labels.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable( "named-range", "named-expression" );

	@Override
	protected void parseContent( XmlReader reader )
	{
		String startName = reader.getName();
		readAttributes( reader );
		if ( reader.isEmptyElement() )
			return;

		// skipElement has already moved the reader to the next node, so the flag makes the next
		// pass check isAtEnd rather than advance again with hasNextChild.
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

			// Matches on the local name, so a child is recognised by its name without its prefix.
			switch( ELEMENT_NAMES.indexOf( reader.getLocalName() ) )
			{
				case 0:
				{
					NamedRangeElement namedRange = new NamedRangeElement(reader);
					namedItems.addItem(ColorChoice2.create("named-range", namedRange));
					break;
				}
				case 1:
				{
					TableNamedExpression namedExpression = new TableNamedExpression(reader);
					namedItems.addItem(ColorChoice2.create("named-expression", namedExpression));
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

	// This element has no attributes to read
	private void readAttributes( XmlReader reader )
	{
	}

	public NamedExpressionsElement( XmlReader reader )
	{
		initFromReader( reader );
	}

	public NamedExpressionsElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		namedItems = new ResizableList<ColorChoice2>();
	}

	@Override
	protected void initDelegates()
	{
		rangesAndExpressionsFactory = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_NamedExpressionsElementData.AddRangesAndExpressionsInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement( String elementName )
			{
				return createItem(elementName);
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
		// Items are written in list order, which is the order they were read or created in.
		Iterator<ColorChoice2> enumerator = namedItems.getEnumerator();
		try
		{
			while ( enumerator.hasNext() )
			{
				ColorChoice2 contentItem = enumerator.next();
				// An item tagged with any name other than these two writes nothing.
				switch( ELEMENT_NAMES.indexOf( contentItem.getName() ) )
				{
					case 0:
					{
						NamedRangeElement namedRange = (NamedRangeElement) contentItem.getElement();
						namedRange.writeElement("table", writer, contentItem.getName());
						break;
					}
					case 1:
					{
						TableNamedExpression namedExpression = (TableNamedExpression) contentItem.getElement();
						namedExpression.writeElement("table", writer, contentItem.getName());
						break;
					}
					default:
						break;
				}
			}
		}
		finally
		{
			// Runs even if writing a child throws, and disposes the enumerator only when it
			// implements Disposable.
			if ( TypeUtils.isInstanceOf( enumerator, Disposable.class) )
				((Disposable)enumerator).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * Creates an empty child for the given name, appends it to namedItems and returns it. For
	 * example "named-expression" gives index 1 and a new TableNamedExpression. An unknown name
	 * throws BaseException with "Wrong element: " plus the name and adds nothing.
	 */
	private ColorChoice2 createItem( String elementName )
	{
		ColorChoice2 namedItem;
		switch( ELEMENT_NAMES.indexOf( elementName ) )
		{
			case 0:
			{
				namedItem = ColorChoice2.create("named-range", new NamedRangeElement());
				break;
			}
			case 1:
			{
				namedItem = ColorChoice2.create("named-expression", new TableNamedExpression());
				break;
			}
			default:
			{
				throw new BaseException( StringHelper.concatAll("Wrong element: ", elementName ));
			}
		}
                namedItems.addItem( namedItem);
		return namedItem;
	}


	public static abstract class AddDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}

	public static abstract class SetDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
