/*
 * Builds a table row node from a w:tr element and fills it from the row's child elements. readRow
 * works on a copy of the given TableFormat, pushes a new Row holding that copy, reads the optional
 * rsidTr attribute, reads the children, then closes the node. After that it applies row spans and
 * fills in default values. readRowContent and readRowChild call each other: each child goes to a
 * specialised reader chosen by its name. An element whose name is not in the table is read as a
 * container, so its children are read as row content too.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

/**
 * Reads WordprocessingML elements inside a row node.
 */
final class RowContentReader
{
	private static final AttributeNameIndex rowContentNames = new AttributeNameIndex("tblPrEx", "trPr", "tc", "bookmarkStart", "bookmarkEnd", "commentRangeStart", "commentRangeEnd", "permStart", "permEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "sdt", "customXml");

	/**
	 * Reads w:tr element and cells.
	 * @param format Table properties.
	 */
	static void readRow(WordWriterContext context, TableFormat format) throws Exception
	{
		// The Row and every later set call use the object returned by format.copy(), so values
		// from this row's attributes and w:trPr are written there and not to the format the caller
		// passed in.
		TableFormat formatCopy = (TableFormat)format.copy();
		Row row = new Row(context.getDocument(), formatCopy);
		context.pushNode(row);

		if (!context.getReaderOptions().isSkipping())
		{
			XmlReader reader = context.getReader();
			while (reader.nextAttribute())
			{
				int rsid;
				// parseHexInt signals a value it cannot parse with Integer.MIN_VALUE; key 4400 is
				// set only for a value that parsed, so an unreadable rsidTr leaves the key unset.
				if ("rsidTr".equals(reader.getLocalName()) && (rsid = ColorFormatter.parseHexInt(reader.getValue())) != Integer.MIN_VALUE)
				{
					formatCopy.set(4400, rsid);
				}
			}
		}

		// Children are read only after the attribute loop, because attributes must be read while
		// the reader is still on the w:tr start tag.
		readRowContent(context, formatCopy);

		context.endNode(6);
		if (!context.getReaderOptions().isSkipping())
		{
			// Row spans are applied only after endNode, once all of the row's cells have been read
			// into the row.
			RowSpanUpdater.apply(row, context.divList);

			DocumentStyles styles = context.getDocument().getStyles();
			TableFormat copyAlias = formatCopy;
			Row rowAlias = row;
			// Both defaults are set only when the key is missing, so explicit values read from
			// w:trPr keep priority over the value 10.
			if (row.getStoryType() == 11 && !styles.contains(105))
			{
				if (!copyAlias.contains(4020))
				{
					copyAlias.set(4020, 10);
				}
				if (!copyAlias.contains(4320))
				{
					copyAlias.set(4320, 10);
				}
			}
		}
	}

	static void readRowContent(WordWriterContext context, TableFormat format) throws Exception
	{
		XmlReader reader;
				(reader = context.getReader()).moveNext();
		String localName = reader.getLocalName();
		while (reader.readNextChild(localName))
		{
			readRowChild(context, format);
		}
	}

	/**
	 * Reads a child element of a row, such as w:trPr or w:tc.
	 */
	static void readRowChild(WordWriterContext context, TableFormat format) throws Exception
	{
		XmlReader reader = context.getReader();
		// indexOf gives the position of the name in rowContentNames, from 0 (tblPrEx) to 14
		// (customXml). Any other name goes to the default branch, which descends into that element
		// through readRowContent.
		switch (rowContentNames.indexOf(reader.getLocalName()))
		{
		case 0:
			ParagraphRunsReader.read(context, format);
			break;
		case 1:
				RowPropertiesReader.readRowProperties(context, format);
			break;
		case 2:
				TableCellWriter.writeCells(context);
			break;
		case 3:
				BookmarkReader.insertBookmarkStart(context);
			break;
		case 4:
				BookmarkReader.insertBookmarkEnd(context);
			break;
		case 5:
			FieldReader.readCommentRangeStart(context);
			break;
		case 6:
			FieldReader.readCommentRangeEnd(context);
			break;
		case 7:
				EditRangeReader.writeEditRangeStart(context);
			break;
		case 8:
				EditRangeReader.writeEditRangeEnd(context);
			break;
		case 9:
				NumberingReader.readRangeStart(context, true);
			break;
		case 10:
				NumberingReader.readRangeEnd(context, true);
			break;
		case 11:
				NumberingReader.readRangeStart(context, false);
			break;
		case 12:
				NumberingReader.readRangeEnd(context, false);
			break;
		case 13:
				SdtReader sdtReader;
				(sdtReader = SdtReader.forFooterContent(format)).readSdt(context);
			break;
		case 14:
				CustomXmlReader customXmlReader;
				(customXmlReader = CustomXmlReader.forContent(format)).read(context);
			break;
		default:
				readRowContent(context, format);
			break;
		}
	}

}
