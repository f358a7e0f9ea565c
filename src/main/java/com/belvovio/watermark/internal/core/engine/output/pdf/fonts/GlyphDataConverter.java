/*
 * Copies a chosen set of glyphs out of a font's glyph data into new glyph, offset and metric
 * streams, or traces them into path builders. Both entry points first load the offset table into
 * glyphOffsets, and every read moves the shared reader, so each step seeks before reading. The
 * three stream getters return null until convert has run. Glyph sets are maps from old to new
 * glyph index, which sortedCopy turns around so that glyphs are visited in new-index order.
 */
package com.belvovio.watermark.internal.core.engine.output.pdf.fonts;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.core.engine.output.pdf.foundation.BitHelper;
import com.belvovio.watermark.internal.core.engine.output.pdf.foundation.IntList;
import com.belvovio.watermark.internal.core.engine.output.pdf.foundation.IntSortedList;
import com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphPathBuilder;
import com.belvovio.watermark.internal.c.a.i.t.fonts.TableHeader;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.util.HashSet;
import java.util.Set;

class GlyphDataConverter {
	private BinaryReader reader;
	private boolean shortOffsets;
	private int[] glyphOffsets;
	/**
	 * Indexes being traced right now; a component that points back to one of them is skipped
	 * instead of recursing forever.
	 */
	private final Set<Integer> glyphsInProgress = new HashSet<Integer>();
	MemoryStream getLocaStream() {
		return this.locaStream;
	}

	private MemoryStream locaStream;
	MemoryStream getGlyphStream() {
		return this.glyphStream;
	}

	private MemoryStream glyphStream;
	MemoryStream getMetricStream() {
		return this.metricStream;
	}

	private MemoryStream metricStream;
	private IntList newLoca;

	GlyphDataConverter(BinaryReader reader, boolean shortOffsets) {
		this.reader = reader;
		this.shortOffsets = shortOffsets;
	}

	int convert(TableHeader locaHeader, TableHeader glyfHeader, HorizontalMetrics hmetrics, IntSortedList glyphIndexMap) {
		// writeGlyphData needs glyphOffsets and fills newLoca, which buildLocaTable then encodes,
		// so the order is fixed. The closing offset makes newLoca one longer than the glyph count:
		// three glyphs give four entries and return 3.
		readOffsets(locaHeader);
		writeGlyphData(glyfHeader, hmetrics, glyphIndexMap);
		buildLocaTable();
		return this.newLoca.size() - 1;
	}

	AttributeMap readGlyphs(TableHeader locaHeader, TableHeader glyfHeader, IntSortedList glyphs, int unitsPerEm) {
		readOffsets(locaHeader);
		AttributeMap glyphData = new AttributeMap ();
		IntSortedList sortedGlyphs = sortedCopy(glyphs);
		for (int i = 0; i < sortedGlyphs.size(); i++) {
			GlyphPathBuilder glyphBuilder = new GlyphPathBuilder(unitsPerEm);
			readGlyph(TypeHelper.unbox(sortedGlyphs.getValueAt(i), int.class).intValue(), glyfHeader, glyphBuilder);
			// Entries are keyed by position in new-index order, not by glyph index.
			glyphData.addItem(TypeHelper.box((Object) i), glyphBuilder);
		}
		return glyphData;
	}

	private void readGlyph(int index, TableHeader glyfHeader, GlyphPathBuilder writer) {
		// Bad indexes and glyphs already on the stack leave the builder unchanged; finally frees
		// the index so a later component may still use the same glyph.
		if (index < 0 || index >= this.glyphOffsets.length || !this.glyphsInProgress.add(Integer.valueOf(index))) {
			return;
		}
		try {
			this.reader.getBaseStream().setPosition(glyfHeader.offset + this.glyphOffsets[index]);

			short numberOfContours = this.reader.readInt16();
			this.reader.getBaseStream().setPosition(this.reader.getBaseStream().getPosition() - 2);
			if (numberOfContours < 0) {
				readComplexGlyph(writer, glyfHeader);
			} else {
				readSimpleGlyph(writer);
			}
		} finally {
			this.glyphsInProgress.remove(Integer.valueOf(index));
		}
	}

