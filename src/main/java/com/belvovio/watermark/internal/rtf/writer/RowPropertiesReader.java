/*
 * Reads a w:trPr element into the row's TableFormat. Each child is looked up by local name in
 * rowPropertyNames, and its value is stored under a numeric key or through a setter. In skip mode
 * the whole element is skipped. The same name table also gives the indexes of the trHeight
 * attributes hRule (15) and val (16).
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Reads row properties.
 */
final class RowPropertiesReader
{
	private static final AttributeNameIndex rowPropertyNames = new AttributeNameIndex("cnfStyle", "divId", "wBefore",
				"wAfter", "gridBefore", "gridAfter", "cantSplit", "trHeight", "tblHeader",
				"tblCellSpacing", "jc", "trPrChange", "del", "ins", "hidden", "hRule",
				"val");

	/**
	 * Reads w:trPr element.
	 * @param format Row properties.
	 */
	static void readRowProperties(WordWriterContext context, TableFormat format)
	{
		XmlReader reader = context.getReader();
		ElementScope scope = context.getUnitConverter();

		if (context.getReaderOptions().isSkipping())
		{
			reader.skipElement();
			return;
		}

		while (reader.readNextChild("trPr"))
		{
			switch (rowPropertyNames.indexOf(reader.getLocalName()))
			{
			case 0:
				reader.skipElement();
				break;
			case 1:
				format.set(5015, reader.readInt());
				break;
			case 2:
			{
				// The before-width is recorded twice, once through setWidthBefore and once under
				// key 4251.
				int width = reader.readWidth(scope);
				format.setWidthBefore(width);
				format.set(4251, width);
				break;
			}
			case 3:
				format.setWidthAfter(reader.readWidth(scope));
				break;
			case 4:
				format.set(5104, reader.readInt());
				break;
			case 5:
				format.set(5105, reader.readInt());
				break;
			case 6:
				// The value is stored inverted: a cantSplit that reads as true sets key 4360 to
				// false.
				format.set(4360, !reader.readToggle());
				break;
			case 7:
				{
					ElementScope scopeAlias = scope;
					XmlReader readerAlias = reader;
					TableFormat formatAlias = format;
					int rule = 0;
					int height = 0;
					// rule and height stay at 0 when their attributes are absent, and a
					// FrameHeight is stored even for an empty trHeight.
					while (readerAlias.nextAttribute())
					{
						switch (rowPropertyNames.indexOf(readerAlias.getLocalName()))
						{
						case 15:
							rule = WordValueConverter.parseLineSpacingRule(readerAlias.getValue());
							break;
						case 16:
							// A val that starts with a space is not parsed, so height keeps its
							// value of 0.
							if (!readerAlias.getValue().startsWith(" "))
							{
								height = readerAlias.readTwipsValue(scopeAlias);
							}
							break;
						default:
							// Any attribute other than hRule or val is reported as an issue and
							// otherwise ignored.
							readerAlias.reportIssue(16777216, 10, StringHelper.format("Unexpected attribute '{0}' is occurred while reading document, ignored.", readerAlias.getLocalName()));
							break;
						}
					}
					formatAlias.set(4120, new FrameHeight(rule, height));
				}
				break;
			case 8:
				format.set(4040, reader.readToggle());
				break;
			case 9:
				TableWidth tableWidth;
				// When readTableWidth returns null, key 4290 is left unset.
				if ((tableWidth = reader.readTableWidth(scope)) != null)
				{
					format.set(4290, tableWidth.getWidthValue());
				}
				break;
			case 10:
				{
					XmlReader readerAlias = reader;
					format.setAlignment(AlignmentParser.parseAlignment(reader.getAttribute("val", null), scope));
				}
				break;
			case 11:
				NumberingReader.readTrPrChange(context, format);
				break;
			case 12:
				NumberingReader.readRevision(context, format, 1);
				break;
			case 13:
				NumberingReader.readRevision(context, format, 0);
				break;
			case 14:
				// hidden sets key 4520 to true without reading the element's value.
				format.set(4520, true);
				break;
			default:
				reader.skipCurrent();
				break;
			}
		}
	}

}
