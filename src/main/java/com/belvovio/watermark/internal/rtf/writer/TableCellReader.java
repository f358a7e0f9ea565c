/*
 * Reads one table cell element from the context's XML reader and, unless it is skipped, turns it
 * into a TableCell3 that is appended to the parent row. A skipped cell only has its attributes and
 * child elements reported as unsupported or unexpected, and nothing is added to the row. A kept
 * cell takes its value and span attributes, then copies any cell properties from its matching
 * style into its content. Its child content is then parsed, and one continuation cell is added for
 * each extra spanned column.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringUtil;

final class TableCellReader
{
	/**
	 * Switch cases below use positions in this list, so inserting or reordering a name shifts
	 * every later case number; positions 0 to 17 are attribute names and 18 to 55 are child
	 * element names.
	 */
	private static final AttributeNameIndex cellAttributeNames = new AttributeNameIndex(
					"style-name", 
					"boolean-value",
					"currency", 
					"date-value",
					"string-value",
					"time-value",
					"value",
					"value-type",
					"content-validation-name",
					"formula",
					"number-columns-repeated",
					"protect",
					"protected",
					"id",
					"number-columns-spanned",
					"number-rows-spanned",
					"number-matrix-columns-spanned",
					"number-matrix-rows-spanned",
					"scene",
					"a",
					"caption",
					"circle",
					"connector",
					"control",
					"custom-shape",
					"ellipse",
					"frame",
					"g",
					"line",
					"measure",
					"page-thumbnail",
					"path",
					"polygon",
					"polyline",
					"rect",
					"regular-polygon",
					"annotation",
					"cell-range-source",
					"detective",
					"table",
					"alphabetical-index",
					"bibliography",
					"change",
					"change-end",
					"change-start",
					"h",
					"illustration-index",
					"list",
					"numbered-paragraph",
					"object-index",
					"p",
					"section",
					"soft-page-break",
					"table-index",
					"table-of-content",
					"user-index"
					);

	/**
	 * The reader must be positioned on the cell element; rows supplies the column count that
	 * limits how many continuation cells are added.
	 */
	static void readTableCell(OdfContext ctx, RowCollection rows, TableRow parentRow, boolean isSkipped) throws Exception
	{
		// A skipped cell is never added to parentRow, so every attribute and child is only
		// reported.
		if (isSkipped)
		{
			XmlReader reader = ctx.getReader();
			while (reader.moveToNextAttribute())
			{
				switch (cellAttributeNames.indexOf(reader.getLocalName()))
				{
					// Span attributes (positions 14 to 17) are not listed here, so on a skipped
					// cell they reach the default branch and are reported as unexpected.
					case 0: 
						// style-name
					case 1: 
						// boolean-value
					case 2: 
						// currency
					case 3: 
						// date-value
					case 4: 
						// string-value
					case 5: 
						// time-value
					case 6: 
						// value
					case 7: 
						// value-type
					case 8: 
						// content-validation-name
					case 9: 
						// formula
					case 10: 
						// number-columns-repeated
					case 11: 
						// protect
					case 12: 
						// protected
					case 13: 
						// id
						ctx.reportUnsupported(256, false, "table:covered-table-cell");
						break;
					default:

						ctx.reportUnexpected("table:covered-table-cell", reader.getLocalName());

						break;
				}
			}

			reader = ctx.getReader();
			// Attribute iteration leaves the reader on an attribute, so it returns to the element
			// before its children are walked.
			reader.moveToElement();
			while (reader.moveToNextChild("covered-table-cell"))
			{
				switch (cellAttributeNames.indexOf(reader.getLocalName()))
				{
					// Child element names sit at positions 18 to 55, so any child outside that
					// range is reported as unexpected.
					case 18: 
						// scene
					case 19: 
						// a
					case 20: 
						// caption
					case 21: 
						// circle
					case 22: 
						// connector
					case 23: 
						// control
					case 24:
						// custom-shape
					case 25: 
						// ellipse
					case 26: 
						// frame
					case 27: 
						// g
					case 28: 
						// line
					case 29: 
						// measure
					case 30: 
						// page-thumbnail
					case 31: 
						// path
					case 32: 
						// polygon
					case 33: 
						// polyline
					case 34: 
						// rect
					case 35: 
						// regular-polygon
					case 36: 
						// annotation
					case 37: 
						// cell-range-source
					case 38: 
						// detective
					case 39: 
						// table
					case 40: 
						// alphabetical-index
					case 41: 
						// bibliography
					case 42: 
						// change
					case 43: 
						// change-end
					case 44: 
						// change-start
					case 45: 
						// h
					case 46: 
						// illustration-index
					case 47: 
						// list
					case 48: 
						// numbered-paragraph
					case 49: 
						// object-index
					case 50: 
						// p
					case 51: 
						// section
					case 52: 
						// soft-page-break
					case 53: 
						// table-index
					case 54: 
						// table-of-content
					case 55: 
						// user-index
						ctx.reportUnsupported(1, true, "table:covered-table-cell");
						break;
					default:
						ctx.reportUnexpected("table:covered-table-cell", reader.getLocalName());
						break;
				}
			}
		}
		else
		{
			TableCell3 cell = new TableCell3();

			cell.setContent(new CellContent(ctx.getDocument()));

			// This clears any default style left over from an earlier cell; it is set again only
			// when this cell names a style.
			ctx.setDefaultCellStyle(null);

			XmlReader reader = ctx.getReader();
			while (reader.moveToNextAttribute())
			{
				// Attributes accepted by the common reader are skipped here, and the style name
				// used below is read back from ctx.
				if (ctx.readCommonAttribute(reader))
					continue;

				switch (cellAttributeNames.indexOf(reader.getLocalName()))
				{
					case 1: 
						// boolean-value
					case 2: 
						// currency
					case 3: 
						// date-value
					case 4: 
						// string-value
					case 5: 
						// time-value
					case 7: 
						// value-type
					case 8: 
						// content-validation-name
					case 9: 
						// formula
					case 10: 
						// number-columns-repeated
					case 11: 
						// protect
					case 12: 
						// protected
					case 13: 
						// id		
					case 16: 
						// number-matrix-columns-spanned
					case 17: 
						// number-matrix-rows-spanned
						ctx.reportUnsupported(256, false, "table:table-cell");
						break;
					case 6: 
						// value
						cell.setValue(reader.getValue());
						break;
					case 14: 
						// number-columns-spanned; 1 marks the first cell of a merge
						cell.setColSpan(reader.getValueAsInt());
						cell.setHorizontalMerge(1);
						break;
					case 15: 
						// number-rows-spanned
						cell.setRowSpan(reader.getValueAsInt());
						cell.setVerticalMerge(1);
						break;
					default:
						ctx.reportUnexpected("table:table-cell", reader.getLocalName());
						break;
				}
			}

			if (!StringUtil.isNullOrEmpty(ctx.getStyleName()))
			{
				ctx.setDefaultCellStyle(parentRow.getDefaultCellStyle());
			}

			CellBinding binding = (CellBinding)ctx.getStyles().find(ctx.getStyleName(), "table-cell", ctx.getStyleSource(), true);

			// The style lookup may return null or a binding without cell properties, in which case
			// the cell keeps its default properties.
			if (binding != null && binding.getCellProperties() != null)
			{
				binding.getCellProperties().copyTo(cell.getContent().getCellProperties());
			}

			CellContent cellContent = cell.getContent();
			reader = ctx.getReader();
			reader.moveToElement();
			// The parsed content goes into cellContent, which is the same object held by cell, so
			// the cell sees it.
			CellContentParser.readContent(ctx, reader.getLocalName(), cellContent, rows);

			if (cellContent.getCurrentContainer() instanceof ParaHost)
			{
				if (!ctx.keepsParagraphTableAttribute())
				{
					((ParaHost)cellContent.getCurrentContainer()).getParagraphFormat().removeParaAttr(1220);
				}
			}

			ListHelpers.addAndGetIndex(parentRow, cell);

			// add the cells covered by the column span; 2 marks a continuation of a merge
			for (int i = 1; i < cell.getColSpan() && parentRow.size() < rows.getColumns().size(); i++)
			{
				// With colSpan 3, five columns, and the row at size 2 after the add, this loop
				// adds two cells (sizes 3 and 4) and then stops at i equal to 3; a row that is
				// already full gets none.
				TableCell3 spannedCell = new TableCell3();

				spannedCell.setHorizontalMerge(2);
				// Continuation cells copy the row span as well, so a pass such as
				// TableRowList.resolveRowSpans, which reads rowSpan from every cell, also spreads
				// them down the following rows.
				spannedCell.setVerticalMerge(cell.getVerticalMerge());
				spannedCell.setColSpan(cell.getColSpan());
				spannedCell.setRowSpan(cell.getRowSpan());

				ListHelpers.addAndGetIndex(parentRow, spannedCell);
			}
		}
	}
}
