/*
 * Holds one count, which load reads and save writes back as a single 32-bit field, so getSize is
 * 4; getDisplayName turns the count into repeated parent steps.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * The AntiMoniker (MS-OSHARED 2.3.7.5): the count of anti-monikers composed together, each
 * taking away one moniker to its left.
 */
public final class AntiMoniker extends Moniker {
    /**
     * Unsigned 32-bit count kept in a long, so values above 2^31 - 1 stay positive.
     */
    private long count;

    @Override
    public Guid getKind() {
        return MonikerFactory.ANTI_MONIKER_ID;
    }

    @Override
    public long getSize() {
        return 4;
    }

    @Override
    public void load(BinaryReader reader) {
        count = reader.readUInt32();
    }

    @Override
    public void save(BinaryWriter writer) {
        writer.writeIntLow(count);
    }

    @Override
    public String getDisplayName() {
        StringBuilder name = new StringBuilder();
        // A count of 2 gives \..\.., and a count of 0 gives an empty name.
        for (long i = 0; i < count; i++) {
            name.append("\\..");
        }
        return name.toString();
    }
}
