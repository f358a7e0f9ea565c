/*
 * Rebuilds TrueType glyph records and their offset index from three packed byte streams: glyph
 * headers, contour end points, point flags and coordinates in one, hinting push values in another,
 * and raw instruction bytes in a third. The constructor wraps each array in a reader. buildTable
 * reads every glyph through readGlyphs, which picks readSimpleGlyph or readCompositeGlyph from the
 * signed contour count and requires all three streams to be used up exactly. Instructions are
 * rebuilt by decoding the push values, turning them back into push opcodes and placing those
 * before the raw bytes. buildInfo then emits 4-byte-aligned glyph bytes, the offset index, and
 * bounds and metrics checked against an HmtxTable.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;

class TrueTypeHintingTable
{
	private byte[] glyphData;
	private byte[] pushData;
	private byte[] instructionData;

	/**
	 * The readers keep their positions across glyphs, so glyphs must be read strictly in order;
	 * readGlyphs rewinds all three to zero once it has finished.
	 */
	private ByteReader glyphReader;
	private ByteReader pushReader;
	private ByteReader instructionReader;

	public TrueTypeHintingTable(byte[] glyphData, byte[] pushData, byte[] insnData)
	{
		this.glyphData = glyphData;
		this.pushData = pushData;
		this.instructionData = insnData;

		this.glyphReader = new ByteReader(glyphData);
		this.pushReader = new ByteReader(pushData);
		this.instructionReader = new ByteReader(insnData);
	}

	/**
	 * Reads glyphCount glyphs and then picks the offset format: short offsets store half the byte
	 * offset in an unsigned 16-bit slot, so the long format is needed once a running offset
	 * divided by two exceeds 65535.
	 */
	public final GlyphTableInfo buildTable(int glyphCount, HmtxTable hmtxTable) {
		Glyph[] glyphs = this.readGlyphs(glyphCount);
		// determine index format
		boolean hasLongOffset = false;
		long curOffset = (long)0;
		for (int i = 0; i < glyphCount; i++) {
			// The test runs before the current glyph's size is added, so it covers the offset at
			// which each glyph starts.
			if (TypeUtils.toLong(TypeUtils.toLong(curOffset, 10) / 2L, 10) > TypeUtils.toInt(65535, 8)) {
				hasLongOffset = true;
				break;
			}

			// Sizes are rounded up to a multiple of 4, so a 29-byte glyph advances the offset by
			// 32.
			curOffset = TypeUtils.toLong(TypeUtils.toLong(curOffset, 10) + TypeUtils.toLong(TypeUtils.toLong((glyphs[i].getSize() + 4 - 1) & ~3, 9), 10), 10); // aligned size
		}

		return buildInfo(glyphs, hasLongOffset, hmtxTable);
	}

	private GlyphTableInfo buildInfo(Glyph[] glyphs, boolean hasLongOffset, HmtxTable hmtxTable)
	{
		// glyphs[0] seeds every aggregate, so at least one glyph is required; the loop below
		// starts at index 1.
		Glyph first = glyphs[0];
		GlyphTableInfo result = new GlyphTableInfo();
		result.glyphBytes = concatGlyphs(glyphs);
		result.hasLongOffsets = hasLongOffset;
		result.offsetBytes = buildOffsets(hasLongOffset, glyphs);
		result.maxX = first.xMax; result.maxY = first.yMax;
		result.minX = first.xMin; result.minY = first.yMin;

		result.maxInstructionLength = TypeUtils.toInt(first.instructions.length, 9);
		CompositeGlyph comp = TypeUtils.tryCast(first, CompositeGlyph.class);
		if (comp != null)
			result.componentCount = comp.componentCount;

		// there should be at least one glyph
		short lsb = hmtxTable.getLeftSideBearing(0);
		int hmtxAdv = hmtxTable.getAdvanceWidth(0);
		// Right side bearing is advance minus left side bearing minus ink width; with advance 600,
		// lsb 50, xMin 50 and xMax 500 it gives 600 - 50 - 450 = 100.
		short rsb = (short)(TypeUtils.toUnsignedInt(hmtxAdv, 8) - lsb - (first.xMax - first.xMin));
		result.minPushOffset = lsb;
		result.maxPushCount = hmtxAdv;
		result.minInstructionOffset = rsb;
		// Holds lsb plus ink width, the rightmost ink extent; for the example above it is 50 + 450
		// = 500.
		result.maxInstructionOffset = (short)(lsb + (first.xMax - first.xMin));

		for (int i = 1; i < glyphs.length; i++)
		{
			Glyph glyph = glyphs[i];
			if (glyph.xMax > result.maxX) result.maxX = glyph.xMax;
			if (glyph.yMax > result.maxY) result.maxY = glyph.yMax;
			if (glyph.xMin < result.minX) result.minX = glyph.xMin;
			if (glyph.yMin < result.minY) result.minY = glyph.yMin;

			if (TypeUtils.toInt(result.maxInstructionLength, 8) < glyph.instructions.length)
				result.maxInstructionLength = TypeUtils.toInt(glyph.instructions.length, 9);

			if (TypeUtils.isInstance(glyph, CompositeGlyph.class))
			{
				result.componentCount = Math.max(result.componentCount, ((CompositeGlyph)glyph).componentCount);
			}


			// Metrics index i is matched to glyph i, so the hmtx table must cover every glyph
			// read.
			short lsb_i = hmtxTable.getLeftSideBearing(i);
			hmtxAdv = hmtxTable.getAdvanceWidth(i);
			rsb = (short)(TypeUtils.toUnsignedInt(hmtxAdv, 8) - lsb_i - (glyph.xMax - glyph.xMin));
			short xMax = (short)(lsb_i + (glyph.xMax - glyph.xMin));
			if (lsb_i < result.minPushOffset) result.minPushOffset = lsb_i;
			if (rsb < result.minInstructionOffset) result.minInstructionOffset = rsb;
			if (TypeUtils.toInt(hmtxAdv, 8) > TypeUtils.toInt(result.maxPushCount, 8)) result.maxPushCount = hmtxAdv;
			if (xMax > result.maxInstructionOffset) result.maxInstructionOffset = xMax;
		}

		return result;
	}

	private static byte[] concatGlyphs(Glyph[] glyphs)
	{
		// each glyph is aligned to 4 bytes, extra bytes added as padding
		int newSize = 0;

		for(Glyph item : glyphs)
			newSize += (item.getSize() + 4 - 1) & ~3; // round up to 4

		// The array starts zero-filled, so padding bytes stay zero when the writer skips past
		// them.
		byte[] data = new byte[newSize];
		ByteWriter2 writer = new ByteWriter2(data);

		// write and add padding
		for(Glyph item : glyphs)
		{
			item.write(writer);
			int rem = ((item.getSize() + 4 - 1) & ~3) - item.getSize();
			// Skips only the padding needed to reach the aligned size that buildOffsets also uses,
			// which keeps the offsets and the bytes in step.
			writer.setPosition(writer.getPosition() + rem);
		}

		return data;
	}

	private static byte[] buildOffsets(boolean longOffset, Glyph[] glyphs)
	{
		// One extra entry holds the total length; two glyphs in short format need 3 * 2 = 6 bytes.
		int newSize = (glyphs.length + 1) * (longOffset ? 4 : 2);
		byte[] data = new byte[newSize];

		ByteWriter2 writer = new ByteWriter2(data);
		long curOffset = (long)0;

		// extra offset at end, to get total length
		for (int i = 0; i <= glyphs.length; i++)
		{
			if (longOffset) writer.writeLong(curOffset);
			else writer.writeUShort(TypeUtils.toInt(TypeUtils.toLong(TypeUtils.toLong(curOffset, 10) / 2L, 10), 10));
			curOffset = TypeUtils.toLong(TypeUtils.toLong(curOffset, 10) + TypeUtils.toLong(i < glyphs.length ? TypeUtils.toLong(Integer.valueOf((glyphs[i].getSize() + 4 - 1) & ~3), 9) : 0L, 10), 10);
		}

		return data;
	}

	private Glyph[] readGlyphs(int glyphCount)
	{
		Glyph[] glyphs = new Glyph[glyphCount];
		for (int i = 0; i < glyphCount; i++)
		{
			// A negative count marks a composite glyph; any other value, including 0 and the
			// 0x7FFF marker, goes to readSimpleGlyph.
			short contourCount = glyphReader.readShort();
			glyphs[i] = contourCount < 0 ? readCompositeGlyph() : readSimpleGlyph(contourCount);
		}

		// All three streams must end exactly where the last glyph stopped reading; leftover or
		// missing bytes show the counts and data do not agree.
		if (glyphReader.getPosition() != glyphReader.getLength())
			throw new InvalidOperationException("Invalid length of glyph data array");

		if (pushReader.getPosition() != pushReader.getLength())
			throw new InvalidOperationException("Invalid length of glyph push data array");

		if (instructionReader.getPosition() != instructionReader.getLength())
			throw new InvalidOperationException("Invalid length of glyph instructions array");

		// Rewinding lets a later buildTable on the same object read the streams again from the
		// start.
		glyphReader.setPosition(0);
		pushReader.setPosition(0);
		instructionReader.setPosition(0);

		return glyphs;
	}

	private CompositeGlyph readCompositeGlyph()
	{
		CompositeGlyph glyph = new CompositeGlyph();
		glyph.xMin = glyphReader.readShort();
		glyph.yMin = glyphReader.readShort();
		glyph.xMax = glyphReader.readShort();
		glyph.yMax = glyphReader.readShort();

		// Component records begin after the bounding box; their raw bytes, from here to the end of
		// the last record, are kept as they are.
		int startIndex = glyphReader.getPosition();
		int flags = 0;
		do
		{
			glyph.componentCount++;
			flags = glyphReader.readUShort();

			// Only the reader position moves here; component contents are never parsed beyond the
			// size of each record.
			glyphReader.setPosition(glyphReader.getPosition() + 2); // glyphIndex
			// arguments data (skip through), 0x1: ARG_1_AND_2_ARE_WORDS
			if ((TypeUtils.toUnsignedInt(Integer.valueOf(flags), 8) & 1) == 1) glyphReader.setPosition(glyphReader.getPosition() + 4);
			else glyphReader.setPosition(glyphReader.getPosition() + 2);


			// 0x8: WE_HAVE_A_SCALE (2.14)
			if ((TypeUtils.toUnsignedInt(Integer.valueOf(flags), 8) & 8) == 8) glyphReader.setPosition(glyphReader.getPosition() + 2);
			// 0x40: WE_HAVE_AN_X_AND_Y_SCALE
			else if ((TypeUtils.toUnsignedInt(Integer.valueOf(flags), 8) & 0x40) == 64) glyphReader.setPosition(glyphReader.getPosition() + 2 * 2);
			// 0x80: WE_HAVE_A_TWO_BY_TWO
			else if ((TypeUtils.toUnsignedInt(Integer.valueOf(flags), 8) & 0x80) == 128) glyphReader.setPosition(glyphReader.getPosition() + 2 * 2 * 2);
		}
		// 0x20: MORE_COMPONENTS
		while ((TypeUtils.toUnsignedInt(Integer.valueOf(flags), 8) & 0x20) == 32);

		// The copy comes from the outer input array, not from the glyph's own field. The flags of
		// the last component decide whether instructions follow.
		int length = glyphReader.getPosition() - startIndex;
		glyph.glyphData = new byte[length];
		// copy the raw component records
		ArrayCopier.copy(ArrayUtil.wrap(glyphData), startIndex, ArrayUtil.wrap(glyph.glyphData), 0, glyph.glyphData.length);

		// 0x100: WE_HAVE_INSTRUCTIONS
		if ((TypeUtils.toUnsignedInt(Integer.valueOf(flags), 8) & 0x100) == 256) readInstructions(glyph);

		return glyph;
	}

	private SimpleGlyph readSimpleGlyph(short contourCount)
	{
		ShortPoint min = new ShortPoint();
		// Bounds start inverted so the first decoded point replaces them; with zero points and no
		// explicit bounds they stay inverted.
		min.xValue = 32767; min.yValue = 32767;
		ShortPoint max = new ShortPoint();
		max.xValue = -32768; max.yValue = -32768;

		boolean hasVertex = false;

		// contour count 0x7FFF marks explicit bounds
		if (contourCount == 32767)
		{
			// min-max
			contourCount = glyphReader.readShort();
			// After the 0x7FFF marker the real contour count follows, and it must not be negative.
			if (contourCount < 0)
				throw new InvalidOperationException("Invalid contour count in glyph data");
			min.xValue = glyphReader.readShort(); min.yValue = glyphReader.readShort();
			max.xValue = glyphReader.readShort(); max.yValue = glyphReader.readShort();
			// Explicit bounds take priority, so the point loop no longer updates min and max.
			hasVertex = true;
		}

		SimpleGlyph glyph = new SimpleGlyph();
		glyph.contourCount = contourCount;
		glyph.endPoints = new int[contourCount];

		// endPt
		int lastEndPt = 0;
		for (int i = 0; i < contourCount; i++)
		{
			int endPt = readVarInt(glyphReader);
			// Each value read is added to the previous end point: values 3 and 4 give end points 3
			// and 7, and so 8 points.
			lastEndPt = TypeUtils.toInt(TypeUtils.toUnsignedInt(lastEndPt, 8) + TypeUtils.toUnsignedInt(TypeUtils.toInt(endPt, 8), 8), 9);
			glyph.endPoints[i] = TypeUtils.toInt(lastEndPt, 8);
		}
		// End points are zero-based, so the point count is the last end point plus one, or 0 when
		// there are no contours.
		int pointCount = TypeUtils.toInt(lastEndPt, 8) > 0 || contourCount > 0 ? 1 + lastEndPt : 0;

		// flags
		glyph.glyphData = new byte[TypeUtils.toInt(pointCount, 8)];
		glyph.xDeltas = new short[TypeUtils.toInt(pointCount, 8)];
		glyph.yDeltas = new short[TypeUtils.toInt(pointCount, 8)];

		// read flags
		byte[] flags = new byte[TypeUtils.toInt(pointCount, 8)];
		// Every flag is read before any coordinate bytes, because in the glyph stream all flags of
		// a glyph come before its coordinate bytes.
		for (int i = 0; i < TypeUtils.toInt(pointCount, 8); i++)
			flags[i] = glyphReader.readByte();

		// read x and y
		ShortPoint curPoint = new ShortPoint();
		for (int i = 0; i < TypeUtils.toInt(pointCount, 8); i++)
		{
			byte[] opcode = new byte[]{ (byte)0 };
			// decodeDelta also reads the coordinate bytes for this point from the glyph stream, so
			// points must be decoded in order.
			ShortPoint delta = decodeDelta(flags[i], opcode).copy();
			// Holds the on-curve bit, written later as the glyph's flag bytes.
			glyph.glyphData[i] = opcode[0];
			glyph.xDeltas[i] = delta.xValue;
			glyph.yDeltas[i] = delta.yValue;

			// for bounds
			curPoint.xValue += delta.xValue; curPoint.yValue += delta.yValue;

			// Coordinates are cumulative: the point is the running sum of deltas starting from (0,
			// 0).
			if (!hasVertex)
			{
				if (min.xValue > curPoint.xValue) min.xValue = curPoint.xValue;
				if (min.yValue > curPoint.yValue) min.yValue = curPoint.yValue;
				if (max.xValue < curPoint.xValue) max.xValue = curPoint.xValue;
				if (max.yValue < curPoint.yValue) max.yValue = curPoint.yValue;
			}
		}

		glyph.xMin = min.xValue; glyph.yMin = min.yValue;
		glyph.xMax = max.xValue; glyph.yMax = max.yValue;

		// Glyphs without contours have no instruction counts in the stream, so nothing more is
		// read for them.
		if (contourCount > 0)
			readInstructions(glyph);

		return glyph;
	}

	private void readInstructions(Glyph glyph)
	{
		// Both counts come from the glyph stream; the values themselves come from the push and
		// instruction streams.
		int pushCount = readVarInt(glyphReader);
		int insnLen   = readVarInt(glyphReader);

		byte[] insns;
		if (TypeUtils.toInt(pushCount, 8) > 0)
		{
			// convert to push instructions
			short[] pushValues = decodeStack(TypeUtils.castToInt(pushCount, 8));
			// Push values come first in the rebuilt instructions, followed by insnLen raw bytes.
			byte[] pushBytes = encodePushData(pushValues);
			insns = new byte[pushBytes.length + TypeUtils.castToInt(insnLen, 8)];

			// write
			int z = 0;
			for (int i = 0; i < pushBytes.length; i++)
				insns[z++] = pushBytes[i];
			// Fills the space after the push opcodes with exactly insnLen bytes from the
			// instruction stream.
			while (z < insns.length)
				insns[z++] = instructionReader.readByte();
		}
		else
		{
			// instructions only, no push instructions
			insns = new byte[TypeUtils.toInt(insnLen, 8)];
			for (int z = 0; z < TypeUtils.toInt(insnLen, 8); z++)
				insns[z] = instructionReader.readByte();
		}

		glyph.instructions = insns;
	}

	// encodes push values as PUSHB/PUSHW/NPUSHB/NPUSHW instructions
	private byte[] encodePushData(short[] pushValues)
	{
		// Splits the values into runs that fit in one push opcode; [1, 2, 300] becomes B1 01 02
		// followed by B8 01 2C.
		ArrayList2 insns = new ArrayList2();
		int i = 0;
		while (i < pushValues.length)
		{
			// One-element array used so encodeRun can move the caller's index forward.
			int[] next = new int[]{ i };
			byte[] seq = encodeRun(next, pushValues);
			insns.addAll((SyncCollection) ArrayUtil.wrap(seq));
			i = next[0];
		}

		return TypeUtils.cast(insns.toArray(TypeUtils.typeOf(byte.class)), byte[].class);
	}

	private byte[] encodeRun(/*ref*/ int[] i, short[] pushValues)
	{
		final byte NPUSHB = (byte)0x40;
		final byte NPUSHW = (byte)0x41;
		final byte PUSHB000 = (byte)0xB0;
		final byte PUSHW000 = (byte)0xB8;

		int start = i[0];
		boolean isWord = false;

		ArrayList2 insns = new ArrayList2(pushValues.length * 2);

		// collect a run of bytes or of words
		while (i[0] < pushValues.length)
		{
			// values outside 0..255 need words
			if (!isWord)
			{
				// Values in 0..255 go into a byte run; a value outside that range starts a word
				// run only when it is the first in the run.
				if (pushValues[i[0]] >= 0 && pushValues[i[0]] <= 255)
				{
					writeByte(insns, (byte)pushValues[i[0]]);
				}
				else
				{
					// A word value after bytes ends the byte run here; the next call starts a word
					// run at this index.
					if (start != i[0]) break;

					isWord = true;
					writeShort(insns, pushValues[i[0]]);
				}
			}
			else
			{
				// A word run ends at the first value that fits in a byte.
				if (!(pushValues[i[0]] >= 0 && pushValues[i[0]] <= 255))
				{
					writeShort(insns, pushValues[i[0]]);
				}
				else break;
			}

			i[0]++;
		}

		// Stored as a byte; toUnsignedInt reads it back as 0..255 for the opcode choice.
		byte count = (byte)(i[0] - start);
		byte insn;
		// Runs of up to 8 use the short form whose opcode encodes the count, so 2 bytes gives 0xB0
		// + 1 = 0xB1 and 3 words gives 0xB8 + 2 = 0xBA; longer runs use NPUSHB or NPUSHW.
		if (isWord)
			insn = TypeUtils.toUnsignedInt(Byte.valueOf(count), 6) <= 8 ? (byte)(TypeUtils.toUnsignedInt(Byte.valueOf(PUSHW000), 6) + TypeUtils.toUnsignedInt(Byte.valueOf(count), 6) - 1) : NPUSHW;
		else
			insn = TypeUtils.toUnsignedInt(Byte.valueOf(count), 6) <= 8 ? (byte)(TypeUtils.toUnsignedInt(Byte.valueOf(PUSHB000), 6) + TypeUtils.toUnsignedInt(Byte.valueOf(count), 6) - 1) : NPUSHB;

		// The opcode goes in front of the value bytes already collected.
		insns.insertItem(0, insn);

		// NPUSHB/NPUSHW carry the count in the byte after the opcode
		if (TypeUtils.toUnsignedInt(count, 6) > 8)
			insns.insertItem(1, count);

		return TypeUtils.cast(insns.toArray(TypeUtils.typeOf(byte.class)), byte[].class);
	}

	private static void writeByte(ArrayList2 insns, byte v)
	{
		insns.addItem(v);
	}

	private static void writeShort(ArrayList2 insns, short v)
	{
		// big-endian
		insns.addItem((byte)((v >> 8) & 0xFF));
		insns.addItem((byte)(v & 0xFF));
	}

	// decodes the push value stream
	private synchronized short[] decodeStack(int opCount)
	{
		// Decodes exactly opCount values from the push stream; the two repeat codes each produce
		// more than one slot at once.
		short[] values = new short[opCount];

		int i = 0;
		while (i < opCount)
		{
			// Guards the direct array read below, which bypasses the reader.
			if (pushReader.getPosition() < 0 || pushReader.getPosition() >= pushData.length)
				throw new InvalidOperationException("Invalid length of glyph push data array");
			// Peeks at the code byte without moving the reader; readVarShort consumes it in the
			// plain case.
			byte opcode = pushData[pushReader.getPosition()];
			// 251: repeats the value two slots back around one new value
			if (TypeUtils.toUnsignedInt(Byte.valueOf(opcode), 6) == TypeUtils.toUnsignedInt(Byte.valueOf((byte)-5), 6))
			{
				// Needs two earlier values and three free slots: with [7, 9] then code 251 and
				// value 4, the result is [7, 9, 7, 4, 7].
				if (i < 2 || opCount - i < 3)
					throw new InvalidOperationException("Invalid glyph push data");
				short numBase = values[i - 2];
				pushReader.setPosition(pushReader.getPosition() + 1); // opcode
				values[i++] = numBase;
				values[i++] = readVarShort(pushReader);
				values[i++] = numBase;
			}
			// 252: repeats the value two slots back around two new values
			else if (TypeUtils.toUnsignedInt(Byte.valueOf(opcode), 6) == TypeUtils.toUnsignedInt(Byte.valueOf((byte)-4), 6))
			{
				if (i < 2 || opCount - i < 5)
					throw new InvalidOperationException("Invalid glyph push data");
				short numBase = values[i - 2];
				pushReader.setPosition(pushReader.getPosition() + 1); // opcode
				values[i++] = numBase;
				values[i++] = readVarShort(pushReader);
				values[i++] = numBase;
				values[i++] = readVarShort(pushReader);
				values[i++] = numBase;
			}
			else
			{
				// Plain values, including 250 and 253 prefixes, are decoded whole by readVarShort.
				values[i++] = readVarShort(pushReader);
			}
		}

		return values;
	}

	// decodes one point delta from its triplet flag; onCurve[0] gets the on-curve bit
	private ShortPoint decodeDelta(byte flag, byte[] onCurve)
	{
		// A clear high bit in the flag means on-curve, stored as bit 1 of onCurve[0].
		onCurve[0] = 0;
		if ((TypeUtils.toUnsignedInt(Byte.valueOf(flag), 6) & 0x80) == 0)
			onCurve[0] = (byte)(TypeUtils.toUnsignedInt(onCurve[0], 6) | 1);

		// The low 7 bits select the triplet, whose byteCount includes the flag byte, so one fewer
		// byte is read from the stream.
		TripletEncoding.Triplet triplet = TripletEncoding.get(TypeUtils.toUnsignedInt(flag, 6) & 0x7f).copy();
		byte extraBytes = (byte)(TypeUtils.toUnsignedInt(triplet.byteCount, 6) - 1);
		int packed = 0;
		for (int i = 0; i < TypeUtils.toUnsignedInt(extraBytes, 6); i++)
			packed = packed << 8 | TypeUtils.castToInt(glyphReader.readByte(), 6);

		// x comes from the top xBits of the packed bytes and y from the next yBits; with one extra
		// byte b and 4 bits each, x is b >> 4 and y is b & 0xF.
		int xRaw = (packed >> (TypeUtils.toUnsignedInt(extraBytes, 6) * 8
				- TypeUtils.toUnsignedInt(triplet.xBits, 6)))
				& ((1 << TypeUtils.toUnsignedInt(triplet.xBits, 6)) - 1);
		int yRaw = (packed >> (TypeUtils.toUnsignedInt(extraBytes, 6) * 8
				- TypeUtils.toUnsignedInt(triplet.xBits, 6)
				- TypeUtils.toUnsignedInt(triplet.yBits, 6)))
				& ((1 << TypeUtils.toUnsignedInt(triplet.yBits, 6)) - 1);
		// The triplet's base offset is added before any sign is applied, so the sign covers the
		// whole magnitude.
		int dx = xRaw + (int) TypeUtils.toUnsignedInt(triplet.deltaX, 8);
		int dy = yRaw + (int) TypeUtils.toUnsignedInt(triplet.deltaY, 8);
		if (triplet.xNegative)
			dx = -dx;
		if (triplet.yNegative)
			dy = -dy;

		return new ShortPoint((short)dx, (short)dy);
	}

	// reads a 255UInt16 value
	private static int readVarInt(ByteReader reader)
	{
		// Codes 253, 254 and 255 are escapes; bytes FF 05 give 5 + 253 = 258, and FE 05 give 5 +
		// 506 = 511.
		int value = 0;
		byte code = reader.readByte();
		if (TypeUtils.toUnsignedInt(Byte.valueOf(code), 6) == TypeUtils.toUnsignedInt(Byte.valueOf((byte)-3), 6))
		{
			// 253: a big-endian word follows
			value = TypeUtils.toInt(TypeUtils.toUnsignedInt(TypeUtils.toInt(TypeUtils.toInt(TypeUtils.toInt(reader.readByte(),
					6), 8) << 8, 9), 8) | TypeUtils.toUnsignedInt(reader.readByte(), 6), 9);
		}
		else if (TypeUtils.toUnsignedInt(Byte.valueOf(code), 6) == TypeUtils.toUnsignedInt(Byte.valueOf((byte)-1), 6))
		{
			// 255: next byte plus 253
			value = TypeUtils.toInt(TypeUtils.toUnsignedInt(reader.readByte(), 6) + TypeUtils.toUnsignedInt((byte)-3, 6), 9);
		}
		else if (TypeUtils.toUnsignedInt(Byte.valueOf(code), 6) == TypeUtils.toUnsignedInt(Byte.valueOf((byte)-2), 6))
		{
			// 254: next byte plus 2 * 253
			value = TypeUtils.toInt(TypeUtils.toUnsignedInt(reader.readByte(), 6) + TypeUtils.toUnsignedInt((byte)-3, 6) * 2, 9);
		}
		else
		{
			// Any other code byte is the value itself.
			value = TypeUtils.toInt(code, 6);
		}

		return value;
	}

	// reads a signed push value
	private static short readVarShort(ByteReader reader)
	{
		// Word values are taken as 16-bit two's complement; otherwise bytes FA FF 0A give -(10 +
		// 250) = -260.
		byte code = reader.readByte();
		short value;
		if (TypeUtils.toUnsignedInt(Byte.valueOf(code), 6) == TypeUtils.toUnsignedInt(Byte.valueOf((byte)-3), 6))
		{
			// 253: a big-endian word follows
			value = TypeUtils.toShort(TypeUtils.toInt(TypeUtils.toUnsignedInt(TypeUtils.toInt(TypeUtils.toInt(TypeUtils.toInt(reader.readByte(),
					6), 8) << 8, 9), 8) | TypeUtils.toUnsignedInt(reader.readByte(), 6), 9), 8);
		}
		else
		{
			int sign = 1;
			// 250: the value is negative
			if (TypeUtils.toUnsignedInt(Byte.valueOf(code), 6) == TypeUtils.toUnsignedInt(Byte.valueOf((byte)-6), 6))
			{
				sign = -1;
				// The sign prefix is followed by an ordinary magnitude code, which may itself be
				// 254 or 255.
				code = reader.readByte();
			}

			short magnitude;
			if (TypeUtils.toUnsignedInt(Byte.valueOf(code), 6) == TypeUtils.toUnsignedInt(Byte.valueOf((byte)-1), 6))
			{
				// 255: next byte plus 250
				magnitude = (short)(TypeUtils.toUnsignedInt(reader.readByte(), 6) + TypeUtils.toUnsignedInt((byte)-6, 6));
			}
			else if (TypeUtils.toUnsignedInt(Byte.valueOf(code), 6) == TypeUtils.toUnsignedInt(Byte.valueOf((byte)-2), 6))
			{
				// 254: next byte plus 2 * 250
				magnitude = (short)(TypeUtils.toUnsignedInt(reader.readByte(), 6) + TypeUtils.toUnsignedInt((byte)-6, 6) * 2);
			}
			else
			{
				magnitude = TypeUtils.toShort(code, 6);
			}

			value = (short)(magnitude * sign);
		}

		return value;
	}

	/**
	 * Keeps the component records as raw bytes and counts them, so bounds and instructions are the
	 * only fields decoded.
	 */
	private static class CompositeGlyph extends Glyph
	{
		public int componentCount;

		public CompositeGlyph()
		{
			// Written out as the contour count, this negative value marks the record as composite.
			contourCount = -1;
		}

		@Override
		public void write(ByteWriter2 writer) {
			writer.writeShort(contourCount);

			// bounding box
			writer.writeShort(xMin); writer.writeShort(yMin);
			writer.writeShort(xMax); writer.writeShort(yMax);

			for (int i = 0; i < glyphData.length; i++)
				writer.writeByte(glyphData[i]);

			// The instruction length is always written, and is 0 when the glyph has no
			// instructions.
			writer.writeUShort(TypeUtils.toInt(instructions.length, 9));
			for (int i = 0; i < instructions.length; i++)
				writer.writeByte(instructions[i]);
		}
	}

	/**
	 * Stores per-point flags and x and y deltas as decoded values rather than in the packed stream
	 * form.
	 */
	private static class SimpleGlyph extends Glyph
	{
		public int[] endPoints;
		public short[] xDeltas;
		public short[] yDeltas;

		@Override
		public int getSize() {
			// Counts the header, 2 per end point, 2 for the instruction length, the instructions,
			// 1 per flag and 4 per point for deltas; 1 contour, 3 points and no instructions give
			// 29 bytes.
			return contourCount > 0 ? 10 +
				endPoints.length * 2 + 2 + instructions.length + glyphData.length +
				xDeltas.length * 2 + yDeltas.length * 2 :
				0;
		}

		@Override
		public void write(ByteWriter2 writer)
		{
			// Zero-contour glyphs write nothing, matching their size of 0, so their offset equals
			// the next one.
			if (contourCount > 0)
			{
				writer.writeShort(contourCount);

				// bounding box
				writer.writeShort(xMin); writer.writeShort(yMin);
				writer.writeShort(xMax); writer.writeShort(yMax);

				for (int i = 0; i < endPoints.length; i++)
					writer.writeUShort(endPoints[i]);

				writer.writeUShort(TypeUtils.toInt(instructions.length, 9));
				for (int i = 0; i < instructions.length; i++)
					writer.writeByte(instructions[i]);

				// Here glyphData holds one on-curve flag byte per point, followed by all x then
				// all y deltas as 16-bit values.
				for (int i = 0; i < glyphData.length; i++)
					writer.writeByte(glyphData[i]);

				for (int i = 0; i < xDeltas.length; i++)
					writer.writeShort(xDeltas[i]);

				for (int i = 0; i < yDeltas.length; i++)
					writer.writeShort(yDeltas[i]);
			}
		}
	};

	// base of simple and composite glyph records
	private static abstract class Glyph
	{
		/**
		 * Shared header fields written at the start of every non-empty record: contour count, then
		 * the bounding box.
		 */
		public short contourCount;
		public short xMin, yMin;
		public short xMax, yMax;

		/**
		 * Holds raw component records for composites and per-point flag bytes for simple glyphs.
		 */
		public byte[] glyphData;
		/**
		 * Glyphs that read no instructions keep this empty array, so the length fields come out as
		 * 0.
		 */
		public byte[] instructions = EMPTY_BYTES;
		private static byte[] EMPTY_BYTES = new byte[0];

		/**
		 * Header of 10 bytes, the glyphData bytes, 2 for the instruction length, then the
		 * instructions; SimpleGlyph replaces this.
		 */
		public int getSize() {
			return 10 + glyphData.length + 2 + instructions.length;
		}

		public abstract void write(ByteWriter2 writer);
		protected Glyph()
		{
		}
	};

	/**
	 * Mutable pair of 16-bit coordinates used for bounds, running points and decoded deltas.
	 */
	private static class ShortPoint extends ChartComponent
	{
		public short xValue;
		public short yValue;

		public ShortPoint()
		{
		}

		public ShortPoint(short xValue, short yValue)
		{
			this.xValue = xValue;
			this.yValue = yValue;
		}

		public void copyTo(ShortPoint target)
		{
			target.xValue = this.xValue;
			target.yValue = this.yValue;
		}

		/**
		 * Returns a new instance, so callers can change the result without affecting the source.
		 */
		public ShortPoint copy()
		{
			ShortPoint target = new ShortPoint();
			this.copyTo(target);
			return target;
		}

		@Override
		public Object clone()
		{
			return copy();
		}

		private boolean isEqualTo(ShortPoint p)
		{
			return p.xValue == xValue && p.yValue == yValue;
		}

		/**
		 * Equal only to another ShortPoint with the same x and y.
		 */
		@Override
		public boolean equals(Object obj)
		{
			{
				if (ObjectHelper.referenceEquals(null, obj)) return false;
				if (ObjectHelper.referenceEquals(this, obj)) return true;
				if (!(obj instanceof ShortPoint)) return false;
				return isEqualTo((ShortPoint)obj);
			}
		}

		@Override
		public Object Clone() { return this.copy(); }
	}

	/**
	 * Output of buildTable: rebuilt glyph and offset bytes plus aggregates over every glyph.
	 */
	static class GlyphTableInfo
	{
		public byte[] glyphBytes;
		public boolean hasLongOffsets;
		public byte[] offsetBytes;
		public short maxX;
		public short maxY;
		public short minX;
		public short minY;
		public int maxInstructionLength;
		public int componentCount;
		/**
		 * Smallest left side bearing found across all glyphs.
		 */
		public short minPushOffset;
		/**
		 * Smallest right side bearing, worked out from the advance, the left side bearing and the
		 * ink width.
		 */
		public short minInstructionOffset;
		/**
		 * Largest advance width across all glyphs.
		 */
		public int maxPushCount;
		/**
		 * Largest value of left side bearing plus ink width.
		 */
		public short maxInstructionOffset;
	}
}
