/*
 * Holds the OpenType hhea fields under generic names, read and written in hhea order. The four
 * reserved shorts are skipped on read and written as zero. Before a direct write, computeBounds
 * derives the advance maximum, the minimum left side bearing, a minimum right-side value and a
 * maximum extent. It takes these from the owner's horizontal-metrics RuleSetTable and the glyph
 * bounding boxes. The hhea-named getters call load() first, while getFormat, getScale and
 * getValueCount read fields directly.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;

public class PositionTable extends FontTableBase {
	private float scale;
	private int valueCount;
	/**
	 * The advance width maximum, overwritten by computeBounds before each direct write.
	 */
	private int format;
	/**
	 * The smallest left side bearing seen.
	 */
	private short minInput;
	private short xPlacement;
	private short scaleValue;
	private short yPlacement;
	/**
	 * minOffset is the smallest of advance minus bearing minus box height. maxOffset is the
	 * largest of bearing plus box height.
	 */
	private short minOffset;
	private short maxOffset;
	private short xAdvance;
	private short yAdvance;
	private short xOffset;
	private short yOffset;

	PositionTable(FontData2 _owner, TtfFont _source) {
		super(_owner, _source);
		this.scale = 1.0F;
	}

	PositionTable(FontProgram _owner, long _tag, long _offset, long _checksum) {
		super(_owner, _tag, _offset, _checksum);
	}

	public final int getValueCount() {
		return this.valueCount;
	}

	public final void setValueCount(int value) {
		this.valueCount = value;
	}

	public final int getFormat() {
		return this.format;
	}

	/**
	 * Returns the int16 read right after the ascender slot, not the Fixed value held in scale.
	 */
	public final short getScale() {
		return this.scaleValue;
	}

	@Override
	void readHeader(BinaryReader br) {
		br.seek(TypeUtils.toLong(getLength(), 10));
		this.scale = br.readFixed();
		this.xPlacement = br.readInt16();
		this.scaleValue = br.readInt16();
		this.yPlacement = br.readInt16();
		this.format = br.readUInt16();
		this.minInput = br.readInt16();
		this.minOffset = br.readInt16();
		this.maxOffset = br.readInt16();
		this.xAdvance = br.readShort();
		this.yAdvance = br.readShort();
		this.xOffset = br.readShort();
		br.readShort();
		br.readShort();
		br.readShort();
		br.readShort();
		this.yOffset = br.readShort();
		this.valueCount = br.readUnsignedShort();
		super.readHeader(br);
	}

	@Override
	void writeTable(byte[][] buffers, long[] lengths, long[] align) {
		if (isDirect()) {
			ByteArrayStream stream = new ByteArrayStream();
			try {
				BinaryWriter writer = new BinaryWriter(stream, true);
				try {
					// Bounds are recomputed before any field is written, so the written values
					// follow the current metrics rather than the values read.
					computeBounds();
					writer.writeFixed(this.scale);
					writer.writeInt16(this.xPlacement);
					writer.writeInt16(this.scaleValue);
					writer.writeInt16(this.yPlacement);
					writer.writeUInt16(this.format);
					writer.writeInt16(this.minInput);
					writer.writeInt16(this.minOffset);
					writer.writeInt16(this.maxOffset);
					writer.writeShort(this.xAdvance);
					writer.writeShort(this.yAdvance);
					writer.writeShort(this.xOffset);
					writer.writeShort((short) 0);
					writer.writeShort((short) 0);
					writer.writeShort((short) 0);
					writer.writeShort((short) 0);
					writer.writeShort(this.yOffset);
					writer.writeUnsignedShort(this.valueCount);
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

	private void computeBounds() {
		this.format = 0;
		this.maxOffset = 0;
		// 32767 marks that no value has been seen yet. The finally block turns any mark still
		// present into 0, including after the early return when there is no metrics table.
		this.minInput = 32767;
		this.minOffset = 32767;
		try {
			if (getOwner().getRuleSetTable() == null)
				return;
			// With exactly one metric, its advance becomes the maximum and the first extra
			// bearing, if any, becomes minInput. minOffset is then advance minus that bearing, for
			// example 500 - 20 = 480. With no extra bearings, both stay marked and end as 0.
			if (getOwner().getRuleSetTable().getRules().getCount() == 1) {
				this.format = getOwner().getRuleSetTable().getRules().getRule(0).glyphId;
				if (getOwner().getRuleSetTable().getInputIndices().length > 0) {
					if (getOwner().getRuleSetTable().getInputIndices()[0] < this.minInput) {
						this.minInput = getOwner().getRuleSetTable().getInputIndices()[0];
					}
					this.minOffset = (short) (TypeUtils.castToInt(this.format, 8) - this.minInput);
				}
			} else {
				int i = 0;
				// The loop runs up to the owner's lookup-list count. Indices below the rule count
				// use that glyph's metric, and higher indices only check the matching extra
				// bearing.
				while (i < TypeUtils.toInt(getOwner().getLookupList().getCount(), 8)) {
					FontModel glyph = getSource().getGlyphs().getGlyphById(i);
					if (i <= (getOwner().getRuleSetTable().getRules().getCount() - 1)) {
						int glyphId = getOwner().getRuleSetTable().getRules().getRule(i).glyphId;
						short sequenceIndex = getOwner().getRuleSetTable().getRules().getRule(i).sequenceIndex;
						if (TypeUtils.toInt(getOwner().getRuleSetTable().getRules().getRule(i).glyphId, 8)
								> TypeUtils.toInt(this.format, 8)) {
							this.format = glyphId;
						}
						if (sequenceIndex < this.minInput) {
							this.minInput = sequenceIndex;
						}
						// Example: advance 600, bearing 50 and a box from lly 0 to ury 500 give
						// 600 - 50 - 500 = 50 here and 50 + 500 = 550 for maxOffset.
						double newOffset = (TypeUtils.castToInt(glyphId, 8) - sequenceIndex)
								- (glyph.getBoundingBox().ury - glyph.getBoundingBox().lly);
						if (newOffset < this.minOffset) {
							this.minOffset = TypeUtils.toShort(newOffset, 14);
						}
						newOffset = sequenceIndex + (glyph.getBoundingBox().ury - glyph.getBoundingBox().lly);
						if (newOffset > this.maxOffset) {
							this.maxOffset = TypeUtils.toShort(newOffset, 14);
						}
					} else {
						int newOffset = i - getOwner().getRuleSetTable().getRules().getCount();
						// These checks keep an index past both lists from reading outside
						// inputIndices.
						if ((newOffset >= 0) && (newOffset < getOwner().getRuleSetTable().getInputIndices().length)
								&& (getOwner().getRuleSetTable().getInputIndices()[newOffset] < this.minInput))
							this.minInput = getOwner().getRuleSetTable().getInputIndices()[newOffset];
					}
					i++;
				}
			}
		} finally {
			if (this.minInput == 32767) {
				this.minInput = 0;
			}
			if (this.minOffset == 32767)
				this.minOffset = 0;
		}
	}

	// The fields under the names of the OpenType 'hhea' table.

	public final short getAscender() {
		load();
		return this.xPlacement;
	}

	public final int getAdvanceWidthMax() {
		load();
		return this.format;
	}

	/**
	 * The widest advance, used for glyphs past the last horizontal metric.
	 */
	public final int getAdvanceHeight() {
		return getAdvanceWidthMax();
	}

	/**
	 * The number of horizontal metrics in the hmtx table.
	 */
	public final int getMetricCount() {
		load();
		return this.valueCount;
	}

	public final void setMetricCount(int value) {
		this.valueCount = value;
	}

	public final int getNumGlyphs() {
		return getMetricCount();
	}
}
