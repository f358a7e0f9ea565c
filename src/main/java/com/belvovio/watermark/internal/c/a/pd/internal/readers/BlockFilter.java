package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.model.ParseContext;
import com.belvovio.watermark.internal.c.a.pd.internal.table.EntryBlock;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * The owner flags of an entity's common data (Open Design Specification for .dwg files, 19.4.1):
 * the entity mode (two bits: 0 owner handle present, 1 paper space, 2 model space), the number of
 * reactors (a bit long), from R2004 the missing extension dictionary flag and from R2013 the binary
 * data flag, read into the block.
 */
public class BlockFilter extends BitReader {
    private final EntryBlock block;
    private final int version;

    public BlockFilter(BitArray data, int position, EntryBlock block, int version) {
        super(data, position);
        this.block = block;
        this.version = version;
    }

    public void apply() {
        this.block.setEntityMode((int) readBits(2));
        this.block.setReactorCount(readBitLong());
        if (this.version >= ParseContext.R2004) {
            this.block.setDictionaryMissing(readBit());
        }
        if (this.version >= ParseContext.R2013) {
            this.block.setBinaryData(readBit());
        }
    }
}
