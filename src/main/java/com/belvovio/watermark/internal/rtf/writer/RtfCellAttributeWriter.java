/*
 * Turns a cell format's key/value pairs into RTF control words, either for a single table cell or,
 * when isForRow is set, as table style keywords. writeCellProperties writes simple properties as
 * soon as it reads their pair. Borders and shading are held back until the scan ends, then written
 * in a fixed order. Each absent or inherited one falls back to the value the format inherits. All
 * output goes through the RTF writer of the shared document context.
 */
package com.belvovio.watermark.internal.rtf.writer;

/// Writer of RTF properties for cell attributes.
/// 
final class RtfCellAttributeWriter
{
	/**
	 * Shared document context that supplies the RTF output writer and the save options used by
	 * writeBorder.
	 */
	private RtfDocumentContext writer;
	private static boolean cellFlag = false;
	
	RtfCellAttributeWriter(RtfDocumentContext rtfDocumentContext)
	{
		writer = rtfDocumentContext;
	}
	
	/// Writes the provided cell format to the RTF destination as properties for
	/// the current table cell.
	/// 
	/// @param cellFormat Properties to use for a cell.
	final void writeCell(CellFormat cellFormat) throws Exception
	{
		// Cell mode, so the cell keywords such as \clpadl are chosen over the table style ones.
		writeCellProperties(cellFormat, false);
	}
	