	private void readComplexGlyph(GlyphPathBuilder writer, TableHeader glyfHeader) {
		this.reader.readInt16();
		this.reader.readInt16();
		this.reader.readInt16();
		this.reader.readInt16();
		this.reader.readInt16();
		int flags;
		do {
			flags = TypeHelper.convertToInt(Integer.valueOf(this.reader.readUInt16()), 8);
			int glyphIndex = TypeHelper.convertToInt(Integer.valueOf(this.reader.readUInt16()), 8);
			// Bit 0 picks 16-bit arguments over bytes; the arguments and the bit 3, 6 or 7 scale
			// values are only consumed to reach the next record.
			if ((flags & 1) != 0) {
				this.reader.readUInt16();
				this.reader.readUInt16();
			} else {
				this.reader.readByte();
				this.reader.readByte();
			}
			if ((flags & (1 << 3)) != 0) {
				readF2Dot14();
			} else if ((flags & (1 << 6)) != 0) {
				readF2Dot14();
				readF2Dot14();
			} else if ((flags & (1 << 7)) != 0) {
				readF2Dot14();
				readF2Dot14();
				readF2Dot14();
				readF2Dot14();
			}
			// The recursive read seeks elsewhere, so the position is restored to continue with the
			// next component.
			long position = this.reader.getBaseStream().getPosition();
			readGlyph(glyphIndex, glyfHeader, writer);
			this.reader.getBaseStream().setPosition(position);
		} while ((flags & (1 << 5)) != 0);
		// Bit 8 is taken from the last component's flags, the same flags that ended the loop.
		if ((flags & (1 << 8)) != 0) {
			int instructionLength = TypeHelper.convertToInt(Integer.valueOf(this.reader.readUInt16()), 8);
			this.reader.readBytes(instructionLength);
		}
	}

	private void readSimpleGlyph(GlyphPathBuilder writer) {
		short contourCount;
        contourCount = this.reader.readInt16();
		this.reader.readInt16();
		this.reader.readInt16();
		this.reader.readInt16();
		this.reader.readInt16();
        int[] contourEndPts = new int[contourCount];
		for (int i = 0; i < contourCount; i++) {
			contourEndPts[i] = TypeHelper.convertToInt(Integer.valueOf(this.reader.readUInt16()), 8);
		}
		int pointCount = 0;
		// Each step keeps the larger of the running count and the endpoint, plus one; endpoints 3
		// and 7 give 4, then 8 points, and no contours give 0.
		for (int i2 = 0; i2 < contourEndPts.length; i2++) {
			int j = contourEndPts[i2];
			pointCount = ((pointCount < j) ? j : pointCount) + 1;
		}
		int instructionLength = TypeHelper.convertToInt(Integer.valueOf(this.reader.readUInt16()), 8);
		this.reader.readBytes(instructionLength);
		byte[] glyphFlags = new byte[pointCount];
		for (int i3 = 0; i3 < pointCount; i3++) {
			byte flag = this.reader.readByte();
			int i4 = i3;
			byte b = flag;
            glyphFlags[i4] = b;
			// a set repeat bit is followed by the number of extra copies of this flag
			if (BitHelper.toBits(glyphFlags[i4])[(byte) 3]) {
				int repeatCount = TypeHelper.convertToInt(Byte.valueOf(this.reader.readByte()), 6);
				// Copies stop at pointCount, so an oversized repeat byte cannot overrun the array;
				// i3 moves past every filled entry.
				for (int j2 = 0; j2 < repeatCount && i3 + 1 < pointCount; j2++) {
					glyphFlags[i3 + 1] = flag;
					i3++;
				}
			}
		}
		int[] coordsX = new int[pointCount];
		for (int i5 = 0; i5 < pointCount; i5++) {
			boolean[] flags = BitHelper.toBits(glyphFlags[i5]);
			// Entry 1 means a one-byte value, negated unless entry 4 is set. Without entry 1,
			// entry 4 keeps the initial 0 and reads nothing; otherwise a 16-bit value follows. All
			// x values come before the y values in the stream.
			if (flags[(byte) 1]) {
				coordsX[i5] = TypeHelper.convertToInt(Byte.valueOf(this.reader.readByte()), 6) * (flags[(byte) 4] ? 1 : -1);
			} else {
				coordsX[i5] = flags[(byte) 4] ? coordsX[i5] : this.reader.readInt16();
			}
		}
		int[] coordsY = new int[pointCount];
		for (int i6 = 0; i6 < pointCount; i6++) {
			boolean[] flags2 = BitHelper.toBits(glyphFlags[i6]);
			if (flags2[(byte) 2]) {
				coordsY[i6] = TypeHelper.convertToInt(Byte.valueOf(this.reader.readByte()), 6) * (flags2[(byte) 5] ? 1 : -1);
			} else {
				coordsY[i6] = flags2[(byte) 5] ? coordsY[i6] : this.reader.readInt16();
			}
		}
		int contourIndex = 0;
		for (int i7 = 0; i7 < pointCount; i7 = i7 + 1) {
			boolean[] flags3 = BitHelper.toBits(glyphFlags[i7]);
			// contourIndex advances only on a match, so endpoints must rise; endpoints 3 and 7
			// mark points 3 and 7 as contour ends.
			boolean lastInContour = contourIndex < contourEndPts.length && contourEndPts[contourIndex] == i7;
			if (lastInContour) {
				contourIndex++;
			}
			writer.getGlyphs().addPoint(coordsX[i7], coordsY[i7], flags3[(byte) 0], lastInContour);
		}
	}

