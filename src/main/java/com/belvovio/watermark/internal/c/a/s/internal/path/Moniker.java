package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * A moniker of a hyperlink (MS-OSHARED 2.3.7, HyperlinkMoniker): its class identifier names its
 * kind, and its data follows.
 */
public abstract class Moniker {
    /**
     * The class identifier of the moniker's kind.
     */
    public abstract Guid getKind();

    /**
     * The size in bytes of the moniker's data.
     */
    public abstract long getSize();

    public abstract void load(BinaryReader reader);

    public abstract void save(BinaryWriter writer);

    public abstract String getDisplayName();
}
