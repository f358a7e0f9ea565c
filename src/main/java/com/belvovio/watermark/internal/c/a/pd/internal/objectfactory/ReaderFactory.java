package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

import com.belvovio.watermark.internal.c.a.pd.internal.model.ParseContext;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.BlockFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.FloatReader;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.IndexReader;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.Int16Reader;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.PointsReader;
import com.belvovio.watermark.internal.c.a.pd.internal.table.EntryBlock;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * Makes the readers of the bit codes whose form depends on the drawing file's version (Open Design
 * Specification for .dwg files, 2): BE and BT from R2000, the encoded colour from R2004, the object
 * type from R2010. A reader without a context reads as R2000.
 */
public final class ReaderFactory {
    private final int version;

    private ReaderFactory(int version) {
        this.version = version;
    }

    public static ReaderFactory forOwner(ParseContext owner) {
        return new ReaderFactory(owner != null ? owner.getVersion() : ParseContext.R2000);
    }

    public PointsReader createPointsReader(BitArray data, int position) {
        return new PointsReader(data, position, this.version >= ParseContext.R2000);
    }

    public FloatReader createFloatReader(BitArray data, int position) {
        return new FloatReader(data, position, this.version >= ParseContext.R2000);
    }

    public Int16Reader createInt16Reader(BitArray data, int position, Codec codec, int codecIndex) {
        return new Int16Reader(data, position, codec, codecIndex, this.version >= ParseContext.R2004);
    }

    public IndexReader createIndexReader(BitArray data, int position) {
        return new IndexReader(data, position, this.version >= ParseContext.R2010);
    }

    public BlockFilter createBlockFilter(BitArray data, int position, EntryBlock block) {
        return new BlockFilter(data, position, block, this.version);
    }
}