	private float readF2Dot14() {
		short val = this.reader.readInt16();
		// The top two bits give the signed whole part and the low 14 bits the fraction: 0x4000
		// yields 1.0 and -16384 yields -1.0.
		return (val >> 14) + ((val & 16383) / 16383.0f);
	}

	private void readOffsets(TableHeader locaHeader) {
		this.reader.getBaseStream().setPosition(locaHeader.offset);
		// Short entries store half the offset: a 12-byte table gives 6 entries and a stored 50
		// becomes 100. Long entries take 4 bytes each, so 12 bytes give 3.
		if (this.shortOffsets) {
			int count = locaHeader.length / 2;
            this.glyphOffsets = new int[count];
			for (int i = 0; i < count; i++) {
				this.glyphOffsets[i] = TypeHelper.convertToInt(Integer.valueOf(this.reader.readUInt16()), 8) * 2;
			}
			return;
		}
		int count2 = locaHeader.length / 4;
        this.glyphOffsets = new int[count2];
		for (int i2 = 0; i2 < count2; i2++) {
			this.glyphOffsets[i2] = this.reader.readInt32();
		}
	}

	private void buildLocaTable() {
		this.locaStream = new MemoryStream();
		BinaryWriter writer = new BinaryWriter(this.locaStream);
		// Halving loses nothing because every glyph start is padded to an even position; 100 is
		// written as 50.
		if (this.shortOffsets) {
			for (int i = 0; i < this.newLoca.size(); i++) {
				writer.writeUInt16(this.newLoca.get(i) / 2);
			}
			return;
		}
		for (int i2 = 0; i2 < this.newLoca.size(); i2++) {
			writer.write(this.newLoca.get(i2));
		}
	}

