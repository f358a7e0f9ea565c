/*
 * Holds the OpenType head table fields under generic names. readHeader reads them from a
 * BinaryReader in head order, and writeTable writes them back in the same order. The font-data
 * constructor fills defaults for a new table, while the program constructor leaves the fields at
 * Java defaults until the header is read. The head-named getters call load() before returning a
 * field. The generic-named accessors and every setter touch the field directly.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.TypeUtils;

public class MetricsTable extends FontTableBase {
	/**
	 * The first Fixed value of the header. writeTable serializes field by field only while it is
	 * still 1.0.
	 */
	private float horizontalScale;

	/**
	 * Exposed as the head flags word and read as an unsigned short.
	 */
	private int count;

	/**
	 * The second Fixed value, exposed as the font revision.
	 */
	private float verticalScale;

	private long checksum;

	private long magicNumber;

	/**
	 * Exposed as units per em. It is read from an unsigned short, so it lies in 0..65535 after a
	 * read.
	 */
	private long tableSize;

	private DateTime created = new DateTime();

	private DateTime modified = new DateTime();

	/**
	 * These four shorts are xMin, yMin, xMax and yMax of the font bounding box, in that order.
	 */
	private short firstValue;

	private short secondValue;

	private short thirdValue;

	private short fourthValue;

	/**
	 * Exposed as macStyle.
	 */
	private int flagsValue;

	/**
	 * Exposed as lowestRecPPEM, with a default of 6 for a new table.
	 */
	private int entryCount;

	/**
	 * This short and the next two are fontDirectionHint, indexToLocFormat and the trailing short
	 * written after it, in read order.
	 */
	private short extra;

	private short last;

	private short tail;

	MetricsTable(FontData2 _owner, TtfFont _source) {
		super(_owner, _source);
		this.horizontalScale = 1.0F;
		this.count = 0;
		this.verticalScale = 0.0F;
		this.checksum = 0L;
		this.magicNumber = 1594834165L;
		this.tableSize = 2048L;
		DateTime.getDefaultValue().copyTo(this.created);
		DateTime.getDefaultValue().copyTo(this.modified);
		this.firstValue = 0;
		this.secondValue = 0;
		// xMax and yMax start equal to the default units per em of 2048, while xMin and yMin start
		// at 0.
		this.thirdValue = TypeUtils.toShort(this.tableSize, 10);
		this.fourthValue = TypeUtils.toShort(this.tableSize, 10);
		this.flagsValue = 0;
		this.entryCount = 6;
		this.extra = 0;
		this.last = 1;
		this.tail = 0;
	}

	MetricsTable(FontProgram _owner, long _tag, long _offset, long _checksum) {
		super(_owner, _tag, _offset, _checksum);
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int value) {
		this.count = value;
	}

	public final long getTableSize() {
		return this.tableSize;
	}

	public final short getFirstValue() {
		return this.firstValue;
	}

	public final void setFirstValue(short value) {
		this.firstValue = value;
	}

	public final short getSecondValue() {
		return this.secondValue;
	}

	public final void setSecondValue(short value) {
		this.secondValue = value;
	}

	public final short getThirdValue() {
		return this.thirdValue;
	}

	public final void setThirdValue(short value) {
		this.thirdValue = value;
	}

	public final short getFourthValue() {
		return this.fourthValue;
	}

	public final void setFourthValue(short value) {
		this.fourthValue = value;
	}

	public final int getFlagsValue() {
		return this.flagsValue;
	}

	public final void setFlagsValue(int value) {
		this.flagsValue = value;
	}

	public final short getExtra() {
		return this.extra;
	}

	public final void setExtra(short value) {
		this.extra = value;
	}

	public final short getLast() {
		return this.last;
	}

	public final void setLast(short value) {
		this.last = value;
	}

	@Override
	void readHeader(BinaryReader br) {
		// Seeks to the position getLength() returns, then reads every field before the base
		// readHeader runs.
		br.seek(TypeUtils.toLong(getLength(), 10));
		this.horizontalScale = br.readFixed();
		this.verticalScale = br.readFixed();
		this.checksum = br.readUInt32();
		this.magicNumber = br.readUInt32();
		this.count = TypeUtils.castToInt(br.readUnsignedShort(), 8);
		this.tableSize = TypeUtils.toUInt32(br.readUnsignedShort(), 8);
		br.readDate(true).copyTo(this.created);
		br.readDate(true).copyTo(this.modified);
		this.firstValue = br.readInt16();
		this.secondValue = br.readInt16();
		this.thirdValue = br.readInt16();
		this.fourthValue = br.readInt16();
		this.flagsValue = TypeUtils.castToInt(br.readUnsignedShort(), 8);
		this.entryCount = br.readUnsignedShort();
		this.extra = br.readShort();
		this.last = br.readShort();
		this.tail = br.readShort();
		super.readHeader(br);
	}

	long alignment;

	@Override
	void writeTable(byte[][] buffers, long[] lengths, long[] align) {
		// alignment is set to 8 on every call, whichever branch does the writing.
		this.alignment = 8L;
		// Only a directly built table whose first Fixed is still 1.0 is re-serialized here.
		// Otherwise the base class writes the table.
		if (isDirect() && (this.horizontalScale == 1.0F)) {
			ByteArrayStream stream = new ByteArrayStream();
			try {
				BinaryWriter writer = new BinaryWriter(stream, true);
				try {
					writer.writeFixed(this.horizontalScale);
					writer.writeFixed(this.verticalScale);
					writer.writeInt32(this.checksum);
					writer.writeInt32(this.magicNumber);
					writer.writeUnsignedShort(this.count);
					writer.writeUnsignedShort(TypeUtils.castToInt(this.tableSize, 10));
					writer.writeDate(this.created.getValue());
					writer.writeDate(this.modified.getValue());
					writer.writeInt16(this.firstValue);
					writer.writeInt16(this.secondValue);
					writer.writeInt16(this.thirdValue);
					writer.writeInt16(this.fourthValue);
					writer.writeUnsignedShort(this.flagsValue);
					writer.writeUnsignedShort(this.entryCount);
					writer.writeShort(this.extra);
					writer.writeShort(this.last);
					writer.writeShort(this.tail);
					// finishTable receives the writer and stream while both are open. They are
					// disposed only after it returns.
					finishTable(writer, stream, buffers, lengths, align);
				} finally {
					if (writer != null)
						writer.dispose();
				}
			} finally {
				if (stream != null)
					stream.dispose();
			}
		} else {
			super.writeTable(buffers, lengths, align);
		}
	}

	// The fields under the names of the OpenType 'head' table.

	public final long getUnitsPerEm() {
		load();
		return this.tableSize;
	}

	public final float getFontRevision() {
		load();
		return this.verticalScale;
	}

	public final void setFontRevision(float value) {
		this.verticalScale = value;
	}

	public final int getFlags() {
		load();
		return this.count;
	}

	public final void setFlags(int value) {
		this.count = value;
	}

	public final DateTime getCreated() {
		load();
		return this.created;
	}

	public final void setCreated(DateTime value) {
		// The held DateTime is kept and value.copyTo writes into it, so the caller's object is not
		// stored. getCreated and getModified return the held instances themselves.
		value.copyTo(this.created);
	}

	public final DateTime getModified() {
		load();
		return this.modified;
	}

	public final void setModified(DateTime value) {
		value.copyTo(this.modified);
	}

	public final short getXMin() {
		load();
		return this.firstValue;
	}

	public final short getYMin() {
		load();
		return this.secondValue;
	}

	public final short getXMax() {
		load();
		return this.thirdValue;
	}

	public final short getYMax() {
		load();
		return this.fourthValue;
	}

	public final int getMacStyle() {
		load();
		return this.flagsValue;
	}

	public final void setMacStyle(int value) {
		this.flagsValue = value;
	}

	public final int getLowestRecPpem() {
		load();
		return this.entryCount;
	}

	public final void setLowestRecPpem(int value) {
		this.entryCount = value;
	}

	public final short getFontDirectionHint() {
		load();
		return this.extra;
	}

	public final void setFontDirectionHint(short value) {
		this.extra = value;
	}

	public final short getIndexToLocFormat() {
		load();
		return this.last;
	}

	public final void setIndexToLocFormat(short value) {
		this.last = value;
	}
}
