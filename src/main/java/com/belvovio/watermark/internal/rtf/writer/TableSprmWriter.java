/*
 * Serializes a table's per-cell formatting as binary property records (sprms) through a
 * RecordWriter2, each record starting with a 16-bit code followed by operand bytes. Callers set
 * the cell collection and the writer with setRows and setWriter before the write methods, which
 * read both fields. SprmGrouper.visitRuns calls back into writeSprm for runs of cells, and
 * getSprmCode maps single-bit side flags to cell property ids. writeRows briefly swaps in another
 * collection for shading and then puts the previous one back.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringHelper;

final class TableSprmWriter implements SprmVisitor
{
	/**
	 * Shared substitute for cells whose border property is missing or inherited, so every cell
	 * still gets a 4-byte slot.
	 */
	private static BorderInfo defaultBorder = new BorderInfo();

	/**
	 * Maps a single-bit side flag to a property id for the given code, e.g. getSprmCode(54831, 8)
	 * returns 3140; for 54834 the flags 16 and 32 give 0, and any other flag or code throws.
	 */
	@Override
	public final int getSprmCode(int sprmCode, int value)
	{
		switch (sprmCode)
		{
			case 54834:
			{
				switch (value)
				{
					case 1:
						{
							return 3070;
						}
					case 2:
						{
							return 3090;
						}
					case 4:
						{
							return 3080;
						}
					case 8:
						{
							return 3100;
						}
					case 16:
					case 32:
						{
							return 0;
						}
					default:
						{
							throw new IllegalStateException();
						}
				}
			}
			case 54831:
			{
				switch (value)
				{
					case 1:
						{
							return 3110;
						}
					case 2:
						{
							return 3120;
						}
					case 4:
						{
							return 3130;
						}
					case 8:
						{
							return 3140;
						}
					case 16:
						{
							return 3150;
						}
					case 32:
						{
							return 3160;
						}
					default:
						{
							throw new IllegalStateException();
						}
				}
			}
			default:
				{
					throw new IllegalStateException(StringHelper.format("Not implemented for {0} value.", sprmCode));
				}
		}
	}

	/**
	 * The index and preferredWidth arguments are written as the two bytes that bound the cell
	 * range, as the callers in this class pass i and i + 1 for a single cell.
	 */
	@Override
	public final void writeSprm(int sprmCode, int index, int preferredWidth, int i, Object value) throws Exception
	{
		switch (sprmCode)
		{
			case 54850:
			{
				// Boolean records are emitted only when the flag is true, so false costs no bytes.
				if ((Boolean)value)
				{
					writer.writeUInt16(54850);
					// The length byte 3 counts the operand bytes that follow: the two range bytes
					// and the value byte.
					writer.writeByte((byte)3);
					writer.writeByte((byte)index);
					writer.writeByte((byte)preferredWidth);
					writer.writeByte((byte)1);
				}
				break;
			}
			case 54841:
			{
				// Inverse of the case above: this record is written only when the flag is false.
				if (!(Boolean)value)
				{
					writer.writeUInt16(54841);
					writer.writeByte((byte)3);
					writer.writeByte((byte)index);
					writer.writeByte((byte)preferredWidth);
					writer.writeByte((byte)1);
				}
				break;
			}
			case 54837:
			{
				// The width comes from the cell at index, and value is ignored.
				writeCellWidthSprm(index, preferredWidth, rows.get(index).getPreferredWidth().getType(), rows.get(index).getPreferredWidth().getValue());
				break;
			}
			case 30249:
			{
				int val = (int)value;
				// Zero is treated as absent and produces no record.
				if (val != 0)
				{
					writer.writeUInt16(30249);
					writer.writeByte((byte)index);
					writer.writeByte((byte)preferredWidth);
					writer.writeUInt16(val);
				}
				break;
			}
			case 54828:
			{
				int val = (int)value;
				if (val != 0)
				{
					writer.writeUInt16(54828);
					writer.writeByte((byte)3);
					writer.writeByte((byte)index);
					writer.writeByte((byte)preferredWidth);
					writer.writeByte((byte)val);
				}
				break;
			}
			case 54831:
			{
				writeMarginSprm(index, preferredWidth, (BorderInfo)value, i, 54831);
				break;
			}
			case 54834:
			{
				// A null value writes nothing, because writeSprmInt checks for null.
				writeSprmInt(54834, index, preferredWidth, i, (Integer)value);
				break;
			}
			case 63030:
			{
				if ((Boolean)value)
				{
					writer.writeUInt16(63030);
					writer.writeByte((byte)index);
					writer.writeByte((byte)preferredWidth);
					writer.writeByte((byte)1);
				}
				break;
			}
			// Unlike the other integer cases, this record is written even for zero, with the value
			// narrowed to a signed 16-bit field.
			case 30243:
			{
				int val = (int)value;
				writer.writeUInt16(30243);
				writer.writeByte((byte)index);
				writer.writeByte((byte)preferredWidth);
				writer.writeInt16((short)val);
				break;
			}
			default:
				{
					throw new IllegalStateException(StringHelper.format("Not implemented for {0} value.", sprmCode));
				}
		}
	}

	private RowCollection rows;

	private RecordWriter2 writer;

	/**
	 * Packs the cell count into bits 8 and up of the operand, e.g. 3 cells gives 23592960 + 768 =
	 * 23593728; nested tables write nothing.
	 */
	final void writeRowCount(boolean isNested) throws Exception
	{
		if (!isNested)
		{
			writer.writeSprm(30241, 23592960 + (rows.size() << 8));
		}
	}

	/**
	 * Merge value 1 opens a range, 0 closes it, and any other value extends the open one, e.g.
	 * merges [1, 2, 2, 0] emit writeMergeRange(0, 3); a range still open after the loop closes at
	 * rows.size().
	 */
	final void writeHorizontalMerges() throws Exception
	{
		int startIndex = -1;
		for (int i = 0; i < rows.size(); i++)
		{
			int horizontalMerge = rows.get(i).getHorizontalMerge();
			if (horizontalMerge == 1 || horizontalMerge == 0)
			{
				if (startIndex >= 0)
				{
					writeMergeRange(startIndex, i);
				}
				startIndex = horizontalMerge == 1 ? i : -1;
			}
		}
		if (startIndex >= 0)
		{
			writeMergeRange(startIndex, rows.size());
		}
	}

	/**
	 * Nested tables send grouped runs of cells with property 3020 through the writeSprm callback;
	 * otherwise each such cell gets its own width record with type 3.
	 */
	final void writeRowInserts(boolean isNested) throws Exception
	{
		if (isNested)
		{
			SprmGrouper.visitRuns(rows, 3020, 54837, this);
		}
		else
		{
			for (int i = 0; i < rows.size(); i++)
			{
				if (rows.get(i).contains(3020))
				{
					writeCellWidthSprm(i, i + 1, 3, rows.get(i).getWidth());
				}
			}
		}
	}

	/**
	 * Vertical merge 1 is written as operand 3 and 2 as operand 1; other values emit nothing.
	 */
	final void writeVerticalMerges() throws Exception
	{
		for (int i = 0; i < rows.size(); i++)
		{
			if (rows.get(i).getVerticalMerge() == 1)
			{
				writeVerticalMergeSprm(i, 3);
			}
			else if (rows.get(i).getVerticalMerge() == 2)
			{
				writeVerticalMergeSprm(i, 1);
			}
		}
	}

	/**
	 * The previous collection is put back afterwards so later calls see the original cells.
	 */
	final void writeRows(RowCollection rows, int sprmCode) throws Exception
	{
		RowCollection oldRows = this.rows;
		this.rows = rows;
		writeCellShading(sprmCode);
		this.rows = oldRows;
	}

	final void writeCellShading(int sprmCode) throws Exception
	{
		// Each group covers up to 22 cells; nothing is written when no cell of the group has shading.
		boolean hasShading = false;
		int page = SprmUtil.getGroupIndex(sprmCode);
		for (int i = page * 22; i < Math.min(rows.size(), (page + 1) * 22); i++)
		{
			if (rows.get(i).hasProperty(3170))
			{
				hasShading = true;
				break;
			}
		}

		if (hasShading)
		{
			int startIndex;
			int endIndex;
			// Code 54793 uses the compact form: 2 bytes per cell over all cells, instead of 10
			// bytes per cell over one group.
			boolean isWord97 = sprmCode != 54793;
			if (isWord97)
			{
				startIndex = page * 22;
				if (startIndex >= rows.size())
				{
					return;
				}
				endIndex = Math.min(rows.size(), (page + 1) * 22);
			}
			else
			{
				startIndex = 0;
				endIndex = rows.size();
			}
			int count = endIndex - startIndex;
			int length = count * (isWord97 ? 10 : 2);
			// A group of 22 full entries is exactly 220 bytes; the compact form throws once it
			// exceeds 110 cells.
			if (length > 220)
			{
				throw new IllegalStateException("Cell shading sprm is too long.");
			}
			writer.writeUInt16(sprmCode);
			writer.writeByte((byte)length);
			for (int i = startIndex; i < endIndex; i++)
			{
				BorderBox shading = (BorderBox)rows.get(i).getProperty(3170);
				// Missing or inherited shading falls back to defaultShading, so each cell still
				// gets a fixed-size entry.
				if (shading == null || shading.isInherited())
				{
					shading = defaultShading;
				}
				if (isWord97)
				{
					ShadingWriter.writeFull(shading, writer);
				}
				else
				{
					ShadingWriter.writeCompact(shading, writer);
				}
			}
		}
	}

	/**
	 * The definition lists count + 1 cell boundaries, then 20 bytes per cell: the flag word, the
	 * preferred width and four 4-byte border slots.
	 */
	final void writeTableDefinition(boolean isNested, int width, int tableWidth, int allGaps) throws Exception
	{
		writer.writeUInt16(54792);
		int count = rows.size();
		// One count byte, 2 bytes per boundary, 20 per cell, plus one more byte; for 2 cells that
		// is 1 + 6 + 40 + 1 = 48.
		int length = 1 + ((count + 1) << 1) + count * 20 + 1;
		writer.writeInt16((short)length);
		writer.writeByte((byte)count);

		// Boundaries accumulate from this start, e.g. start 100, gaps 10 and widths 200 and 300
		// give 110, 310, 610.
		int left = (isNested ? tableWidth : width) + allGaps;
		writer.writeInt16((short)left);
		for (int i = 0; i < rows.size(); i++)
		{
			left += rows.get(i).getWidth();
			writer.writeInt16((short)left);
		}
		for (int i = 0; i < rows.size(); i++)
		{
			CellFormat c = rows.get(i);

			// Bit layout: 0x1 starts a horizontal merge, 0x2 continues one, orientation from bit
			// 2, 0x20 any vertical merge, 0x40 its start, vertical alignment from bit 7, width
			// type from bit 9, 0x1000 fit text, 0x2000 set when property 3180 is false.
			int firstMerged = 0;
			firstMerged |= c.getHorizontalMerge() == 1 ? 0x0001 : 0;
			firstMerged |= c.getHorizontalMerge() == 2 ? 0x0002 : 0;
			firstMerged |= (int)c.getOrientation() << 2;
			firstMerged |= c.getVerticalMerge() != 0 ? 0x0020 : 0;
			firstMerged |= c.getVerticalMerge() == 1 ? 0x0040 : 0;
			firstMerged |= (int)c.getVerticalAlignment() << 7;
			firstMerged |= c.getPreferredWidth().getType() << 9;
			firstMerged |= c.getFitText() ? 0x1000 : 0;
			firstMerged |= ((Boolean)c.getPropertyOrDefault(3180)) ? 0 : 0x2000;

			writer.writeInt16((short)firstMerged);

			writer.writeInt16((short)c.getPreferredWidth().getValue());
			writeCellProperty(c, 3110);
			writeCellProperty(c, 3120);
			writeCellProperty(c, 3130);
			writeCellProperty(c, 3140);
		}
	}

	final void writeCellBorders() throws Exception
	{
		writeBorderList(54810, 3110);
		writeBorderList(54811, 3120);
		writeBorderList(54812, 3130);
		writeBorderList(54813, 3140);
	}

	private void writeBorderList(int sprmCode, int id) throws Exception
	{
		if (rows == null)
		{
			return;
		}

		writer.writeUInt16(sprmCode);
		// The length byte counts 4 bytes per cell, one converted 32-bit border each.
		writer.writeByte((byte)(rows.size() << 2));
		for (int i = 0; i < rows.size(); i++)
		{
			BorderInfo border = (BorderInfo)rows.get(i).getProperty(id);
			if (border == null || border.isInherited())
			{
				border = defaultBorder;
			}

			writer.writeInt32(ListUtil.convert(border.toBorder()));
		}
	}

	private void writeCellWidthSprm(int index, int preferredWidth, int type, int width) throws Exception
	{
		writer.writeUInt16(54837);
		writer.writeByte((byte)5);
		writer.writeByte((byte)index);
		writer.writeByte((byte)preferredWidth);
		writer.writeByte((byte)type);
		writer.writeInt16((short)width);
	}

	/**
	 * Writes only the two range bytes, with no length byte.
	 */
	private void writeMergeRange(int startIndex, int endIndex) throws Exception
	{
		writer.writeUInt16(22052);
		writer.writeByte((byte)startIndex);
		writer.writeByte((byte)endIndex);
	}

	private void writeVerticalMergeSprm(int index, int verticalMerge) throws Exception
	{
		writer.writeUInt16(54827);
		writer.writeByte((byte)2);
		writer.writeByte((byte)index);
		writer.writeByte((byte)verticalMerge);
	}

	/**
	 * Each cell's margin properties 3150 and 3160 go out under both codes 54816 and 54831, with
	 * side flags 16 and 32; a null margin writes nothing.
	 */
	final void writeCellMargins() throws Exception
	{
		if (rows == null)
		{
			return;
		}

		for (int i = 0; i < rows.size(); i++)
		{
			CellFormat c = rows.get(i);
			writeMarginSprm(i, i + 1, (BorderInfo)c.get(3150), 16, 54816);
			writeMarginSprm(i, i + 1, (BorderInfo)c.get(3150), 16, 54831);
			writeMarginSprm(i, i + 1, (BorderInfo)c.get(3160), 32, 54816);
			writeMarginSprm(i, i + 1, (BorderInfo)c.get(3160), 32, 54831);
		}
	}

	private void writeMarginSprm(int index, int i, BorderInfo margin, int margin1, int sprmCode) throws Exception
	{
		if (margin != null)
		{
			writer.writeUInt16(sprmCode);
			// The length adds the three range and flag bytes to the border size, which
			// BorderWriter chooses by whether the code is 54831.
			int len = 3 + BorderWriter.getExtraLength(sprmCode == 54831);
			writer.writeByte((byte)len);
			writer.writeByte((byte)index);
			writer.writeByte((byte)i);
			writer.writeByte((byte)margin1);
			BorderWriter.writeBorder(margin, writer, false, sprmCode == 54831);
		}
	}

	/**
	 * Applies the record to the cell range bounded by 0 and 1.
	 */
	final void writeSprmValue(int sprm, int i, Object value) throws Exception
	{
		writeSprmInt(sprm, 0, 1, i, value);
	}

	private void writeSprmInt(int sprm, int index, int preferredWidth, int i, Object value) throws Exception
	{
		if (value != null)
		{
			writer.writeUInt16(sprm);
			writer.writeByte((byte)6);
			writer.writeByte((byte)index);
			writer.writeByte((byte)preferredWidth);
			writer.writeByte((byte)i);
			writer.writeByte((byte)3);
			// The value must be an Integer, and it is narrowed to 16 bits.
			writer.writeInt16((short)(int)value);
		}
	}

	/**
	 * Fills a 4-byte border slot: zero for a missing or inherited border, all ones for a nil
	 * border with line style 0, otherwise the border itself.
	 */
	private void writeCellProperty(CellFormat c, int id) throws Exception
	{
		BorderInfo b = (BorderInfo)c.getProperty(id);
		if (b == null || b.isInherited())
		{
			writer.writeUInt32(0L);
		}
		else
		{
			if (b.getLineStyle() == 0 && b.isNil())
			{
				writer.writeUInt32(0xFFFFFFFFL);
			}
			else
			{
				BorderWriter.writeBorder(b, writer, false);
			}
		}
	}

	final void setRows(RowCollection value)
	{
		rows = value;
	}

	final void setWriter(RecordWriter2 value)
	{
		writer = value;
	}

	private static BorderBox defaultShading = new BorderBox();
}