	private void writeGlyphData(TableHeader glyfHeader, HorizontalMetrics hmetrics, IntSortedList glyphIndexMap) {
		IntSortedList sortedGlyphs = sortedCopy(glyphIndexMap);
		this.newLoca = new IntList();
		this.glyphStream = new MemoryStream();
		BinaryWriter writer = new BinaryWriter(this.glyphStream);
		this.metricStream = new MemoryStream();
		BinaryWriter metricWriter = new BinaryWriter(this.metricStream);
		// size() is checked again on each pass, so components appended below are written later in
		// this same loop.
		for (int i = 0; i < sortedGlyphs.size(); i++) {
			this.newLoca.add((int) writer.getBaseStream().getPosition());
			int index = TypeHelper.unbox(sortedGlyphs.getValueAt(i), int.class).intValue();
			// Length is the gap to the next offset. Indexes with no following entry or a zero gap
			// copy no bytes and share their start offset with the next glyph, but still get a
			// metric.
			int locaLength = index >= 0 && index + 1 < this.glyphOffsets.length
					? this.glyphOffsets[index + 1] - this.glyphOffsets[index] : 0;
			if (locaLength > 0) {
				this.reader.getBaseStream().setPosition(glyfHeader.offset + this.glyphOffsets[index]);
				short numberOfContours = this.reader.readInt16();
				if (numberOfContours < 0) {
					writer.writeUInt16(numberOfContours);
					byte[] bBox = this.reader.readBytes(8);
					writer.write(bBox, 0, bBox.length);
					int flags;
					while (true) {
						flags = TypeHelper.convertToInt(Integer.valueOf(this.reader.readUInt16()), 8);
						writer.writeUInt16(flags);
						int oldGlyphIndex = TypeHelper.convertToInt(Integer.valueOf(this.reader.readUInt16()), 8);
						Object newGlyphIndex = glyphIndexMap.get(oldGlyphIndex);
						int newGlyphIndex2;
						int i2;
						if (newGlyphIndex != null) {
							i2 = TypeHelper.unbox(newGlyphIndex, int.class).intValue();
							newGlyphIndex2 = i2;
						} else {
							// components missing from the subset get the next free index
							int nextIndex = sortedGlyphs.getKeyAt(sortedGlyphs.size() - 1) + 1;
							newGlyphIndex2 = nextIndex;
							i2 = nextIndex;
							// Both maps learn the pair so later references reuse it; with new
							// indexes 0 to 2 taken, missing glyph 7 becomes 3 and is copied at
							// position 3.
							glyphIndexMap.put(oldGlyphIndex, TypeHelper.box((Object) i2));
							sortedGlyphs.put(newGlyphIndex2, TypeHelper.box((Object) oldGlyphIndex));
						}
						// Only the glyph index is rewritten; the entrySize bytes after it are
						// copied unchanged.
						byte[] rest = this.reader.readBytes(entrySize(flags));
						writer.writeUInt16(newGlyphIndex2);
						writer.write(rest, 0, rest.length);
						if ((flags & (1 << 5)) == 0) {
							break;
						}
					}
					if ((flags & (1 << 8)) != 0) {
						int instructionLength = TypeHelper.convertToInt(Integer.valueOf(this.reader.readUInt16()), 8);
						byte[] instructions = this.reader.readBytes(instructionLength);
						writer.writeUInt16(instructionLength);
						writer.write(instructions, 0, instructions.length);
					}
				} else {
					// Simple glyphs need no renumbering, so the whole glyph is copied raw after
					// stepping back over the contour count.
					this.reader.getBaseStream().setPosition(this.reader.getBaseStream().getPosition() - 2);
					byte[] glyphBytes = this.reader.readBytes(locaLength);
					writer.write(glyphBytes, 0, glyphBytes.length);
				}
				// Keeps every start offset even, as the halved short form needs.
				if (BitHelper.isOdd(writer.getBaseStream().getPosition())) {
					writer.write((byte) 0);
				}
			}
			// Metrics are looked up by old index but written in new-index order.
			hmetrics.get(index).copy().write(metricWriter);
		}
		this.newLoca.add((int) writer.getBaseStream().getPosition());
	}

	private static int entrySize(int flags) {
		// Counts the bytes after the flags and glyph index: bits 0 and 6 give 4 + 4 = 8, and no
		// bits give 2.
		int size = (flags & (1 << 0)) != 0 ? 4 : 2;
		if ((flags & (1 << 3)) != 0) {
			return size + 2;
		}
		if ((flags & (1 << 6)) != 0) {
			return size + 4;
		}
		if ((flags & (1 << 7)) != 0) {
			return size + 8;
		}
		return size;
	}

	// Builds a map with the keys and values of the given one swapped
	private static IntSortedList sortedCopy(IntSortedList map) {
		IntSortedList result = new IntSortedList();
		for (int i = 0; i < map.size(); i++) {
			int newKey = map.getKeyAt(i);
			result.put(TypeHelper.unbox(map.getValueAt(i), int.class).intValue(), TypeHelper.box(Integer.valueOf(newKey)));
		}
		return result;
	}
}
