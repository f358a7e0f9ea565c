/*
 * Parses the six attributes "r", "i", "s", "l", "t" and "a" into a string, an int and four flags,
 * and writes them back. Child elements carry no data: the name table lists only attribute names
 * and the child switch has only a default branch, so every child subtree is skipped. On write, "r"
 * is always emitted, "i" only when non-zero, and each flag only when true. Values equal to their
 * defaults therefore vanish on a round trip; for example i="0" or s="0" read in are not written
 * out.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 Represents XmlParser for an element with "r", "i", "s", "l", "t" and "a" attributes.
*/
public class ColumnParser extends XmlElementBase
{
	/**
	 * Gets no value in initDefaults, so it stays null unless "r" is present.
	 */
	private String reference;
	private int index;
	/**
	 * Bound to attribute "s"; bestFit, customWidth and phonetic come from "l", "t" and "a", in the
	 * same order as the name table.
	 */
	private boolean hidden;
	private boolean bestFit;
	private boolean customWidth;
	private boolean phonetic;
	
	private static final NameTable attributeNames = new NameTable(
        "r",
        "i",
        "s",
        "l",
        "t",
        "a");

	
	/**
	 Represents parse handler for this parse result.
	*/
	public  static abstract class ColumnFactory extends Delegate
	{
		
	}
	
	/**
	 Represents visitor to be applied to this parse result
	 to update state of parsed object.
	*/
	public  static abstract class Visitor extends Delegate
	{
		
	}
	
	@Override 
	protected void parseContent(XmlReader reader)
	{
		// Saved before readAttributes so the end node of this element can be matched by name.
		String rootName = reader.getLocalName();
		readAttributes(reader);
		// A self-closing element has no end node, so the child loop is not entered.
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node, so no read is needed
		boolean skipped = false;
		// Stops on a failed read, on end of file after a skip, or on a type-15 node whose name
		// equals the root's.
		while ((skipped && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						{
							reader.skip();
							skipped = true;
						}
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
    {
        for (;reader.moveToNextAttribute();)
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader)))
            {
                case 0:
                    {
                        reference = reader.getValue();
                    }
                    break;
                case 1:
                    {
                        // Parsed as a signed int; zero is the default and is not written back.
                        index = LongConverter.parseInt(reader.getValue());
                    }
                    break;
                case 2:
                    {
                        hidden = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                case 3:
                    {
                        bestFit = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                case 4:
                    {
                        customWidth = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                case 5:
                    {
                        phonetic = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                default: { } break;
            }
        }

        // Restores the cursor to the element before the caller's isEmptyElement check.
        reader.moveToElement();
    }
	
	public ColumnParser(XmlReader reader)
	{
		this.initFromReader(reader);
	}

	/**
	 Creates empty parse result.
	*/
	public ColumnParser()
	{
		this.initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		index = 0;
		hidden = false;
		bestFit = false;
		customWidth = false;
		phonetic = false;
	}
	
	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
		
	}

	@Override 
	public void writeElement(String pfx, XmlWriter writer, String tag)
	{
		writer.writeStartElement(pfx, tag, null);
		writer.writeAttributeString("r", reference);
		// An index of 0 is the default, so it is left out; any other value, negative included, is
		// written.
		if (index != 0)
		{
			writer.writeAttributeString("i", LongConverter.formatInt(index));
		}

		if (hidden)
		{
			// Inside this branch the flag is true, so "1" is the only value written; the same
			// holds for the three flags below.
			writer.writeAttributeString("s", hidden ? "1" : "0");
		}

		if (bestFit)
		{
			writer.writeAttributeString("l", bestFit ? "1" : "0");
		}

		if (customWidth)
		{
			writer.writeAttributeString("t", customWidth ? "1" : "0");
		}

		if (phonetic)
		{
			writer.writeAttributeString("a", phonetic ? "1" : "0");
		}

		writer.writeEndElement();
	}

	public static abstract class Handler extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
