/*
 * Holds a sequence of monikers. load reads an unsigned 32-bit count and then, for each moniker, a
 * 16-byte class identifier that MonikerFactory.loadMoniker uses to build and read that moniker.
 * save writes the same layout back, taking each identifier from the moniker's getKind, and getSize
 * counts it. The display name joins the members' names with nothing between them, and is empty
 * when the list is.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * The CompositeMoniker (MS-OSHARED 2.3.7.4): the count of monikers, then each moniker as its
 * class identifier and its data.
 */
public final class CompositeMoniker extends Moniker {
    private final ResizableList<Moniker> monikers = new ResizableList<Moniker>();

    @Override
    public Guid getKind() {
        return MonikerFactory.COMPOSITE_MONIKER_ID;
    }

    @Override
    public long getSize() {
        // 4 bytes for the count plus, per moniker, its 16-byte class identifier and its own size.
        // Two monikers of 10 and 20 bytes give 4 + 26 + 36 = 66.
        long size = 4;
        for (int i = 0; i < monikers.size(); i++) {
            size += 16 + monikers.get_Item(i).getSize();
        }
        return size;
    }

    @Override
    public void load(BinaryReader reader) {
        long count = reader.readUInt32();
        // Cleared first, so loading again replaces the list rather than appending to it.
        monikers.clear();
        for (long i = 0; i < count; i++) {
            Guid classId = new Guid(reader.readBytes(16));
            monikers.addItem(MonikerFactory.loadMoniker(classId, reader));
        }
    }

    @Override
    public void save(BinaryWriter writer) {
        writer.writeIntLow(monikers.size());
        for (int i = 0; i < monikers.size(); i++) {
            Moniker moniker = monikers.get_Item(i);
            writer.writeBytes(moniker.getKind().toByteArray());
            moniker.save(writer);
        }
    }

    @Override
    public String getDisplayName() {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < monikers.size(); i++) {
            name.append(monikers.get_Item(i).getDisplayName());
        }
        return name.toString();
    }
}
