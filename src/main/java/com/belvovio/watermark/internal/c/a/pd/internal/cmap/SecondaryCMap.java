package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

/**
 * A CMap read or built beside a font's own encoding; its codes map to CIDs as a PrimaryCMap's
 * do, and it gives way to one.
 */
public class SecondaryCMap extends ByteRangeMatcher {
    private final EmbeddedList mapping = new EmbeddedList(this);

    @Override
    public RangeEngine getEngine() {
        return mapping;
    }

    public CidMapping getCidMapping() {
        return mapping;
    }

    @Override
    public byte getPriority() {
        return 1;
    }
}
