/*
 * Base for lookup tables. read seeks to the offset, reads the format word, a FlagWord and the
 * subtable offsets, then hands the offsets to the subclass's readBody. Subtables are read through
 * load, which rejects a zero offset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public abstract class LookupTableBase {
	protected ResizableList<SizedTable> subtables;

	protected long offset;

	protected int format;

	protected FlagWord lookupFlags;

	protected int tableLength;

	protected LookupTableBase() {
		this.subtables = new ResizableList<SizedTable>();
	}

	public final int getFormat() {
		return this.format;
	}

	public final FlagWord getLookupFlags() {
		return this.lookupFlags;
	}

	public final int getTableLength() {
		return this.tableLength;
	}

	public final ResizableList<SizedTable> getSubtables() {
		return this.subtables;
	}

	public final void read(long _offset, BinaryReader br) {
		// offsets are kept as unsigned 32-bit values
		this.offset = _offset & 0xffffffffL;
		br.seek(this.offset & 0xffffffffL);
		this.format = br.readUnsignedShort();
		this.lookupFlags = new FlagWord(br.readUnsignedShort());
		ResizableList<Integer> subTableOffsets = ListItem.readOffsets(br);
		// The extra unsigned short is read only when the flag word reports flag 16. Otherwise the
		// length defaults to 65535 and the reader stays where it is before readBody.
		this.tableLength = this.lookupFlags.hasFlag16() ? br.readUnsignedShort() : 65535;
		readBody(subTableOffsets, br);
	}

	public abstract void readBody(ResizableList<Integer> subTableOffsets, BinaryReader reader);

	/**
	 * Reads rule in place with the given reader and returns the same instance. An offset of zero,
	 * compared as unsigned 32-bit, throws FontTableException before anything is read.
	 */
	public static <T extends SizedTable> T load(T rule, BinaryReader reader) {
		if ((rule.getOffset() & 0xffffffffL) == 0L) {
			throw new FontTableException("Trying to load table with zero offset");
		}
		rule.read(reader);
		return rule;
	}
}