	/// Writes the provided cell format to the RTF destination.
	/// 
	/// @param cellFormat Properties to use for a cell.
	/// @param isForRow Whether the table style keywords are written.
	final void writeCellProperties(CellFormat cellFormat, boolean isForRow) throws Exception
	{
		BorderInfo leftBorder = null;
		BorderInfo rightBorder = null;
		BorderInfo topBorder = null;
		BorderInfo bottomBorder = null;
		BorderInfo innerVBorder = null;
		BorderInfo innerHBorder = null;
		BorderInfo diagonalBorder1 = null;
		BorderInfo diagonalBorder2 = null;
		BorderBox shading = null;
		
		
		// Pairs are read in the format's own order, so simple keywords come out in that order.
		// Borders and shading only land in locals here, and a later pair with the same key
		// overwrites an earlier one.
		for (int i = 0; i < cellFormat.getCount(); i++)
		{
			int key = cellFormat.getKeyAt(i);
			Object value = cellFormat.getValueAt(i);
			switch (key)
			{
				case 3020:
					writer.getRtfWriter().writeBorderProperties("\\clwWidth", "", (TableWidth)value);
					break;
				case 3030:
					// For this key the value must be an Integer, or the cast throws; any value
					// other than 1 or 2 writes nothing.
					int lenVal = (Integer)value;
					switch (lenVal)
					{
						case 1:
							writer.getRtfWriter().writeControlWord("");
							break;
						case 2:
							writer.getRtfWriter().writeControlWord("");
							break;
					}
					break;
				case 3040:
					int lenVal1 = (Integer)value;
					switch (lenVal1)
					{
						case 1:
							writer.getRtfWriter().writeControlWord("");
							break;
						case 2:
							writer.getRtfWriter().writeControlWord("");
							break;
					}
					break;
				case 3050:
					writer.getRtfWriter().writeControlWord(
						RtfKeywordTables.textDirectionToKeyword((Integer)value));
					break;
				case 3060:
					writer.getRtfWriter().writeControlWord(
						RtfKeywordTables.cellVerticalAlignToKeyword((Integer)value,
							isForRow));
					break;
				case 3070:
					// Each padding writes its amount and then the matching ...fl3/fb3/ft3/fr3
					// word, so the two writes of each case stay together and in this order.
					writer.getRtfWriter().writeControlWord(
						isForRow ? "\\tscellpaddl" : "\\clpadl", (Integer)value);
					writer.getRtfWriter().writeControlWord(
						isForRow ? "\\tscellpaddfl3" : "\\clpadfl3");
					break;
					
				case 3080:
					writer.getRtfWriter().writeControlWord(
						isForRow ? "\\tscellpaddb" : "\\clpadb", (Integer)value);
					writer.getRtfWriter().writeControlWord(
						isForRow ? "\\tscellpaddfb3" : "");
					break;
					
				case 3090:
					writer.getRtfWriter().writeControlWord(
						isForRow ? "\\tscellpaddt" : "\\clpadt", (Integer)value);
					writer.getRtfWriter().writeControlWord(
						isForRow ? "\\tscellpaddft3" : "\\clpadft3");
					break;
				case 3100:
					writer.getRtfWriter().writeControlWord(
						isForRow ? "\\tscellpaddr" : "\\clpadr", (Integer)value);
					writer.getRtfWriter().writeControlWord(
						isForRow ? "\\tscellpaddfr3" : "\\clpadfr3");
					break;
				case 3110:
					// Border values are only remembered here; they are written after the loop.
					leftBorder = (BorderInfo)value;
					break;
				case 3120:
					rightBorder = (BorderInfo)value;
					break;

				case 3130:
					topBorder = (BorderInfo)value;
					break;
				case 3140:
					bottomBorder = (BorderInfo)value;
					break;
				case 3150:
					innerVBorder = (BorderInfo)value;
					break;
				case 3160:
					innerHBorder = (BorderInfo)value;
					break;				
				case 3170:
					shading = (BorderBox)value;
					break;
				case 3180:
					writer.getRtfWriter().writeFlag(
						isForRow ? "\\tsnowrap" : "", !(Boolean)value);
					break;
				case 3190:
					writer.getRtfWriter().writeFlag(
						"", (Boolean)value);
					break;
				case 3200:
					diagonalBorder1 = (BorderInfo)value;
					break;
				case 3210:
					diagonalBorder2 = (BorderInfo)value;
					break;
				case 3220:
					writer.getRtfWriter().writeFlag(
						"\\clhidemark", (Boolean)value);
					break;
			}
		}
		
		// Borders go out as right, bottom, left, top, inner horizontal, inner vertical, whatever
		// the pair order was. Each key tells writeBorder which inherited value and keyword to use.
		writeBorder(rightBorder, cellFormat, 3120, isForRow);
		writeBorder(bottomBorder, cellFormat, 3140, isForRow);
		writeBorder(leftBorder, cellFormat, 3110, isForRow);
		writeBorder(topBorder, cellFormat, 3130, isForRow);
		writeBorder(innerHBorder, cellFormat, 3160, isForRow);
		writeBorder(innerVBorder, cellFormat, 3150, isForRow);
		if (isForRow)
		{
			// Both diagonal borders are collected in either mode but written only for the table
			// style.
			writeBorder(diagonalBorder1, cellFormat, 3200, isForRow);
			writeBorder(diagonalBorder2, cellFormat, 3210, isForRow);
		}

		// A missing or inherited shading is replaced by the inherited value for key 3170 before
		// its visibility is checked.
		if (shading == null || shading.isInherited())
		{
			shading = (BorderBox)cellFormat.fetchInheritedCellAttr(3170);
		}
		if (shading.isVisible())
		{
			// A texture that is not an Integer counts as 0 when the shading keyword is chosen.
			TableLayout.writeShading(writer,
				shading,
				isForRow ? "\\tscellpct" : "",
				isForRow? "\\tscellcbpat" : "\\clcbpat",
				isForRow ? "\\tscellcfpat" : "\\clcfpat",
				RtfKeywordTables.shadingToKeyword(shading.getTexture() instanceof Integer ? (Integer) shading.getTexture() : 0, isForRow));
		}
	}
	
	/**
	 * Resolves one border against the inherited value, writes the keyword chosen by attribute and
	 * mode, then writes the border description, or \brdrnone for an invisible cell border.
	 */
	private void writeBorder(BorderInfo border, CellFormat format, int attribute, boolean isForRow) throws Exception
	{
		// Null, inherited, or equal to BorderInfo.EMPTY all count as unset and take the inherited
		// border.
		if (border == null || border.isInherited() || border.isSameAs(BorderInfo.EMPTY))
		{
			border = (BorderInfo)format.fetchInheritedCellAttr(attribute);
		}

		// With compact export, an invisible border writes nothing, not even its keyword.
		if (!border.isVisible() && writer.getSaveOptions().getExportCompactSize())
		{
			return;
		}

		writer.getRtfWriter().writeControlWord(
			RtfKeywordTables.borderToKeyword(attribute, isForRow));
		if (border.isVisible())
		{
			TableLayout.writeBorder(writer, border);
		}
		else
		{
			// For the table style, an invisible border leaves only the bare keyword.
			if (!isForRow)
			{
				writer.getRtfWriter().writeControlWord("\\brdrnone");
			}
		}
	}
}
