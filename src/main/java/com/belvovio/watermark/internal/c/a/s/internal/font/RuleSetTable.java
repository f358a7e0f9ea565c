/*
 * Holds the horizontal metrics of a font as a RuleSet of (advance, bearing) entries plus an array
 * of extra bearings, loaded through load() in the getters. On read, the entry count comes from the
 * owner's maxp glyph count. The number of extra bearings is the lookup-list count minus that glyph
 * count. A directly built table starts with both empty. writeTable serializes a direct table as
 * unsigned-short/short pairs followed by the int16 bearings, and otherwise defers to the base
 * class.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;

public class RuleSetTable extends FontTableBase {
	private RuleSet rules;
	private short[] inputIndices;

	RuleSetTable(FontData2 _owner, TtfFont _source) {
		super(_owner, _source);
	}

	RuleSetTable(FontProgram _owner, long _tag, long _offset, long _checksum) {
		super(_owner, _tag, _offset, _checksum);
	}

	public final RuleSet getRules() {
		load();
		return this.rules;
	}

	public final short[] getInputIndices() {
		load();
		return this.inputIndices;
	}

	/**
	 * The horizontal metrics: advance width and left side bearing of each glyph up to the
	 * number of metrics.
	 */
	public final RuleSet getLongHorMetrics() {
		return getRules();
	}

	public final RuleSet getHorizontalMetrics() {
		return getRules();
	}

	public final RuleSet getEntries() {
		return getRules();
	}

	/**
	 * The left side bearings of the glyphs past the last horizontal metric.
	 */
	public final short[] getLeftSideBearings() {
		return getInputIndices();
	}

	@Override
	void readHeader(BinaryReader br) {
		super.readHeader(br);
	}

	@Override
	void readContent(BinaryReader br) {
		super.readContent(br);
		// Example: 8 glyphs and a lookup-list count of 10 read 8 pairs of 4 bytes each, then 2
		// int16 bearings.
		if (!isDirect()) {
			br.seek(TypeUtils.toLong(getLength(), 10));
			int numGlyphs = TypeUtils.toUnsigned(getOwner().getMaxp().getNumGlyphs(), 8);
			this.rules = new RuleSet(numGlyphs);
			for (int i = 0; i < numGlyphs; i++) {
				this.rules.addRule(new RuleEntry(br.readUnsignedShort(), br.readShort()));
			}
			int numInputIndexes = TypeUtils.toUnsigned(getOwner().getLookupList().getCount(), 8)
					- TypeUtils.toUnsigned(getOwner().getMaxp().getNumGlyphs(), 8);
			// When the lookup-list count is below the glyph count, no extra bearings are read.
			// inputIndices then keeps its earlier value, which is null on a fresh table.
			if (numInputIndexes >= 0) {
				this.inputIndices = new short[numInputIndexes];
				for (int j = 0; j < numInputIndexes; j++) {
					this.inputIndices[j] = br.readInt16();
				}
			}
		} else {
			this.rules = new RuleSet();
			this.inputIndices = new short[0];
		}
	}

	@Override
	void writeTable(byte[][] buffers, long[] lengths, long[] align) {
		if (isDirect()) {
			ByteArrayStream stream = new ByteArrayStream();
			try {
				BinaryWriter writer = new BinaryWriter(stream, true);
				try {
					for (int i = 0; i < this.rules.getCount(); i++) {
						RuleEntry rule = this.rules.getRule(i).copy();
						writer.writeUnsignedShort(rule.glyphId);
						writer.writeShort(rule.sequenceIndex);
					}
					short[] indices;
					for (int j = 0, i = (indices = this.inputIndices).length; j < i;) {
						short index = indices[j];
						writer.writeInt16(index);
						j++;
					}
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

	/**
	 * An ordered list of entries. addRule stores a copy, so later changes to the passed entry do
	 * not reach the set. getRule returns the stored instance, whose public fields can be changed
	 * in place.
	 */
	public static class RuleSet {
		private ResizableList<RuleSetTable.RuleEntry> ruleList;

		RuleSet(int _capacity) {
			this.ruleList = new ResizableList<RuleSetTable.RuleEntry>(_capacity);
		}

		RuleSet() {
			this.ruleList = new ResizableList<RuleSetTable.RuleEntry>();
		}

		public final int getCount() {
			return this.ruleList.size();
		}

		public final RuleSetTable.RuleEntry getRule(int index) {
			return this.ruleList.get_Item(index);
		}

		public final RuleSetTable.RuleEntry getMetric(int index) {
			return getRule(index);
		}

		final void addRule(RuleSetTable.RuleEntry entry) {
			this.ruleList.addItem(entry.copy());
		}

		final void add(RuleSetTable.RuleEntry entry) {
			addRule(entry);
		}
	}

	/**
	 * One metric: glyphId holds the advance width and sequenceIndex the left side bearing, which
	 * is how readContent, writeTable and PositionTable use them.
	 */
	public static class RuleEntry extends ChartComponent {
		public int glyphId;
		public short sequenceIndex;

		public RuleEntry() {
		}

		RuleEntry(int _glyphId, short _index) {
			this.sequenceIndex = _index;
			this.glyphId = _glyphId;
		}

		public void copyTo(RuleSetTable.RuleEntry destObject) {
			destObject.glyphId = this.glyphId;
			destObject.sequenceIndex = this.sequenceIndex;
		}

		public RuleSetTable.RuleEntry copy() {
			RuleSetTable.RuleEntry copy_ = new RuleSetTable.RuleEntry();
			copyTo(copy_);
			return copy_;
		}

		/**
		 * Both clone and Clone return a fresh entry filled through copyTo.
		 */
		@Override
		public Object clone() {
			return copy();
		}

		/**
		 * Equality compares both fields and accepts any RuleEntry instance, subclasses included.
		 */
		private boolean fieldsEqual(RuleSetTable.RuleEntry _other) {
			return ((_other.glyphId == this.glyphId) && (_other.sequenceIndex == this.sequenceIndex));
		}

		@Override
		public boolean equals(Object obj) {
			if (ObjectHelper.referenceEquals(null, obj)) {
				return false;
			}
			if (ObjectHelper.referenceEquals(this, obj)) {
				return true;
			}
			if (!(obj instanceof RuleEntry)) {
				return false;
			}
			return fieldsEqual((RuleEntry) obj);
		}

		@Override
		public Object Clone() {
			return copy();
		}
	}
}
